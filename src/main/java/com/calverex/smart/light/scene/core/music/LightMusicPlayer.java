package com.calverex.smart.light.scene.core.music;

public class LightMusicPlayer {

    static double getVolume(LightMusicPlayer player, byte[] data) {
        return player.calculateVolume(data);
    }

    /**
     * Pairs bytes into 16-bit values, low byte first, and returns the mean power in decibels;
     * silent or empty input returns 0.
     */
    private double calculateVolume(byte[] data) {
        double v = 0d;
        int count = data.length / 2;

        for (int i = 0; i < count; i++) {
            // The low byte is masked to unsigned before the OR, so only the high byte carries
            // the sign.
            double y = (data[i * 2] & 0xff) | data[i * 2 + 1] << 8;
            v += y * y;
        }

        return v != 0d ? (int) (Math.log10(v / count) * 10d) : 0;

    }
}
