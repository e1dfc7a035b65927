package com.calverex.smart.transcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;

import com.calverex.smart.transcode.model.RequestVideoInfo;

import java.io.File;

import java.nio.ByteBuffer;

/**
 * Video frame helpers of the transcoder.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    /**
     * A frame's RGBA pixels (as a GL read gives them, row by row from the buffer's position) as a
     * bitmap of the given size.
     */
    public static Bitmap bufferToBitmap(ByteBuffer buffer, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    /** The editor's output levels 1 to 4: width, height (landscape) and bitrate in bits a second. */
    private static final int[][] LEVELS = {
            {854, 480, 1_572_000}, {960, 540, 2_128_000}, {1280, 720, 3_145_000}, {1920, 1080, 3_500_000}};

    /**
     * The video's size as shown (turned by its rotation), or 0 x 0 when it can't be read.
     */
    public static Size getVideoSize(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            boolean turned = rotation != null && (Integer.parseInt(rotation) / 90) % 2 == 1;
            return turned ? new Size(height, width) : new Size(width, height);
        } catch (Exception e) {
            return new Size(0, 0);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The bounds and bitrate of an output level (VideoLevel's value); another value gives 720p. */
    public static RequestVideoInfo getRequestVideoInfo(int level) {
        int[] info = level >= 1 && level <= LEVELS.length ? LEVELS[level - 1] : LEVELS[2];
        return new RequestVideoInfo(info[0], info[1], info[2]);
    }

    /** The bitrate of the smallest level that holds as many pixels, else the largest level's. */
    public static int calculateBitrate(int width, int height) {
        for (int[] info : LEVELS) {
            if ((long) width * height <= (long) info[0] * info[1]) {
                return info[2];
            }
        }
        return LEVELS[LEVELS.length - 1][2];
    }
}
