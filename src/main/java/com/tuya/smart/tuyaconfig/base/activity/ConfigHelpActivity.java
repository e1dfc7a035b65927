/*
 * Shows a help web page with a bar of two pairing-mode buttons laid over its bottom edge, and each
 * button forwards its tap to a ConfigHelpPresenter. onCreate caches a LayoutInflater before
 * initView uses it and creates the presenter after the views. The click listeners read mPresenter
 * only when tapped, by which time it is set.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IConfigHelpView;
import com.syteno.stencil.base.activity.BrowserActivity;

import unnamed.ConfigHelpPresenter;

public class ConfigHelpActivity extends BrowserActivity implements IConfigHelpView {


    private static final String TAG = "ConfigHelpActivity";
    private LayoutInflater mLayoutInflater;
    private ConfigHelpPresenter mPresenter;
    private RelativeLayout mRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        initView();
        initPresenter();
    }

    private void initView() {
        mRelativeLayout = (RelativeLayout) findViewById(R.id.browser_layout);
        // Inflated against browser_layout without attaching, so the parent's layout params type
        // applies. It is then added with its own params: full width, 100 dp converted to pixels,
        // pinned to the parent's bottom.
        View view = mLayoutInflater.inflate(R.layout.activity_config_help, mRelativeLayout, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ThingCommonUtil.dip2px(this, 100.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeLayout.addView(view, layoutParams);
        // These buttons belong to the inflated bar, so findViewById can reach them only after
        // addView has put the bar into the activity's hierarchy.
        findViewById(R.id.tv_ez).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoEzMode();
            }
        });
        findViewById(R.id.tv_ap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoApMode();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new ConfigHelpPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
