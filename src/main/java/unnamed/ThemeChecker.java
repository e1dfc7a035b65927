package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.ThingTheme;

/**
 * Tells the launcher widgets' start step whether the app's theme changed since the widgets were
 * last drawn: the theme's background colour is kept between starts, and a start that finds another
 * one is a change. The first start keeps it and is no change.
 */
public final class ThemeChecker {
    private static final String PREFS = "luncher_widget_theme";
    private static final String KEY_BACKGROUND = "background";

    private ThemeChecker() {
    }

    public static boolean isThemeChanged() {
        int background = ThingTheme.INSTANCE.getB1();
        SharedPreferences prefs = MicroContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean changed = prefs.contains(KEY_BACKGROUND) && prefs.getInt(KEY_BACKGROUND, background) != background;
        prefs.edit().putInt(KEY_BACKGROUND, background).apply();
        return changed;
    }
}
