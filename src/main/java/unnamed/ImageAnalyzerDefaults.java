/*
 * Supplies fallback analyzer settings: the transform setter ignores its matrix, the target
 * rotation is always 0, and the default target resolution is null.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.camera.core.ImageAnalysis;

public final class ImageAnalyzerDefaults {
    public static void setTargetTransform(ImageAnalysis.Analyzer analyzer, @Nullable Matrix matrix) {
    }

    public static int getTargetRotation(ImageAnalysis.Analyzer analyzer) {
        return 0;
    }

    @Nullable
    public static Size getDefaultTargetResolution(ImageAnalysis.Analyzer analyzer) {
        return null;
    }
}
