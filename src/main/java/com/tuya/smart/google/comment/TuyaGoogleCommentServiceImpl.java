/*
 * A service implementation whose launchReview forwards the context and bundle to
 * GoogleCommentRouter, which is the same path the module route entry uses.
 */
package com.tuya.smart.google.comment;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.google.comment.api.TuyaGoogleCommentService;

import unnamed.GoogleCommentRouter;

public class TuyaGoogleCommentServiceImpl extends TuyaGoogleCommentService {
    @Override
    public void launchReview(Context context, Bundle bundle) {
        GoogleCommentRouter.getInstance().open(context, bundle);
    }
}
