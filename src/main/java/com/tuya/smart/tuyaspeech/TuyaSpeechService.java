/*
 * Speech service that picks a chat model for the device. It creates a Chinese model when the
 * default locale's language is Chinese and the account is not foreign, and a foreign model
 * otherwise. Both models are built from the same context and handler.
 */
package com.tuya.smart.tuyaspeech;

import android.content.Context;

import androidx.loader.app.LoaderManager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.tangram.api.ThingConfig;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.speech.api.AbsTuyaSpeechService;
import com.calverex.smart.speech.api.model.IChatModel;

import java.util.Locale;

import unnamed.ChineseChatModel;
import unnamed.ForeignChatModel;

public class TuyaSpeechService extends AbsTuyaSpeechService {
    @Override
    public IChatModel createChatModel(Context context, SafeHandler handler, LoaderManager loaderManager) {
        boolean isForeignUserCloud = ThingConfig.path("speech:config").valueBoolean("isForeignUseTuyaCloud", false);
        String debugStr = "isForeignUseTuyaCloud:" + isForeignUserCloud;

        IChatModel chatModel;
        if (isChineseConfig()) {
            L.e("tuya-speech", "isChineseConfig == TRUE");
            chatModel = new ChineseChatModel(context, handler);
        } else {
            L.e("tuya-speech", "isChineseConfig == FALSE");
            chatModel = new ForeignChatModel(context, handler);
        }
        return chatModel;
    }

    /**
     * Example: a default locale with language "zh" and a non-foreign account gives true, while
     * "zh" with a foreign account, or "en" with any account, gives false. Only the language is
     * compared, so every Chinese region matches.
     */
    public final boolean isChineseConfig() {
        String language = Locale.getDefault().getLanguage();
        return (Locale.CHINESE.getLanguage().equals(language) && !ThingSdk.isForeginAccount());
    }

}
