/*
 * Loads the locks a doorbell may bind and binds the one the user picks, both through
 * DoorbellLockBusiness, with each result going straight to the contract's view. requestLocks works
 * on the device id passed to it, while bindLock uses the one given to the constructor.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

import java.util.ArrayList;

/** The doorbell's lock binding page: the locks it may bind, and binding the one picked. */
public class DoorbellRemoteUnlockBindPresenter {
    private final String devId;
    private final DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView view;
    /**
     * Owned by this presenter and destroyed in onDestroy; no request may be made after that.
     */
    private DoorbellLockBusiness business = new DoorbellLockBusiness();

    /**
     * The context is not kept.
     */
    public DoorbellRemoteUnlockBindPresenter(Context context, String devId, DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView view) {
        this.devId = devId;
        this.view = view;
    }

    public void requestLocks(String devId) {
        business.getLocks(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                // A failed request reaches the view as a null list, distinct from a successful
                // empty one.
                view.showDoorLocks(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                view.showDoorLocks(locks);
            }
        });
    }

    public void bindLock(String lockId) {
        business.bindLock(devId, lockId, new Business.ResultListener<JSONObject>() {
            // Only a successful bind reaches the view; a failure leaves the page unchanged.
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                view.onBindSuccess();
            }
        });
    }

    public void onDestroy() {
        // Releases the business object and drops it, so repeated onDestroy calls do nothing more.
        if (business != null) {
            business.onDestroy();
            business = null;
        }
    }
}
