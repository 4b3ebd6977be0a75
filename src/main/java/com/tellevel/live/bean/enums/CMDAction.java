/*
 * Command kinds, each with a numeric type and a text description; valid checks a raw byte against
 * the known types.
 */
package com.tellevel.live.bean.enums;

public enum CMDAction {
    GIFT(1, "gift"),
	VIDEO_SHOW_CONTROL(2, "videoShowControl"),
	PAYINFO(3, "payinfo");

	private int type;
	private String desc;

	private CMDAction(int value, String desc) {
		this.type = value;
		this.desc = desc;
	}

	/**
	 * The byte widens to int for the comparison, so valid((byte) 2) is true and valid((byte) 0) is
	 * false.
	 */
	public static boolean valid(byte type) {
		for (CMDAction action : CMDAction.values()) {
			if (type == action.type) {
				return true;
			}
		}
		return false;
	}

	public int getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}
}
