package com.tellevel.live.util;

import android.media.MediaRecorder;

import java.io.File;

/** Records the microphone to a file (StartActivity uses it to bring up the microphone permission). */
public class AudioRecordManager {
    private static final AudioRecordManager instance = new AudioRecordManager();
    private MediaRecorder recorder;

    public static AudioRecordManager getInstance() {
        return instance;
    }

    public synchronized void startRecord(String dirPath, String fileName) {
        stopRecord();
        new File(dirPath).mkdirs();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            r.setOutputFile(new File(dirPath, fileName).getAbsolutePath());
            r.prepare();
            r.start();
            recorder = r;
        } catch (Exception e) {
            Mlog.e("AudioRecordManager", "startRecord: " + e);
            r.release();
        }
    }

    public synchronized void stopRecord() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Mlog.e("AudioRecordManager", "stopRecord: " + e);
        }
        recorder.release();
        recorder = null;
    }
}
