/*
 * Keeps no state of its own: each call hands straight on to one helper, either
 * GoogleCommentConfig, GoogleCommentHelper or ActivityUtil.
 */
package com.calverex.smart.google.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.google.comment.api.ThingGoogleCommentService;
import com.calverex.smart.google.comment.core.GoogleCommentConfig;
import com.calverex.smart.google.comment.util.ActivityUtil;
import com.calverex.smart.google.comment.util.GoogleCommentHelper;
import com.calverex.smart.google.comment.view.activity.GoogleReviewActivity;

/**
 * The review micro-service that ModuleConfigClazzCache names for ThingGoogleCommentService: the
 * guide opens after GoogleCommentConfig's checks, the review through GoogleReviewActivity.
 */
public class ThingGoogleCommentServiceImpl extends ThingGoogleCommentService {

    @Override
    public void showReviewGuide(Context context, Bundle extras) {
        // The guide is not opened here; whether it shows is left to the config's checks, which get
        // the extras as given.
        GoogleCommentConfig.getInstance().checkConfigBeforeShow(context, extras);
    }

    @Override
    public boolean canShowGuide() {
        // Reads only the master switch, apart from the checks that showReviewGuide runs.
        return GoogleCommentConfig.getInstance().isMasterSwitchOn();
    }

    @Override
    public boolean isGooglePlayAvailable() {
        // Takes its context from MicroContext.b(), since the caller passes none.
        return GoogleCommentHelper.isGooglePlayInstalled(MicroContext.b());
    }

    @Override
    public void openReview(Context context) {
        // The Intent carries no extras.
        ActivityUtil.startActivityNewTask(context, new Intent(context, GoogleReviewActivity.class));
    }
}
