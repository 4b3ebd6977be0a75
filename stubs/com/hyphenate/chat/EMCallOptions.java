// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

/** Video settings have no effect (video is a device); only the offline-push switch matters. */
public class EMCallOptions {
    volatile boolean sendPushIfOffline;

    public void setIsSendPushIfOffline(boolean value) {
        sendPushIfOffline = value;
    }

    public void enableFixedVideoResolution(boolean value) {
    }

    public void setVideoResolution(int width, int height) {
    }

    public void setMaxVideoKbps(long kbps) {
    }

    public void setMinVideoKbps(int kbps) {
    }

    public void setMaxVideoFrameRate(int rate) {
    }

    public void setAudioSampleRate(int rate) {
    }
}
