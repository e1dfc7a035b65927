/*
 * Developer screen that shows the current server environment and lets the user pick PREVIEW, DAILY
 * or ONLINE from a three-button dialog. A pick stores the name under "GLOBAL_ENV", which updateENV
 * reads first. It then removes the user, calls LoginHelper.exit, and kills the process one second
 * later.
 */
package com.tuya.smart.personal.base.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.personal.R;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.stencil.app.StencilApp;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.LoginHelper;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

public class ENVActivity extends BaseActivity {
    private static final String TAG = "ENVActivity";
    private String envName;
    private String env;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env);
        initToolbar();
        setTitle("开发环境");
        setDisplayHomeAsUpEnabled();
        updateENV();
    }


    private void updateENV() {
        // A stored "GLOBAL_ENV" value takes priority. A null or empty value falls back to the name
        // of Wgine.getEnv().
        env = PreferencesGlobalUtil.getString("GLOBAL_ENV");
        if (TextUtils.isEmpty(env)) {
            env = Wgine.getEnv().name();
        }

        // Matching uses contains, not equals, and PREVIEW is tested before DAILY. A stored "DAILY"
        // shows DAILY, and any value containing neither name shows ONLINE.
        if (env.contains(StencilApp.EnvConfig.PREVIEW.name())) {
            envName = StencilApp.EnvConfig.PREVIEW.name();
        } else if (env.contains(StencilApp.EnvConfig.DAILY.name())) {
            envName = StencilApp.EnvConfig.DAILY.name();
        } else {
            envName = StencilApp.EnvConfig.ONLINE.name();
        }

        findViewById(R.id.fl_env).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch below maps each dialog button id to an environment, so it must stay
                // in step with the order of the three label arguments given here.
                DialogUtil.createThreeButtonDialog(ENVActivity.this, ENVActivity.this.getString(R.string.ty_simple_confirm_title), "切换开发环境至", StencilApp.EnvConfig.PREVIEW.name(), StencilApp.EnvConfig.ONLINE.name(), StencilApp.EnvConfig.DAILY.name(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                changeToEnv(StencilApp.EnvConfig.PREVIEW.name());
                                break;
                            case DialogInterface.BUTTON_NEUTRAL:
                                changeToEnv(StencilApp.EnvConfig.DAILY.name());
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                changeToEnv(StencilApp.EnvConfig.ONLINE.name());
                                break;
                        }
                    }
                }).show();
            }
        });

        TextView tv_env = (TextView) findViewById(R.id.tv_env);
        tv_env.setText(envName);
    }

    private void changeToEnv(String targetEnv) {
        PreferencesGlobalUtil.set("GLOBAL_ENV", targetEnv);
        // The value is read back only to be logged.
        String s = PreferencesGlobalUtil.getString("GLOBAL_ENV");
        L.d(TAG, "s: " + s);
        ThingUserManager.getInstance().removeUser();
        LoginHelper.exit();

        // The Handler is bound to the looper of the thread running the click. The kill is delayed
        // 1000 ms after removeUser and LoginHelper.exit are called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Terminate app
                Process.killProcess(Process.myPid());
            }
        }, 1000);
    }
}
