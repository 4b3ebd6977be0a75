/*
 * Serializable record that the ORM annotations map to tag_top_table. It holds one top notice: an
 * _id key, a visibility string, a numeric type and the notice text.
 */
package com.tellevel.live.bean;

import com.tellevel.live.db.orm.annotation.Id;
import com.tellevel.live.db.orm.annotation.Table;
import com.tellevel.live.db.orm.annotation.Transient;

import java.io.Serializable;

@Table("tag_top_table")
public class TagTopBean implements Serializable{
	@Transient
	private static final long serialVersionUID = 1L;
	@Id
    Long _id;
	/**默认隐藏，string：true *//*空，顶部不显示*/
	String isVisible;
	/**顶部提示类型，1：默认隐藏的程序提示，2.标签提示，3.余额提示*/
	int topType;
	
	/**
	 * Text of the notice; null until set.
	 */
	String topText;

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(String isVisible) {
		this.isVisible = isVisible;
	}

	public int getTopType() {
		return topType;
	}

	public void setTopType(int topType) {
		this.topType = topType;
	}

	public String getTopText() {
		return topText;
	}

	public void setTopText(String topText) {
		this.topText = topText;
	}

	/**
	 * Static accessor for the serial version constant, which is 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
}
