package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;

import java.io.File;

/**
 * Where the downloaded icon font stands (files/iconfont/iconfont.ttf) and its glyph names: the
 * cloud's icon name list, kept under "fonts_icon_name", is a JSON object of icon name to the
 * glyph's hex code point ("mine_cell_arrow_right": "e658"); the shape is chosen here.
 */
public final class IconFontUtils {

    public static final String FONT_FILE_NAME = "iconfont.ttf";
    public static final String FONT_FAMILY_NAME = "iconfont";

    private IconFontUtils() {
    }

    public static String getFontDir() {
        return new File(MicroContext.getApplication().getFilesDir(), "iconfont").getAbsolutePath();
    }

    public static String getFontFilePath() {
        return new File(getFontDir(), FONT_FILE_NAME).getAbsolutePath();
    }

    /** A font is downloaded once its verified version is stored. */
    public static boolean isFontDownloaded() {
        return !TextUtils.isEmpty(PreferencesUtil.getString("fonts_ttf_version"));
    }

    public static void clearFontFile() {
        new File(getFontFilePath()).delete();
    }

    public static String getFontFamilyName() {
        return FONT_FAMILY_NAME;
    }

    /**
     * The glyph of an icon as an HTML character reference ("&#xe658;"), which its callers show with
     * Html.fromHtml; "" for a name the list doesn't hold. A key may end in its size and colour
     * ("mine_cell_arrow_right_IC3_N4"): the longest listed prefix is the icon's name.
     */
    public static String getIconCode(String iconName) {
        String names = PreferencesUtil.getString("fonts_icon_name");
        if (TextUtils.isEmpty(names) || TextUtils.isEmpty(iconName)) {
            return "";
        }
        JSONObject codes;
        try {
            codes = JSON.parseObject(names);
        } catch (RuntimeException e) {
            return "";
        }
        String name = iconName;
        while (codes != null && !codes.containsKey(name) && name.lastIndexOf('_') > 0) {
            name = name.substring(0, name.lastIndexOf('_'));
        }
        String code = codes == null ? null : codes.getString(name);
        return TextUtils.isEmpty(code) ? "" : "&#x" + code + ";";
    }
}
