package com.tuya.sdk.timer;

import com.tuya.smart.sdk.api.ITuyaTimer;

/**
 * The older SDK's device timer manager that the timer plugin hands out; ITuyaTimer has no members,
 * so it is the one plain instance.
 */
public class TimerInstanceFactory implements ITuyaTimer {

    private static final TimerInstanceFactory INSTANCE = new TimerInstanceFactory();

    public static TimerInstanceFactory getInstance() {
        return INSTANCE;
    }
}
