/*
 * Gates the music-list and voice features on runtime permissions before handing work to the music
 * presenter. Each check rebuilds mPermissionUtils for the current activity and calls the presenter
 * at once when the permissions are held or the OS is older than Android M. Otherwise it stores the
 * callbacks and asks a PermissionAwareActivity for the permissions, with this object as listener.
 * onRequestPermissionsResult matches request code 267 (music list) or 268 (voice), then resumes
 * the work or reports failure through the stored callbacks.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.utils.CheckPermissionUtils;

import com.calverex.smart.api.MicroContext;
import unnamed.R;

public class TYRCTRealMusicManager extends TYRCTMusicManager implements PermissionListener {
    /**
     * Permission checker
     */
    private CheckPermissionUtils mPermissionUtils;
    /**
     * Needs both RECORD_AUDIO and READ_EXTERNAL_STORAGE. A null callback returns at once, which
     * also ends the re-check after a grant when no list callback was stored.
     */
    @Override
    protected void checkMusicRecordListPermission(Callback callback) {
        AppMethodBeat.i(81564);
        if (null == callback) {
            // Closes the trace bracket on this early return, as every exit must.
            AppMethodBeat.o(81564);
            return;
        }
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (mPermissionUtils.hasPermission("android.permission.RECORD_AUDIO") &&
                mPermissionUtils.hasPermission("android.permission.READ_EXTERNAL_STORAGE"));
        if (hasPermission) {
            getMusicPresenter().loadMusicList(callback);
            // Clears the stored callback once loading has started, so a later grant finds nothing
            // to reuse.
            mMusicListCallback = null;
        } else {
            mMusicListCallback = callback;
            // Without a PermissionAwareActivity no request is made, and the stored callback is not
            // called.
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"}, 267, this);
            }
        }
        AppMethodBeat.o(81564);
    }
    /**
     * Only RECORD_AUDIO is needed here. Callbacks are stored only when a request can be made, so
     * with any other kind of activity neither callback runs.
     */
    @Override
    protected void checkPermissionAndStartVoice(Callback voiceSuccessCallback,Callback voiceFailedCallback) {
        AppMethodBeat.i(81565);
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mPermissionUtils.hasPermission("android.permission.RECORD_AUDIO");
        if (hasPermission) {
            getMusicPresenter().startVoice(voiceSuccessCallback);
        } else { //申请权限
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                mStartVoiceSuccess = voiceSuccessCallback;
                mStartVoiceFailed = voiceFailedCallback;
                ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 268, this);
            }
        }
        AppMethodBeat.o(81565);
    }


    TYRCTRealMusicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returning true lets React Native drop this listener after one result, and each request
     * registers it again.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppMethodBeat.i(81566);
        if (requestCode == 268) {
            // On denial the failure callback runs once and is then cleared; the success callback
            // stays stored after a grant.
            if (mPermissionUtils != null && mPermissionUtils.isAllGranted(permissions, grantResults)) {
                if (null != mStartVoiceSuccess) {
                    getMusicPresenter().startVoice(mStartVoiceSuccess);
                }
            } else {
                if (null != mStartVoiceFailed) {
                    mStartVoiceFailed.invoke();
                    mStartVoiceFailed = null;
                }
            }
        } else if (requestCode == 267) {
            // Counts granted entries; the result counts as all granted when the count equals the
            // array length. For example, results [0, -1] give 1 of 2 and show the dialog, and an
            // empty array counts as all granted.
            int result = 0;
            for (int i : grantResults) {
                result += i == PackageManager.PERMISSION_GRANTED ? 1 : 0;
            }
            /**
             * Determine whether all permissions were granted according to the returned results
             */
            if (result == grantResults.length) { //有权限，重新拉去歌曲列表
                checkMusicRecordListPermission(mMusicListCallback);
            } else { //无权限，弹窗说明缺失权限
                // Formats the record_failure string with the app name as its argument.
                String record = String.format(MicroContext.getApplication().getResources().getString(R.string.record_failure), MicroContext.getAppInfo().getAppName());
                DialogUtil.showMessageDialog(getCurrentActivity(), record, new DialogInterface.OnClickListener() {
                    // The click handler only reports the click to ViewTrackerAgent.
                    @Override
                    @ReactMethod
                    public void onClick(DialogInterface dialog, int which) {
                        AppMethodBeat.i(81563);
                        ViewTrackerAgent.onClick(dialog, which);
                        AppMethodBeat.o(81563);
                    }
                });
            }
        }
        AppMethodBeat.o(81566);
        return true;
    }
}
