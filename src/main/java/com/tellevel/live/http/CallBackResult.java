/*
 * Carries one request's outcome to a UrlRequestCallBack: the action code and reFresh flag set by
 * the caller, plus fields filled in by the request helpers.
 */
package com.tellevel.live.http;

import java.io.File;
import java.io.Serializable;

public class CallBackResult implements Serializable {
	public Object obj;
	public String json;
	public boolean code;
	public int result;
	public int tag;
	public String url;
	public int request_action;
	public String err_code;
	public String err_info;
	public int currentPage=0;
	public int reFresh;
	public int loginUserId;
	public String file_name;
	public File file;

}
