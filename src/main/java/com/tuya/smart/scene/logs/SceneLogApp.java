/*
 * Routes two module requests for scene logs. One opens the log list for a home; the other fetches
 * the detail of one execution log and shows its results in a dialog. A row in that dialog can open
 * the exception detail page, passing the action id under the ACTION_ID key that
 * ExecptionDetailActivity reads. The failureDialog field is shared by the fetch callback, the row
 * click handler and the dismiss listener.
 */
package com.tuya.smart.scene.logs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.logs.activity.ExecptionDetailActivity;
import com.calverex.smart.scene.record.list.SceneLogsActivity;
import com.tuya.smart.scene.logs.drawable.SceneLogDetailListView;
import com.tuya.smart.scene.logs.interactor.SceneLogsInteractor;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.module.ModuleApp;
import unnamed.HomeIdHolder;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.LogsDataSource;
import unnamed.RequestContext;
import com.calverex.smart.utils.ToastUtil;

public class SceneLogApp extends ModuleApp {
    /**
     * Holds the failure dialog while it is open and is reset to null when the dialog is dismissed.
     */
    private Dialog failureDialog;

    @Override
    public void route(final Context context, String moduleName, Bundle bundle, int requestCode) {
        // Any module name other than the two below is ignored. The bundle is read directly in both
        // branches, so it must be non-null.
        switch (moduleName) {
            case "scene_log_list":
                // getLong returns 0 when the homeId key is absent, and that value is forwarded
                // unchanged.
                long homeId = bundle.getLong("homeId");
                Intent intent = new Intent(context, SceneLogsActivity.class);
                intent.putExtra("homeId", homeId);
                // The cast requires the context to be an Activity on this route; any other Context
                // throws ClassCastException.
                ActivityUtils.startActivity((Activity) context, intent, 3, false);
                break;

            case "executeFail":
                showExecFailureDialog(context, bundle);
                break;
        }
    }

    private void showExecFailureDialog(final Context hostContext, Bundle bundle) {
        // Loading is shown before the request and hidden first in both callbacks, so every
        // completed request clears it.
        ProgressUtils.showLoading(hostContext);
        String logId = bundle.getString("logId");
        RequestContext coreContext = new RequestContext(hostContext);
        // Requests the detail of logId in the home currently held by HomeIdHolder; the result
        // arrives through the callback below.
        new LogsDataSource(coreContext).getLogDetail(
                HomeIdHolder.getHomeId(),
                logId,
                1,
                new SceneLogsInteractor.GetSceneLogDetailCallback() {
                    @Override
                    public void onSuccess(List<SceneLogDetail> logDetails) {
                        ProgressUtils.hideLoading();
                        // A null or empty detail list stops here with a not-found toast, and no
                        // dialog is shown.
                        if (logDetails == null || logDetails.size() <= 0) {
                            ToastUtil.showToast(hostContext, hostContext.getString(R.h.ty_scene_log_not_found));
                            return;
                        }
                        View dialogView = new SceneLogDetailListView(hostContext, logDetails, new SceneLogDetailListView.ExecptionClickListener() {
                            @Override
                            public void onActionClick(String actionId) {
                                // The null and isShowing checks let a tap run safely after the
                                // dialog has been dismissed and the field cleared.
                                if (failureDialog != null && failureDialog.isShowing()) {
                                    failureDialog.dismiss();
                                }
                                Intent intent = new Intent(hostContext, ExecptionDetailActivity.class);
                                intent.putExtra("ACTION_ID", actionId);
                                hostContext.startActivity(intent);
                            }
                        }).getView();
                        // The title and confirm text come from resources, two text slots get empty
                        // strings, and the detail list is the dialog's content.
                        failureDialog = FamilyDialogUtils.showViewDialog(
                                hostContext,
                                hostContext.getString(R.h.scene_log_exec_failure),
                                "",
                                hostContext.getString(R.h.ty_confirm),
                                "",
                                false,
                                dialogView,
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object obj) {
                                        return true;
                                    }

                                    @Override
                                    public boolean onCancel(Object obj) {
                                        return false;
                                    }
                                });
                        // showViewDialog may return null, and in that case no dismiss listener is
                        // attached.
                        if (failureDialog == null) {
                            return;
                        }
                        failureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Clearing the field on dismiss keeps the row handler from acting
                                // on a dialog that is gone.
                                failureDialog = null;
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        ProgressUtils.hideLoading();
                        ToastUtil.showToast(hostContext, hostContext.getString(R.h.get_data_failure));
                    }
                }
        );
    }
}
