package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.api.IMatterActivatorListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The last step of a Matter activation: binding the commissioned node in the home through the
 * cloud, or, for a Thread device, handing it to a gateway of the home that joins it.
 */
public final class ThreadCommissionHelper {
    private static final ThreadCommissionHelper INSTANCE = new ThreadCommissionHelper();
    private final MatterCloudApi cloudApi = new MatterCloudApi();
    private volatile IMatterActivatorListener pending;

    public static ThreadCommissionHelper getInstance() {
        return INSTANCE;
    }

    public void bindDevice(long spaceId, String productId, String vendorId, int discriminator, long nodeId,
                           String thingProductId, IMatterActivatorListener listener) {
        pending = listener;
        cloudApi.bindDevice(spaceId, productId, vendorId, discriminator, nodeId, thingProductId, answerTo(listener));
    }

    /** The gateway joins the node and the cloud binds it under the gateway. */
    public void commissionByGateway(String gwId, long nodeId, String uuid, long timeout, IMatterActivatorListener listener) {
        pending = listener;
        cloudApi.bindByGateway(gwId, nodeId, uuid, answerTo(listener));
    }

    /** The cloud's answer goes to the listener while it is still the pending one. */
    private IThingResultCallback<DeviceBean> answerTo(IMatterActivatorListener listener) {
        return new IThingResultCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean result) {
                if (pending == listener) {
                    pending = null;
                    listener.onActivatorSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (pending == listener) {
                    pending = null;
                    listener.onError(errorCode, errorMessage);
                }
            }
        };
    }

    /** Results that arrive after this are dropped. */
    public void cancel() {
        pending = null;
    }
}
