// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/** The sender's file travels through the relay, which serves it to the receiver at /im/file/{id}. */
public class EMImageMessageBody extends EMMessageBody {
    final String localUrl;
    final String name;
    String remoteUrl;

    EMImageMessageBody(String localUrl, String name, String remoteUrl) {
        this.localUrl = localUrl;
        this.name = name;
        this.remoteUrl = remoteUrl;
    }

    public EMImageMessageBody(File file) {
        this(file.getAbsolutePath(), file.getName(), null);
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    @Override
    JSONObject toJson() {
        JSONObject j = new JSONObject();
        j.put("name", name);
        j.put("url", remoteUrl);
        return j;
    }

    @Override
    public String toString() {
        return "image:" + name + ",localurl:" + localUrl + ",remoteurl:" + remoteUrl;
    }
}
