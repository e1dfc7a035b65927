/*
 * A transparent activity that runs the Play in-app review flow and closes itself when that flow
 * ends or fails. onCreate calls initData, which creates a ReviewManager and requests ReviewInfo.
 * The completion callback stores that info and launches the review flow, and that flow's own
 * completion calls finish. The manager and the info are kept in fields so that the second step can
 * use what the first step produced. Each failure branch shown ends in finish, and finish plays the
 * closing slide animation.
 */
package com.tuya.smart.google.comment.view.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.calverex.smart.android.common.utils.L;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.R$anim;
import unnamed.R$layout;
import unnamed.ReviewManagerFactory;
import com.calverex.smart.base.utils.ThingBarUtils;
import unnamed.Task;

public class GoogleReviewActivity extends BaseActivity {

    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    private static final String TAG = "GoogleReviewActivity";

    /**
     * This runs when the ReviewInfo request completes. On success the info is stored before
     * startReviewFlow reads it; on failure the activity closes.
     */
    private void onReviewFlowReady(Activity activity, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
            startReviewFlow(activity);
        } else {
            // There was some problem, log or handle the error code
            L.e(TAG, "showGoogleReviewPop: there was some problem");
            finish();
        }
    }

    /**
     * The launch result is not inspected, so the activity closes however the review flow ended.
     */
    private void onReviewFlowDone(Task<Void> task) {
        finish();
    }

    public void requestReview(Activity activity) {

        //invoke review
        reviewManager = ReviewManagerFactory.create(activity);

        Task<ReviewInfo> request = reviewManager.requestReviewFlow();

        // Registering the listener is guarded, so an exception here closes the activity instead of
        // leaving a blank transparent screen open.
        try {
            request.addOnCompleteListener(task -> onReviewFlowReady(activity, task));
        } catch (Exception e) {
            L.e(TAG, "showGoogleReviewPop: exception=" + e.getMessage());
            finish();
        }
    }

    public void startReviewFlow(Activity activity) {
        // The activity closes at once if no ReviewInfo has been stored, since launchReviewFlow
        // needs one.
        if (reviewInfo != null) {
            String msg = "startInAppReviewTask  describeContents=" + reviewInfo.describeContents();
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(task -> {
                onReviewFlowDone(task);
            });
        } else {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R$anim.slide_from_top, R$anim.slide_to_bottom);
        super.onCreate(savedInstanceState);

        setContentView(R$layout.activity_transparent);
        initView();
        initData();
    }

    public final void initData() {
        requestReview(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so that the closing slide replaces the
        // default exit animation.
        overridePendingTransition(R$anim.slide_from_bottom, R$anim.slide_to_top);
    }

    public void initView() {
        ThingBarUtils.setStatusBarColor(this, 0);
    }


    @Override
    public boolean isDefaultScreenOrientation() {

        // On API 26 alone, orientation is left unspecified and false is returned; every other
        // version keeps the default orientation handling.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }

        return true;
    }

}
