// Stand-in for the app store's in-app review library (its registry is not reachable): no store runs on this device, so no review flow opens.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
