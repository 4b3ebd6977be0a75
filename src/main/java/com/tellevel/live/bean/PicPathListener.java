/*
 * Callback for a picture crop result: a success flag and a path.
 */
package com.tellevel.live.bean;

public interface PicPathListener {
	public void cutPicResult(boolean success, String path);
}
