package com.calverex.smart.family.share;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * The line under a pending invitation: until when it is valid (its valid time, in milliseconds),
 * as the phone writes a date and a time.
 */
public final class ShareExpiryDateFormatter {

    private ShareExpiryDateFormatter() {
    }

    public static String format(Context context, long validTime) {
        return DateFormat.getDateFormat(context).format(validTime) + " "
                + DateFormat.getTimeFormat(context).format(validTime);
    }
}
