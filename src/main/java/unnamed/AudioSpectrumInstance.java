/*
 * Wraps a MediaPlayer that it creates from a path, or one it is given, and attaches a Visualizer
 * to the player's audio session on prepare so that FFT data reaches the listener while the audio
 * plays. setCallbacks has to come before prepare or start, because the Visualizer is only made
 * when a data listener is already set. Flags track whether the source is set and the player is
 * prepared, so start can prepare on demand, and stop or reset force a new prepare.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumInstance;
import com.calverex.smart.audiospectrum.api.OnAudioPlayCompletion;
import com.calverex.smart.audiospectrum.api.OnAudioPlayFailing;
import com.calverex.smart.audiospectrum.api.OnAudioSpectrumData;

import java.io.IOException;

/**
 * Plays an audio file (or drives a given player) and hands the spectrum (FFT) of what plays to its
 * listener through the platform's Visualizer on the player's audio session. Without the record
 * permission the Visualizer can't be had: the audio then plays without a spectrum. A released
 * instance answers IllegalAccessException.
 */
public class AudioSpectrumInstance implements IAudioSpectrumInstance {

    private static final String TAG = "AudioSpectrumInstance";

    private final String dataSource;
    /**
     * Only a player made here gets its source, prepare and release from this class. A given player
     * is never released here.
     */
    private final boolean ownsPlayer;
    private MediaPlayer player;
    private Visualizer visualizer;
    private OnAudioSpectrumData dataListener;
    /**
     * True from the start for a given player, because this class never gives it a source.
     */
    private boolean sourceSet;
    private boolean prepared;

    public AudioSpectrumInstance(Context context, String path) {
        this.dataSource = path;
        this.player = new MediaPlayer();
        this.ownsPlayer = true;
    }

    public AudioSpectrumInstance(Context context, MediaPlayer mediaPlayer) {
        this.dataSource = null;
        this.player = mediaPlayer;
        this.ownsPlayer = false;
        this.sourceSet = true;
    }

    private MediaPlayer player() throws IllegalAccessException {
        if (player == null) {
            throw new IllegalAccessException("the spectrum instance is released");
        }
        return player;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepare() throws IllegalStateException, IllegalAccessException {
        MediaPlayer mp = player();
        if (ownsPlayer) {
            try {
                // After stop the source stays set, so the next prepare only prepares again instead
                // of setting the source a second time.
                if (!sourceSet) {
                    mp.setDataSource(dataSource);
                    sourceSet = true;
                }
                mp.prepare();
            } catch (IOException e) {
                // The file's read error comes back as IllegalStateException, one of the two
                // exceptions that prepare declares.
                throw new IllegalStateException("can't read " + dataSource, e);
            }
        }
        prepared = true;
        attachVisualizer(mp);
    }

    @Override
    public void start() throws IllegalAccessException {
        MediaPlayer mp = player();
        if (!prepared) {
            prepare();
        }
        mp.start();
        enableVisualizer(true);
    }

    @Override
    public void reset() {
        releaseVisualizer();
        if (player != null) {
            player.reset();
        }
        // An owned player loses its source on reset, so the next prepare sets it again.
        sourceSet = !ownsPlayer;
        prepared = false;
    }

    @Override
    public void pause() throws IllegalAccessException {
        player().pause();
        enableVisualizer(false);
    }

    @Override
    public void stop() throws IllegalAccessException {
        player().stop();
        enableVisualizer(false);
        // A stopped MediaPlayer must be prepared before it can start again, and clearing this flag
        // makes start do that.
        prepared = false;
    }

    @Override
    public void setLooping(boolean loop) {
        if (player != null) {
            player.setLooping(loop);
        }
    }

    @Override
    public void setCallbacks(OnAudioSpectrumData onAudioDataListener, OnAudioPlayFailing onPlayErrorListener,
            OnAudioPlayCompletion onPlayCompleteListener) {
        dataListener = onAudioDataListener;
        if (player == null) {
            return;
        }
        // Returns false when no error listener is set, so MediaPlayer then also calls the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) ->
                onPlayErrorListener != null && onPlayErrorListener.onError(what, extra));
        player.setOnCompletionListener(mp -> {
            if (onPlayCompleteListener != null) {
                onPlayCompleteListener.onCompletion();
            }
        });
    }

    @Override
    public void release() {
        releaseVisualizer();
        if (player != null && ownsPlayer) {
            player.release();
        }
        // Every later call through player() then throws IllegalAccessException.
        player = null;
        prepared = false;
    }

    private void attachVisualizer(MediaPlayer mp) {
        if (visualizer != null || dataListener == null) {
            return;
        }
        try {
            Visualizer v = new Visualizer(mp.getAudioSessionId());
            // Uses the largest capture size the device allows. The listener below captures only
            // FFT data, at half the maximum rate.
            v.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            v.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                    // Reads the field on each capture, so a later setCallbacks with another
                    // listener, or with null, takes effect.
                    OnAudioSpectrumData listener = dataListener;
                    if (listener != null) {
                        listener.onFftDataCapture(fft);
                    }
                }
            }, Visualizer.getMaxCaptureRate() / 2, false, true);
            visualizer = v;
        } catch (RuntimeException e) {
            // Without the visualizer the audio still plays, and the listener gets no data.
            L.e(TAG, "no spectrum: " + e.getMessage());
        }
    }

    private void enableVisualizer(boolean enabled) {
        if (visualizer != null) {
            try {
                visualizer.setEnabled(enabled);
            } catch (IllegalStateException e) {
                L.e(TAG, "spectrum not switched: " + e.getMessage());
            }
        }
    }

    private void releaseVisualizer() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }
}
