package com.nordetor.chat.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.inputmethod.InputMethodManager;

import com.netease.nimlib.sdk.avchat.AVChatManager;

/**
 * Static helpers to hide the soft keyboard and to switch call audio between the speakerphone and
 * the earpiece. The audio helpers set both the NIM AVChatManager speaker flag and the platform
 * AudioManager. OpenSpeaker saves the voice-call volume in a static field and CloseSpeaker
 * restores it, so they are meant to be called as a pair.
 */
public class SysServiceUtils {

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private SysServiceUtils() {
        throw new IllegalArgumentException("no instance");
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyBoard(Activity ctx) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The focused view supplies the window token, so when nothing has focus the keyboard
            // is left as it is.
            if (ctx.getCurrentFocus() != null && ctx.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The voice-call volume saved by OpenSpeaker before it raises the volume to maximum. It stays
     * 0 until OpenSpeaker has actually turned the speakerphone on.
     */
    private static int streamVolume = 0;

    /**
     * 打开扬声器
     */
    public static void OpenSpeaker(Context mContext) {
        // The SDK speaker is switched only when its state differs from the one wanted.
        boolean isEnable = AVChatManager.getInstance().speakerEnabled();
        if (!isEnable) {
            AVChatManager.getInstance().setSpeaker(!isEnable);
        }

        try {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_CURRENT);
            // The current volume is saved and raised to the stream maximum only when the
            // speakerphone was off. Flag 0 changes the volume without showing any volume UI.
            if (!audioManager.isSpeakerphoneOn()) {
                streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭扬声器
     */
    public static void CloseSpeaker(Context mContext) {
        boolean isEnable = AVChatManager.getInstance().speakerEnabled();
        if (isEnable) {
            AVChatManager.getInstance().setSpeaker(!isEnable);
        }
        try {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Restores the saved level only when the speakerphone is on. If no OpenSpeaker
                // call saved a level earlier, this sets the volume to 0.
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamVolume, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
