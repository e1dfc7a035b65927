/*
 * Loads a Lottie animation JSON from the app assets and recolours its gradient with two theme
 * colours from resources, returning the edited JSON as a string. loadThemedLottie reads and parses
 * the asset, converts each colour into channels in the 0 to 1 range, and writes them one at a time
 * through setLottieColorValue, which reaches a fixed path inside the document.
 */
package com.calverex.smart.light.scene.home.util;

import android.content.Context;

import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.theme.config.util.ColorUtil;
import com.calverex.stencil.utils.AssetsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LightingLottieUtil {
    public static String loadAnimation(Context context, String assetsName) {
        return loadThemedLottie(context, assetsName);
    }

    public static String loadThemedLottie(Context context, String assetsName) {
        String json = AssetsManager.getStringFromAssets(context, assetsName);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int colorPrimary = context.getResources().getColor(R.color.lottie_primary_color);
        // Lottie stores colour channels as fractions, so each 0–255 channel is divided by 255.0;
        // for example 255 becomes 1.0 and 51 becomes 0.2.
        double r_primary = ColorUtil.INSTANCE.getRed(colorPrimary) / 255.0;
        double g_primary = ColorUtil.INSTANCE.getGreen(colorPrimary) / 255.0;
        double b_primary = ColorUtil.INSTANCE.getBlue(colorPrimary) / 255.0;

        int secondaryColor = context.getResources().getColor(R.color.lottie_secondary_color);
        double r_sec = ColorUtil.INSTANCE.getRed(secondaryColor) / 255.0;
        double g_sec = ColorUtil.INSTANCE.getGreen(secondaryColor) / 255.0;
        double b_sec = ColorUtil.INSTANCE.getBlue(secondaryColor) / 255.0;

        // gradient stops are laid out as [offset, r, g, b, offset, r, g, b]
        setLottieColorValue(jsonObject, 1, r_primary);
        setLottieColorValue(jsonObject, 2, g_primary);
        setLottieColorValue(jsonObject, 3, b_primary);
        // Indices 5 to 7 hold the second stop's colour; the offsets at indices 0 and 4 are never
        // written.
        setLottieColorValue(jsonObject, 5, r_sec);
        setLottieColorValue(jsonObject, 6, g_sec);
        setLottieColorValue(jsonObject, 7, b_sec);

        return jsonObject.toString();
    }

    public static void setLottieColorValue(JSONObject lottieJsonObject, int index, double value) {
        try {
            // The path is fixed: first asset, first layer, first shape, second item of that shape,
            // then its gradient keyframe array, where put replaces the value at the index; a
            // missing key or index is logged and that value skipped.
            lottieJsonObject.getJSONArray("assets").getJSONObject(0)
                    .getJSONArray("layers").getJSONObject(0)
                    .getJSONArray("shapes").getJSONObject(0)
                    .getJSONArray("it").getJSONObject(1)
                    .getJSONObject("g").getJSONObject("k")
                    .getJSONArray("k").put(index, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
