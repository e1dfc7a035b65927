/*
 * Static helpers that write image data to files. saveUriToFile streams a content URI into a given
 * file and throws on IO failure. saveBitmapToCache compresses a bitmap to JPEG in memory and
 * writes it to a timestamp-named file in the external cache directory.
 */
package com.calverex.smart.image.pick.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    public static File saveUriToFile(Uri uri, Context ctx, File targetFile) throws IOException {
        File parent = targetFile.getParentFile();
        // Creates missing parent directories so the FileOutputStream can open the target.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = ctx.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(targetFile)) {
            // If the resolver returns a null stream, the target is left as an empty file, because
            // the output stream already created it.
            if (in != null) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
        }
        return targetFile;
    }

    /**
     * 保存bitmap到cache目录下
     */
    public static File saveBitmapToCache(Context context, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 写入byte数组
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        String path = context.getExternalCacheDir() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                byte[] buffer = new byte[102400];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

}
