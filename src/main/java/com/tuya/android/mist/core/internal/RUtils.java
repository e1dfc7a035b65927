/*
 * Turns resource references written as "@type/name" or "@package:type/name" into Android resource
 * ids through Resources.getIdentifier, returning 0 whenever a reference cannot be resolved. It
 * also decodes drawables from files in the app's assets.
 */
package com.tuya.android.mist.core.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.util.KbdLog;

import java.io.InputStream;

public class RUtils {
    public static int getResource(Env env, Context context, String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        } else {
            if (s.charAt(0) == '@') {
                int slashIndex = s.indexOf('/');
                // Rejects references with no '/' (index -1) and those ending in '/', such as
                // "@drawable/". For "@drawable/icon" the slash is at index 9 and the lookup goes
                // on.
                if (slashIndex < 1 || slashIndex == s.length() - 1) {
                    return 0;
                }

                int resource = 0;
                Config.ResProvider.ResParam resParam = new Config.ResProvider.ResParam();
                resParam.value = s;
                resParam.put("env", env);

                try {
                    // A ':' after index 1 marks a fully qualified "@pkg:type/name". The '@' is
                    // stripped and getIdentifier parses the whole name itself, so type and package
                    // are passed as null.
                    if (s.indexOf(':') > 1) {
                        String localResult = s.substring(1);
                        resource = context.getResources().getIdentifier(localResult, (String) null, (String) null);
                    } else {
                        // For "@drawable/icon" the type is "drawable" and the name is "icon",
                        // looked up in env.packageName. Because getIdentifier returns 0 when
                        // nothing matches, a second lookup tries the package name with ".build"
                        // appended.
                        String remoteResult = s.substring(1, slashIndex);
                        String resultStr = s.substring(slashIndex + 1);
                        resource = context.getResources().getIdentifier(resultStr, remoteResult, env.packageName);
                        if (resource <= 0) {
                            resource = context.getResources().getIdentifier(resultStr, remoteResult, env.packageName + ".build");
                        }
                    }
                } catch (Exception ex) {
                    // Any exception is logged and leaves resource at 0.
                    KbdLog.e("Puti RUtils getResource error", ex);
                }

                return resource;
            } else {
                return 0;
            }
        }
    }

    public static Drawable getAssetsDrawable(Context context, String fileName) {
        Drawable src = null;
        // The stream is closed once read. A missing asset is logged and gives null.
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            // Drawable.createFromStream returns null when the bytes cannot be decoded, and that
            // null is returned as well.
            src = Drawable.createFromStream(is, null);
        } catch (Exception e) {
            KbdLog.e("RUtils getAssetsDrawable error", e);
        }

        return src;
    }
}
