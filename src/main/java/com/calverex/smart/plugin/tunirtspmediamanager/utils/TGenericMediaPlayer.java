/*
 * Subclass of TMediaPlayer that fills in the base duration, sound, seek and stop methods by
 * delegating to the wrapped ThingMediaPlayer, logging most calls.
 */
package com.calverex.smart.plugin.tunirtspmediamanager.utils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.mediaplayer.ThingMediaPlayer;

public class TGenericMediaPlayer extends TMediaPlayer {

    public TGenericMediaPlayer(@NonNull ThingMediaPlayer player) {
        super(player);
    }

    @Override
    public long getDuration() {
        L.i("TMediaPlayer", "getDuration");
        return player.getDuration();
    }

    @Override
    public int setSoundEnabled(boolean enable) {
        // Returns whatever status openSound or closeSound reports.
        return enable ? player.openSound() : player.closeSound();
    }

    @Override
    public void seekTo(long timestamp) {
        L.i("TMediaPlayer", "seekTo: " + timestamp);
        player.seekTo(timestamp);
    }

    @Override
    public int stopPlay() {
        L.i("TMediaPlayer", "stopPlay");
        // Stopping calls pause on the player, not close. The player is closed only by release() in
        // the base class.
        return player.pause();
    }
}
