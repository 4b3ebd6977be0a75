// Stand-in for the Hyphenate SDK's video call helper (com.hyphenate.chat): camera and recording are a device, so pictures and recordings write no file.
package com.hyphenate.chat;

public class EMVideoCallHelper {
    public void takePicture(String path) {
    }

    public void startVideoRecord(String dir) {
    }

    public String stopVideoRecord() {
        return null;
    }

    public void setPreferMovFormatEnable(boolean value) {
    }
}
