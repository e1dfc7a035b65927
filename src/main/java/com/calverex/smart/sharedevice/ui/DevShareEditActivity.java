/*
 * Lists, page by page, the users a device is shared with, and cancels a user's share from a right
 * swipe menu after a confirmation dialog. Pull-to-refresh and reloadData restart at page 1.
 * Load-more asks for the next page, and loadingPage holds that page until showSharedUsers receives
 * a result, at which point pageIndex advances. The presenter owns the user count and the cancel
 * call. The view replaces the adapter list, switches between the list and the empty layout, and
 * clears the swipe indicators.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.adapter.DevShareEditAdapter;
import com.calverex.smart.sharedevice.presenter.DevShareEditPresenter;
import com.calverex.smart.sharedevice.view.IDevShareEditView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.InternalActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

@Deprecated
public class DevShareEditActivity extends BaseActivity implements View.OnClickListener, IDevShareEditView {

    protected DevShareEditPresenter presenter;
    private SwipeMenuRecyclerView recyclerView;
    private DevShareEditAdapter adapter;

    private SwipeToLoadLayout swipeLayout;
    private TextView countText;
    private LinearLayout emptyLayout;
    private View addButton;

    /**
     * A row tap opens the presenter's detail view for that user.
     */
    private DevShareEditAdapter.OnItemClickListener itemClickListener = new DevShareEditAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, SharedUserInfoExtBean info) {
            presenter.openShareDetail(info);
        }
    };

    /**
     * Last page shown; it starts at 1 to match the first load in onCreate.
     */
    private int pageIndex = 1;
    // The page a load-more asked for; it becomes pageIndex only once that page is shown.
    private int loadingPage;
    /**
     * Example: with pageIndex 2, a swipe up sets loadingPage to 3 and requests page 3. If no list
     * arrives, pageIndex stays 2 and the next swipe asks for page 3 again.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadingPage = pageIndex + 1;
            presenter.loadSharedUsers(loadingPage);
        }
    };

    /**
     * Clearing loadingPage keeps an unfinished load-more from moving pageIndex when the refreshed
     * page arrives.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            loadingPage = 0;
            presenter.loadSharedUsers(pageIndex);
        }
    };

    /**
     * Every row gets one delete item in its right-side menu, sized from a dimension resource. Text
     * color -1 is opaque white as an ARGB int.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = DevShareEditActivity.this.getResources()
                    .getDimensionPixelSize(R.dimen.q0);
            SwipeMenuItem deleteItem = new SwipeMenuItem(DevShareEditActivity.this)
                    .setImage(com.calverex.smart.sharedevice.R.drawable.i)
                    .setText(com.calverex.smart.sharedevice.R.string.F)
                    .setTextColor(-1)
                    .setWidth(width)
                    .setHeight(-1);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Needs recyclerView and swipeLayout from initView, so it runs after it. Both swipe indicators
     * are switched off before the listeners are attached.
     */
    private void setupRecyclerView() {
        adapter = new DevShareEditAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);

        swipeLayout.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.h));
        swipeLayout.setLoadingMore(false);
        swipeLayout.setRefreshing(false);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);
        swipeLayout.setOnRefreshListener(refreshListener);
    }

    private void initActionBar() {
        setDisplayHomeAsUpEnabled();
        setTitle(com.calverex.smart.sharedevice.R.string.o);
    }

    /**
     * With zero members the list is hidden and the text names the device; otherwise the text
     * carries the launcher app's name.
     */
    private void updateEmptyState(int memberCount) {
        if (memberCount == 0) {
            InternalActivity.setViewGone(recyclerView);
            InternalActivity.setViewVisible(emptyLayout);
            countText.setText(String.format(getString(com.calverex.smart.sharedevice.R.string.d0), presenter.getDeviceName()));
        } else {
            InternalActivity.setViewGone(emptyLayout);
            InternalActivity.setViewVisible(recyclerView);
            countText.setText(String.format(getString(com.calverex.smart.sharedevice.R.string.J), MicroContext.getLauncherAgent().getAppName()));
        }
    }

    /**
     * Fields are initialised when the activity is constructed, so this listener exists before
     * setupRecyclerView hands it over, even though it is declared later.
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge bridge) {
            bridge.closeMenu();
            int direction = bridge.getDirection();
            int position = bridge.getAdapterPosition();
            bridge.getPosition();
            // -1 is the right-side swipe menu
            if (direction == -1) {
                // The position is read here and captured for the confirm callback, which passes it
                // to cancelDevShare.
                SharedUserInfoExtBean info = (SharedUserInfoExtBean) adapter.getUsers().get(position);
                // An empty member name falls back to the account username in the dialog text.
                String displayName = info.getMemberName().isEmpty() ? info.getUsername() : info.getMemberName();
                FamilyDialogUtils.showConfirmAndCancelDialog(DevShareEditActivity.this,
                        String.format(getString(com.calverex.smart.sharedevice.R.string.e0), displayName),
                        "",
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                presenter.cancelDevShare(position);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        }
    };

    private void initView() {
        addButton = findViewById(com.calverex.smart.sharedevice.R.id.f);
        recyclerView = (SwipeMenuRecyclerView) findViewById(com.calverex.smart.sharedevice.R.id.v0);
        swipeLayout = (SwipeToLoadLayout) findViewById(com.calverex.smart.sharedevice.R.id.x0);
        countText = (TextView) findViewById(com.calverex.smart.sharedevice.R.id.c1);
        RecyclerViewUtils.configure(recyclerView);
        emptyLayout = (LinearLayout) findViewById(com.calverex.smart.sharedevice.R.id.G0);
        addButton.setOnClickListener(this);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        View progress = findViewById(com.calverex.smart.sharedevice.R.id.B0);
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only clears the indicators; unlike showSharedUsers, it leaves pageIndex and loadingPage as
     * they are.
     */
    @Override
    public void stopLoading() {
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showSharedUsers(List<SharedUserInfoExtBean> list) {
        // The empty state follows the size of this list alone.
        updateEmptyState(list.size());
        adapter.replaceUsers(list);
        // A positive loadingPage marks this list as the answer to a load-more, so pageIndex moves
        // to that page. Refresh and reload set loadingPage to 0, which keeps pageIndex at 1.
        if (loadingPage > 0) {
            pageIndex = loadingPage;
            loadingPage = 0;
        }
        if (swipeLayout.isLoadingMore()) {
            swipeLayout.setLoadingMore(false);
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showErrorToast(String errorMessage) {
        ToastUtil.showToast(this, errorMessage);
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    protected String getPageName() {
        return "DevShareEditActivity";
    }

    protected void initPresenter() {
        presenter = new DevShareEditPresenter(this, this);
    }

    @Override
    public void reloadData() {
        pageIndex = 1;
        loadingPage = 0;
        presenter.loadSharedUsers(pageIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Closes with the base module's enter and exit animations instead of the default back
        // transition.
        finish();
        overridePendingTransition(com.calverex.smart.base.R.anim.p,
                com.calverex.smart.base.R.anim.s);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is registered with this listener.
        if (v.getId() == addButton.getId()) {
            presenter.onAddShareClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.sharedevice.R.layout.i);
        initToolbar();
        initActionBar();
        initView();
        setupRecyclerView();
        // Built after the views but before updateEmptyState, which reads the device name from it.
        initPresenter();
        updateEmptyState(0);
        presenter.loadSharedUsers(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void removeItem(int position) {
        // The adapter drops the row, and the empty state is then taken from the presenter's count
        // rather than the adapter's.
        adapter.removeUser(position);
        updateEmptyState(presenter.getSharedUserCount());
    }
}
