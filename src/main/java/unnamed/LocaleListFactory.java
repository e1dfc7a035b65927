/*
 * Builds an android.os.LocaleList from the given Locale array.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListFactory {
    public static LocaleList createList(Locale[] locales) {
        return new LocaleList(locales);
    }

}
