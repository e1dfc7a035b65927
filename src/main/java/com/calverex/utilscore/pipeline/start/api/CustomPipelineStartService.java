package com.calverex.utilscore.pipeline.start.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The service that the app registers to hear start events (such as "event_user_agree_terms" once
 * the user accepts the privacy terms) and start the pipeline scenarios that wait on them.
 */
public abstract class CustomPipelineStartService extends MicroService {

    public abstract void handleEvent(String event);
}
