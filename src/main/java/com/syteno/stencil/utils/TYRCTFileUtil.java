package com.syteno.stencil.utils;

import com.calverex.smart.api.MicroContext;

import java.io.File;

/**
 * Where the React Native panels' downloaded files lie, under the app's files folder "rn": the
 * panel bundle's main file in its ui folder, the downloaded icon font, and each product's
 * language file, named by product id and the language data's time.
 */
public class TYRCTFileUtil {

    private static final String MAIN_BUNDLE = "main.jsbundle";

    private static File root() {
        return new File(MicroContext.getApplication().getFilesDir(), "rn");
    }

    public static String RNUIMainPath(String uiPath) {
        return uiPath + File.separator + MAIN_BUNDLE;
    }

    public static String getFontsFileName() {
        return new File(new File(root(), "fonts"), "iconfont.ttf").getAbsolutePath();
    }

    public static boolean deleteFontsFile() {
        File file = new File(getFontsFileName());
        return !file.exists() || file.delete();
    }

    public static String getI18nFileName(String productId, long time) {
        return new File(new File(root(), "i18n"), productId + "_" + time + ".json").getAbsolutePath();
    }
}
