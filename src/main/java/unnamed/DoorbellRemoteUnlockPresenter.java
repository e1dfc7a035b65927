/*
 * Lists the locks bound to a doorbell and unbinds them through DoorbellLockBusiness, handing each
 * result to the contract's view. It also looks up the doorbell's name for the page. Every request
 * takes the device id as an argument; neither the id nor the context given to the constructor is
 * kept.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;

import java.util.ArrayList;

/** The doorbell's remote unlock page: the locks bound to it, and unbinding them. */
public class DoorbellRemoteUnlockPresenter {
    private final DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view;
    private DoorbellLockBusiness business = new DoorbellLockBusiness();

    public DoorbellRemoteUnlockPresenter(Context context, String devId, DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view) {
        this.view = view;
    }

    public String getDeviceName(String devId) {
        // Reads the name from the home's cached device data; with no home proxy or no such device,
        // it returns an empty string.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy() == null ? null
                : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        return deviceBean == null ? "" : deviceBean.getName();
    }

    public void requestBoundLocks(String devId) {
        business.getBoundLocks(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                // Failure reaches the view as a null list, distinct from a successful empty one.
                view.showDoorLocks(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                view.showDoorLocks(locks);
            }
        });
    }

    /**
     * lockIds is one comma-separated string, so several locks go out in a single request.
     */
    public void unbindLocks(String devId, String lockIds) {
        business.unbindLocks(devId, lockIds, new Business.ResultListener<JSONObject>() {
            // Only a successful unbind reports back; a failure leaves the page as it is.
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                view.onUnlockSuccess();
            }
        });
    }

    public void onDestroy() {
        // Releases the business object and drops it; the request methods must not be called
        // afterwards.
        if (business != null) {
            business.onDestroy();
            business = null;
        }
    }
}
