/*
 * Serializable data holder pairing a list of SignDo entries with an int member_type, which is 0
 * until set.
 */
package com.tellevel.live.bean;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable {
	List<SignDo> list;
	int member_type;

	public List<SignDo> getList() {
		return list;
	}

	public void setList(List<SignDo> list) {
		this.list = list;
	}

	public int getMember_type() {
		return member_type;
	}

	public void setMember_type(int member_type) {
		this.member_type = member_type;
	}

}
