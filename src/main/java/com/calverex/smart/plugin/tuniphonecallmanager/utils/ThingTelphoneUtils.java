/*
 * Opens the system dialer with the number filled in; the user still places the call.
 */
package com.calverex.smart.plugin.tuniphonecallmanager.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a phone number to the system dialer.
 */
public class ThingTelphoneUtils {

    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Lets a Context that is not an activity start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
