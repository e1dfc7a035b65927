/*
 * Presents a push-alarm flow: given a device id and a deep link, it shows a loading dialog and
 * asks PushAlarmModel to look up the device's family. The model replies with a Message through the
 * handler given to it, which handleMessage receives. On success it decides whether the user must
 * first confirm switching home before the screen closes and the link is routed. On failure it
 * dismisses the dialog and shows the error text.
 */
package com.tuya.smart.pushcenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.pushcenter.PushAlarmModel;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.tuya.smart.pushcenter.view.IPushAlarmView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Map;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;

public class PushAlarmPresent extends BasePresenter {

    /**
     * Built in the constructor with this presenter's mHandler, so its replies arrive in
     * handleMessage; it is released in onDestroy.
     */
    public PushAlarmModel model;
    private IPushAlarmView view;
    private Context context;

    public PushAlarmPresent(Context context, IPushAlarmView view) {
        this.context = context;
        this.view = view;
        this.model = new PushAlarmModel(context, mHandler);
    }

    /**
     * 获取家庭信息
     */
    public void getFamilyByDevice(String devId, final String link) {
        // The dialog stays up until handleMessage receives code 101 or 102.
        view.showLoadingDialog();
        model.getFamilyByDevice(devId, link);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // On success the Result carries a map with key "bean" (a FamilyGroupBean) and key
                // "link" (a String); a null map skips routing but still dismisses the dialog.
                Map<String, Object> obj = (Map<String, Object>) ((Result) msg.obj).getObj();
                if (obj != null) {
                    processGroupBean((FamilyGroupBean) obj.get("bean"), (String) obj.get("link"));
                }
                // Runs whether or not routing happened, so the loading dialog never stays after a
                // 101 reply.
                view.dismissLoaddingDialog();
                break;
            case 102:
                view.dismissLoaddingDialog();
                // A failure reply carries its message in Result.getError(), which is shown as it
                // is.
                String errorInfo = ((Result) msg.obj).getError();
                view.showErrorDialog(errorInfo);
                break;
            default:
                break;
        }
        // Both codes still reach the base presenter's handling, and its return value is passed
        // back.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
    }

    private void processGroupBean(final FamilyGroupBean bean, final String link) {
        if (bean == null) return;
        AbsFamilyService homeService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        AbsPanelCallerService absPanelCallerService =
                (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        // If either micro service is not registered, nothing happens: the screen stays open and no
        // route runs.
        if (homeService != null && absPanelCallerService != null) {
            long currentFamilyId = homeService.getCurrentFamilyId();
            // Example: a current family of 5 with a bean id of 7 that is not shared shows the
            // dialog; a bean id of 5, or an id of 7 that is shared, routes at once.
            if (currentFamilyId != bean.getId() && !bean.isSharing()) {
                // The family name is formatted into the localized tip.
                String tip = String.format(context.getString(
                        R.string.ty_messageCenter_deviceShowInHome_tips), bean.getName());
                String confirm = context.getString(R.string.ty_messageCenter_change_home);
                String cancel = context.getString(R.string.ty_ez_status_failed_know);
                FamilyDialogUtils.showBaseDialog(context, tip, "", confirm, cancel, true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirm calls renameFamily with the bean's id and name, then closes the
                        // screen and routes; cancel only closes the dialog by returning true and
                        // routes nowhere.
                        homeService.renameFamily(bean.getId(), bean.getName());
                        view.finishActivity();
                        UrlRouter.execute(context, "syteNo://" + link);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
            } else {
                view.finishActivity();
                UrlRouter.execute(context, "syteNo://" + link);
            }
        }
    }

}
