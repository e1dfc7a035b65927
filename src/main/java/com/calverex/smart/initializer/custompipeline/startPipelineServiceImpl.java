/*
 * Receives pipeline start events and starts the user-agree scenario when the terms-agreed event
 * arrives; every other event name is ignored.
 */
package com.calverex.smart.initializer.custompipeline;

import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.utilscore.pipeline.start.api.CustomPipelineStartService;

@ThingService
public class startPipelineServiceImpl extends CustomPipelineStartService {
    public startPipelineServiceImpl() {
    }

    @Override
    public void handleEvent(String event) {
        // A null event throws NullPointerException here.
        switch (event) {
            default:
                break;
            case "event_user_agree_terms":
                UserAgreeScenarioType.startUserAgree();
                break;
        }
    }
}
