/*
 * Relays page refresh notices from SpeechSkillPageRefreshManager to the plugin host's event bus.
 * registerPageRefreshListener hands the plugin's single onPageRefreshListener to that manager and
 * reports success. Each later notice is wrapped in a RefreshParams keyed voiceSkillAuth and posted
 * by onPageRefresh as the TUNIMiniPageRefreshManager.onPageRefresh event. Nothing reaches the host
 * until registration has run, and posting is skipped while the plugin has no context.
 */
package com.calverex.smart.plugin.tuniminipagerefreshmanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminipagerefreshmanager.bean.RefreshParams;
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillPageRefreshManager;
import com.calverex.smart.speech.skill.auth.manager.bean.IOnPageRefreshListener;

import java.util.Map;

public class TUNIMiniPageRefreshManager extends ThingBaseUniPlugin implements ITUNIMiniPageRefreshManagerSpec {
    public TUNIMiniPageRefreshManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    /**
     * One listener instance per plugin object, so repeated registrations pass the same object to
     * the manager.
     */
    private final IOnPageRefreshListener onPageRefreshListener = new IOnPageRefreshListener() {
        @Override
        public void onPageRefreshListener(Map<String, Object> data) {
            RefreshParams refreshParams = new RefreshParams();
            refreshParams.key = "voiceSkillAuth";
            refreshParams.data = data;
            onPageRefresh(refreshParams);
        }
    };

    @WorkerThread
    public void onPageRefresh(RefreshParams refreshParams) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(
                    getUniContext(),
                    "TUNIMiniPageRefreshManager.onPageRefresh", refreshParams
            );
        }
    }

    public void registerPageRefreshListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Registration must precede any refresh reaching the host; success is reported right after
        // registering, without waiting for a refresh.
        SpeechSkillPageRefreshManager.INSTANCE.registerListener(onPageRefreshListener);
        TUNIResultUtil.sendSuccess(successCallback);
    }
}
