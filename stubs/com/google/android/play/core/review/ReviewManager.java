// Stand-in for the app store's in-app review library (its registry is not reachable): no store runs on this device, so no review flow opens.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    ReviewManager() {
    }

    /** There is no store to ask, so the request fails. */
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.failed(new IllegalStateException("app store not available"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.failed(new IllegalStateException("app store not available"));
    }
}
