/*
 * Drives the device-picking screen for a mesh remote-control group. The intent extras are read
 * into a GroupBuilder, and a group model is created from that builder. The model's device list is
 * split into checked and unchecked entries for the view. On confirm, the checked devices are
 * written to the same builder. If the proxy model reports no change the screen closes; otherwise a
 * non-cancelable progress dialog follows the update through result callbacks. Model callbacks pass
 * their work to the UI thread with runOnUiThread before they touch the view or the dialog.
 */
package com.calverex.smart.group.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.model.IProxyGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.group_usecase_api.core.result.MeshGroupResult;
import com.calverex.group_usecase_api.core.result.ProcessGroupResult;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.group.R;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter;
import com.calverex.smart.group.mvp.contract.view.IGroupListView;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.group.utils.DialogUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MeshLocalGroupListPresenter extends BasePresenter implements IGroupListPresenter {

    /**
     * Created in initGroupBuilder from groupBuilder, so devices set on the builder later sit on
     * the same object the model was built with.
     */
    IGroupModel groupModel;
    protected IGroupListView view;
    protected Activity activity;
    GroupBuilder groupBuilder;

    /**
     * initGroupBuilder has to run before loadDevices, because loading calls into groupModel, which
     * only exists once the builder is set up.
     */
    public MeshLocalGroupListPresenter(GroupListActivity activity, IGroupListView view) {
        this.activity = activity;
        this.view = view;
        initGroupBuilder();
        loadDevices();
    }

    /**
     * Unwraps the view's current checked entries into plain DeviceBean objects in the view's
     * order; an empty selection gives an empty list.
     */
    private ArrayList<DeviceBean> getDeviceBeanList() {
        ArrayList<DeviceBean> meshDeviceList = new ArrayList<>();
        for (GroupDeviceDetailBean ele : view.getCheckedDevices()) {
            meshDeviceList.add(ele.getDeviceBean());
        }
        return meshDeviceList;
    }

    private void initGroupBuilder() {
        Bundle bundle = activity.getIntent().getExtras();
        String localProductId = bundle.getString("localId");
        String devId = bundle.getString("devId");
        // The mesh id is not taken from the extras; it is read from the device bean that
        // ThingGroupCoreKit returns for devId.
        String meshId = ThingGroupCoreKit.INSTANCE.getDeviceBean(devId).getMeshId();
        String vendorIds = bundle.getString("vendorIds");
        String categoryCode = bundle.getString("categoryCode");
        String type = bundle.getString("type");
        // Defaults to false when the extra is absent, which selects the plain mesh group type
        // below.
        boolean isSupportLowPower = bundle.getBoolean("isSupportLowPower", false);
        ArrayList<String> pccs = bundle.getStringArrayList("pccs");
        ArrayList<String> codes = bundle.getStringArrayList("codes");

        groupBuilder = new GroupBuilder.Builder()
                .devId(devId)
                .categoryCode(categoryCode)
                .localProductId(localProductId)
                .meshId(meshId)
                .vendorId(vendorIds)
                .type(type)
                .pccs(pccs)
                .codes(codes)
                .supportLowPower(isSupportLowPower)
                .build();
        // The low-power flag picks the group type: true gives REMOTE_CONTROL_MESH_WIRE, false
        // gives REMOTE_CONTROL_MESH, and the builder carries the same flag.
        groupModel = GroupCoreManager.INSTANCE.createGroupModel(isSupportLowPower ? GroupType.REMOTE_CONTROL_MESH_WIRE : GroupType.REMOTE_CONTROL_MESH, groupBuilder);
    }

    @Override
    public void onConfirm() {
        // The selection is stored on the shared builder before the unchanged check, so the check
        // and the model call that follows both work from the devices checked right now.
        groupBuilder.setSelectedDeviceList(getDeviceBeanList());
        if (((IProxyGroupModel) groupModel).isUnchanged()) {
            view.finishActivity();
        } else {
            // A null callback means the progress dialog had no window; confirm then returns
            // without starting the update.
            final IThingDataCallback<IGroupResult> callback = createGroupCallback();
            if (callback != null) {
                groupModel.a(callback);
            }
        }
    }

    private IThingDataCallback<IGroupResult> createGroupCallback() {
        // The dialog is built and shown before the callback exists, so the callback can capture it
        // to update the counter and to dismiss it.
        final Dialog dialog = new Dialog(activity, com.calverex.smart.base.R.style.d);
        // Without a window the content view cannot be set, so null is returned and onConfirm skips
        // the update.
        if (dialog.getWindow() == null) {
            return null;
        }

        dialog.setContentView(R.layout.group_dialog_progress);
        final TextView textView = dialog.findViewById(R.id.tv_progress);
        // Reads 0/0 until the first progress result arrives.
        textView.setText(String.format("%s/%s", 0, 0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return new IThingDataCallback<IGroupResult>() {
            @Override
            public void onSuccess(final IGroupResult result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A progress result only rewrites the counter and leaves the dialog open;
                        // for example, current 3 and total 8 shows as 3/8. A MeshGroupResult
                        // closes the dialog.
                        if (result instanceof ProcessGroupResult) {
                            ProcessGroupResult processGroupResult = (ProcessGroupResult) result;
                            textView.setText(String.format("%s/%s", processGroupResult.getCurrent(), processGroupResult.getTotal()));
                        } else if (result instanceof MeshGroupResult) {
                            dialog.dismiss();
                            ArrayList<MeshGroupFailBean> failList = ((MeshGroupResult) result).getFailList();
                            // A non-empty fail list opens the failure dialog, with the sum of the
                            // sizes of the two builder lists as its third argument, and the screen
                            // finishes once that dialog invokes its callback. An empty or null
                            // list shows a toast and finishes at once.
                            if (failList != null && !failList.isEmpty()) {
                                DialogUtils.INSTANCE.showMeshGroupFailDialog(
                                        activity,
                                        failList,
                                        groupBuilder.a().size() + groupBuilder.n().size(),
                                        new Function1<Boolean, Unit>() {
                                            @Override
                                            public Unit invoke(Boolean aBoolean) {
                                                view.finishActivity();
                                                return Unit.INSTANCE;
                                            }
                                        }
                                );
                            } else {
                                ToastUtil.showLongToast(activity, activity.getString(com.calverex.smart.base.R.string.Q1));
                                view.finishActivity();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String errorMsg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen's loading state and the progress dialog are both cleared
                        // before the error tip is shown.
                        view.hideLoading();
                        dialog.dismiss();
                        showNetworkError(errorCode, errorMsg);
                    }
                });
            }
        };
    }

    /**
     * Shows loading, then hands the model a callback. Success posts the checked/unchecked split to
     * the UI thread; errors go through showNetworkError, which does its own posting.
     */
    private void loadDevices() {
        view.showLoading();
        groupModel.d(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(final List<GroupDeviceDetailBean> list) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceListView(list);
                    }
                });

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                MeshLocalGroupListPresenter.this.showNetworkError(errorCode, errorMsg);
            }
        });
    }
    /**
     * Posts to the UI thread itself, so callers on any thread can use it. It also hides the
     * loading state that loadDevices showed.
     */
    private void showNetworkError(String errorCode, String errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NetworkErrorHandler.showErrorTip(activity, errorCode, errorMsg);
                view.hideLoading();
            }
        });
    }

    /**
     * Checked entries go first and unchecked second, and loading is hidden only after the lists
     * reach the view.
     */
    private void refreshDeviceViews(List<GroupDeviceDetailBean> items, List<GroupDeviceDetailBean> items2) {
        view.updateDeviceList(items, items2);
        view.hideLoading();
    }

    private void updateDeviceListView(List<GroupDeviceDetailBean> nodeList) {
        L.i("MeshLocalGroupListPresenter", "updateDeviceListGroupView,nodeList:" + nodeList);
        ArrayList<GroupDeviceDetailBean> uncheckList = new ArrayList<>();
        ArrayList<GroupDeviceDetailBean> checkList = new ArrayList<>();
        // Splits on each bean's own checked flag as the model returned it. For example, 5 devices
        // with 2 checked give a checkList of 2, an uncheckList of 3, and the edit title.
        for (GroupDeviceDetailBean deviceInfoModel : nodeList) {
            if (deviceInfoModel.isChecked()) {
                checkList.add(deviceInfoModel);
            } else {
                uncheckList.add(deviceInfoModel);
            }
        }
        // With no checked device the title comes from base string u0; with one or more it comes
        // from group_edit_title.
        if (checkList.size() == 0) {
            view.updateTitle(activity.getString(com.calverex.smart.base.R.string.u0));
        } else {
            view.updateTitle(activity.getString(R.string.group_edit_title));
        }
        refreshDeviceViews(checkList, uncheckList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model after the base cleanup.
        if (groupModel != null) {
            groupModel.onDestroy();
        }
    }
}
