package com.tellevel.live.bean;

/**
 * Answer of action 10045 (look at a host's WeChat id). Nothing reads its contents.
 */
public class LookWechatDo {

}
