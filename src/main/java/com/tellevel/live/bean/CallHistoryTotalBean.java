/*
 * Data holder pairing a long income figure with a list of call records, filled and read only
 * through its plain setters and getters.
 */
package com.tellevel.live.bean;

import java.util.List;

public class CallHistoryTotalBean {
	private long callIncome;	//需要，新增收入请求
	private List<CallBean> calllist;	//需要，通话记录

	public long getCallIncome() {
		return callIncome;
	}

	public void setCallIncome(long callIncome) {
		this.callIncome = callIncome;
	}

	public List<CallBean> getCalllist() {
		return calllist;
	}

	public void setCalllist(List<CallBean> calllist) {
		this.calllist = calllist;
	}
}
