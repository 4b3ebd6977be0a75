package com.tellevel.live.bean;

/**
 * The device and app facts (Utils.getSystemInfo) that HttpUtil sends with the init and login requests.
 */
public class SystemInfo {
    public String packageName, appname, appversion, mobile_apn, mobile_brand, mobile_model, imei, imsi, lac, mac,
            net, net_mode, os, os_version, ua, screen, iccid, mip;

    @Override
    public String toString() {
        return "SystemInfo{packageName=" + packageName + ", appname=" + appname + ", appversion=" + appversion
                + ", mobile_apn=" + mobile_apn + ", mobile_brand=" + mobile_brand + ", mobile_model=" + mobile_model
                + ", imei=" + imei + ", imsi=" + imsi + ", lac=" + lac + ", mac=" + mac + ", net=" + net
                + ", net_mode=" + net_mode + ", os=" + os + ", os_version=" + os_version + ", ua=" + ua
                + ", screen=" + screen + ", iccid=" + iccid + ", mip=" + mip + "}";
    }
}
