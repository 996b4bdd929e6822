/*
 * Sets a prepared listener and then the URI. Once prepared, the video loops with both volumes at 0
 * and starts playing.
 */
package com.gallarex.mitefen.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Plays one video on its own, muted and looping.
 */
public class VideoPlayer extends VideoView {

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUri(Uri uri) {
        // Replaces any prepared listener set earlier on this view.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
                start();
            }
        });
        setVideoURI(uri);
    }
}
