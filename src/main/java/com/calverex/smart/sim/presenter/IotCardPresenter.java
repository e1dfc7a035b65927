package com.calverex.smart.sim.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sim.contract.IotCardContract;
import com.calverex.smart.sim.model.IotCardModel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A device's card flow. The real-name state the cloud gives for a device (its card's ICCID, whether
 * its holder must still be certified) is kept for the app's run, so every card logic answers from
 * it at once; a device that has none yet is asked for it, and shows no card flow until it has one.
 * A device whose card flow was turned off shows none.
 */
public class IotCardPresenter extends BasePresenter implements IotCardContract.IIotCardPresenter {
    private static final Map<String, RealNameAuthBean> AUTH_STATES = new ConcurrentHashMap<>();
    private static final Set<String> DISABLED = ConcurrentHashMap.newKeySet();

    private final Context context;
    private final IotCardModel model;

    public IotCardPresenter(Context context) {
        super(context);
        this.context = context;
        model = new IotCardModel(context);
    }

    @Override
    public boolean needShowCardFlow(String deviceId) {
        if (DISABLED.contains(deviceId)) {
            return false;
        }
        RealNameAuthBean state = AUTH_STATES.get(deviceId);
        if (state == null) {
            queryRealNameAuth(deviceId, null);
            return false;
        }
        return !TextUtils.isEmpty(state.getIccid());
    }

    @Override
    public void queryIotCardInfo(String devId, String iccid, IThingDataCallback<IotCardInfoBean> resultCallback) {
        model.getIotCardInfo(devId, iccid, resultCallback);
    }

    @Override
    public void queryRealNameAuth(String deviceId, IThingDataCallback<RealNameAuthBean> resultCallback) {
        model.getRealNameAuth(deviceId, new IThingDataCallback<RealNameAuthBean>() {
            @Override
            public void onSuccess(RealNameAuthBean result) {
                if (result != null) {
                    AUTH_STATES.put(deviceId, result);
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public boolean needRealNameAuth(String deviceId) {
        RealNameAuthBean state = AUTH_STATES.get(deviceId);
        return state != null && state.getAuthVo() != null && state.getAuthVo().isNeedAuth();
    }

    @Override
    public void disableCardFlow(String deviceId) {
        DISABLED.add(deviceId);
    }

    /**
     * The data plan page is the value-added services' page of the device ("ipc" domain), in the
     * current home, opened as a web page.
     */
    @Override
    public void openRechargePage(String devId) {
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        long homeId = relation == null ? 0 : relation.getCurrentHomeId();
        model.getIpcPageUrl(devId, homeId, new IThingDataCallback<Uri>() {
            @Override
            public void onSuccess(Uri result) {
                UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb").putString("Uri", result.toString()));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
