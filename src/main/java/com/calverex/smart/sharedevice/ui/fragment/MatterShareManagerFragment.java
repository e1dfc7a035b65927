/*
 * Shows the Matter fabrics of one device as a swipeable list. Pull-to-refresh reloads the list, a
 * tap opens a fabric's detail, and a right-hand swipe action removes a fabric after a confirm
 * dialog. onCreateView wires the views, then initData builds the presenter from the
 * "SHARE_DEVICE_ID" argument and starts the first loadFabrics. Each of the four presenter
 * callbacks (onLoadComplete, onLoadFailure, onRefreshFinished, removeItem) is posted to the UI
 * thread through the activity, and is dropped when the fragment has no activity. The resumed flag,
 * kept by onResume and onPause, decides whether failure messages are toasted.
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

import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MatterShareManagerAdapter;
import com.calverex.smart.sharedevice.presenter.MatterSharedManagerPresenter;
import com.calverex.smart.sharedevice.view.IMatterShareManagerView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class MatterShareManagerFragment extends BaseFragment implements  IMatterShareManagerView {

    private View rootView;
    private LinearLayout emptyView;
    private SwipeMenuRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private MatterShareManagerAdapter adapter;
    protected MatterSharedManagerPresenter presenter;
    /**
     * True only between onResume and onPause, so a message that arrives while the page is hidden
     * is not toasted.
     */
    protected boolean resumed;

    /**
     * The shared loading indicator is hidden in every case, even when the toast itself is skipped
     * because the page is paused.
     */
    public void showToast(String message) {
        ProgressUtils.hideLoading();
        if (resumed){
            ThingToast.showShortToast(getContext(), message);
        }
    }

    /**
     * Each indicator is switched off only if it is currently active, so calling this with nothing
     * running changes nothing.
     */
    public void finishRefresh() {
        if (swipeLayout.isLoadingMore())
            swipeLayout.setLoadingMore(false);

        if (swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }

    /**
     * A count of 0 shows the empty view and hides the list, and any positive count does the
     * reverse, so exactly one of the two is visible.
     */
    private void updateEmptyView(int count) {

        if (count == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter is created only here, and only when arguments were supplied. The empty view
     * stays visible until the first onLoadComplete reports a non-empty list.
     */
    private void initData() {
        if (getArguments() != null) {
            String deviceId = getArguments().getString("SHARE_DEVICE_ID");
            presenter = new MatterSharedManagerPresenter(getContext(), this, deviceId);
            updateEmptyView(0);
            presenter.loadFabrics();
        }
    }

    /**
     * Must run before initData, because updateEmptyView, called there, reads emptyView and
     * recyclerView, which are assigned here.
     */
    private void initView() {
        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.v0);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.x0);
        RecyclerViewUtils.configure(recyclerView);
        emptyView = (LinearLayout) rootView.findViewById(R.id.U);
        TextView textView = (TextView) rootView.findViewById(R.id.e1);

        TextView textView_info = (TextView) rootView.findViewById(R.id.f1);
        textView_info.setText(getString(R.string.T));


        textView.setText(getString(R.string.v));

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The adapter created here is what updateFabricList fills and what the swipe listener
        // indexes by adapter position.
        adapter = new MatterShareManagerAdapter(getContext());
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
        swipeLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener and the others
     * below already exist when setupRecyclerView registers them.
     */
    private final OnRefreshListener refreshListener = this::reload;

    /**
     * Pull-to-refresh re-fetches the whole fabric list. The spinner is cleared later by
     * updateFabricList or finishRefresh.
     */
    private void reload() {
        presenter.loadFabrics();
    }

    private final MatterShareManagerAdapter.OnItemClickListener itemClickListener = this::onItemClick;

    private void onItemClick(View view, OperationalFabricInfo fabricInfo) {
        presenter.openFabricDetail(fabricInfo);
    }

    private final SwipeMenuCreator swipeMenuCreator = this::createSwipeMenu;

    /**
     * Only the right-hand menu (rm) gets an item, so each row offers a single delete action on
     * that side, and sm stays empty.
     */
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
                // The same adapter position is captured by the dialog callback and later passed to
                // removeFabric, so the presenter is expected to index fabrics the same way the
                // adapter does.
                OperationalFabricInfo fabricInfo = (OperationalFabricInfo) adapter.getData().get(position);
                // The fabric marked current cannot be removed. Swiping it shows an explanatory
                // toast instead of the confirm dialog.
                if (!fabricInfo.isCurrent){
                    String label= fabricInfo.label;
                    // A null or empty label falls back to a default string, so the R.string.e0
                    // message always has a name to insert.
                    if (label==null || label.isEmpty()){
                        label= getString(R.string.S);
                    }
                    FamilyDialogUtils.showConfirmAndCancelDialog(getContext(), String.format(getString(R.string.e0), label),"", new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // Removal starts only on confirm. Cancel leaves the list untouched.
                            presenter.removeFabric(position);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }else {
                    ThingToast.showShortToast(
                            getContext(),
                            getResources().getString(R.string.Q)
                    );
                }


            }
        }
    };
    /**
     * The empty view is updated at once from the presenter's own fabric count, before the
     * follow-up loadFabrics redraws the list. For example, removing the last of one fabric gives a
     * count of 0 and shows the empty view immediately.
     */
    private void onItemRemoved() {
        ProgressUtils.hideLoading();
        int fabricCount = presenter.getFabricCount();
        updateEmptyView(fabricCount);
        presenter.loadFabrics();
    }

    /**
     * Replaces the adapter contents with the delivered list and stops any spinner, so one call
     * finishes both a first load and a pull-to-refresh.
     */
    private void updateFabricList(List<OperationalFabricInfo> fabricList) {

        updateEmptyView(fabricList.size());

        adapter.setData(fabricList);

        if(swipeLayout.isLoadingMore())
            swipeLayout.setLoadingMore(false);

        if(swipeLayout.isRefreshing())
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
        // The order matters: initView assigns the fields that initData's updateEmptyView and
        // presenter start-up rely on.
        rootView = inflater.inflate(R.layout.H, container, false);
        initToolbar(rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released once and then nulled, so a repeated onDestroy does not call it
        // again.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onLoadComplete(List<OperationalFabricInfo> list) {
        new StringBuilder().append("FabricList size = ").append(list.size());
        // A presenter callback can arrive after the fragment has left its activity. In that case
        // the result is dropped instead of touching detached views.
        if (getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(()->{
            updateFabricList(list);
        });
    }

    @Override
    public void onLoadFailure(String message) {
        if (getActivity()==null){
            return ;
        }
        getActivity().runOnUiThread(()->{
            showToast(message);
        });
    }

    @Override
    public void onRefreshFinished() {
        if (getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(()->{
            finishRefresh();
        });
    }

    @Override
    public void removeItem(int position) {
        if (getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(()->{
            onItemRemoved();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed=true;
    }
}
