package unnamed;

import java.util.Locale;

/**
 * Size text for the cloud disk page: a size in bytes as B, KB, MB, GB or TB (two decimals above
 * bytes); text that is no number is shown as it is.
 */
public final class DownloadPathUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private DownloadPathUtils() {
    }

    public static String formatCapacity(String bytes) {
        double size;
        try {
            size = Double.parseDouble(bytes);
        } catch (NumberFormatException | NullPointerException e) {
            return String.valueOf(bytes);
        }
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? String.format(Locale.US, "%.0f%s", size, UNITS[0])
                : String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}
