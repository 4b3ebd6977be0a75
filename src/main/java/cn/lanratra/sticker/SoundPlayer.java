package cn.lanratra.sticker;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

import cn.lanratra.tracker.face.ActivityChangeCallback;

import java.io.File;

/**
 * Plays the current sticker's sound, looping, while a face is tracked. play and stop come from the
 * GL thread on every frame, so they only act when the state changes.
 */
public class SoundPlayer implements ActivityChangeCallback {

    private static final String TAG = "SoundPlayer";
    private File sound;
    private MediaPlayer player;
    private boolean muted;

    /** The sound to play from now on (null for none); the one playing is released. */
    public synchronized void setSound(File sound) {
        if (sound == null ? this.sound == null : sound.equals(this.sound)) return;
        release();
        this.sound = sound;
    }

    public synchronized void play() {
        if (muted || sound == null || (player != null && player.isPlaying())) return;
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(sound.getAbsolutePath());
                player.setLooping(true);
                player.prepare();
            }
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + sound + ": " + e);
            release();
        }
    }

    public synchronized void stop() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
        if (muted) stop();
    }

    private void release() {
        if (player != null) player.release();
        player = null;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        stop();
    }

    @Override
    public synchronized void onDestory(Activity activity) {
        release();
    }

    @Override
    public void onResume(Activity activity) {
    }
}
