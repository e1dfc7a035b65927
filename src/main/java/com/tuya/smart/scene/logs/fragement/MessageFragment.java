/*
 * Lists a home's scene execution logs with pull-to-refresh and scroll-to-load-more, and lets the
 * user open a log's failure details or edit its scene. It is the view half of SceneLogsPresenter:
 * user actions call presenter methods, and the presenter answers through SceneLogsView callbacks
 * such as showLogStatuses, showStatusList and showLogDetails. Selecting a log shows a dialog built
 * by SceneLogDetailListView, whose action clicks return to onActionClick. The home id comes from
 * the arguments set by newInstance, and the presenter exists from onViewCreated until onDestroy.
 */
package com.tuya.smart.scene.logs.fragement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.logs.activity.ExecptionDetailActivity;
import com.tuya.smart.scene.logs.adapter.LogsListAdapter;
import com.tuya.smart.scene.logs.drawable.SceneLogDetailListView;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;
import com.tuya.smart.scene.logs.view.SceneLogsView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import com.calverex.smart.uispecs.component.toast.core.ToastIcon;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import unnamed.LoadMoreHelper;
import unnamed.SceneLogsPresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;
import unnamed.SmartSceneManager;
import com.calverex.smart.utils.ToastUtil;

/**
 * 消息Fragment
 *
 */
public class MessageFragment extends Fragment implements SceneLogDetailListView.ExecptionClickListener, SceneLogsView {

    private SceneLogsPresenter presenter;

    private long homeId;

    private RecyclerView recyclerView;

    private LogsListAdapter adapter;

    private SwipeRefreshLayout refreshLayout;

    private TextView emptyView;

    private LoadMoreHelper loadMoreHelper;

    private Dialog dialog;


    /**
     * dataRequested and viewCreated together stop setUserVisibleHint and onStart from each
     * starting another first load once one of them has done so.
     */
    public int pageNumber = 0;
    public boolean dataRequested = false;
    public boolean viewCreated = false;

    public Handler handler = new Handler();


    /**
     * Status code that showProgress treats as "member may not operate"; any other status is shown
     * as "scene does not exist".
     */
    private static int permissionRequestCode = 1002;

    /**
     * The home id travels in the arguments bundle so that it is still there if the fragment is
     * re-created, and onAttach reads it back.
     */
    public static MessageFragment newInstance(long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        MessageFragment sceneFragment = new MessageFragment();
        sceneFragment.setArguments(bundle);
        return sceneFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is non-null only when the fragment was created through newInstance, or
        // otherwise given arguments.
        homeId = getArguments().getLong("homeId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.f.scene_fragment_logs, container, false);
        // initViews must run before initAdapter, because initAdapter uses the recyclerView and
        // refreshLayout that initViews looks up.
        initViews(rootView);
        initAdapter();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, after onCreateView, and the first page is requested right
        // away on every view creation.
        presenter = new SceneLogsPresenter(this, getContext());
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first time the fragment becomes visible after its view exists, for
        // example inside a pager.
        if (!dataRequested && viewCreated && isVisibleToUser) {
            loadData();
            dataRequested = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the case where the fragment is already visible when it starts, so
        // setUserVisibleHint never fired with a created view.
        if (!dataRequested && getUserVisibleHint()) {
            loadData();
            dataRequested = true;
        }
    }

    private void loadData() {
        presenter.loadLogStatuses(homeId);
    }

    private void initAdapter() {
        adapter = new LogsListAdapter();
        adapter.setOnItemClickListener(new LogsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos, LogStatusBean bean) {
                // Tapping a row fetches that log's scene; the result comes back through
                // showSceneInfo, or through showProgress when the scene cannot be opened.
                presenter.loadSceneInfo(bean.getSceneId());
            }

            @Override
            public void onItemSelected(LogStatusBean bean) {
                if (bean != null) {
                    // Selecting a row fetches its execution details for display by showLogDetails;
                    // a null bean is ignored.
                    presenter.loadLogDetails(homeId, bean.getEventId());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        loadMoreHelper = new LoadMoreHelper(new WeakReference<>(getActivity())) {
            @Override
            public void onLoadMore() {
                // The items already loaded are passed, so the presenter can work out where the
                // next page starts; the results arrive in showStatusList or hideProgress.
                List<LogStatusBean> groupedItems = adapter.getGroupedItems();
                presenter.loadMoreLogStatuses(homeId, groupedItems);
            }
        };
        recyclerView.addOnScrollListener(loadMoreHelper);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads the first page, which replaces the list in
                // showLogStatuses.
                loadData();
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_light, android.R.color.holo_orange_light);
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showContentView() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.e.rv_message);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.e.refresh_message);
        emptyView = (TextView) rootView.findViewById(R.e.iv_message_none);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ThingSdk.getEventBus().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void showLogStatuses(List<LogStatusBean> list) {
        // Result of a first-page load: the spinner is stopped, and an empty or null list swaps the
        // list for the empty text.
        refreshLayout.setRefreshing(false);
        if (list == null || list.size() == 0) {
            showEmptyView();
        } else {
            showContentView();
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
        // Paging is re-enabled after every first-page load, even an empty one, because
        // showStatusList may have turned it off earlier.
        loadMoreHelper.setHasMore(true);
    }

    @Override
    public void showEmpty() {
        refreshLayout.setRefreshing(false);
        if(getActivity() != null) {
            ToastUtil.showToast(getActivity(), getString(R.h.get_data_failure));
        }
    }

    @Override
    public void showStatusList(List<LogStatusBean> list) {
        // Result of a load-more request. An empty page appends nothing, tells the user there is no
        // more data, and stops further load-more calls until the next refresh.
        loadMoreHelper.setLoading(false);
        if (list != null && list.size() > 0) {
            adapter.addItems(list);
            adapter.notifyDataSetChanged();
        } else {
            if(getActivity() != null) {
                ToastUtil.showToast(getActivity(), getString(R.h.ty_home_tip_refresh_over));
            }
            loadMoreHelper.setHasMore(false);
        }
    }

    @Override
    public void hideProgress() {
        // Load-more failure: clears the loading flag so scrolling can trigger another attempt.
        loadMoreHelper.setLoading(false);
        if(getActivity() != null) {
            ToastUtil.showToast(getActivity(), getString(R.h.get_data_failure));
        }
    }

    /**
     * Shows a dialog listing the log's details, with this fragment as the listener for action
     * clicks; the dialog is kept so onActionClick can close it.
     */
    @Override
    public void showLogDetails(List<SceneLogDetail> list) {
        if (list != null && list.size() > 0) {
            SceneLogDetailListView logDetailListView = new SceneLogDetailListView(getContext(), list, this);
            View contentView = logDetailListView.getView();
            this.dialog = FamilyDialogUtils.showCustomViewDialog(
                    getContext(),
                    getString(R.h.scene_log_exec_failure),
                    "",
                    getString(R.h.ty_confirm),
                    "",
                    false,
                    contentView,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            return false;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            return true;
                        }
                    });
        } else {
            if (getActivity() != null) {
                ToastUtil.showToast(getActivity(), getString(R.h.ty_scene_log_not_found));
            }
        }
    }

    @Override
    public void showError() {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), getString(R.h.get_data_failure));
        }
    }

    @Override
    public void showSceneInfo(SmartSceneBean sceneInfo) {
        if (sceneInfo != null) {
            openSceneEditor(getContext(), sceneInfo);
        }
    }

    @Override
    public void showProgress(int status) {
        // status is compared with permissionRequestCode (1002): equal shows the no-permission
        // dialog, anything else shows an attention toast.
        if (status == permissionRequestCode) {
            showNotOperateDialog(getContext());
        } else {
            if (getActivity() != null) {
                ThingToast.showToastIcon(getActivity(), getString(R.h.ty_scene_not_exist), ToastIcon.ATTENTION);
            }
        }
    }

    /**
     * The scene is looked up again in SmartSceneManager by id, and the editor opens only if it is
     * found there, after being set as the current scene.
     */
    private void openSceneEditor(Context context, SmartSceneBean sceneDetail) {
        if (sceneDetail == null) {
            return;
        }
        SmartSceneBean bean = SmartSceneManager.getInstance().getSceneById(sceneDetail.getId());
        if (bean == null) {
            return;
        }
        SmartSceneManager.getInstance().setCurrentScene(bean);
        startSceneEdit(getActivity(), bean);
    }

    /**
     * A scene with one or more conditions opens the full edit page; a scene with none opens the
     * action page. Both pass an empty bundle, and the context must be an Activity.
     */
    private void startSceneEdit(Context context, SmartSceneBean bean) {
        SceneEditService sceneEditService = (SceneEditService) MicroServiceManager.getInstance().findService(SceneEditService.class.getName());
        if (bean.getConditions() != null && !bean.getConditions().isEmpty()) {
            sceneEditService.startSceneEditPageWithBundle((Activity) context, new Bundle(), 0);
        } else {
            sceneEditService.startSceneActionPage((Activity) context, new Bundle(), 0);
        }

    }

    private void showNotOperateDialog(Context context) {
        // A dialog needs an Activity; any other context falls back to a toast with the same
        // message.
        if (context instanceof Activity) {
            FamilyDialogUtils.showConfirmDialog((Activity) context, context.getString(R.h.ty_member_not_operate)
                    , context.getString(R.h.ty_contact_manager)
                    , context.getString(R.h.got_it)
                    , null);

        } else {
            ToastUtil.showToastRes(context, R.h.ty_member_not_operate);
        }
    }

    @Override
    public void onActionClick(String actionId) {
        // Closes the details dialog first, so it is not left open behind the new screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(getContext(), ExecptionDetailActivity.class);
        // The action id is passed under the "ACTION_ID" extra for ExecptionDetailActivity.
        intent.putExtra("ACTION_ID", actionId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The presenter is released and set to null here, so presenter calls made after onDestroy
        // would fail.
        super.onDestroy();
        if(presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}
