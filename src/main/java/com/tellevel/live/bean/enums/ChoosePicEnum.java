/*
 * Picture and media source choices, each with a numeric key from 0 to 4 and a label.
 */
package com.tellevel.live.bean.enums;

public enum ChoosePicEnum {
	BOTH(0, "对话框选择"),
	CAMERA(1, "拍照"),
	GALLERY(2, "从相册选择"),
	/*AtMeMessage_CHOOSE_ME_PIC*/IMAGE(3, "图片"),
	/*视频播放时，选择类型*/VIDEO(4, "视频");
    public int key;
    public String desc;

    ChoosePicEnum(int key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    /**
     * Scans the constants in declaration order and returns the one whose key matches, so 2 gives
     * GALLERY; any other key outside 0 to 4 gives null.
     */
    public static ChoosePicEnum getVipEnumByIndex(int key) {
        for (ChoosePicEnum cpe : ChoosePicEnum.values()) {
            if (cpe.key == key) {
                return cpe;
            }
        }
        return null;
    }
}
