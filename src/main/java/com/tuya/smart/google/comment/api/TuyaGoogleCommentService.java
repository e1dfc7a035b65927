/*
 * An abstract micro-service contract for starting the review flow from a context and a bundle of
 * arguments.
 */
package com.tuya.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class TuyaGoogleCommentService extends MicroService {
    public abstract void launchReview(Context context, Bundle bundle);
}
