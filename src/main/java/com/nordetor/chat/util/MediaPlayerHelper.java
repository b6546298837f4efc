package com.nordetor.chat.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * One shared MediaPlayer for voice clips: starting a clip stops the one playing before.
 */
public class MediaPlayerHelper {
    private static final MediaPlayerHelper instance = new MediaPlayerHelper();
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    private MediaPlayerHelper() {
    }

    public static MediaPlayerHelper getInstance() {
        return instance;
    }

    /**
     * Plays a local path or URL. With async true the clip is prepared in the background and
     * starts when ready (for remote samples nobody polls). With async false it is prepared
     * before this returns, so getMediaPlayer() can be polled for position and duration at once.
     * The listener runs when the clip ends, and also when it cannot be played (the player has
     * no error listener of its own, so an error ends in onCompletion).
     */
    public void playAudio(String path, boolean async, final MediaPlayer.OnCompletionListener listener) {
        realese();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(listener);
        try {
            player.setDataSource(path);
            if (async) {
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mp == mediaPlayer) {
                            prepared = true;
                            mp.start();
                        }
                    }
                });
                player.prepareAsync();
            } else {
                player.prepare();
                prepared = true;
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            realese();
            if (listener != null) {
                listener.onCompletion(player);
            }
        }
    }

    /**
     * Stops and frees the player; getMediaPlayer() returns null afterwards.
     */
    public void realese() {
        if (mediaPlayer != null) {
            try {
                if (prepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * The current player, or null when nothing was started or it was released.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
