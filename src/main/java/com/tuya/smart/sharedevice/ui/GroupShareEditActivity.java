/*
 * Shows the members that a group share has been given to. The user can swipe a row to delete a
 * member, and a button adds another share. The presenter does the loading and the edits, then
 * calls back into showGroupMembers, which fills the adapter and switches between the list and the
 * empty tip. onCreate binds the views, creates the presenter and wires up the list. Loading itself
 * happens in onResume, so the list is fetched again each time the screen comes back to the front.
 * When the family feature is on, the description text gains a tappable link that opens family
 * settings.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sharedevice.R;
import com.tuya.smart.sharedevice.adapter.GroupShareEditAdapter;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.view.IGroupShareEditView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DimenRes4;
import androidx.core.content.ContextCompat;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.sharedevice.presenter.GroupShareEditPresenter;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import com.calverex.stencil.utils.RecyclerViewUtils;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import unnamed.StringRes12;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.utils.ViewUtils;
import unnamed.AnimRes6;

/**
 * description 该类用于 群分享编辑成员列表界面
 */
public class GroupShareEditActivity extends BaseActivity implements View.OnClickListener, IGroupShareEditView {

    public SwipeMenuRecyclerView recyclerView;
    public View emptyTip;
    public View addShareButton;
    public View shareListTip;
    public TextView shareDescriptionView;
    public Drawable divider;
    public GroupShareEditPresenter presenter;
    public GroupShareEditAdapter adapter;

    /**
     * Builds one red delete item on the right side of every row, with a fixed width from the mg_68
     * dimension. No left menu items are added, so a swipe only reveals this button.
     */
    public SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position ) {

            int width = getResources().getDimensionPixelSize(DimenRes4.mg_68);
            SwipeMenuItem rightMenuItem = new SwipeMenuItem(GroupShareEditActivity.this)
                    .setBackground(R.drawable.sharedevice_shape_delete_red)
                    .setText(StringRes12.ty_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(-1);
            rightMenu.addMenuItem(rightMenuItem);
        }
    };

    public SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge event) {
            // 先关闭菜单
            event.closeMenu();

            // 左侧/右侧菜单
            int direction = event.getDirection();
            // 列表项position
            int adapterPosition = event.getAdapterPosition();
            // 菜单的position
            int menuPosition = event.getPosition();

            // A -1 direction is treated as the delete button. The user at the tapped adapter
            // position is handed to presenter.confirmRemoveMember. The position indexes
            // adapter.getUsers(), so it has to match the list last passed to replaceUsers.
            if (direction == -1) {
                SharedUserInfoExtBean info = adapter.getUsers().get(adapterPosition);
                presenter.confirmRemoveMember(info);
            } else if (direction == 1) {
                // The other direction only shows a toast with the row and menu indices; no data
                // changes.
                ToastUtil.showToast(getApplicationContext(), "list " + adapterPosition + "; left " + menuPosition);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_group_share_edit);
        // Order matters here. initView must run before setupRecyclerView, which uses the
        // recyclerView that initView finds. The presenter must also exist before onResume calls
        // initData.
        initToolbar();
        setupToolbar();
        initView();
        initPresenter();
        setupRecyclerView();
        initExtras();
    }

    public final void setupRecyclerView() {
        adapter = new GroupShareEditAdapter(this, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        divider = ContextCompat.getDrawable(this, R.drawable.sharedevice_recycler_divider);
        // Reserves space under each row equal to the divider drawable's intrinsic height. The
        // decoration only sets offsets and draws nothing itself.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int bottom = divider.getIntrinsicHeight();
                outRect.set(0, 0, 0, bottom);
            }
        });
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setAdapter(adapter);
    }

    public final void setupToolbar() {
        setDisplayHomeAsUpEnabled();
        setTitle(StringRes12.ty_share_add_device);
    }

    public final void showShareList() {
        ViewUtils.setViewVisible(shareListTip);
        ViewUtils.setViewGone(emptyTip);
        ViewUtils.setViewVisible(recyclerView);
    }

    public final void showEmptyState() {
        ViewUtils.setViewGone(recyclerView);
        ViewUtils.setViewGone(shareListTip);
        ViewUtils.setViewVisible(emptyTip);
    }

    /**
     * Called from onResume, so members are reloaded every time this screen returns, for example
     * after an add-share flow ends.
     */
    public final void initData() {

        presenter.loadGroupMembers();
    }

    public void initPresenter() {
        presenter = new GroupShareEditPresenter(this, this);
    }


    public final void initView() {
        addShareButton = findViewById(IdRes8.btn_add_share);
        recyclerView = findViewById(IdRes8.recycler_dev_share_users);
        shareListTip = findViewById(IdRes8.tv_share_list_tip);
        RecyclerViewUtils.configure(recyclerView);
        emptyTip = findViewById(IdRes8.tv_dev_user_empty_tip);
        addShareButton.setOnClickListener(this);
        shareDescriptionView = findViewById(IdRes8.device_share_des_content);
        // The family_setting string is appended to the existing description, and the span covers
        // only the appended part. For example, "Abc" plus "XY" becomes "AbcXY " of length 6; the
        // span runs from index 3 to 5, covering "XY" but not the trailing space.
        if (FamilyConfigUtil.isFamilyEnabled()) {
            String text = shareDescriptionView.getText().toString() + getString(StringRes12.family_setting);
            SpannableString spannableString = new SpannableString(text.trim() + " ");
            int startIndex = shareDescriptionView.getText().toString().length();
            spannableString.setSpan(new FamilySettingSpan(), startIndex, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the link
            // text would not react. The transparent highlight hides the pressed background.
            shareDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            shareDescriptionView.setHighlightColor(Color.TRANSPARENT);
            shareDescriptionView.setText(spannableString);
            shareDescriptionView.setVisibility(View.VISIBLE);
        } else {
            shareDescriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the link in the theme's M4 color with no underline, and opens family settings when
     * tapped.
     */
    public class FamilySettingSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            navigateToFamilySettings();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ThingTheme.INSTANCE.getM4());
            ds.setUnderlineText(false);
        }
    }

    public final void navigateToFamilySettings() {
        UrlRouter.execute(new UrlBuilder(this, "family_setting"));
    }

    public final void initExtras() {

    }

    @Override
    public String getPageName() {
        return "GroupShareEditActivity";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens that the presenter starts are forwarded to it after the base class
        // has handled them.
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, then plays a slide-down exit animation.
        finish();
        overridePendingTransition(AnimRes6.slide_none_medium_time, AnimRes6.slide_top_to_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Compares view ids, so only the add button reaches presenter.checkAndAddShare.
        if (v.getId() == addShareButton.getId()) {
            this.presenter.checkAndAddShare();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the presenter that the screen is gone, after the base class has run its own
        // teardown.
        presenter.onDestroy();
    }

    @Override
    public void showGroupMembers(List<SharedUserInfoExtBean> data) {
        // The adapter is updated before visibility is decided. A null or empty list shows the
        // empty tip and hides both the list and its header tip.
        adapter.replaceUsers(data);
        if (data != null && !data.isEmpty()) {
            showShareList();
        } else {
            showEmptyState();
        }
    }
}
