package com.tellevel.live.bean;

/**
 * Answer of action 10057 (host application). Nothing reads its contents.
 */
public class AuthDo {

}
