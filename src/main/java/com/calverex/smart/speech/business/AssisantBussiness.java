package com.calverex.smart.speech.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

/**
 * The voice assistant's cloud calls.
 */
public class AssisantBussiness extends Business {

    /** Whether the cloud offers the AI assistant to the signed-in account (API name chosen here). */
    private static final String API_AI_ASSISTANT_ENABLE = "m.life.app.ai.assistant.enable";

    public void getAIAssistantEnable(ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_AI_ASSISTANT_ENABLE, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
