/*
 * A prompt screen whose image and title are chosen by a numeric type extra, with three buttons: go
 * to the in-app review, open a help route, or dismiss. onCreate reads the launching intent's
 * extras and the app version code, builds the view from the type, and then records in preferences
 * that the prompt is done for that version code. Each button closes this screen after its action,
 * and finish plays the reverse slide animation.
 */
package com.tuya.smart.google.comment.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.google.comment.R$drawable;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.R$anim;
import unnamed.R$id;
import unnamed.R$layout;
import unnamed.R$string;
import unnamed.ReviewRouter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.base.utils.ThingBarUtils;
import unnamed.VersionUtil;

public class ReviewGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the extras of the launching intent. They must be non-null before initView runs,
     * because "type" is read from them there without a check.
     */
    public Bundle extras;
    /**
     * This is the app's version code, captured in onCreate and written to preferences by initData.
     */
    public int versionCode;

    @Override
    public String getPageName() {
        return "CommentGuideActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R$anim.slide_from_top, R$anim.slide_to_bottom);
        super.onCreate(savedInstanceState);

        setContentView(R$layout.activity_google_comment);
        extras = this.getIntent().getExtras();
        versionCode = VersionUtil.getVersionCode(this);
        initView();
        initData();

    }

    public final void openUrl(Context context, String h5url) {
        UrlRouter.execute(context, h5url);

    }


    /**
     * The version code is stored next to the done flag so that anyone reading these keys can tell
     * which app version the flag belongs to.
     */
    public final void saveConfigState(int versionCode, boolean isDone) {
        PreferencesUtil.set("config_version_code", versionCode);
        PreferencesUtil.set("config_is_done", isDone);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R$anim.slide_from_bottom, R$anim.slide_to_top);
    }

    /**
     * The prompt is marked done as soon as it is shown, before any button is pressed. This also
     * happens when initView has already called finish for an unknown type, because finish does not
     * stop onCreate.
     */
    public void initData() {
        saveConfigState(versionCode, true);
    }

    public void initView() {
        int type = extras.getInt("type");
        ThingBarUtils.setStatusBarColor(this, 0);
        ImageView ivImg = findViewById(R$id.iv_img);
        TextView tvSuccessTitle = findViewById(R$id.tv_success_title);
        TextView tvComment = findViewById(R$id.tv_comment);
        TextView tvFeedback = findViewById(R$id.tv_feedback);
        TextView tvCancel = findViewById(R$id.tv_cancel);
        tvComment.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Types 1, 2 and 3 choose the image and title. Any other value closes the screen,
        // including the 0 that getInt returns when the key is missing.
        switch (type) {
            case 1:
                ivImg.setBackgroundResource(R$drawable.bg_device_control_success);
                tvSuccessTitle.setText(R$string.ty_review_device_control_success_title);
                break;
            case 2:
                ivImg.setBackgroundResource(R$drawable.bg_scenes_add_success);
                tvSuccessTitle.setText(R$string.ty_review_scene_add_success_title);
                break;
            case 3:
                ivImg.setBackgroundResource(R$drawable.bg_value_add_servicee_success);
                tvSuccessTitle.setText(R$string.ty_review_value_add_service_success_title);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isDefaultScreenOrientation() {

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracker before it is handled.
        ViewTrackerAgent.onClick(v);
        int i = v.getId();
        // The comment button opens GoogleReviewActivity through ReviewRouter. The feedback button
        // hands a fixed route string to UrlRouter. The cancel button only closes the screen.
        if (i == R$id.tv_comment) {
            ReviewRouter.open(this, new Intent(this, GoogleReviewActivity.class));
            finish();

        } else if (i == R$id.tv_feedback) {
            openUrl(this, "syteNo://helpCenter");
            finish();

        } else if (i == R$id.tv_cancel) {
            finish();

        }
    }
}
