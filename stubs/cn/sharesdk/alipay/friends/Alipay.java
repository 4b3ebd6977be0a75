// Stand-in for ShareSDK (cn.sharesdk.alipay.friends.Alipay): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.alipay.friends;

public class Alipay {
    public static final String NAME = "Alipay";
}
