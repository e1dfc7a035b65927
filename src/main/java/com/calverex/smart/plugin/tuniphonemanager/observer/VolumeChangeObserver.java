/*
 * Reads, sets and watches stream volumes through AudioManager, and reports changes as a fraction
 * of the stream's maximum. A caller creates the observer, sets a listener, then calls register to
 * start receiving volume-change broadcasts, and calls unregister to stop. unregister also drops
 * the listener. The inner receiver holds the observer only weakly; for each broadcast it reads the
 * current and maximum volume of the stream named in the intent.
 */
package com.calverex.smart.plugin.tuniphonemanager.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.lang.ref.WeakReference;

public class VolumeChangeObserver {
  private VolumeChangeListener volumeChangeListener;
  private final Context context;
  private VolumeBroadcastReceiver volumeBroadcastReceiver;
  private boolean registered = false;
  private AudioManager audioManager;

  public VolumeChangeObserver(Context context) {
    this.context = context;
    if (audioManager == null) {
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
  }

  public int getVolume(int mode) {
    // Without an AudioManager the volume reads as 0 and the maximum as 7. The maximum fallback is
    // nonzero, so the receiver's division never divides by zero.
    if (audioManager == null) return 0;
    return audioManager.getStreamVolume(mode);
  }

  public int getMaxVolume(int mode) {
    if (audioManager == null) return 7;
    return audioManager.getStreamMaxVolume(mode);
  }

  public VolumeChangeListener getListener() {
    return volumeChangeListener;
  }

  public void register() {
    // Each call creates and registers a new receiver and replaces the reference that unregister
    // later uses.
    volumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");

    // From O on, the three-argument overload passes the exported flag. Older versions use the
    // two-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.registerReceiver(volumeBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    } else {
      context.registerReceiver(volumeBroadcastReceiver, intentFilter);
    }
    registered = true;
  }

  public void setListener(VolumeChangeListener volumeChangeListener) {
    this.volumeChangeListener = volumeChangeListener;
  }

  public void unregister() {
    if (registered) {
      try {
        // If unregisterReceiver throws, the exception is swallowed, and both the listener and the
        // registered flag keep their values.
        context.unregisterReceiver(volumeBroadcastReceiver);
        volumeChangeListener = null;
        registered = false;
      } catch (Exception e) {
      }
    }
  }

  public void setVolume(float volumeRatio, int mode) {
    if(audioManager != null) {
      // The ratio is scaled to the stream maximum and truncated toward zero. For example, a ratio
      // of 0.5 on a stream with a maximum of 15 gives (int) 7.5, which is 7. FLAG_SHOW_UI asks the
      // system to show its volume UI.
      int oldVolume = (int)((float)getMaxVolume(mode) * volumeRatio);
      audioManager.setStreamVolume(mode, oldVolume, AudioManager.FLAG_SHOW_UI);
    }
  }

  public interface VolumeChangeListener {
    void onVolumeChanged(float volume, int mode);
  }

  private class VolumeBroadcastReceiver extends BroadcastReceiver {
    private final WeakReference<VolumeChangeObserver> observerWeakReference;

    public VolumeBroadcastReceiver(VolumeChangeObserver volumeChangeObserver) {
      observerWeakReference = new WeakReference<>(volumeChangeObserver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
        final VolumeChangeObserver observer = observerWeakReference.get();
        if (observer == null) {
          return;
        }

        VolumeChangeListener volumeChangeListener = observer.getListener();
        // When the broadcast carries no stream type, mode defaults to 2.
        int mode = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 2);
        if (volumeChangeListener != null) {
          int currVolume = observer.getVolume(mode);
          if (currVolume >= 0) {
            // This calls the enclosing observer's getMaxVolume directly rather than going through
            // the weak reference. With a current volume of 3 and a maximum of 15, the listener
            // receives 0.2.
            int maxVolume = getMaxVolume(mode);
            volumeChangeListener.onVolumeChanged((float) currVolume / maxVolume, mode);
          }
        }
      }
    }
  }
}
