package com.tuya.smart.push.api;

import unnamed.BaseService;

/**
 * Service contract for logging messages and reporting exceptions.
 */
public abstract class CrashReportService extends BaseService {
    public abstract void logMessage(String msg);
    public abstract void reportException(Throwable tr);
}
