package com.tuya.smart.gzlminiapp.miniapp.pipeline;

import unnamed.AppContextHolder;
import unnamed.MiniAppInitializer;
import unnamed.PipeLineTask;

/**
 * Pipeline step that initialises the mini app runtime with the application context.
 */
public class TuyaMiniAppPipeLine extends PipeLineTask {
    @Override
    public void run() {
        MiniAppInitializer.init(AppContextHolder.getContext());
    }
}
