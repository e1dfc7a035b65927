package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;

import java.util.ArrayList;

/**
 * The cloud's calls for the door locks a doorbell opens remotely: the locks it may bind, those
 * bound to it, and binding or unbinding them. No file of the app names these calls; the names
 * follow the doorbell's own call (m.ipc.doorbell.call.status.get).
 */
public class DoorbellLockBusiness extends Business {

    /** The locks of the doorbell's home that it may bind. */
    public void getLocks(String devId, ResultListener<ArrayList<DoorLockBean>> listener) {
        ThingApiParams params = new ApiParams("m.ipc.doorbell.lock.list", "1.0");
        params.putPostData("devId", devId);
        asyncArrayList(params, DoorLockBean.class, listener);
    }

    /** The locks bound to the doorbell. */
    public void getBoundLocks(String devId, ResultListener<ArrayList<DoorLockBean>> listener) {
        ThingApiParams params = new ApiParams("m.ipc.doorbell.lock.bind.list", "1.0");
        params.putPostData("devId", devId);
        asyncArrayList(params, DoorLockBean.class, listener);
    }

    public void bindLock(String devId, String lockId, ResultListener<JSONObject> listener) {
        ThingApiParams params = new ApiParams("m.ipc.doorbell.lock.bind", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("lockId", lockId);
        asyncRequest(params, listener);
    }

    /** Unbinds the given locks (their ids, comma-separated). */
    public void unbindLocks(String devId, String lockIds, ResultListener<JSONObject> listener) {
        ThingApiParams params = new ApiParams("m.ipc.doorbell.lock.unbind", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("lockIds", lockIds);
        asyncRequest(params, listener);
    }
}
