/*
 * Drives pure-tone hearing tests through a singleton that owns at most one PlayTone thread and
 * forwards gain and MPO tables to the native testFitting library. startTestAudio builds and
 * configures the tone on first use, and later calls go through setTestConfig to retune the
 * existing one; stopTestAudio drops it so the next start builds a new thread. The MPO arrays kept
 * by setMpo supply the per-ear, per-frequency level looked up with each intensity. Starting the
 * tone and isPlaying both depend on the current time being before DEMO_ACTIVATION.
 */
package com.pelvifen.hearingaid.audio;

import com.pelvifen.hearingaid.audio.audiometry.PlayTone;

import java.util.Date;

public class Lyraudio implements TestAudio {
    static {
        // Loads the native library when the class is initialized, before any native method below
        // can be called.
        System.loadLibrary("testFitting");
    }

    private static Lyraudio instance = null;
    // Tones are only started before this point in time (seconds since the epoch)
    final private int DEMO_ACTIVATION = 1696089600;

    /**
     * Creates the single instance on the first call and returns it afterwards.
     */
    public static Lyraudio getInstance() {
        if (instance == null) {
            instance = new Lyraudio();
        }
        return instance;
    }

    private double[] subBandGains = null;
    private PlayTone playTone = null;
    private int testFreq = 0;
    private double[] leftMpo = null;
    private double[] rightMpo = null;

    /**
     * Converts decibels to a linear amplitude as 10^(dB/20): 20 dB gives 10.0 and 60 dB gives
     * 1000.0.
     */
    private double dBtoSPL(double dBVal, double reference){
        double SPL = Math.pow(10.0, dBVal / 20.0);
        return SPL;
    }

    @Override
    public  void setMpo(double[] mpoLeft, double[] mpoRight) {
        // The arrays are kept by reference for getMpoAt and also pushed to native code, left with
        // isRight false, then right with true.
        leftMpo = mpoLeft;
        rightMpo = mpoRight;

        setSpkMPO(mpoLeft, false);
        setSpkMPO(mpoRight, true);
    }

    private double getMpoAt(int freq, boolean isRight) {
        // Only 500, 1000, 2000 and 4000 Hz have an MPO entry; everything else falls back to 110
        if(leftMpo == null || rightMpo == null) {
            return 110.0;
        }
        // Reads index 9 for 500 Hz and indices 0, 2 and 4 for 1000, 2000 and 4000 Hz, from the
        // right array when isRight is true.
        if(isRight) {
            if(freq == 500) {
                return rightMpo[9];
            } else if(freq == 1000) {
                return rightMpo[0];
            } else if(freq == 2000) {
                return rightMpo[2];
            } else if(freq == 4000) {
                return rightMpo[4];
            }
        } else {
            if(freq == 500) {
                return leftMpo[9];
            } else if(freq == 1000) {
                return leftMpo[0];
            } else if(freq == 2000) {
                return leftMpo[2];
            } else if(freq == 4000) {
                return leftMpo[4];
            }
        }
        return 110.0;
    }

    @Override
    public void applySubBandGain(double [] gainList){
        // Keeps the list and passes it on to native code.
        subBandGains = gainList;
        setSubBandGain(gainList);
    }

    @Override
    public void setTestConfig(int freq, int earTest, double intensity){
        // The tone thread is created only when none exists; if the time check fails it is created
        // but never started, so the setters below still act on it.
        if(playTone == null) {
            playTone = new PlayTone();
            Date current = new Date();
            Date expiration_date = new Date(DEMO_ACTIVATION * 1000L);
            if (current.before(expiration_date)) {
                playTone.start();
            }
        }

        // earTest 1 selects the right ear; any other value selects the left.
        double SPL = getMpoAt(freq, earTest == 1);
        playTone.setChannel(earTest == 1);
        // The amplitude is in raw sample units, e.g. intensity 60 gives 1000.
        playTone.setAmplitude(dBtoSPL(intensity, SPL));
        if(testFreq != freq) {
            testFreq = freq;
        }
        playTone.setFrequency(freq);

    }

    @Override
    public void startTestAudio(int freq, int earTest, double intensity, float SPLOffset){
        // On first start, channel, amplitude and frequency are set before the thread starts so the
        // first buffer already uses them; otherwise the existing tone is retuned.
        if(playTone == null) {
            playTone = new PlayTone();
            if(testFreq != freq) {
                testFreq = freq;
            }

            double SPL = getMpoAt(freq, earTest == 1);
            playTone.setChannel(earTest == 1);
            playTone.setAmplitude(dBtoSPL(intensity, SPL));
            playTone.setFrequency(freq);

            Date current = new Date();
            Date expiration_date = new Date(DEMO_ACTIVATION * 1000L);
            if (current.before(expiration_date)) {
                playTone.start();
            }
        }else{
            setTestConfig(freq, earTest, intensity);
        }
    }

    @Override
    public void stopTestAudio(){
        // stopPlay only asks the thread to exit; dropping the reference lets the next start create
        // a fresh thread, since a Thread can be started once.
        if(playTone != null){
            playTone.stopPlay();
            playTone = null;
        }
    }

    @Override
    public boolean isPlaying() {
        // True whenever a tone object exists and the time is before DEMO_ACTIVATION, without
        // asking the thread whether it runs.
        if (playTone != null) {
            Date current = new Date();
            Date expiration_date = new Date(DEMO_ACTIVATION * 1000L);
            if (current.before(expiration_date)) {
                return true;
            }
        }
        return false;
    }

    // Native methods implemented in the testFitting library
    public native void processIndata(byte[] byteArrayPacket, int packetSize);
    @Override
    public native byte[] getWdrcConfig(byte[] wdrcConfig, int configSze, boolean isRight);
    @Override
    public native void setMicMPI(double[] mpiOut, boolean isRight);
    private native void setSubBandGain(double [] gainList);
    public native void setSpkMPO(double [] spkMPO, boolean isRight);
    public native void setAudioSPLOffset(int SPLoffset);
    public native int getAudiodBSPL();

}
