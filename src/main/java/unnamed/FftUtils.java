package unnamed;

import com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi.MusicUtils;

/** The level of a played track's spectrum and the lights' colours for it. */
public final class FftUtils {

    private FftUtils() {
    }

    /**
     * The visualizer's spectrum (real and imaginary bytes of each band after the first two) as
     * decibels of its mean power, db = 10 * log10(S / n); 0 for silence.
     */
    public static int getDecibel(byte[] fft) {
        if (fft == null || fft.length < 4) {
            return 0;
        }
        double sum = 0;
        int bands = 0;
        for (int i = 2; i + 1 < fft.length; i += 2) {
            sum += fft[i] * fft[i] + fft[i + 1] * fft[i + 1];
            bands++;
        }
        return sum == 0 ? 0 : (int) (10 * Math.log10(sum / bands));
    }

    /** The colour {R, G, B, W, C} of a level from 0 to 99, as the lights' music presets give it. */
    public static int[] decibelToColors(int decibel) {
        return MusicUtils.presetForLevel(Math.max(0, Math.min(decibel, 99)));
    }
}
