package unnamed;

import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MediaStore selection that the gallery and album loaders share: pictures (of the given MIME
 * types, when any) when shown, videos up to videoMaxLength ms when shown, nothing when neither is.
 */
final class MediaSelection {
    private MediaSelection() {
    }

    static String build(List<String> imageTypes, int videoMaxLength, boolean showImage, boolean showVideo,
                        List<String> values) {
        List<String> parts = new ArrayList<>();
        if (showImage) {
            String part = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            if (imageTypes != null && !imageTypes.isEmpty()) {
                part += " AND " + MediaStore.Files.FileColumns.MIME_TYPE + " IN ("
                        + TextUtils.join(",", Collections.nCopies(imageTypes.size(), "?")) + ")";
                values.addAll(imageTypes);
            }
            parts.add("(" + part + ")");
        }
        if (showVideo) {
            parts.add("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    + " AND " + MediaStore.Files.FileColumns.DURATION + "<=?)");
            values.add(String.valueOf(videoMaxLength));
        }
        return parts.isEmpty() ? "0" : TextUtils.join(" OR ", parts);
    }
}
