package com.calverex.smart.ws.channel.listener;

import java.util.Map;

/** The work of a PollingCheckTool task, run once and again at each retry. */
public interface IPollingCheckTask {
    void doTask(Map<String, Object> params);
}
