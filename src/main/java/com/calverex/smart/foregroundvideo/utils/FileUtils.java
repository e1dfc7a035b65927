/*
 * Two static file helpers: one reads image dimensions without decoding pixels, the other strips
 * every dot-suffix from the last segment of a path.
 */
package com.calverex.smart.foregroundvideo.utils;

import android.graphics.BitmapFactory;

import java.io.File;

public class FileUtils {
    /**
     * 获取图片的宽高
     * @param path 图片路径
     * @return 包含宽高的数组，[0]为宽度，[1]为高度
     */
    public static int[] getImageSize(String path) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed, so no bitmap is allocated; for a file that cannot be decoded,
        // the out fields are reported as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * 获取文件名（去掉第一个点及其后的全部内容）
     * @param filePath 文件路径
     * @param defaultValue 当文件路径为空时返回的默认值
     * @return 文件名（不包含扩展名）
     */
    public static String getFileNameWithoutExtension(String filePath, String defaultValue) {
        if (filePath == null || filePath.isEmpty()) {
            return defaultValue;
        }

        File file = new File(filePath);
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf('.');

        // Repeated stripping from the last dot ends just before the first dot: "a/clip.v2.mp4"
        // gives "clip.v2", then "clip".
        while (dotIndex != -1) {
            fileName = fileName.substring(0, dotIndex);
            dotIndex = fileName.lastIndexOf('.');
        }
        return fileName;
    }
}
