/*
 * Dialog that lists a device's saved collection points and lets the user rename or delete them
 * through a presenter. onViewCreated builds the adapter over a list owned by this fragment,
 * creates the presenter with this fragment as its view, and asks it for points. Results arrive
 * through notifyPointList, showResultToast and notifyModify. The list stays hidden until the first
 * notifyPointList, and the dialog closes itself when that list is empty. A loading spinner is
 * shown when a delete or rename is sent and is dismissed when a list or result callback runs.
 */
package com.tuya.smart.camera.blackpanel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.camera.blackpanel.adapter.CameraCloudPlatformCollectionEditAdapter;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.presenter.CameraCloudPlatformCollectionEditPresenter;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformCollectionEditView;
import com.tuya.smart.camera.uiview.dialog.BaseDialog;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionItemAnimator;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;
import com.calverex.smart.uispecs.component.ProgressUtils;

/**
 * 收藏点编辑页面
 */
public class CameraCloudPlatformCollectionEditFragment extends BaseDialog implements ICameraCloudPlatformCollectionEditView, CameraCloudPlatformCollectionEditAdapter.OnItemClickListener {

    private RecyclerView collectionList;

    /**
     * Shared by reference with the adapter, so it is refilled in place rather than replaced.
     */
    private List<CollectionPointBean> cloudPlatformPoints;
    private CameraCloudPlatformCollectionEditAdapter collectionEditAdapter;
    private CameraCloudPlatformCollectionEditPresenter collectionEditPresenter;

    /**
     * Set by the owner through setCollectionModify; notifyModify calls it with no null check, so
     * it must be set before a rename completes.
     */
    private ICollectionModify collectionModify;
    private LinearLayout collectionLl;

    public static CameraCloudPlatformCollectionEditFragment getInstance(String devId) {
        CameraCloudPlatformCollectionEditFragment fragment = new CameraCloudPlatformCollectionEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", devId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(LayoutRes4.camera_fragment_collection_edit);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        collectionLl = (LinearLayout) holder.getView(IdRes2.collection_ll);
        // Tapping the outer container closes the dialog, as does touching outside it.
        collectionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
            }
        });
        collectionList = (RecyclerView) holder.getView(IdRes2.collection_rv);
        // Kept hidden so nothing shows before the first list of points arrives.
        collectionList.setVisibility(View.GONE);
        dialog.getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        // The presenter is still null if onViewCreated returned early for a missing device id.
        if (collectionEditPresenter != null)
            collectionEditPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cloudPlatformPoints = new ArrayList<>();
        collectionEditAdapter = new CameraCloudPlatformCollectionEditAdapter(getActivity(), cloudPlatformPoints);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        collectionList.setLayoutManager(manager);
        collectionList.setItemAnimator(new CollectionItemAnimator());
        collectionList.setAdapter(collectionEditAdapter);
        collectionEditAdapter.setOnItemClickListener(this);

        // The bundle comes from getInstance; an empty or missing device id closes the dialog
        // before any presenter is created.
        Bundle bundle = getArguments();
        String devId = bundle.getString("deviceId");
        if (TextUtils.isEmpty(devId)) {
            dismiss();
            return;
        }
        collectionEditPresenter = new CameraCloudPlatformCollectionEditPresenter(getActivity(), devId, this);
        collectionEditPresenter.getPoints();
    }

    public void setCollectionModify(ICollectionModify collectionModify) {
        this.collectionModify = collectionModify;
    }

    @Override
    public void notifyPointList(List<CollectionPointBean> cloudPlatformPoints) {
        // Refills the list the adapter was built with instead of reassigning the field, so the
        // adapter sees the new points.
        this.cloudPlatformPoints.clear();
        this.cloudPlatformPoints.addAll(cloudPlatformPoints);
        collectionEditAdapter.notifyDataSetChanged();
        collectionList.setVisibility(View.VISIBLE);
        // An empty result, for example after deleting the last point, closes the dialog.
        if (this.cloudPlatformPoints.size() == 0)
            dismiss();
        // Ends a spinner started by deleteClick or editClick.
        if (ProgressUtils.isLoadingShowing()) {
            ProgressUtils.dismissLoading();
        }
    }

    @Override
    public void deleteClick(CollectionPointBean cloudPlatformPointsBean) {
        if (cloudPlatformPointsBean == null) return;
        // A single point is wrapped in a one-element list because the presenter deletes in
        // batches.
        List<CollectionPointBean> deletePoints = new ArrayList<>();
        deletePoints.add(cloudPlatformPointsBean);
        collectionEditPresenter.deletePoints(deletePoints);
        // The spinner is closed later by notifyPointList or showResultToast.
        ProgressUtils.showLoading(getActivity(), "...");
    }

    @Override
    public void showResultToast(CameraCloudPlatformError error) {
        if (getActivity() == null) return;
        // Codes are acted on only when type is 2 and data is present. 10001 to 10003 show their
        // limit or cruise messages, and only if the presenter allows toasts. 0 and 1 reload the
        // points. For example, type 2 with error 10003 shows the deletion-count-limit text.
        if (error != null) {
            CameraCloudPlatformError.DataBean dataBean = error.getData();
            if (error.getType() == 2 && dataBean != null) {
                if (dataBean.getError() == 10003) {
                    if (collectionEditPresenter.isShowToast()) {
                        ToastUtil.showToast(getActivity(), StringRes5.ipc_errmsg_del_memory_point_num_limit);
                    }
                } else if (dataBean.getError() == 10002) {
                    if (collectionEditPresenter.isShowToast()) {
                        ToastUtil.showToast(getActivity(), StringRes5.ipc_errmasg_add_memory_point_cruise);
                    }
                } else if (dataBean.getError() == 10001) {
                    if (collectionEditPresenter.isShowToast()) {
                        ToastUtil.showToast(getActivity(), StringRes5.ipc_errmsg_add_memory_point_max);
                    }
                } else if (dataBean.getError() == 0 || dataBean.getError() == 1) {
                    // Codes 0 and 1 trigger a fresh fetch instead of a toast.
                    collectionEditPresenter.getPoints();
                }
            }
        }

        // Runs for every outcome, including a null error, so any spinner is closed.
        if (ProgressUtils.isLoadingShowing()) {
            ProgressUtils.dismissLoading();
        }
    }

    @Override
    public void editClick(final CollectionPointBean cloudPlatformPointsBean, final int position) {
        if (getContext() == null || cloudPlatformPointsBean == null) return;
        // getContext is cast to Activity, so the dialog must be hosted by an Activity.
        FamilyDialogUtils.showInputDialogForActivity((Activity) getContext(),
                getString(StringRes5.ipc_memory_point_name_update), "",
                cloudPlatformPointsBean.getName(), getString(StringRes5.ty_cancel), getString(StringRes5.ty_confirm),
                new FamilyDialogUtils.InputDialogListener() {

                    @Override
                    public boolean onConfirm(String input) {
                        // Names longer than 10 characters and empty names are rejected with a
                        // toast. A valid 4-character name shows loading and goes to the presenter
                        // with the point id and list position.
                        if (input.length() > 10) {
                            ToastUtil.showToast(getContext(), StringRes5.ipc_memory_point_name_length_limit);
                        } else if (input.length() == 0) {
                            ToastUtil.showToast(getContext(), StringRes5.ipc_memory_point_name_is_null);
                        } else {
                            ProgressUtils.showLoadingRes(getActivity(), StringRes5.loading);
                            collectionEditPresenter.modifyPoint(input, cloudPlatformPointsBean.getId(), position);
                        }
                        // The same false is returned on every branch.
                        return false;
                    }

                    public void onCancel() {

                    }
                });
    }

    @Override
    public void notifyModify() {
        // Forwards a completed rename to the owner registered through setCollectionModify.
        collectionModify.notifyList();
    }
}
