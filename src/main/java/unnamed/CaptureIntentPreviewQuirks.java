/*
 * Answers quirk questions for camera previews: isSupported returns true for any argument, and the
 * other method scans the CaptureIntentPreviewQuirk entries of a Quirks set.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.core.impl.Quirks;

import java.util.Iterator;

public final class CaptureIntentPreviewQuirks {
    public static boolean isSupported(CaptureIntentPreviewQuirk captureIntentPreviewQuirk) {
        return true;
    }

    public static boolean hasCaptureIntentPreviewQuirk(@NonNull Quirks quirks) {
        Iterator it = quirks.getAll(CaptureIntentPreviewQuirk.class).iterator();
        // Stops at the first entry whose a() is true; a set with no such entries gives false.
        while (it.hasNext()) {
            if (((CaptureIntentPreviewQuirk) it.next()).a()) {
                return true;
            }
        }
        return false;
    }
}
