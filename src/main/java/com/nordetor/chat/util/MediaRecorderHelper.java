package com.nordetor.chat.util;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone as AAC into a new .m4a file in dirPath. Reaching maxDurationMs stops the
 * take and reports it through OnInfoListener.onEnd. Needs the RECORD_AUDIO permission.
 */
public class MediaRecorderHelper {
    private final String dirPath;
    private final int maxDurationMs;
    private MediaRecorder recorder;
    private String currentFilePath;
    private OnInfoListener onInfoListener;

    public MediaRecorderHelper(String dirPath, int maxDurationMs) {
        this.dirPath = dirPath;
        this.maxDurationMs = maxDurationMs;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    /**
     * Starts a new take in a file named after the current time. A take still running is
     * finished first.
     */
    public void startRecord() {
        stopAndRelease();
        File dir = new File(dirPath);
        dir.mkdirs();
        currentFilePath = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(currentFilePath);
            recorder.setMaxDuration(maxDurationMs);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && onInfoListener != null) {
                        onInfoListener.onEnd(currentFilePath);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopAndRelease();
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    /**
     * Ends the take and frees the recorder; the file is kept.
     */
    public void stopAndRelease() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet or the recorder already stopped itself.
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }

    /**
     * Ends the take and deletes its file.
     */
    public void cancel() {
        stopAndRelease();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public interface OnInfoListener {
        void onEnd(String path);
    }
}
