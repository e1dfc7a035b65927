package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** The older screens' resource reads: getColor gives a colour resource's value. */
public final class ColorReader {

    private ColorReader() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
