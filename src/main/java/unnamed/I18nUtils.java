package unnamed;

import android.os.Bundle;

/** Where a page's language file is: the path its launch arguments name (langFilePath), or null. */
public final class I18nUtils {

    private I18nUtils() {
    }

    public static String getI18nPath(Bundle arguments) {
        return arguments.getString("langFilePath");
    }
}
