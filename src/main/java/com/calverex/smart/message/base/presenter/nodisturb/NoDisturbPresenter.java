/*
 * Presents the do-not-disturb screen by handing user actions to a NodisturbModel and reacting to
 * the Messages that model posts back through the inherited mHandler. handleMessage dispatches on
 * the message code. It stores the one-off rule id and the home content text in user preferences,
 * reloads the list, refreshes the device list, or shows an error. observeLiveData binds the
 * model's text and position streams to the view, which requires the context to be a
 * LifecycleOwner. onDestroy releases the model after the base presenter.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.content.Context;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.message.base.model.nodisturb.INoDisturbModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbModel;
import com.calverex.smart.message.base.utils.NoDisturbMessageUtil;
import com.calverex.smart.message.base.view.INoDisturbView;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.utils.ToastUtil;

public class NoDisturbPresenter extends BasePresenter {


    public final INoDisturbModel model;
    private final INoDisturbView view;
    private final Context context;

    public NoDisturbPresenter(Context context, INoDisturbView view) {
        this.context=context;
        this.view=view;
        // The model gets this presenter's mHandler, so every model reply comes back through
        // handleMessage on that handler.
        model=new NodisturbModel(context,mHandler);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 303:
                // The result object must be a Long. It is kept as the current one-off rule id
                // before the list is reloaded.
                Result result = (Result) msg.obj;
                ThingSecurityUserSharePreferenceUtil.set("once_nodisturb_id", ((Long) result.getObj()).longValue());
                refreshData();
                break;
            case 304:

                showErrorMsg(context.getString(R.string.operation_failed));

                break;
            case 501:
                Result resultL = (Result) msg.obj;
                // Unboxing means a null result object would throw here, so the model must always
                // send a Long id with this code.
                long alarmId = (Long) resultL.getObj();
                // clear the stored one-off rule when it is the one just removed
                if (alarmId == ThingSecurityUserSharePreferenceUtil.getLong("once_nodisturb_id")) {
                    ThingSecurityUserSharePreferenceUtil.set("once_nodisturb_id", 0);
                }
                refreshData();
                break;
            case 602:
                Result errorResult= (Result) msg.obj;
                showErrorMsg(errorResult.errorCode,errorResult.error);
                break;
            case 801:
                Result contentResult= (Result) msg.obj;
                String content=(String) contentResult.getObj();
                // The content is saved before the device list refresh and the view update, so both
                // see the same text the preference now holds.
                ThingSecurityUserSharePreferenceUtil.set("home_nodisturb_content",content);
                refreshDeviceConfig(content);
                view.updateNoDisturbContent(content);
                break;
        }
        // Each branch falls through to the base handler, so the base class still sees every code
        // handled here.
        return super.handleMessage(msg);
    }

    private void refreshDeviceConfig(String content) {
        AbsDeviceListService deviceListService = (AbsDeviceListService) MicroContext.findService(AbsDeviceListService.class.getName());
        // Each link of the service, config and refresh-action chain is null-checked, and the
        // refresh is skipped silently if any link is missing.
        if(deviceListService!=null && deviceListService.getCurrentConfig()!=null&& deviceListService.getCurrentConfig().getRefreshAction()!=null){
            deviceListService.getCurrentConfig().getRefreshAction().refresh(true,Boolean.FALSE);
        }
    }

    private void showErrorMsg(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(context,errorCode,errorMsg);
    }

    private void showErrorMsg(String errorMsg) {
        ToastUtil.showToast(context,errorMsg);
    }

    public void saveNoDisturbRule(String startTime, String endTime, String devIds, IBooleanCallback booleanCallback) {
        model.addOnceAlarm(startTime,endTime,devIds,booleanCallback);
    }

    // the one-off alarm position is only pushed to the view once
    boolean onceNotified=true;
    /**
     * Chooses between the two view callbacks only from the stored "is_no_setting" flag, with no
     * model call.
     */
    public void checkNoSettingState() {
        boolean noSetting=ThingSecurityUserSharePreferenceUtil.getBoolean("is_no_setting");
        if(noSetting){
            view.onNoSetting();
        } else {
            view.onHasSetting();
        }
    }


    /**
     * Each call registers new observers scoped to the context's lifecycle, so call it once per
     * screen. A context that is not a LifecycleOwner fails the cast.
     */
    public void observeLiveData() {
        model.getText().observe((LifecycleOwner) context, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                L.i("NoDisturbPresenter","getAlarmLiveData observe");
                NoDisturbMessageUtil.INSTANCE.scheduleRefresh();

                view.updateAlarmText(s);

            }
        });
        model.getPosition().observe((LifecycleOwner) context, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                L.i("NoDisturbPresenter","getAlarmOnceLiveData observe");
                NoDisturbMessageUtil.INSTANCE.scheduleRefresh();
                // A value of -1 is ignored. Only the first other value reaches showOnceAlarm,
                // because onceNotified is cleared and is never set back to true here.
                if(integer!=-1){
                    if(onceNotified){
                        view.showOnceAlarm(integer);
                        onceNotified=false;
                    }
                }

            }
        });
    }


    public void refreshData() {
        model.refreshList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is destroyed after the base presenter, so any messages the model posts during
        // teardown still go to the same mHandler.
        model.onDestroy();
    }

    public void closeNoDisturbById(long id, IBooleanCallback booleanCallback) {
        model.removeOnceAlarm(id,booleanCallback);
    }
}
