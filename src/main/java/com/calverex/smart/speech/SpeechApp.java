/*
 * Module entry point invoked when this module's route is opened. route reads and logs the current
 * display type, then tries to open the AI assistant page. Only if that does not happen does it
 * open the speech UI matching the display type.
 */
package com.calverex.smart.speech;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.ai.assistant.api.AIAssistantEnableService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.speech.api.bean.SpeechDisplayType;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter
public class SpeechApp extends ModuleApp {

    private static final String TAG = "speech_SpeechApp";

    /**
     * AI 助手可用时跳转到 ai_phone 页面
     */
    private boolean tryEnableAiAssistant(Context context) {
        // The service is looked up by its class name; if none is registered, or the assistant is
        // disabled, the method returns false.
        AIAssistantEnableService aiAssistantEnableService = (AIAssistantEnableService) MicroContext.getServiceManager().findServiceByKey(AIAssistantEnableService.class.getName());
        if (aiAssistantEnableService != null) {
            boolean aiAssistantFound = aiAssistantEnableService.isAssistantEnabled();
            if (aiAssistantFound) {
                try {
                    Bundle bundle = new Bundle();
                    // Passed to the "ai_phone" route as an extra alongside the navigation.
                    bundle.putBoolean("ensure_home", true);
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "ai_phone").putExtras(bundle));
                    return true;
                } catch (Exception e) {
                    L.e("SpeechApp", "Error enabling AI Assistant", e);
                    return false;
                }
            }
        }
        return false;
    }

    private void routeToSpeechUi(Context context, SpeechDisplayType displayType) {
        // GPT opens the AI speech UI and Old opens the old one; any other type, such as None, only
        // logs a warning and nothing is opened.
        switch (displayType) {
            case SpeechDisplayTypeGPT: {
                SpeechProtocol.getInstance().openAiSpeechUi(context, null);
            }
            break;
            case SpeechDisplayTypeOld: {
                SpeechProtocol.getInstance().openOldSpeechUi(context, null);
            }
            break;
            default:
                L.w("SpeechApp", "Unknown SpeechDisplayType: " + displayType.getType());
                break;
        }
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // Read before the assistant attempt so it is logged on every route, even when the
        // assistant page wins.
        SpeechDisplayType displayType = SpeechProtocol.getInstance().currentSpeechDisplayType();
        L.i(TAG, "route(target:" + path + ") type:" + displayType.getType());

        boolean enableAiAssistant = tryEnableAiAssistant(context);

        if (!enableAiAssistant) {
            routeToSpeechUi(context, displayType);
        }
    }

}
