/*
 * Shows one message list for the type and source id passed in the intent extras, hosted as a
 * MessageFragment in the container view. The toolbar gets a right icon that routes to the push
 * settings page. configureToolbar hides that icon and shows the title, and a ToolbarEvent brings
 * the icon back and clears the title.
 */
package com.tuya.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.message.R$drawable;
import com.calverex.smart.theme.ThingTheme;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes2;
import unnamed.ResourceColors;
import unnamed.ResourceStrings;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import unnamed.ToolbarEvent;
import unnamed.TrackUtil;

public class MessageDetailsActivity extends BaseActivity {
    public int type;
    /**
     * Starts empty but becomes null when the extras carry no msg_src_id, because initView reads it
     * with a null default.
     */
    public String msgSrcId = "";

    public final void navigateToPushSettings(Context context) {
        UrlRouter.execute(new UrlBuilder(context, "push_setting"));
    }

    @Override
    public void configureToolbar() {
        ImageView ivMenuFirst = getToolBar().findViewById(IdRes.iv_menu_first);
        ivMenuFirst.setVisibility(View.GONE);
        setTitleVisible(true);
        resetToolbar();
    }

    public final void setupToolbarActions() {
        if (getToolBar() != null) {
            setDisplayRightIconFirst(R$drawable.personal_message_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    navigateToPushSettings(MessageDetailsActivity.this);
                    TrackUtil.track("4cIwfe6deeVcNzNdqL1SV");
                }
            });
            ImageView ivMenuFirst = getToolBar().findViewById(IdRes.iv_menu_first);
            ivMenuFirst.setColorFilter(ThingTheme.INSTANCE.getColor(MessageDetailsActivity.this, ResourceColors.ty_theme_color_b2_n5));
        }
        // Unlike the container screen, home-as-up is enabled after the icon is set, and it is
        // enabled even when there is no toolbar.
        setDisplayHomeAsUpEnabled();
    }

    public final void initView() {
        Bundle bundle = getIntent().getExtras();
        // A type of 0 counts as missing, because getInt returns 0 both for an absent key and for a
        // stored 0.
        if (bundle == null || bundle.getInt("type", 0) == 0) {
            finish();
            return;
        }
        type = bundle.getInt("type");
        msgSrcId = bundle.getString("msg_src_id", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.personal_activity_message_details);
        initToolbar();
        setupToolbarActions();
        initView();
        // initView must run first, because the fragment is built from the type and msgSrcId it
        // reads; replace swaps out whatever fragment fl_container already holds.
        getSupportFragmentManager().beginTransaction().replace(IdRes.fl_container, MessageFragment.newInstanceWithSrcId(type, getString(ResourceStrings.message_center_alarm), msgSrcId)).commit();

    }

    public void onEvent(ToolbarEvent event) {
        // Reverses configureToolbar: the icon is shown again, and the title is hidden and set to
        // an empty string.
        ImageView ivMenuFirst = getToolBar().findViewById(IdRes.iv_menu_first);
        ivMenuFirst.setVisibility(View.VISIBLE);
        setTitleVisible(false);
        setTitle("");
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return "MessageDetailsActivity";
    }
}
