package com.tellevel.live.util.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tellevel.live.util.Mlog;

/**
 * During a call: a wired headset plugged in takes the sound off the speaker; unplugged, the sound
 * goes back to the speaker.
 */
public class HeadSetBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || !intent.hasExtra("state")) {
            return;
        }
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        Mlog.i("HeadSetBroadcast", "headset plugged: " + plugged);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(!plugged);
    }
}
