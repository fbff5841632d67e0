package app.sync;

import android.media.MediaPlayer;

import com.facebook.m.t.s.h_2;

/**
 * Sets owner.playerPrepared when the MediaPlayer is prepared. Nothing here ever clears it.
 */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final h_2 owner;

    public PlayerPreparedListener(h_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        owner.playerPrepared = true;
    }
}
