/*
 * Static helpers that read and write the system clipboard's primary clip as plain text, each
 * reaching ClipboardManager through the application context. Reading returns an empty string
 * rather than null when there is no text, and writing can mark the clip as sensitive on newer
 * SDKs.
 */
package com.calverex.smart.plugin.tuniphoneclipboardmanager;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

public class ThingPhoneClipboradUtils {

    /**
     * 读取剪切板的内容
     */
    public static String getClipboardText(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cmb.getPrimaryClip();
        // Only the first item is read. A missing clip, a clip with no items, or a first item
        // without text all yield an empty string, so callers never get null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * 复制内容到剪切板
     */
    public static void setClipboardText(Context context, String text, boolean isSensitive) {
        ClipboardManager clipboardManager =
                (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text itself is also used as the clip's label.
        ClipData data = ClipData.newPlainText(text, text);
        // The sensitivity flag is sent as a PersistableBundle extra on the clip description, and
        // only from Android N on. On older versions isSensitive is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, isSensitive);
            data.getDescription().setExtras(persistableBundle);
        }
        clipboardManager.setPrimaryClip(data);
    }
}
