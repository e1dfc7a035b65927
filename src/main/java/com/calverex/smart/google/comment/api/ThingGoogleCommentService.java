/*
 * Abstract micro-service contract for the review guide; ThingGoogleCommentManager resolves an
 * implementation by this class's name and calls only showReviewGuide on it.
 */
package com.calverex.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class ThingGoogleCommentService extends MicroService {
    public ThingGoogleCommentService() {
    }

    public abstract void showReviewGuide(Context context, Bundle extras);

    public abstract boolean canShowGuide();

    public abstract boolean isGooglePlayAvailable();

    public abstract void openReview(Context context);
}
