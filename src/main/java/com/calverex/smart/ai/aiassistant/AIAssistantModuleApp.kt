/*
 * Handles the aiAssistant route: it loads the agent guide through AssistantModel, stores it in the
 * incoming bundle, opens one of two chat pages and records a card click event. Any other target is
 * ignored.
 */
package com.calverex.smart.ai.aiassistant

import android.content.Context
import android.os.Bundle
import com.calverex.smart.ai.aiassistant.bean.AgentGuideBean
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.ai.aiassistant.v2.model.AssistantModel
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter
class AIAssistantModuleApp: ModuleApp() {
    override fun route(
        context: Context?,
        target: String?,
        bundle: Bundle?,
        requestCode: Int
    ) {
        if (target == "aiAssistant") {
            // restBundle refers to the same bundle as bundle, so the guide written in the callback
            // lands in the bundle that is passed on.
            var restBundle = bundle;
            AssistantModel.getAgentGuide(context , restBundle, object : AssistantModel.AgentGuideCallback{
                override fun onResult(data: AgentGuideBean?) {
                    // With a null bundle the guide is not stored anywhere, and the page still
                    // opens.
                    bundle?.putSerializable("agent_guide", data)

                    val st = bundle?.getString("openStyle")
                    // Only openStyle "1" selects ai_chat; any other value, or no value, selects
                    // ai_chat_dialog.
                    val target = if (st == "1") {
                        "ai_chat"
                    } else {
                        "ai_chat_dialog"
                    }
                    // Navigation runs inside the callback, so the page opens only after
                    // getAgentGuide answers, even when data is null.
                    UrlRouter.execute(
                        UrlBuilder(context, target)
                            .putExtras(bundle)
                    )
                    // A missing source becomes an empty string, so position_type is always present
                    // in the event.
                    val source = bundle?.getString("source")?:""

                    AiStatUtils.trackEvent(
                        eventId = "thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1",
                        businessEventType = "card_click",
                        params = mapOf("position_info" to mapOf("position_type" to source))
                    )
                }
            })
        }
    }
}
