package com.tuya.smart.sdk.api;

/**
 * The older SDK's device timer manager, which the timer plugin hands out.
 * Its callers only hand it on; none calls a member of it.
 */
public interface ITuyaTimer {
}
