/*
 * Hosts a short-lived activity whose only job is to show a push popup and then close. It reads the
 * title, content and a serialized Media from the "bundle" extra. It builds a PCenterPopWindow
 * anchored to itself, drives it with a 3 s countdown and then finishes. Resources come from a
 * dynamic legacy context wrapped around the base context.
 */
package com.tuya.smart.pushcenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.pushcenter.R;
import com.tuya.smart.pushcenter.bean.Media;

import com.calverex.smart.utils.ActivityStackUtil;

public class PopDialogActivity extends Activity {
    public Context context;

    /**
     * Counts ticks so that the popup is shown only on the first countdown tick.
     */
    public int tick = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_dialog);
        this.context = this;

        Intent intent = getIntent();
        // The "bundle" extra must be present; a missing one throws on the next line.
        Bundle bundle = intent.getBundleExtra("bundle");
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        Media media = (Media) bundle.getSerializable("media");

        Activity activity = ActivityStackUtil.getCurrentActivity();

        // Inflates with the current foreground activity when there is one, and with this activity
        // otherwise.
        View popView = LayoutInflater.from(activity == null ? this : activity).inflate(R.layout.pushcenter_pop_top, null);
        final PCenterPopWindow popWindow = new PCenterPopWindow(popView, (Activity) context, title, content, media);
        // The first tick, at start, shows the popup and any later tick dismisses it. The end of
        // the 3 s count finishes the activity.
        new CountDownTimer(3 * 1000, 2 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (tick == 0) {
                    tick++;
                    try {
                        popWindow.show();
                    } catch (Exception e) {
                        L.e("PopDialogActivity", e.getMessage());
                    }
                } else {
                    popWindow.dismiss();
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Keeps the enter animation but drops any exit animation.
        super.overridePendingTransition(enterAnim, 0);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.createLegacyContext(newBase));
    }

    @Override
    public Resources getResources() {
        // After attachBaseContext the base context is the legacy wrapper, so resources resolve
        // through it.
        Context context = getBaseContext();
        return context.getResources();
    }
}
