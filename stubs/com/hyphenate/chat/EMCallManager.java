// Stand-in for the Hyphenate IM/call SDK (com.hyphenate, 3.3.x API): working replacement relayed through the stand-in server's IM relay (standin.server.ImRelay, paths /im/ under app.server.url).
package com.hyphenate.chat;

import android.content.Intent;
import android.hardware.Camera;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 1-to-1 video calls signalled through the relay (no media: camera and video are a device).
 * Caller: makeVideoCall -> CONNECTING; CONNECTED when the callee's client has fetched the call; ACCEPTED when
 * answered; DISCONNECTED with REJECTED / ERROR_BUSY / ERROR_NONE (hang-up), or with ERROR_NORESPONSE when the
 * callee's client has not fetched the call within NO_RESPONSE_MILLIS (main-looper time).
 * Callee: on fetching a call it goes CONNECTED and sends the incoming-call broadcast (extras "from", "type").
 * State listeners are called on the main thread.
 */
public class EMCallManager {
    public interface EMCallPushProvider {
        void onRemoteOffline(String username);
    }

    public interface EMCameraDataProcessor {
        void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngle);
    }

    static final long NO_RESPONSE_MILLIS = 30000;

    private final EMClient client;
    private final EMCallOptions options = new EMCallOptions();
    private final EMVideoCallHelper videoCallHelper = new EMVideoCallHelper();
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
    private volatile EMCallPushProvider pushProvider;
    private volatile EMCallSession session;
    private volatile CallState state = CallState.IDLE;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    public String getIncomingCallBroadcastAction() {
        return client.context.getPackageName() + ".action.incomingcall";
    }

    public EMCallOptions getCallOptions() {
        return options;
    }

    public void setPushProvider(EMCallPushProvider provider) {
        pushProvider = provider;
    }

    public EMCallSession getCurrentCallSession() {
        return session;
    }

    public CallState getCallState() {
        return state;
    }

    public EMVideoCallHelper getVideoCallHelper() {
        return videoCallHelper;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void setSurfaceView(EMCallSurfaceView local, EMCallSurfaceView remote) {
    }

    public void switchCamera() {
    }

    /** No camera frames ever arrive, so the processor is never called. */
    public void setCameraDataProcessor(EMCameraDataProcessor processor) {
    }

    public void pauseVoiceTransfer() throws HyphenateException {
    }

    public void resumeVoiceTransfer() throws HyphenateException {
    }

    public synchronized void makeVideoCall(final String username, String ext) throws EMServiceNotReadyException {
        if (!client.isConnected()) throw new EMServiceNotReadyException("You are not logged in");
        if (session != null) throw new EMServiceNotReadyException("A call is in progress");
        final EMCallSession s = new EMCallSession(UUID.randomUUID().toString(), username, ext, true);
        session = s;
        setState(CallState.CONNECTING, CallError.ERROR_NONE);
        final int gen = client.gen;
        final JSONObject body = new JSONObject();
        body.put("callId", s.callId);
        body.put("to", username);
        body.put("ext", ext);
        client.io.execute(new Runnable() {
            @Override
            public void run() {
                String status;
                try {
                    status = client.request("call", body).getString("status");
                } catch (HyphenateException e) {
                    status = "error";
                }
                final String st = status;
                client.post(gen, new Runnable() {
                    @Override
                    public void run() {
                        if ("busy".equals(st)) end(s, CallError.ERROR_BUSY);
                        else if ("error".equals(st)) end(s, CallError.ERROR_TRANSPORT);
                        else if ("offline".equals(st) && options.sendPushIfOffline && pushProvider != null && session == s) {
                            pushProvider.onRemoteOffline(username);
                        }
                    }
                }, 0);
            }
        });
        client.post(gen, new Runnable() {
            @Override
            public void run() {
                if (session == s && state == CallState.CONNECTING) {
                    tellRelay("call/end", s, CallError.ERROR_NONE);
                    end(s, CallError.ERROR_NORESPONSE);
                }
            }
        }, NO_RESPONSE_MILLIS);
    }

    public synchronized void answerCall() throws EMNoActiveCallException {
        EMCallSession s = session;
        if (s == null || s.caller || state != CallState.CONNECTED) throw new EMNoActiveCallException("no incoming call to answer");
        setState(CallState.ACCEPTED, CallError.ERROR_NONE);
        tellRelay("call/answer", s, CallError.ERROR_NONE);
    }

    public synchronized void rejectCall() throws EMNoActiveCallException {
        EMCallSession s = session;
        if (s == null) throw new EMNoActiveCallException("no call to reject");
        tellRelay("call/end", s, s.caller ? CallError.ERROR_NONE : CallError.REJECTED);
        end(s, CallError.ERROR_NONE);
    }

    public synchronized void endCall() throws EMNoActiveCallException {
        EMCallSession s = session;
        if (s == null) throw new EMNoActiveCallException("no call to end");
        tellRelay("call/end", s, CallError.ERROR_NONE);
        end(s, CallError.ERROR_NONE);
    }

    /** error is what the other side hears. */
    private void tellRelay(String path, EMCallSession s, CallError error) {
        final String p = path;
        final JSONObject body = new JSONObject();
        body.put("callId", s.callId);
        body.put("error", error.name());
        client.io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    client.request(p, body);
                } catch (HyphenateException ignored) {
                }
            }
        });
    }

    private synchronized void end(EMCallSession s, CallError error) {
        if (session != s) return;
        session = null;
        setState(CallState.DISCONNECTED, error);
    }

    private void setState(final CallState newState, final CallError error) {
        state = newState;
        client.post(client.gen, new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener l : listeners) l.onCallStateChanged(newState, error);
            }
        }, 0);
    }

    /** Call events fetched by the poll, handled on the main thread. */
    void deliver(int gen, final JSONArray events) {
        if (events == null || events.isEmpty()) return;
        client.post(gen, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < events.size(); i++) handle(events.getJSONObject(i));
            }
        }, 0);
    }

    private synchronized void handle(JSONObject event) {
        String type = event.getString("type");
        String callId = event.getString("callId");
        EMCallSession s = session;
        if ("incoming".equals(type)) {
            EMCallSession incoming = new EMCallSession(callId, event.getString("from"), event.getString("ext"), false);
            if (s != null) {
                tellRelay("call/end", incoming, CallError.ERROR_BUSY);
                return;
            }
            session = incoming;
            setState(CallState.CONNECTED, CallError.ERROR_NONE);
            client.context.sendBroadcast(new Intent(getIncomingCallBroadcastAction())
                    .putExtra("from", incoming.remote).putExtra("type", "video"));
            return;
        }
        if (s == null || !s.callId.equals(callId)) return;
        if ("ringing".equals(type) && state == CallState.CONNECTING) setState(CallState.CONNECTED, CallError.ERROR_NONE);
        else if ("accepted".equals(type) && state != CallState.ACCEPTED) setState(CallState.ACCEPTED, CallError.ERROR_NONE);
        else if ("ended".equals(type)) end(s, CallError.valueOf(event.getString("error")));
    }

    /** The client went offline (logout, or the account logged in elsewhere): an active call ends here. */
    synchronized void dropCall() {
        EMCallSession s = session;
        if (s != null) end(s, CallError.ERROR_NONE);
    }

    synchronized void reset() {
        listeners.clear();
        pushProvider = null;
        session = null;
        state = CallState.IDLE;
        options.sendPushIfOffline = false;
    }
}
