/*
 * Captures microphone audio and turns it into a volume and a coarse brightness level for a
 * listener. initRecorder sets up an 8 kHz mono 16-bit AudioRecord once. resume starts it and runs
 * a 50 ms RxJava timer; each tick reads samples, computes a decibel-style volume, runs an in-place
 * FFT and buckets the FFT results through LightMusicUtils.sumBrightness. pause clears the
 * recording flag, cancels the timer and stops the AudioRecord; the three lifecycle methods
 * synchronize on this object.
 */
package com.calverex.smart.light.scene.core.music;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi.Complex;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LightSceneRecorder {
    private AudioRecord audioRecord;

    private ArrayList<short[]> frames;
    /**
     * Set to 256 by initRecorder, then overwritten on every tick with the power of two used for
     * that tick's FFT.
     */
    private int fftSize;
    private int bufferSize;

    private boolean recording;

    /**
     * Makes initRecorder one-shot: once an AudioRecord is built, later calls skip setup, while a
     * failed construction leaves this false so the next call tries again.
     */
    private boolean initialized = false;
    private Disposable subscription;

    private LightRecorderListener listener;

    /**
     * The single-thread executor handles ticks one after another, and because its thread is a
     * daemon it does not keep the process alive.
     */
    private final Scheduler scheduler = Schedulers.from(
            Executors.newSingleThreadExecutor(LightSceneRecorder::newRecorderThread));


    private static Thread newRecorderThread(final Runnable r) {
        final Thread thread = new Thread(r, "LightSceneRecorder");
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Doubles ret until it passes x, then halves once, giving the largest power of two not above
     * x: x = 200 stops at 256 and gives 128, x = 1 gives 1, and x = 0 gives 0.
     */
    private int floorPowerOfTwo(final int x) {
        int ret;

        for (ret = 1; ret <= x; ret <<= 1) {
        }
        return ret >> 1;
    }

    /**
     * 傅里叶变换
     *
     * @param fftSources 输入的采样点
     * @param fftSize    采样点的大小
     */
    private void computeFft(
            final Complex[] fftSources, final int fftSize) {
        int i, j, k, L;                     //中间变量
        int M, TatalM;                      //M:层数
        int B1, B2;                         //运算过程中，相互交换数据的两点距离
        double Angle;
        Complex Temp = new Complex();
        Complex Wn = new Complex();

        // Bit-reversal reordering: j tracks the bit-reversed counterpart of i, and swapping only
        // when i < j exchanges each pair once; indices 0 and fftSize - 1 map to themselves, so the
        // loop leaves them out.
        j = fftSize >> 1;
        for (i = 1; i <= fftSize - 2; i++) {
            if (i < j) {
                Temp = fftSources[j];
                fftSources[j] = fftSources[i];
                fftSources[i] = Temp;
            }

            // Adds one to j in reversed bit order: ones are cleared from the top bit downward,
            // then the first zero bit met is set.
            k = fftSize >> 1;
            while (j >= k) {
                j = j - k;
                k = k >> 1;
            }
            j = j + k;
        }

        // 计算蝶形因子层数 M
        M = 1;
        // Counts the stages as log2(fftSize): for 256, halving reaches 1 after eight steps, so M =
        // 8, and a size of 2 gives M = 1.
        TatalM = fftSize;
        while ((TatalM = TatalM >> 1) != 1) {
            M++;
        }

        // Each stage L works on blocks of size B1 = 2^L, pairing element k with element k + B2 and
        // combining the two with the twiddle factor Wn through Complex's methods, then writing
        // both results back in place.
        for (L = 1; L <= M; L++) {       // 对层数作循环
            B1 = (int) Math.pow(2, L);         //B1表示第L层旋转因子之间的距离
            B2 = B1 >> 1;           //B2表示第L层有多少种不同的旋转因子
            for (j = 0; j < B2; j++) {       //对不同的旋转因子做循环
                //求旋转因子 Wn = cos(2PIj/N) - isin(2PIj/N)
                Angle = (float) (Math.PI * 2) / B1 * j;
                Wn.real = Math.cos(Angle);
                Wn.image = (-1) * Math.sin(Angle);

                for (k = j; k < fftSize; k = k + B1) {   //对不同蝶形节点做循环
                    //蝶形运算
                    Temp = fftSources[k + B2].cc(Wn);
                    fftSources[k + B2] = fftSources[k].cut(Temp);
                    fftSources[k] = fftSources[k].sum(Temp);
                }
            }
        }
    }

    public void setListener(LightRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Uses 8000 Hz, mono and 16-bit PCM. If building the AudioRecord throws, the error is logged,
     * audioRecord keeps its earlier value and initialized stays false.
     */
    @SuppressLint("MissingPermission")
    public void initRecorder() {
        synchronized (this) {
            if (!initialized) {
                L.i("LightSceneRecorder", "Start to init record!");
                frames = new ArrayList<short[]>();
                fftSize = 256;
                recording = false;
                bufferSize = 1;

                try {
                    bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                    initialized = true;
                } catch (Exception e) {
                    L.e("LightSceneRecorder", e.getMessage());
                }
            }
        }
    }

    /**
     * Returns true once a tick subscription is in place, and false when starting throws or the
     * AudioRecord is not recording afterwards. Any earlier subscription is disposed first, so only
     * one timer runs. The nested initRecorder call takes the same monitor, which Java allows
     * because the lock is re-entrant.
     */
    @SuppressLint("MissingPermission")
    public boolean resume() {
        synchronized (this) {
            L.i("LightSceneRecorder", "Start to resume record!");
            try {
                initRecorder();

                if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                    audioRecord.startRecording();
                }
            } catch (Exception e) {
                e.printStackTrace();
                initRecorder();
                return false;
            }

            // A null audioRecord still gets a subscription and a true result, but every tick then
            // returns at once.
            if (audioRecord == null || audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recording = true;
                if (subscription != null) {
                    subscription.dispose();
                }
                subscription = Observable
                        .interval(50, TimeUnit.MILLISECONDS)
                        .observeOn(scheduler)
                        .subscribe(new Consumer<Long>() {

                            // One buffer per subscription, reused on every tick; frames therefore
                            // only ever holds this same array instance.
                            final short[] buffer = new short[Math.max(bufferSize, 0)];

                            // Reads one chunk of samples and reports volume and brightness
                            @Override
                            public void accept(Long tick) throws Exception {
                                if (!recording ||
                                        audioRecord == null ||
                                        audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                                    return;
                                }

                                // Reads only an eighth of the buffer each 50 ms tick; the energy
                                // loop below sums only the samples read on this tick.
                                final int read = audioRecord.read(this.buffer, 0, Math.max(LightSceneRecorder.this.bufferSize / 8, 0));
                                if (read < 2) {
                                    return;
                                }

                                synchronized (frames) {
                                    long v = 0;
                                    for (int i = 0; i < read; i++) {
                                        final short b = buffer[i];
                                        v += b * b;

                                    }

                                    // Example: if all 400 samples read equal 100, the mean square
                                    // is 10000 and latestVolume becomes 40; a tick of pure silence
                                    // leaves it at 0.
                                    int latestVolume = 0;
                                    if (v != 0 && read != 0) {
                                        // 平方和除以数据总长度，得到音量大小。
                                        double mean = v / (double) read;
                                        double volume = 10 * Math.log10(mean);
                                        latestVolume = (int) volume;
                                    }
                                    frames.clear();
                                    frames.add(this.buffer);

                                    // The FFT length drops to a power of two no larger than this
                                    // read; reads shorter than two samples were skipped above,
                                    // since computeFft needs at least two.
                                    LightSceneRecorder.this.fftSize = LightSceneRecorder.this.floorPowerOfTwo(read);
                                    // Only the first fftSize samples go into the FFT, so with read
                                    // = 200 the FFT uses 128 samples and the last 72 are left out.
                                    short[] shortsFinal = new short[LightSceneRecorder.this.fftSize];
                                    System.arraycopy(this.buffer, 0, shortsFinal, 0, LightSceneRecorder.this.fftSize);

                                    // 数组元素为复数
                                    Complex[] fftArray = new Complex[LightSceneRecorder.this.fftSize];

                                    int[] maxArray = new int[LightSceneRecorder.this.fftSize];

                                    for (int j = 0; j < LightSceneRecorder.this.fftSize; j++) {
                                        fftArray[j] = new Complex(shortsFinal[j]);
                                    }

                                    computeFft(fftArray, LightSceneRecorder.this.fftSize);

                                    // Each bin's getIntValue result is collected. sumBrightness
                                    // turns their total into a step from 0 to 99, or -1 for a zero
                                    // total, which is clamped to 0 below.
                                    for (int k = 0; k < LightSceneRecorder.this.fftSize; k++) {
                                        maxArray[k] = fftArray[k].getIntValue();
                                    }
                                    int brightness = LightMusicUtils.sumBrightness(maxArray);
                                    if (brightness < 0) {
                                        brightness = 0;
                                    }

                                    // Dividing by ten reports brightness as 0 to 9, so step 50
                                    // becomes 5 and step 99 becomes 9. The listener is called on
                                    // the recorder's daemon thread, not the caller's.
                                    if (listener != null) {
                                        listener.onVolumeChanged(latestVolume, brightness / 10);
                                    }
                                }
                            }
                        });
                return true;
            }
        }
        return false;

    }

    /**
     * Does nothing unless recording. Otherwise it disposes the timer and stops the AudioRecord if
     * it is recording, but leaves it initialized, so a later resume restarts the same instance.
     */
    public void pause() {
        synchronized (this) {
            L.i("LightSceneRecorder", "Start to pause record!");
            if (recording) {
                recording = false;

                if (subscription != null) {
                    subscription.dispose();
                }

                if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            }
        }
    }
}
