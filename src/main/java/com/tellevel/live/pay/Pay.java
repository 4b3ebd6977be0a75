package com.tellevel.live.pay;

/** Listener of a payment task: called when it starts and when it finishes with its result. */
public interface Pay {
    void onStart();

    void onFinish(String result);
}
