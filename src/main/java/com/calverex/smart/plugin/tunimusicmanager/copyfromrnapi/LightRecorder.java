/*
 * Captures microphone audio and turns it into periodic colour readings. The constructor prepares
 * an 8 kHz mono 16-bit AudioRecord. startRecord starts or resumes it and schedules a timer on a
 * dedicated thread. Each tick reads a chunk, computes a dB value, runs an in-place FFT over the
 * largest power-of-two prefix, and maps the summed magnitudes through MusicUtils to a brightness
 * level and colour preset for the rgb listener. pauseRecord stops the timer and the recording but
 * keeps the AudioRecord; releaseRecord also releases it. Every state change and each tick hold the
 * instance lock.
 */
package com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.WorkerThread;

import com.calverex.smart.android.common.utils.L;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LightRecorder {

    private int chunkFactor = 4;
    /**
     * The minimum buffer size in bytes. It also serves as the length in shorts of each tick's
     * buffer, and divided by 8 as the number of shorts read per tick.
     */
    private int bufferSize = 0;
    private Scheduler scheduler;
    private ExecutorService executor;
    private Disposable subscription;

    private AudioRecord audioRecord;
    private ArrayList<short[]> audioBuffers = new ArrayList<>();
    private ArrayList<int[]> fftResults = new ArrayList<>();
    private int fftSize = 256;
    /**
     * Set by startRecord and cleared by pauseRecord. Ticks check it under the lock, so a tick
     * already queued when pausing does nothing.
     */
    private boolean recording = false;
    private IMusicRgbListener rgbListener;

    public LightRecorder() {
        this(1);
    }

    public LightRecorder(int bufferSize) {
        this.bufferSize = bufferSize;
        try {
            int SAMPLE_RATE = 8000;
            // The constructor argument is overwritten here. A negative error result is tolerated
            // below because the buffer lengths use Math.max(bufferSize, 0). Any exception leaves
            // audioRecord null, and every later use checks for that.
            this.bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (this.bufferSize > 128) {
                this.chunkFactor = this.bufferSize / 128;
            } else {
                this.chunkFactor = 1;
            }
            this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
        } catch (Exception e) {
            L.e("RecorderManager", e.getMessage());
        }
    }

    public void  setRgbListener(IMusicRgbListener rgbListener){
        this.rgbListener = rgbListener;
    }

    @WorkerThread
    public void startRecord(int interval) {
        // Shares the instance lock with ticks, pauseRecord and releaseRecord, so they never
        // interleave.
        synchronized (this) {
            L.i("RecorderManager", "Start to resume record!");
            try {
                if (audioRecord != null) {
                    // Starts only from the stopped state, which covers both the first start and
                    // resuming after pauseRecord called stop. An IllegalStateException, for
                    // example from an uninitialised AudioRecord, is caught. The timer is still set
                    // up, but its ticks skip work because the state is not RECORDSTATE_RECORDING.
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                        audioRecord.startRecording();
                    }
                }
            } catch (IllegalStateException e) {
                L.i("RecorderManager", e.getMessage());
            }

            recording = true;
            // Replaces any earlier timer and thread, so calling startRecord twice leaves one tick
            // stream, not two.
            if (subscription != null) {
                subscription.dispose();
            }
            if (executor != null) {
                executor.shutdown();
            }
            // 创建分析线程
            executor = Executors.newSingleThreadExecutor(r -> newRecorderThread(r));
            // A single thread runs the ticks one after another, so two analyses never overlap.
            scheduler = Schedulers.from(executor);
            // 定时获取缓存数据并分析音乐频谱
            subscription = Observable.interval(interval, TimeUnit.MILLISECONDS).observeOn(scheduler)
                    .subscribe(new Consumer<Long>() {
                        // 音频缓存
                        short[] buffer = new short[Math.max(bufferSize, 0)];

                        @Override
                        public void accept(Long aLong) throws Exception {
                            L.i("RecorderManager", "buffer == accept");
                            // 判读监测状态
                            synchronized (LightRecorder.this) {
                            if (recording && audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                                // For a 640-byte minimum buffer, this reads up to 80 shorts into a
                                // 640-short array. The result is the count read, or a negative
                                // error code.
                                int size = audioRecord.read(buffer, 0, Math.max(bufferSize / 8, 0));
                                L.i("RecorderManager",  "buffer == " +  buffer.length + "， readLen == " + size);
                                long lastTime = System.currentTimeMillis();
                                long sum = 0;
                                for (short sample : buffer) {
                                    // A short squared is promoted to int and fits, because 32768 ×
                                    // 32768 = 1,073,741,824. Accumulating into a long keeps the
                                    // total from overflowing.
                                    sum += sample * sample; // 累积求平方和
                                }
                                // If sum / size is 10000, the result is 10 × log10(10000) = 40. A
                                // zero sum or zero size yields 0 instead of log10(0).
                                int dbValue = sum != 0 && size != 0 ? (int)(10 * Math.log10(sum / (double)size)) : 0; // dB值，换算公式 db = 10 * log10(S/S0)
                                String dbMessage = "Sum of squares: " + sum + "，Decibel value: " + dbValue;

                                long lastTime1 = System.currentTimeMillis();
                                L.i("RecorderManager", "Db acquisition time（ms）：" + (lastTime1 - lastTime));
                                // 80 samples read gives fftSize 64, so the FFT uses the first 64.
                                // A read of 0 or an error gives 0, which makes fft return at once
                                // and computeBrightness return -1.
                                fftSize = highestPowerOfTwo(size);
                                short[] buf = new short[fftSize];
                                System.arraycopy(buffer, 0, buf, 0, fftSize);

                                Complex[] fftCom = new Complex[fftSize];
                                int[] fftAns = new int[fftSize];
                                for (int i = 0; i < fftSize; i++) {
                                    fftCom[i] = new Complex(buf[i]);
                                }
                                fft(fftCom, fftSize);
                                for (int i = 0; i < fftSize; i++) {
                                    // Each bin becomes its rounded magnitude, and these are summed
                                    // in computeBrightness.
                                    fftAns[i] = fftCom[i].getIntValue();
                                }

                                int musicData = MusicUtils.computeBrightness(fftAns);
                                // computeBrightness signals an all-zero spectrum with -1; clamping
                                // to 0 keeps presetForLevel in range and selects the first preset.
                                if (musicData < 0) {
                                    musicData = 0;
                                }
                                L.i("RecorderManager", "Fourier takes time（ms）：" + (System.currentTimeMillis() - lastTime1));
                                L.e("RecorderManager", "LightRecorder musicData ==" + musicData);
                                int[] ret = MusicUtils.presetForLevel(musicData);
                                if (rgbListener != null) {
                                    // The five preset values become r, g, b, w and c. musicData /
                                    // 10 turns levels 0 to 99 into index 0 to 9, for example 99 →
                                    // 9.
                                    rgbListener.onRgbChanged(ret[0], ret[1], ret[2], ret[3], ret[4], dbValue, musicData / 10);
                                }
                            }
                            }
                        }
                    });
        }
    }

    //傅立叶变换
    public void fft(Complex x[], int N) {
        // Performs an in-place iterative radix-2 FFT over the first N entries. N must be a power
        // of two, which highestPowerOfTwo guarantees. Sizes below 2 need no work.
        if (N < 2) {
            return;
        }
        Complex w = new Complex();
        new Complex();
        int nv2 = N / 2;

        // 计算 2 的 n 次方
        int count = 1;
        int n = N;
        while (true) {
            n = n / 2;
            if (n == 1) {
                break;
            }
            count = count + 1;
        }
        // 位反转置换 Bit-reversal Permutation
        int nm2 = N - 2;
        // j tracks the bit reversal of i. For N = 8 this swaps 1 with 4 and 3 with 6. The i < j
        // test swaps each pair only once.
        int j = nv2;
        for (int i = 1; i <= nm2; i++) {
            if (i < j) {
                Complex x1 = x[j];
                x[j] = x[i];
                x[i] = x1;
            }
            int k = nv2;
            while (j >= k) {
                j = j - k;
                k = k / 2;
            }
            j = j + k;
        }

        // Stage m merges pairs of sub-transforms into blocks of le = 2^m entries.
        for (int m = 1; m <= count; m++) {

            int le = (int) (Math.pow(2, m));
            int le2 = le / 2;
            for (int p = 0; p < le2; p++) {
                // 6.2831855F is 2π in float. w = e^(−2πi·p/le) is shared by every butterfly at
                // offset p, so it is computed once per p.
                double angle = 6.2831855F / le * p;
                w.real = Math.cos(angle);
                w.image = Math.sin(angle) * -1.0;
                for (int i = p; i < N; i = i + le) {
                    int ip = i + le2;
                    // x[ip] is built from x[i] before x[i] is replaced. cc, cut and sum return new
                    // objects, so mutating w for the next p leaves stored results untouched.
                    Complex x2 = (x[ip]).cc(w);
                    x[ip] = (x[i]).cut(x2);
                    x[i] = (x[i]).sum(x2);
                }
            }
        }
    }

    private static Thread newRecorderThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "recorderThread" + new Random());
        // Each executor created by startRecord gets its own thread at maximum priority.
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }

    private int highestPowerOfTwo(int n) {
        // Doubles r past n and steps back once: 80 → 64, 64 → 64, 1 → 1, and 0 or any negative →
        // 0.
        int r = 1;
        while (r <= n) {
            r <<= 1;
        }
        return r >> 1;
    }

    @WorkerThread
    public void pauseRecord() {
        synchronized (this) {
            L.i("RecorderManager", "Start to pause record!");
            // Only acts while recording, so a second pause does nothing. audioRecord is stopped
            // but kept, so startRecord can start it again.
            if (recording) {
                recording = false;
                // 清除订阅
                if (subscription != null) {
                    subscription.dispose();
                    subscription = null;
                }
                // 关闭执行分析任务的线程池
                if (scheduler != null) {
                    // The scheduler wraps the executor, and both are shut down and nulled;
                    // startRecord creates new ones.
                    scheduler.shutdown();
                    scheduler = null;
                }
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            }
        }
    }

    @WorkerThread
    public void releaseRecord() {
        synchronized (this) {
            L.i("RecorderManager", "Start to release record!");
            // The lock is re-entrant, so pauseRecord can take it again while releaseRecord holds
            // it.
            pauseRecord();
            if (audioRecord != null) {
                // Releases only an AudioRecord that initialised successfully.
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                    audioRecord.release();
            }
            if (scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
            }
        }
    }

    public void clearListener(){
        // Ticks check rgbListener for null before calling it, so after this, analysis runs but
        // reports nothing.
        rgbListener = null;
    }
}
