/*
 * Reports changes of the music stream volume to one listener. The observer reads levels from the
 * AudioManager, and its static VolumeChangeReceiver filters volume broadcasts for the music
 * stream, finds the observer through a weak reference and passes it the current level. unregister
 * detaches the receiver and drops the listener when the observer is marked registered.
 */
package com.pelvifen.hearingaid.audio.audiometry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

public class VolumeChangeObserver {

    private final Context context;
    private final AudioManager audioManager;
    private VolumeChangeReceiver receiver;
    private VolumeChangeListener listener;
    private boolean registered = false;

    public VolumeChangeObserver(Context ctx) {
        context = ctx;
        // The service comes from the application context; the given context is kept for
        // unregistering the receiver.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     *  Returns the current volume of the stream (0 is the lowest)
     */
    public int getVolume() {
        if(audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            // -1 marks that no AudioManager was available; the receiver skips negative values.
            return -1;
        }
    }

    public void setListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    public VolumeChangeListener getListener() {
        return listener;
    }

    /**
     * If unregisterReceiver throws, the error is printed and the flag and listener stay as they
     * were.
     */
    public void unregister(){
        if(registered){
            try {
                context.unregisterReceiver(receiver);
                listener = null;
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public static class VolumeChangeReceiver extends BroadcastReceiver {
        /**
         * Held weakly so the receiver does not keep the observer alive after it is dropped.
         */
        private WeakReference<VolumeChangeObserver> observerRef;


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                // Only music stream changes are passed on; a missing extra reads as -1 and is
                // ignored.
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (streamType == AudioManager.STREAM_MUSIC) {
                    VolumeChangeObserver observer = observerRef != null ? observerRef.get() : null;
                    if (observer != null) {
                        VolumeChangeListener listener = observer.getListener();
                        if (listener != null) {
                            // Reads the level from the AudioManager rather than from the broadcast
                            // extras.
                            int volume = observer.getVolume();
                            if(volume >= 0) {
                                listener.onVolumeChanged(volume);
                            }
                        }
                    }
                }
            }
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int value);
    }

}
