/*
 * A full-screen activity that shows the video view which GZLWebChromeClient.onShowCustomView
 * stores in its static customView field before starting this activity. The view is moved out of
 * any LinearLayout parent into this layout's container. The activity closes itself when the chrome
 * client posts a CustomViewHiddenEvent on the SDK event bus. If no custom view is waiting at
 * creation, it finishes at once. Resources come from a base context wrapped by
 * DynamicResource.init.
 */
package com.tuya.smart.gzlminiapp.webview.web;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.sdk.ThingSdk;
import com.zenlanex.smart.gzlminiapp.webview.web.GZLWebChromeClient;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.GzlAnimRes;
import unnamed.GzlIdRes;
import unnamed.GzlLayoutRes;

/**
 * 播放视频 Activity
 */
public class GZLVideoPlayActivity extends AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
        // Plays only an exit animation, matching the fade-in that GZLWebChromeClient requests on
        // launch.
        this.overridePendingTransition(0, GzlAnimRes.gzl_video_fade_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // customView is static and cleared when the video is hidden, so a recreated or
        // late-started activity can find nothing to show.
        if (GZLWebChromeClient.customView == null) {
            finish();
            return;
        }
        // The no-title feature must be requested before setContentView, or the platform rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentView(GzlLayoutRes.gzl_video_play_activity);
        // Registered so that onEvent can receive CustomViewHiddenEvent; unregistered in onDestroy.
        ThingSdk.getEventBus().register(this);
        LinearLayout viewContainer = (LinearLayout) findViewById(GzlIdRes.gzl_video_container);
        ViewParent viewParent = GZLWebChromeClient.customView.getParent();
        // A view can have only one parent, so it is detached from its previous LinearLayout before
        // addView.
        if (viewParent != null && viewParent instanceof LinearLayout) {
            ((LinearLayout)viewParent).removeView(GZLWebChromeClient.customView);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewContainer.addView(GZLWebChromeClient.customView, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Event-bus callback, delivered when GZLWebChromeClient.onHideCustomView runs, that closes the
     * video screen.
     */
    public void onEvent(GZLWebChromeClient.CustomViewHiddenEvent customViewHiddenEvent) {
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.init(newBase));
    }

    @Override
    public Resources getResources() {
        // Returns resources from the base context, which attachBaseContext wrapped with
        // DynamicResource.
        return getBaseContext().getResources();
    }
}
