package com.calverex.smart.crashcaught.report.api;

import com.tuya.smart.crashcaught.report.api.TuyaCrashService;

/** The crash report service under its newest name (the older TuyaCrashService). */
public abstract class ThingCrashService extends TuyaCrashService {
}
