/*
 * Lists the users a device is shared with, page by page. Pull-to-refresh and presenter-driven
 * reloads restart at page 1, load-more requests the next page, a tap opens a share's detail, and a
 * right-hand swipe removes a user after a confirm dialog. onCreateView wires the views, then
 * initData creates the presenter from the "SHARE_DEVICE_ID" argument, sets the hint and empty
 * state, and requests page 1. pageIndex and loadMorePending together track which page was last
 * asked for and whether a failure should undo a load-more. Presenter callbacks update the views
 * directly, with no hop to the UI thread here.
 */
package com.calverex.smart.sharedevice.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MemberShareManagerAdapter;
import com.calverex.smart.sharedevice.presenter.MemberSharedManagerPresenter;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.view.IMemberShareManagerView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class MemberShareManagerFragment extends BaseFragment implements IMemberShareManagerView {

    private View rootView;
    private LinearLayout emptyView;
    private TextView countText;
    private SwipeMenuRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private MemberShareManagerAdapter adapter;
    protected MemberSharedManagerPresenter presenter;
    /**
     * 1-based number of the page last requested. Refresh, onReload and removeItem reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * True only while a load-more request is outstanding. onLoadComplete and onLoadFailure both
     * clear it.
     */
    private boolean loadMorePending;

    private void initData() {
        if (getArguments() != null) {
            String deviceId = getArguments().getString("SHARE_DEVICE_ID");
            presenter = new MemberSharedManagerPresenter(getContext(), this, deviceId);
            updateViewState(0);
            updateShareHint(deviceId);
            // Page 1 matches the initial pageIndex value, so the first load-more asks for page 2.
            presenter.loadSharedUsers(1);
        }
    }

    private void initView() {
        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.v0);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.x0);
        RecyclerViewUtils.configure(recyclerView);
        emptyView = (LinearLayout) rootView.findViewById(R.id.U);

        TextView textView = (TextView) rootView.findViewById(R.id.e1);
        countText = (TextView) rootView.findViewById(R.id.f1);

        textView.setText(getString(R.string.v));

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new MemberShareManagerAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        swipeLayout.getChildAt(0)
                .setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
        swipeLayout.setLoadingMore(false);
        swipeLayout.setRefreshing(false);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);
        swipeLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Loading-state changes from the presenter are ignored. The spinners are cleared only by
     * onLoadComplete and onRefreshFinished.
     */
    @Override
    public void onLoadingChanged(boolean loading) {

    }

    /**
     * Each load-more advances the page before the request. A failed request rolls pageIndex
     * back, so the next load-more asks for that page again.
     */
    private final OnLoadMoreListener loadMoreListener = this::loadMore;

    private void loadMore() {
        pageIndex += 1;
        loadMorePending = true;
        presenter.loadSharedUsers(pageIndex);
    }

    private final OnRefreshListener refreshListener = this::refresh;

    /**
     * loadMorePending is left as it is, so a failed refresh does not move pageIndex below its
     * reset value of 1.
     */
    private void refresh() {
        pageIndex = 1;
        presenter.loadSharedUsers(pageIndex);
    }

    private final MemberShareManagerAdapter.OnItemClickListener itemClickListener = this::onItemClick;

    private void onItemClick(View view, SharedUserInfoExtBean bean) {
        presenter.openShareDetail(bean);
    }

    private final SwipeMenuCreator swipeMenuCreator = this::createSwipeMenu;

    private void createSwipeMenu(SwipeMenu sm, SwipeMenu rm, int viewType) {
        int width = getResources().getDimensionPixelSize(com.calverex.smart.base.R.dimen.q0);
        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getContext())
                .setImage(R.drawable.i)
                .setText(R.string.F)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(-1);
        rm.addMenuItem(swipeMenuItem);
    }

    private final SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge smb) {
            smb.closeMenu();
            int direction = smb.getDirection();
            int position = smb.getAdapterPosition();
            // -1: the right-hand swipe menu
            if (direction == -1) {
                SharedUserInfoExtBean bean = (SharedUserInfoExtBean) adapter.getData().get(position);
                // getMemberName must not return null, since isEmpty is called on it. An empty
                // member name falls back to the username for the dialog text.
                String name=bean.getMemberName().isEmpty() ?bean.getUsername():bean.getMemberName();

                FamilyDialogUtils.showConfirmAndCancelDialog(getContext(), String.format(getString(R.string.e0), name) ,"", new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // position is the adapter position captured when the menu was swiped, and
                        // it is handed unchanged to the presenter.
                        presenter.removeSharedUser(position);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        }
    };

    /**
     * Does nothing once the fragment is no longer added, so a late load callback cannot touch
     * views that have gone. It also reads presenter.getDeviceName, so it needs the presenter
     * created in initData.
     */
    private void updateViewState(int count) {
        if (!isAdded()) {
            return;
        }

        // The empty state formats R.string.d0 with the device name, and a non-empty list formats
        // R.string.J with the app name in the same text view.
        if (count == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            countText.setText(String.format(getString(R.string.d0), presenter.getDeviceName()));
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            countText.setText(String.format(getString(R.string.J), MicroContext.getInstance().getAppName()));
        }
    }

    /**
     * The hint appears only for a non-Matter device that has Bluetooth plus Wi-Fi or Cat.1 and is
     * not cloud-online. For example, a Bluetooth and Wi-Fi device that is offline shows it, and
     * the same device online hides it. Without a device or product bean the view keeps its
     * inflated visibility.
     */
    private void updateShareHint(String devId) {
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            boolean isLanExpand = deviceBean.getProductBean().hasWifi() || deviceBean.getProductBean().hasCat1();
            boolean hasBluetooth = deviceBean.getProductBean().hasBluetooth();
            boolean isCloudOnline = deviceBean.isCloudOnline();

            boolean showHint =
                    hasBluetooth && isLanExpand && !deviceBean.isMatter() && !isCloudOnline;
            rootView.findViewById(R.id.k0).setVisibility(showHint ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only active indicators are switched off. pageIndex and loadMorePending are not touched here.
     */
    @Override
    public void onRefreshFinished() {
        if (swipeLayout.isLoadingMore())
            swipeLayout.setLoadingMore(false);

        if (swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }

    @Override
    protected String getPageName() {
        return "MatterShareManagerFragment";
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.H, container, false);
        initToolbar(rootView);
        initView();
        initData();
        return rootView;
    }


    @Override
    public void onLoadComplete(List<SharedUserInfoExtBean> list) {
        // Cleared first, so a later failure of some other request cannot roll back a page that has
        // already loaded.
        loadMorePending = false;
        updateViewState(list.size());
        // The delivered list is passed straight to the adapter, and its size also drives the
        // empty-state check just above.
        adapter.setData(list);
        if (swipeLayout.isLoadingMore())
            swipeLayout.setLoadingMore(false);

        if (swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadFailure(String message) {
        // The pageIndex > 1 guard keeps the page from dropping below 1. For example, a failed
        // load-more at page 3 returns pageIndex to 2.
        if (loadMorePending && pageIndex > 1) {
            pageIndex -= 1;
        }
        loadMorePending = false;
        // Unlike onLoadComplete, the spinners are not stopped here.
        ThingToast.showShortToast(getContext(), message);
    }

    @Override
    public void onItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * A presenter-requested reload behaves like pull-to-refresh: pageIndex goes back to 1 and page
     * 1 is fetched.
     */
    @Override
    public void onReload() {
        pageIndex = 1;
        presenter.loadSharedUsers(pageIndex);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * Removes the row locally for immediate feedback while page 1 is reloaded; pageIndex is
     * reset to 1.
     */
    @Override
    public void removeItem(int position) {
        // The page 1 request is sent before the row is removed locally. When it arrives,
        // onLoadComplete replaces the whole list anyway.
        pageIndex = 1;
        presenter.loadSharedUsers(1);
        adapter.removeItem(position);
    }
}
