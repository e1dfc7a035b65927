/*
 * Extends a scene action with its execution display state: a status code, flags for success,
 * online, timeout and delay, a delay time, and a device icon URL. It also keeps the action's
 * executor property map. isActionsContain parses a JSON object string with jsonToMap and reports
 * whether any of its top-level keys appears in that map. equals and hashCode build on the
 * superclass result and include every field added here, so changing a status or flag changes the
 * wrapper's identity.
 */
package com.tuya.smart.scene.base.bean;

import com.calverex.smart.scene.model.action.SceneAction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneTaskWrapper extends SceneAction {
    /**
     * These execution status codes run from 0 to 4. A new wrapper starts at EXECUTE_LOADING, which
     * is 3.
     */
    public static final int EXECUTE_SUCCESS = 0;
    public static final int EXECUTE_OFFLINE = 1;
    public static final int EXECUTE_TIMEOUT = 2;
    public static final int EXECUTE_LOADING = 3;
    public static final int EXECUTE_REMOVE = 4;

    private Map<String, Object> mDpActions;
    private boolean isExecuteSuccess = false;

    private String devIconUrl;
    private boolean isOnline = true;
    private boolean isTimeOut = false;
    private boolean isDelay = false;

    private String deleyTime;
    private boolean isDelayFinish = false;
    private int status = EXECUTE_LOADING;

    /**
     * Leaves mDpActions null, so isActionsContain returns false until the map is set by the
     * copying constructor.
     */
    public SceneTaskWrapper() {
    }

    public SceneTaskWrapper(SceneAction task) {
        super(task);
        // Stores the map returned by getExecutorProperty directly, without copying it here.
        mDpActions = task.getExecutorProperty();
    }

    /**
     * Parses the argument as a JSON object and returns true as soon as one of its keys is also a
     * key in mDpActions; the values are ignored. For example, {"1":true,"2":50} against a map with
     * key "1" gives true. Input that is not valid JSON, or an empty object, gives false.
     */
    public boolean isActionsContain(String devId) {
        if (mDpActions == null) {
            return false;
        }
        HashMap<String, Object> map = null;
        // A JSONException leaves map null, and the null check below turns that into false.
        try {
            map = jsonToMap(devId);
        } catch (JSONException e) {
            // invalid JSON is treated as no match
        }
        if (map == null) {
            return false;
        }
        for (String key : map.keySet()) {
            if (mDpActions.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies only the top-level keys of a JSON object string into a new HashMap, reading each
     * value with getString. Malformed input throws JSONException to the caller.
     */
    public static HashMap<String, Object> jsonToMap(String jsonStr) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        JSONObject jsonObj = new JSONObject(jsonStr);
        Iterator<String> it = jsonObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, jsonObj.getString(key));
        }
        return map;
    }

    public boolean isExecuteSuccess() {
        return isExecuteSuccess;
    }

    public void setExecuteSuccess(boolean executeSuccess) {
        isExecuteSuccess = executeSuccess;
    }

    public String getDevIconUrl() {
        return devIconUrl;
    }

    public void setDevIconUrl(String devIconUrl) {
        this.devIconUrl = devIconUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    public boolean isDelay() {
        return isDelay;
    }

    public void setDelay(boolean delay) {
        isDelay = delay;
    }

    public String getDeleyTime() {
        return deleyTime;
    }

    public void setDeleyTime(String deleyTime) {
        this.deleyTime = deleyTime;
    }

    public boolean isDelayFinish() {
        return isDelayFinish;
    }

    public void setDelayFinish(boolean delayFinish) {
        isDelayFinish = delayFinish;
    }

    /**
     * Prints only the status, icon URL and dp action map, not the delay or timeout flags.
     */
    @Override
    public String toString() {
        return "SceneTaskWrapper{" +
                "status=" + getStatus() +
                ", devIconUrl='" + devIconUrl + '\'' +
                ", mDpActions=" + mDpActions +
                '}';
    }

    /**
     * Requires the exact same class and superclass equality first, then compares all fields this
     * class adds, including the status and every flag.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SceneTaskWrapper that = (SceneTaskWrapper) o;

        if (isExecuteSuccess != that.isExecuteSuccess) {
            return false;
        }
        if (isOnline != that.isOnline) {
            return false;
        }
        if (isTimeOut != that.isTimeOut) {
            return false;
        }
        if (isDelay != that.isDelay) {
            return false;
        }
        if (isDelayFinish != that.isDelayFinish) {
            return false;
        }
        if (status != that.status) {
            return false;
        }
        if (deleyTime != null ? !deleyTime.equals(that.deleyTime) : that.deleyTime != null) {
            return false;
        }
        if (devIconUrl != null ? !devIconUrl.equals(that.devIconUrl) : that.devIconUrl != null) {
            return false;
        }
        return mDpActions != null ? mDpActions.equals(that.mDpActions) : that.mDpActions == null;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and mixes in the same fields that equals compares,
        // keeping equal wrappers' hashes equal.
        int result = super.hashCode();
        result = 31 * result + (isExecuteSuccess ? 1 : 0);
        result = 31 * result + (isOnline ? 1 : 0);
        result = 31 * result + (isTimeOut ? 1 : 0);
        result = 31 * result + (isDelay ? 1 : 0);
        result = 31 * result + (isDelayFinish ? 1 : 0);
        result = 31 * result + (deleyTime != null ? deleyTime.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (devIconUrl != null ? devIconUrl.hashCode() : 0);
        result = 31 * result + (mDpActions != null ? mDpActions.hashCode() : 0);
        return result;
    }
}
