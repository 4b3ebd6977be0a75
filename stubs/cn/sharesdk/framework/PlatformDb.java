// Stand-in for MobTech ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in account of a
// platform, exported as JSON with the keys userID, nickname, icon and gender.
package cn.sharesdk.framework;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class PlatformDb {
    final HashMap<String, Object> data = new HashMap<>();

    public String exportData() {
        return JSON.toJSONString(data);
    }
}
