/*
 * Process-wide singleton that decides which speech UI to present (GPT, old or none) and opens it.
 * The decision combines three flags. supportAi is fixed at construction from pack configuration.
 * cloudSupportAi starts from a stored preference and is refreshed by the server call in
 * checkSpeechDisplayType. The local "local_ai_assistant_enable" preference defaults to true.
 * Callers pass the type they currently show to checkSpeechDisplayType, and registered listeners
 * are notified on a background executor only when the computed type differs from it. Enabling or
 * disabling the local flag always notifies listeners.
 */
package com.calverex.smart.speech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.speech.activity.SpareTireActivity;
import com.calverex.smart.speech.api.ISpeechProtocol;
import com.calverex.smart.speech.api.bean.SpeechDisplayType;
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener;
import com.calverex.smart.speech.business.AssisantBussiness;
import com.calverex.smart.speech.utils.SpeechUtils;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.speech.activity.ChatActivity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SpeechProtocol implements ISpeechProtocol {
    private static final String TAG = "speech_SpeechProtocol";

    private static volatile SpeechProtocol mSpeechProtocol;

    /**
     * Copy-on-write lets listeners be added or removed while a notification loop iterates on the
     * executor thread, and adding the same listener twice registers it once.
     */
    private final Set<ISpeechDisplayTypeListener> mListeners = new CopyOnWriteArraySet<>();
    private boolean supportAi;
    private boolean cloudSupportAi;

    private final AssisantBussiness mAssisantBussiness;

    private SpeechProtocol() {
        mAssisantBussiness = new AssisantBussiness();
        // The last server answer is restored here so currentSpeechDisplayType gives a result
        // before any network call, defaulting to false.
        cloudSupportAi = PreferencesUtil.getBoolean("cloud_ai_assistant_enable", false);
        // The pack-config value "support_ai" wins; the resource boolean is used only as its
        // default.
        supportAi = PackConfig.getBoolean(
                "support_ai",
                MicroContext.getApplication().getResources().getBoolean(R.bool.boolItem2));
    }

    public static SpeechProtocol getInstance() {
        // Double-checked locking on a volatile field creates one instance and publishes it fully
        // constructed to other threads.
        if (mSpeechProtocol == null) {
            synchronized (SpeechProtocol.class) {
                if (mSpeechProtocol == null) {
                    mSpeechProtocol = new SpeechProtocol();
                }
            }
        }
        return mSpeechProtocol;
    }

    /**
     * Never yields GPT: Old when the assistant is supported locally, otherwise None.
     */
    private SpeechDisplayType getLocalSpeechDisplayType() {
        return SpeechUtils.isSupportAssistant() ?
                SpeechDisplayType.SpeechDisplayTypeOld : SpeechDisplayType.SpeechDisplayTypeNone;
    }

    private void postDisplayTypeChanged(SpeechDisplayType type) {
        for (ISpeechDisplayTypeListener l : mListeners) {
            // A null type delivers nothing and logs once per registered listener; with no
            // listeners nothing is logged.
            if (type != null) {
                l.onDisplayTypeChanged(type);
            } else {
                L.w(TAG, "postDisplayChanged type is null");
            }
        }
    }

    private void postDisplayTypeChangedTask(SpeechDisplayType type) {
        // Listeners are called on the executor's thread, not the caller's, so they must switch
        // threads themselves for UI work.
        ThreadEnv.executor().execute(() -> postDisplayTypeChanged(type));
    }

    public void addListener(@NonNull ISpeechDisplayTypeListener listener) {
        L.i(TAG, "addListener");
        mListeners.add(listener);
    }

    public void removeListener(@NonNull ISpeechDisplayTypeListener listener) {
        L.i(TAG, "removeListener");
        mListeners.remove(listener);
    }

    public void checkSpeechDisplayType(@NonNull SpeechDisplayType oldType) {
        L.i(TAG, "checkSpeechDisplayTypeWithCompletion(type:" + oldType + ")");
        boolean localAIAssistantEnable = PreferencesUtil.getBoolean("local_ai_assistant_enable", true);
        L.i(TAG, "checkSpeechDisplayTypeWithCompletion(type:" +
                oldType + ") localAIAssistantEnable:" + localAIAssistantEnable);
        // The server is asked only when the pack supports AI and the user has not turned it off;
        // otherwise the local type is compared directly.
        if (supportAi && localAIAssistantEnable) {
            mAssisantBussiness.getAIAssistantEnable(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                    L.e(TAG, "checkSpeechDisplayTypeWithCompletion(type:" +
                            oldType + ") getAIAssistantEnable" +
                            " onFailure errorCode:" + bizResponse.getErrorCode() +
                            " errorMsg:" + bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean newBizResult, String apiName) {
                    L.i(TAG, "checkSpeechDisplayTypeWithCompletion(type" +
                            oldType + ") getAIAssistantEnable" +
                            " onSuccess bizResult:" + newBizResult);
                    // A null result leaves both the field and the stored preference untouched.
                    if (newBizResult != null) {
                        cloudSupportAi = newBizResult;
                        PreferencesUtil.set("cloud_ai_assistant_enable", newBizResult.booleanValue());
                        if (cloudSupportAi) {
                            // 要修改展示开关的状态
                            if (oldType.getType() != SpeechDisplayType.SpeechDisplayTypeGPT.getType()) {
                                postDisplayTypeChangedTask(SpeechDisplayType.SpeechDisplayTypeGPT);
                            }
                        } else {
                            // When the cloud turns AI off, the caller falls back to the local
                            // type; for example, an old type of GPT with local support posts Old.
                            SpeechDisplayType localType = getLocalSpeechDisplayType();
                            if (localType.getType() != oldType.getType()) {
                                postDisplayTypeChangedTask(localType);
                            }
                        }
                    }
                }
            });
        } else {
            SpeechDisplayType localType = getLocalSpeechDisplayType();
            if (localType.getType() != oldType.getType()) {
                postDisplayTypeChangedTask(localType);
            }
        }
    }

    @NonNull
    public SpeechDisplayType currentSpeechDisplayType() {
        L.i(TAG, "currentSpeechDisplayTypeFromCache metaSupportAi:" +
                supportAi + ", cloudSupportAi:" + cloudSupportAi);
        boolean localAIAssistantEnable = PreferencesUtil.getBoolean("local_ai_assistant_enable", true);
        L.i(TAG, "currentSpeechDisplayTypeFromCache localAIAssistantEnable:" + localAIAssistantEnable);
        SpeechDisplayType currentDisplayType = getLocalSpeechDisplayType();
        // GPT requires all three flags. For example, supportAi and cloudSupportAi both true with
        // the local preference false gives the local type (Old or None).
        if (supportAi && cloudSupportAi && localAIAssistantEnable) {
            currentDisplayType = SpeechDisplayType.SpeechDisplayTypeGPT;
        }
        L.i(TAG, "currentSpeechDisplayTypeFromCache currentDisplayType:" + currentDisplayType);
        return currentDisplayType;
    }

    public void disableAiAssistant() {
        L.i(TAG, "disableAIAssistant");
        PreferencesUtil.set("local_ai_assistant_enable", false);
        // Notifies even when the computed type is unchanged, unlike checkSpeechDisplayType.
        postDisplayTypeChangedTask(currentSpeechDisplayType());
    }

    public void enableAiAssistant() {
        L.i(TAG, "enableAIAssistant");
        PreferencesUtil.set("local_ai_assistant_enable", true);
        postDisplayTypeChangedTask(currentSpeechDisplayType());
    }

    public void openAiSpeechUi(@NonNull Context context, @Nullable Map<String, String> params) {
        L.i(TAG, "openAISpeechUIWithParams()");

        AbsMiniAppService miniAppProtocol = (AbsMiniAppService) MicroContext.getServiceManager().findServiceByKey(AbsMiniAppService.class.getName());
        // The AI screen opens only when the mini-app service is registered; otherwise the call
        // does nothing.
        if (miniAppProtocol != null) {
            Intent intent = new Intent(context, SpareTireActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openOldSpeechUi(@NonNull Context context, @Nullable Map<String, String> params) {
        L.i(TAG, "openOldSpeechUIWithParams()");

        StatService service = (StatService) MicroContext.getServiceManager().findServiceByKey(StatService.class.getName());
        // Both branches report the same statistics event when the service exists. An Activity
        // starts the chat through ActivityUtils, while any other context needs
        // FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity outside an
        // activity task.
        if (context instanceof Activity) {
            if (service != null) {
                service.event("15e7d4b13ddda6bee698c8d1c1d7cc18");
            }
            Intent intent = new Intent(context, ChatActivity.class);
            ActivityUtils.startActivity((Activity) context, intent, 3, false);
        } else {
            if (service != null) {
                service.event("15e7d4b13ddda6bee698c8d1c1d7cc18");
            }
            context.startActivity(new Intent(context, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public boolean isOldSpeechSupported() {
        return SpeechUtils.isSupportAssistant();
    }

    public boolean isAiAssistantSupported() {
        // Unlike currentSpeechDisplayType, this ignores the user's local preference.
        return supportAi && cloudSupportAi;
    }
}
