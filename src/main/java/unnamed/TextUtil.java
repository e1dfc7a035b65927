package unnamed;

import android.text.TextUtils;

import java.text.DateFormatSymbols;
import java.util.Locale;

/** Text forms shared by the older screens' helpers: a template, a local number, a week's days. */
final class TextUtil {

    private TextUtil() {
    }

    static String format(String template, Object arg) {
        if (template == null) {
            return null;
        }
        return template.contains("%") ? String.format(Locale.getDefault(), template, arg) : template;
    }

    /** "86-13800000000" gives "13800000000"; a number without a code is kept. */
    static String localNumber(String mobile) {
        if (mobile == null) {
            return null;
        }
        int dash = mobile.indexOf('-');
        return dash >= 0 ? mobile.substring(dash + 1) : mobile;
    }

    /** The country code of "86-138..." or of "+86"; empty when there is none. */
    static String countryCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        int dash = code.indexOf('-');
        String c = dash >= 0 ? code.substring(0, dash) : code;
        return c.startsWith("+") ? c.substring(1) : c;
    }

    /**
     * The days of a seven-flag string, Sunday first ("0111110" is Monday to Friday), as the short
     * day names joined by spaces.
     */
    static String weekdays(String flags) {
        if (flags == null) {
            return "";
        }
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < flags.length() && i < 7; i++) {
            if (flags.charAt(i) == '1') {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(names[i + 1]);
            }
        }
        return sb.toString();
    }
}
