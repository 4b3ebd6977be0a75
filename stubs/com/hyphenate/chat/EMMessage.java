// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A message; its attributes (String, boolean, JSONObject) travel with it through the relay. */
public class EMMessage {
    public enum Type { TXT, IMAGE, CMD }

    public enum ChatType { Chat }

    final Type type;
    String msgId = UUID.randomUUID().toString().replace("-", "");
    long msgTime = System.currentTimeMillis();
    String from;
    String to;
    EMMessageBody body;
    EMCallBack callBack;
    boolean unread;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = new EMMessage(Type.TXT);
        m.body = new EMTextMessageBody(content);
        m.to = to;
        return m;
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        EMMessage m = new EMMessage(Type.IMAGE);
        m.body = new EMImageMessageBody(new File(filePath));
        m.to = to;
        return m;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setChatType(ChatType chatType) {
    }

    public void setMessageStatusCallback(EMCallBack callBack) {
        this.callBack = callBack;
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public synchronized void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public synchronized String getStringAttribute(String name) throws HyphenateException {
        Object v = attributes.get(name);
        if (v == null) throw new HyphenateException(500, "attribute " + name + " not found");
        return v.toString();
    }

    public synchronized String getStringAttribute(String name, String defaultValue) {
        Object v = attributes.get(name);
        return v == null ? defaultValue : v.toString();
    }

    public synchronized JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        Object v = attributes.get(name);
        if (v instanceof JSONObject) return (JSONObject) v;
        try {
            if (v instanceof String) return new JSONObject((String) v);
        } catch (JSONException ignored) {
        }
        throw new HyphenateException(500, "attribute " + name + " not found or not a JSON object");
    }

    /** The message as the relay carries it; a JSONObject attribute travels as a JSON object. */
    synchronized com.alibaba.fastjson.JSONObject toJson() {
        com.alibaba.fastjson.JSONObject j = new com.alibaba.fastjson.JSONObject();
        j.put("id", msgId);
        j.put("type", type.name());
        j.put("time", msgTime);
        j.put("from", from);
        j.put("to", to);
        j.put("body", body == null ? new com.alibaba.fastjson.JSONObject() : body.toJson());
        com.alibaba.fastjson.JSONObject attrs = new com.alibaba.fastjson.JSONObject();
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            Object v = e.getValue();
            attrs.put(e.getKey(), v instanceof JSONObject ? JSON.parseObject(v.toString()) : v);
        }
        j.put("attrs", attrs);
        return j;
    }

    /** A received message; relative file urls are resolved against the relay's base url. */
    static EMMessage fromJson(com.alibaba.fastjson.JSONObject j, String baseUrl) {
        EMMessage m = new EMMessage(Type.valueOf(j.getString("type")));
        m.msgId = j.getString("id");
        m.msgTime = j.getLongValue("time");
        m.from = j.getString("from");
        m.to = j.getString("to");
        com.alibaba.fastjson.JSONObject b = j.getJSONObject("body");
        if (b == null) b = new com.alibaba.fastjson.JSONObject();
        if (m.type == Type.TXT) m.body = new EMTextMessageBody(b.getString("txt"));
        else if (m.type == Type.CMD) m.body = new EMCmdMessageBody(b.getString("action"));
        else {
            String url = b.getString("url");
            if (url != null && url.startsWith("/")) url = baseUrl + url;
            m.body = new EMImageMessageBody(null, b.getString("name"), url);
        }
        com.alibaba.fastjson.JSONObject attrs = j.getJSONObject("attrs");
        if (attrs != null) {
            for (Map.Entry<String, Object> e : attrs.entrySet()) {
                Object v = e.getValue();
                if (v instanceof com.alibaba.fastjson.JSONObject) {
                    try {
                        v = new JSONObject(((com.alibaba.fastjson.JSONObject) v).toJSONString());
                    } catch (JSONException ex) {
                        v = v.toString();
                    }
                } else if (!(v instanceof Boolean)) {
                    v = String.valueOf(v);
                }
                m.attributes.put(e.getKey(), v);
            }
        }
        return m;
    }
}
