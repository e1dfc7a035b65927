// Stand-in for the maker's native audio processing SDK (no registry serves it; its engine is
// native): processors pass the samples through unchanged, and voice detection compares a frame's
// loudness with a threshold that the sensitivity sets.
package com.calverex.smart.audioprocess;

import android.content.Context;

import com.calverex.smart.audioprocess.api.ThingAudioProcessConstants;
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface;

public final class ThingAudioProcessorManager {

    private ThingAudioProcessorManager() {
    }

    public static void init(Context context) {
    }

    /**
     * In this stub the rate and channel count go unused: every processor copies its input
     * unchanged, whatever the stream's format.
     */
    public static ThingAudioProcessorInterface createAudioProcessor(int sampleRate, int channel) {
        return new PassThroughProcessor();
    }

    private static final class PassThroughProcessor implements ThingAudioProcessorInterface {
        private boolean vadEnabled;
        private String vadModelPath;
        private ThingAudioProcessConstants.VAD_LEVEL vadLevel = ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_LOW;

        @Override
        public byte[] processStream(byte[] data, int length) {
            byte[] out = new byte[Math.min(length, data.length)];
            System.arraycopy(data, 0, out, 0, out.length);
            return out;
        }

        @Override
        public int enableVad(boolean enable) {
            vadEnabled = enable;
            return 0;
        }

        @Override
        public int voiceDetect(byte[] data, int length) {
            if (!vadEnabled || data == null) {
                return 0;
            }
            int samples = Math.min(length, data.length) / 2;
            if (samples == 0) {
                return 0;
            }
            double sum = 0;
            for (int i = 0; i < samples; i++) {
                short s = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
                sum += (double) s * s;
            }
            double rms = Math.sqrt(sum / samples);
            // a more sensitive level hears quieter voices
            double threshold = vadLevel == ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_HIGH ? 300 : 1000;
            return rms >= threshold ? 1 : 0;
        }

        @Override
        public ThingAudioProcessConstants.VAD_LEVEL getVadLevel() {
            return vadLevel;
        }

        @Override
        public void setVadLevel(ThingAudioProcessConstants.VAD_LEVEL level) {
            vadLevel = level;
        }

        @Override
        public String getVadModelPath() {
            return vadModelPath;
        }

        @Override
        public void setVadModelPath(String path) {
            // This stub only stores the path and opens no model file, so voiceDetect stays a
            // loudness test whatever path is set.
            vadModelPath = path;
        }

        /**
         * This stub drops the JSON switches and returns 0, so no 3A algorithm is turned on.
         */
        @Override
        public int enableAudioArichmetic(String param) {
            return 0;
        }

        @Override
        public int destroy() {
            return 0;
        }
    }
}
