/*
 * Bottom-anchored guide dialog whose image and title depend on a type of 1, 2 or 3, with three
 * actions: open GoogleReviewActivity, open the help-center route, or close. onCreate marks the
 * guide as done for the running version and records the time it was shown, whichever button the
 * user then picks. GoogleCommentConfig reads these values to hold back later guides. Each button
 * finishes the activity after its action.
 */
package com.calverex.smart.google.comment.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.google.comment.R;
import com.calverex.smart.google.comment.util.ActivityUtil;
import com.calverex.smart.google.comment.util.GoogleCommentHelper;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

public class ReviewGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the launching intent in onCreate; holds the type passed on by
     * GoogleCommentConfig.
     */
    private Bundle extras;
    /**
     * Version code at show time, saved together with done=true so GoogleCommentConfig skips the
     * guide until a higher version.
     */
    private int commentVersionCode;

    private void openUrl(Context context, String url) {
        UrlRouter.open(context, url);
    }

    /**
     * Writes the same two keys as GoogleCommentConfig.saveConfigState.
     */
    private void saveConfigState(int currentVersionCode, boolean isDone) {
        PreferencesGlobalUtil.setInt("config_version_code", currentVersionCode);
        PreferencesGlobalUtil.set("config_is_done", isDone);
    }

    public void initData() {
        saveConfigState(commentVersionCode, true);
    }

    @Override
    protected String getPageName() {
        return "CommentGuideActivity";
    }

    public void initView() {
        int type = extras.getInt("type");
        CommonUtil.setStatusBarColor(this, 0);

        ImageView imageView = findViewById(R.id.a);
        TextView title = findViewById(R.id.e);
        TextView gotoGoogleReview = findViewById(R.id.c);
        TextView contactUs = findViewById(R.id.d);
        TextView close = findViewById(R.id.b);
        gotoGoogleReview.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        close.setOnClickListener(this);
        // A type outside 1 to 3 calls finish, but onCreate still goes on to save the done state
        // and the show time.
        switch (type) {
            case 1:
                imageView.setBackgroundResource(R.drawable.a);
                title.setText(R.string.a);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.b);
                title.setText(R.string.b);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.c);
                title.setText(R.string.c);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.b, R.anim.c);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        // Stretches the window to full width and anchors it to the bottom edge of the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        // Must be read before initView, which takes the type from it.
        extras = getIntent().getExtras();
        commentVersionCode = GoogleCommentHelper.getVersionCode(this);
        initView();
        initData();
        // GoogleCommentConfig compares this timestamp with a 15-day gap before it opens the guide
        // again.
        PreferencesGlobalUtil.set("config_comment_time", System.currentTimeMillis());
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.c) {
            // The review flow starts in a new task, then this dialog closes.
            ActivityUtil.startActivityNewTask(this, new Intent(this, GoogleReviewActivity.class));
            finish();
        } else if (id == R.id.d) {
            // Opened through UrlRouter; the dialog closes afterwards.
            openUrl(this, "fenriRa://helpCenter");
            finish();
        } else if (id == R.id.b) {
            finish();
        }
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
