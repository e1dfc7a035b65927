/*
 * Runs BLE file transfers through the IThingBleManager taken from the plugin service and passes
 * their outcome to one shared Callback. startTransfer checks its input, builds a progress response
 * keyed by device id that turns progress ticks into FilePushProgressModel objects, and hands it to
 * postFileTransfer. The callback is a single field, so callers must call setCallback before
 * startTransfer, and every transfer in flight reports to whichever callback was set last. clear
 * empties the maps and drops the callback, after which late answers from earlier transfers reach
 * no one.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.tuya.sdk.ble.core.protocol.api.ActionResponse;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingBlePlugin;

import java.util.HashMap;

public class FilePushManager {

    /**
     * Read when each event fires, not when the transfer starts, so replacing it redirects events
     * of transfers already running.
     */
    private Callback callback;

    HashMap<String, ActionProgressResponse<Boolean>> progressResponses = new HashMap<String, ActionProgressResponse<Boolean>>();
    /**
     * Nothing in this class adds to this map; clear empties it, and the FilePushManager$2 adapter
     * removes its key from it on success.
     */
    HashMap<String, ActionResponse<Boolean>> responses = new HashMap<String, ActionResponse<Boolean>>();

    /**
     * Stays null when PluginManager has no IThingBlePlugin, and then every startTransfer and
     * pushFileWithCallback call is answered with code -1.
     */
    private IThingBleManager bleManager;

    /**
     * Registers the response in progressResponses before returning it, so the entry that onSuccess
     * and onError remove is already there when the BLE manager receives the response.
     */
    private ActionProgressResponse<Boolean> createProgressResponse(String key, final FileTransferInfo fileTransferInfo) {
        if (progressResponses == null) {
            progressResponses = new HashMap<>();
        }
        // One map entry per device id; a new transfer to the same device replaces the entry with a
        // fresh response carrying its own file info.
        ActionProgressResponse<Boolean> actionResponse = new ActionProgressResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                // The entry is dropped when this transfer finishes, unless a later transfer to the
                // same device has already replaced it.
                if (progressResponses != null && progressResponses.get(key) == this) {
                    progressResponses.remove(key);
                }
                L.i("FileDownManager", "onSuccess");
            }

            @Override
            public void onError(int code, String error) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("code", code);
                writableMap.putString("msg", error);
                if (callback != null) {
                    callback.onError(writableMap);
                }
                if (progressResponses != null && progressResponses.get(key) == this) {
                    progressResponses.remove(key);
                }
                L.e("FileDownManager", "ActionProgressResponse onError:" + error);
            }

            @Override
            public void onProgress(int progress) {
                // Progress reports carry the file fields captured when this response was
                // created for its transfer.
                FilePushProgressModel model = new FilePushProgressModel();
                model.progress = progress;
                model.devId = key;
                model.fileId = fileTransferInfo.getFileId();
                model.fileVersion = fileTransferInfo.getFileVersion();
                model.fileIdentifier = fileTransferInfo.getFileIdentifier();
                if (callback != null) {
                    callback.onProgress(model);
                }
                L.i("FileDownManager", "progress:" + progress);
            }
        };
        // Keyed by device id; the entry stays until onSuccess or onError removes it, a later
        // transfer to the same device replaces it, or clear runs.
        progressResponses.put(key, actionResponse);
        return actionResponse;
    }


    private static FilePushManager fileDownManager;

    /**
     * Creates the shared instance on first call; the second null check runs under the class lock,
     * so racing callers create it only once.
     */
    public static FilePushManager getInstance() {
        if (fileDownManager == null) {
            synchronized (FilePushManager.class) {
                if (fileDownManager == null) {
                    fileDownManager = new FilePushManager();
                }
            }
        }
        return fileDownManager;
    }

    private FilePushManager() {
        IThingBlePlugin service = PluginManager.service(IThingBlePlugin.class);
        if (service != null) {
            bleManager = service.getThingBleManager();
        }
    }

    /**
     * Replaces the one callback for all transfers. TRCTBleFilePushManager sets it right before
     * each startTransfer, so with two devices transferring at once, both report to the later
     * caller's callback.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Uses the same three checks as startTransfer, but a failure goes to the callback passed in
     * rather than the shared field; with a null callback it only logs.
     */
    public void pushFileWithCallback(String devId, FileTransferInfo fileTransferInfo, Callback callback) {
        if (fileTransferInfo == null || TextUtils.isEmpty(devId) || bleManager == null) {

            L.e("FileDownManager", "fileTransferInfo or devId is not");
            if (callback != null) {
                WritableMap map = Arguments.createMap();
                map.putInt("code", -1);
                map.putString("msg", "fileTransferInfo or devId is not");
                callback.onError(map);
            }

            return;
        }

    }

    /**
     * Transfers already handed to the BLE manager can still answer afterwards. Their onSuccess
     * then finds no callback, and get(key) returns null rather than the response, so nothing is
     * removed.
     */
    public void clear() {
        if (responses != null) {
            responses.clear();
        }
        if (progressResponses != null) {
            progressResponses.clear();
        }
        this.callback = null;
    }

    public interface Callback{

        void onProgress(FilePushProgressModel model);

        void onSuccess(Boolean success);

        void onError(WritableMap writableMap);

    }

    /**
     * Fails with code -1 to the shared callback when fileTransferInfo is null, devID is null or
     * empty, or no BLE manager exists; callers set the callback first so that this error is seen.
     */
    public void startTransfer(String devID, FileTransferInfo fileTransferInfo) {
        if (fileTransferInfo==null || TextUtils.isEmpty(devID) || bleManager==null) {

            L.e("FileDownManager", "fileTransferInfo or devId is not");
            if (callback != null) {
                WritableMap map = Arguments.createMap();
                map.putInt("code", -1);
                map.putString("msg", "fileTransferInfo or devId is not");
                callback.onError(map);
            }

            return;
        }

        // Java evaluates the arguments first, so the progress response is registered under devID
        // before postFileTransfer can answer.
        bleManager.postFileTransfer(devID, fileTransferInfo, createProgressResponse(devID, fileTransferInfo));
    }
}
