/*
 * Host activity that runs the Google Play in-app review flow and closes itself when the flow ends.
 * onCreate calls requestReviewInfo, whose completion goes to handleReviewInfo; on success the
 * ReviewInfo is stored and startInAppReview launches the flow, whose completion calls finish.
 * Failures in the request, a null ReviewInfo and exceptions thrown while registering the listener
 * also call finish, so each handled path ends with the activity closing.
 */
package com.calverex.smart.google.comment.view.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.google.comment.R;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

public class GoogleReviewActivity extends BaseActivity {

    /**
     * Created in requestReviewInfo and reused in startInAppReview, so launchReviewFlow runs on the
     * same manager that produced reviewInfo.
     */
    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;

    private void handleReviewInfo(Activity activity,Task task){
        if (task.isSuccessful()) {
            // The raw Task forces a cast; on success its result is the ReviewInfo requested in
            // requestReviewInfo.
            reviewInfo = (ReviewInfo) task.getResult();
            startInAppReview(activity);
        } else {
            L.e("GoogleReviewActivity", "showGoogleReviewPop: there was some problem");
            finish();
        }
    }

    /**
     * The task's outcome is not inspected; success and failure both close the activity.
     */
    private void onReviewFlowFinished(Task task){
        finish();
    }

    private void initData() {
        requestReviewInfo(this);
    }


    @Override
    protected String getPageName() {
        return "GoogleReviewActivity";
    }

    public void initView() {
        CommonUtil.setStatusBarColor(this, 0);
    }

    public void requestReviewInfo(Activity activity) {
        // 初始化ReviewManager
        reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow(); // 获取ReviewInfo
        // Only the listener registration is guarded here; a failure reported through the task is
        // handled in handleReviewInfo.
        try {
            request.addOnCompleteListener(task -> handleReviewInfo(activity,task));

        } catch (Exception e) {
            L.e("GoogleReviewActivity", "showGoogleReviewPop: exception=" + e.getMessage());
            finish();
        }
    }

    public void startInAppReview(Activity activity) {
        // Covers a successful task whose result was null.
        if (reviewInfo == null) {
            finish();
            return;
        }

        Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(task -> onReviewFlowFinished(task));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate; finish applies the matching exit
        // animation.
        overridePendingTransition(R.anim.b, R.anim.c);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.a, R.anim.d);
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        // Applies only on API 26 exactly; every other level returns true.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Android 8.0: leave the screen orientation unspecified
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }
}
