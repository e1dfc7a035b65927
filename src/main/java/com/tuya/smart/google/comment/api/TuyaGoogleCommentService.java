package com.tuya.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseService;

/**
 * Callers get the review flow through this service type and not through a concrete class.
 */
public abstract class TuyaGoogleCommentService extends BaseService {
    public abstract void launchReview(Context context, Bundle bundle);
}
