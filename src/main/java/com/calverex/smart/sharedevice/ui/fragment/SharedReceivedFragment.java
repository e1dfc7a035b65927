/*
 * Shows the shares the current user has received and reloads them on every resume and on
 * pull-to-refresh. A tap opens a share's detail, and the right-hand swipe action asks the
 * presenter to remove that share straight away, with no confirm step. onCreateView builds the
 * views, list and swipe layout, while the presenter is created later in onActivityCreated. The
 * presenter pushes results back through showSharedUsers and onRefreshComplete, and the invite view
 * is shown only when the family feature is enabled.
 */
package com.calverex.smart.sharedevice.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.base.R;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.sharedevice.adapter.SharedReceivedListAdapter;
import com.calverex.smart.sharedevice.presenter.SharedReceivedPresenter;
import com.calverex.smart.sharedevice.view.ISharedReceivedView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;

public class SharedReceivedFragment extends BaseFragment implements ISharedReceivedView, OnRefreshListener {
    /*Data*/
    private ArrayList<SharedUserInfoBean> dataList;
    private SharedReceivedPresenter presenter;

    /*View*/
    private View rootView;
    /**
     * The toolbar, list and swipe layout are wired in onCreateView. The presenter that feeds them
     * is attached only in onActivityCreated.
     */
    private SwipeToLoadLayout swipeLayout;
    private SwipeMenuRecyclerView recyclerView;
    private SharedReceivedListAdapter adapter;
    View emptyView;
    View contentView;
    private View inviteView;


    /**
     * Gives dataList a value before any presenter result, so updateEmptyView never reads a null
     * list.
     */
    private void initData() {
        dataList = new ArrayList<>();
    }

    private void initView() {
        //绑定view
        swipeLayout = rootView.findViewById(com.calverex.smart.sharedevice.R.id.h0);

        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(com.calverex.smart.sharedevice.R.id.g0);
        RecyclerViewUtils.configure(recyclerView);

        emptyView = rootView.findViewById(com.calverex.smart.sharedevice.R.id.a0);
        contentView = rootView.findViewById(com.calverex.smart.sharedevice.R.id.y0);
        inviteView = rootView.findViewById(com.calverex.smart.sharedevice.R.id.u0);

        // Visibility is chosen once, when the view is built, and is not rechecked on resume.
        if(FamilyConfigUtil.isFamilyEnabled()) {
            inviteView.setVisibility(View.VISIBLE);
        }
        else {
            inviteView.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        adapter = new SharedReceivedListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // A null bean from the adapter is ignored instead of being passed to the presenter.
        adapter.setOnItemClickListener(new SharedReceivedListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SharedUserInfoBean bean) {
                if (null == bean) {
                    return;
                }

                presenter.openShareDetail(bean);
            }
        });
    }

    private void setToolbarTitle(){
        setTitle(getString(com.calverex.smart.sharedevice.R.string.p));
    }

    private void onInitComplete() {
    }

    /**
     * Runs from onActivityCreated, after onCreateView, so nothing in the view setup may use the
     * presenter. Clicks, refresh and onResume all come later.
     */
    private void initPresenter() {
        presenter = new SharedReceivedPresenter(getActivity(), this);
    }

    private void setupSwipeLayout() {
        swipeLayout.getChildAt(0)
                .setBackgroundColor(getResources().getColor(R.color.h));
        swipeLayout.setLoadingMore(false);
        swipeLayout.setRefreshing(false);
        // The fragment itself is the refresh listener, and its onRefresh reloads the received
        // list.
        swipeLayout.setOnRefreshListener(this);
    }

    public static Fragment newInstance() {

        return new SharedReceivedFragment();
    }

    @Override
    protected String getPageName() {
        return "SharedReceivedFragment";
    }

    private final SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge smb) {
            smb.closeMenu();
            int direction = smb.getDirection();
            int position = smb.getAdapterPosition();
            int menuPosition = smb.getPosition();

            // -1: the right-hand swipe menu
            if (direction == -1) {
                // The row's bean, not its position, is handed to the presenter, and removal starts
                // without a dialog.
                SharedUserInfoBean bean = (SharedUserInfoBean) adapter.getData().get(position);
                presenter.removeShare(bean);
            }
        }
    };

    private final SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu sm, SwipeMenu rm, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.q0);
            rm.addMenuItem(new SwipeMenuItem(getActivity())
                    .setImage(com.calverex.smart.sharedevice.R.drawable.i)
                    .setText(com.calverex.smart.sharedevice.R.string.F)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(-1));
        }
    };

    /**
     * An empty list shows the empty view and hides the content, and a non-empty list does the
     * reverse, so exactly one of the two is visible.
     */
    @Override
    public void updateEmptyView() {
        emptyView.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
        contentView.setVisibility(dataList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();//presenter初始化
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.calverex.smart.sharedevice.R.layout.s, container, false);
        initToolbar(rootView);
        initData();
        setToolbarTitle();
        initView();
        setupRecyclerView();
        setupSwipeLayout();
        onInitComplete();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        presenter.loadReceivedShares();
    }

    @Override
    public void onResume() {
        // The data is requested before super.onResume, on every resume, so returning from a detail
        // page reloads the list.
        refreshData();//刷新
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void refreshData() {
        presenter.loadReceivedShares();//获取列表
    }

    @Override
    public void onRefreshComplete() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showSharedUsers(ArrayList<SharedUserInfoBean> user) {
        // The presenter's list becomes dataList before updateEmptyView runs, so the empty state
        // always matches what the adapter shows.
        dataList = user;
        adapter.setData(dataList);//数据集刷新
        updateEmptyView();
    }
}
