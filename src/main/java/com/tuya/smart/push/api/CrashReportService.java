/*
 * Micro service contract for logging messages and reporting throwables as crash data.
 */
package com.tuya.smart.push.api;

import com.calverex.smart.api.service.MicroService;

public abstract class CrashReportService extends MicroService {
    public abstract void logMessage(String msg);
    public abstract void reportException(Throwable tr);
}
