/*
 * Hosts a Mist-rendered page for password recovery. When the "style" extra is missing or "style1",
 * it shrinks the toolbar to fit a fixed height. Activity results go to the page's controller when
 * that controller implements ILoginHelperView.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.mistbase.MistReactPageActivity;

import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.StatusBarHelper;

public class ForgetPasswordActivity extends MistReactPageActivity {

    /**
     * Target toolbar height in dp, before the status bar height is taken off.
     */
    private final int toolbarHeight = 54;
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        String style = getIntent().getStringExtra("style");
        // A missing or empty extra falls back to "style1", so the toolbar is resized by default.
        if (TextUtils.isEmpty(style)) {
            style = "style1";
        }

        if (style.equals("style1")) {
            ViewGroup.LayoutParams layoutParams = mToolBar.getLayoutParams();
            int statusHeight = StatusBarHelper.getStatusBarHeight(getApplicationContext());
            // The toolbar's height is 54dp converted to pixels, minus the status bar height. For
            // example, at 162px for 54dp and a 72px status bar, the toolbar becomes 90px.
            layoutParams.height = Utils.dp2px(getApplicationContext(), toolbarHeight) - statusHeight;
            mToolBar.setLayoutParams(layoutParams);
        }
        setDisplayHomeAsUpEnabled();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the controller only when it implements ILoginHelperView; otherwise nothing
        // is done with them here.
        ItemController controller = mMistItem.getController();
        if (controller != null && controller instanceof ILoginHelperView) {
            ((ILoginHelperView) controller).onActivityResult(requestCode, resultCode, data);
        }
    }
}
