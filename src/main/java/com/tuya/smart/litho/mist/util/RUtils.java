/*
 * Resolves "@type/name" reference strings to Android resource ids and opens asset files as
 * Drawables.
 */
package com.tuya.smart.litho.mist.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.InputStream;

public class RUtils {
    public static final char R_START_CHAR_PREFIX = '@';
    public static final char R_THIRD_BUNDLE_CHAR_PREFIX = ':';

    public static int getResource(Context context, String vName) {
        // Requires a leading '@'; anything else resolves to 0.
        if (TextUtils.isEmpty(vName) || vName.charAt(0) != R_START_CHAR_PREFIX) {
            return 0;
        }
        int index = vName.indexOf('/');
        // Rejects a missing slash (-1) or a trailing one, e.g. "@drawable/" -> 0.
        if (index < 1 || index == (vName.length() - 1)) {
            return 0;
        }
        int id = 0;
        try {
            // A ':' after position 1 marks a qualified name: "@pkg:drawable/icon" passes
            // "pkg:drawable/icon" with null type and package.
            if (vName.indexOf(R_THIRD_BUNDLE_CHAR_PREFIX) > 1) {
                String bundId = vName.substring(1);
                id = context.getResources().getIdentifier(bundId, null, null);

            } else {
                // "@drawable/icon" splits into type "drawable" and entry "icon".
                String typeName = vName.substring(1, index);
                String entryName = vName.substring(index + 1);

                id = context.getResources().getIdentifier(entryName, typeName, context.getPackageName());
                if (id <= 0) {
                    // When the app package does not resolve it, the package name with ".build"
                    // appended is tried next.
                    id = context.getResources().getIdentifier(entryName, typeName, context.getPackageName() + ".build");
                }

            }
        } catch (Exception e) {
            // Lookup errors are logged, and the id stays 0.
            KbdLog.e("Puti RUtils getResource error", e);
        }

        return id;
    }

    /**
     * Returns null when the asset cannot be opened. The stream is closed before returning.
     */
    public static Drawable getAssetsDrawable(Context context, String value) {
        Drawable d;
        try (InputStream is = context.getResources().getAssets().open(value)) {
            // A null returned by createFromStream for undecodable data is passed through to the
            // caller.
            d = Drawable.createFromStream(is, null);

        } catch (Exception e) {
            KbdLog.e("RUtils getAssetsDrawable error", e);
            return null;
        }

        return d;
    }
}
