/*
 * Shows the users a device is shared with in a swipeable list, and lets the user add a share or
 * remove one after a confirm dialog. Views and swipe-menu callbacks are created in initView and
 * attached to the list in initRecycler. The presenter is built next, because showSharedCount reads
 * the device name from it before page 1 is requested. The presenter then drives the screen through
 * the view interface: it delivers user lists, removes rows by position and stops the refresh and
 * load-more indicators. Paging state lives in pageIndex, which is reset to 1 on refresh or reload
 * and advanced on load more.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.sharedevice.R$drawable;
import com.tuya.smart.sharedevice.adapter.DevShareEditAdapter;
import com.tuya.smart.sharedevice.api.bean.SharedUserInfoExtBean;
import com.tuya.smart.sharedevice.view.IDevShareEditView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.utils.ViewUtils;
import unnamed.DevShareEditPresenter;
import unnamed.AnimRes6;
import unnamed.ColorRes5;
import unnamed.DimenRes4;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import com.calverex.stencil.utils.RecyclerViewUtils;
import unnamed.StringRes12;

/**
 * Lists the users a device is shared with and lets them be added or removed.
 */
public class DevShareEditActivity extends BaseActivity implements
        View.OnClickListener, IDevShareEditView {
    public View addShareButton;
    public SwipeMenuRecyclerView swipeRecycler;
    public DevShareEditAdapter adapter;
    public SwipeMenuCreator menuCreator;
    public SwipeMenuItemClickListener menuItemClickListener;
    public LinearLayout emptyTip;
    public TextView shareListTip;
    public DevShareEditPresenter presenter;
    public SwipeToLoadLayout swipeLayout;
    /**
     * Row taps go straight to the presenter. The presenter field is read at click time, and
     * onCreate sets it before any tap can arrive.
     */
    public DevShareEditAdapter.OnItemClickListener itemClickListener = new DevShareEditAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, SharedUserInfoExtBean bean) {
            presenter.onUserClick(bean);
        }
    };
    /**
     * The page last requested. It starts at 1 because onCreate loads page 1.
     */
    public int pageIndex = 1;
    public OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Pre-increment, so the page after the last one requested is asked for, for example 1
            // becomes 2.
            presenter.loadSharedUsers(++pageIndex);
        }
    };

    public OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull to refresh resets paging and asks for the first page again.
            pageIndex = 1;
            presenter.loadSharedUsers(pageIndex);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_dev_share_edit);

        initToolbar();
        initToolbarTitle();
        // initView must come before initRecycler, which attaches the menu creator and click
        // listener that initView builds.
        initView();
        initRecycler();
        initPresenter();
        // The screen starts in the empty state until the first page arrives. This call needs the
        // presenter for the device name.
        showSharedCount(0);
        presenter.loadSharedUsers(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Only the add button is given this listener.
        if (v.getId() == addShareButton.getId()) {
            presenter.addShare();
        }
    }

    @Override
    public void showErrorToast(String tip) {
        ToastUtil.showToast(this, tip);
    }

    @Override
    public void showEmptyView() {
        // Instead of showing a static empty view, paging is reset and page 1 is requested again.
        pageIndex = 1;
        presenter.loadSharedUsers(1);
    }

    @Override
    public void setSaveEnabled(boolean enable) {
        // Shows or hides the top description view.
        findViewById(IdRes8.top_des).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    public final void initToolbarTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(StringRes12.menu_title_share);
    }

    public final void initRecycler() {
        adapter = new DevShareEditAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        swipeRecycler.setLayoutManager(layoutManager);
        swipeRecycler.setSwipeMenuItemClickListener(menuItemClickListener);
        swipeRecycler.setSwipeMenuCreator(menuCreator);
        swipeRecycler.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);
        // Makes the first child of the swipe layout transparent. Both indicators are switched off
        // before their listeners are attached.
        swipeLayout.getChildAt(0).setBackgroundColor(getResources().getColor(ColorRes5.transparent));
        swipeLayout.setLoadingMore(false);
        swipeLayout.setRefreshing(false);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);
        swipeLayout.setOnRefreshListener(refreshListener);
    }

    public void initPresenter() {
        presenter = new DevShareEditPresenter(this, this);
    }

    public final void initView() {
        addShareButton = findViewById(IdRes8.btn_add_share);
        swipeRecycler = findViewById(IdRes8.smrv);
        swipeLayout = findViewById(IdRes8.swipe_layout_container);
        shareListTip = findViewById(IdRes8.tv_share_list_tip);
        RecyclerViewUtils.configure(swipeRecycler);
        emptyTip = findViewById(IdRes8.tv_dev_user_empty_tip);
        addShareButton.setOnClickListener(this);
        menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Every row gets a single right-side delete item, with the mg_68 dimension as its
                // width and the full row height.
                int width = getResources().getDimensionPixelSize(DimenRes4.mg_68);

                SwipeMenuItem deleteMenu = new SwipeMenuItem(DevShareEditActivity.this)
                        .setBackground(R$drawable.sharedevice_shape_delete_red)
                        .setText(StringRes12.ty_delete)
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteMenu);
            }
        };
        menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge clickEvent) {
                int menuPosition = clickEvent.getMenuPosition();
                int direction = clickEvent.getDirection();
                final int position = clickEvent.getAdapterPosition();
                int id = clickEvent.getMenuId();
                // -1: the menu on the right side was clicked
                if (direction == -1) {
                    // The adapter position indexes the adapter's user list, and it is captured as
                    // final for use in the confirm callback.
                    SharedUserInfoExtBean user = adapter.getUsers().get(position);
                    // Shows the member name when it is set, otherwise the username.
                    String name = user.getMemberName().isEmpty() ? user.getUsername() : user.getMemberName();
                    FamilyDialogUtils.showConfirmCancelDialog(DevShareEditActivity.this,
                            String.format(getString(StringRes12.ty_sharedevice_remove_share_tip), name), "",
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    // The row is not removed here. removeItem does that when the
                                    // presenter calls it with the position.
                                    presenter.removeShare(position);
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the presenter opened are forwarded to it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void removeItem(int position) {
        adapter.removeUser(position);
        // The count comes from the presenter, not the adapter, and the screen switches to the
        // empty state when it reaches 0.
        showSharedCount(presenter.getSharedUserCount());
    }

    public final void showSharedCount(int count) {
        // Zero shows the empty tip and the "not shared" title. Any other count shows the list and
        // the "shared" title. Both titles are formatted with the device name.
        if (count == 0) {
            ViewUtils.setViewGone(swipeRecycler);
            ViewUtils.setViewVisible(emptyTip);
            shareListTip.setText(String.format(getString(StringRes12.ty_sharedevice_not_share_note_title), presenter.getDeviceName()));
        } else {
            ViewUtils.setViewGone(emptyTip);
            ViewUtils.setViewVisible(swipeRecycler);
            shareListTip.setText(String.format(getString(StringRes12.ty_sharedevice_shared_note_title), presenter.getDeviceName()));
        }
    }

    @Override
    public void showSharedUsers(List<SharedUserInfoExtBean> users) {
        // The list is replaced, not appended, so each call must carry every user to show. Both
        // indicators are then stopped.
        showSharedCount(users.size());
        adapter.replaceUsers(users);
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    @Override
    public void onBackPressed() {
        // Finishes with a custom exit animation instead of the default back handling.
        finish();
        overridePendingTransition(AnimRes6.slide_none_medium_time, AnimRes6.slide_top_to_bottom);
    }


    @Override
    public void finishEdit() {
        // Stops both indicators without touching the list.
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public String getPageName() {
        return "DevShareEditActivity";
    }
}
