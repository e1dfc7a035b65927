package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A media file's facts for the RN image picker module (written from its calls). */
public final class MediaInfoHelper {

    private static final MediaInfoHelper INSTANCE = new MediaInfoHelper();

    public static MediaInfoHelper getInstance() {
        return INSTANCE;
    }

    /** The MIME type of the file's first video track (videoFlag 1) or audio track (else); "" when it has none. */
    public String getCodecType(String path, int videoFlag) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            String kind = videoFlag == 1 ? "video/" : "audio/";
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith(kind)) {
                    return mime;
                }
            }
        } catch (Exception e) {
            // not a readable media file
        } finally {
            extractor.release();
        }
        return "";
    }

    /** The file's size, and its width, height and (for a video) duration in ms where they can be read. */
    public WritableMap getMediaInfo(Context context, String path) {
        WritableMap map = Arguments.createMap();
        Uri uri = Uri.parse(path);
        File file = new File(uri.getPath() == null ? path : uri.getPath());
        if (!file.isFile()) {
            return map;
        }
        map.putDouble("size", file.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return map;
        }
        if (options.outWidth > 0) {
            map.putInt("width", options.outWidth);
            map.putInt("height", options.outHeight);
            return map;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            putInt(map, "width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            putInt(map, "height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            putInt(map, "duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            // not a readable media file
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        return map;
    }

    private static void putInt(WritableMap map, String key, String value) {
        if (value != null) {
            map.putInt(key, Integer.parseInt(value));
        }
    }
}
