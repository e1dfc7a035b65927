/*
 * Process-wide holder of push-jump interception callbacks. getInstance lazily creates one instance
 * with double-checked locking on a volatile field. addInterceptor appends to a plain ArrayList,
 * which keeps insertion order and stores a callback twice if it is added twice.
 */
package com.tuya.smart.pushcenter.action;

import com.tuya.smart.api.IPushJumpInterceptionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来处理推送跳转
 */
public class TuyaPushJumpProcesser {

    private static volatile TuyaPushJumpProcesser sProcesser;

    public static TuyaPushJumpProcesser getInstance() {
        if (sProcesser == null) {
            synchronized (TuyaPushJumpProcesser.class) {
                if (sProcesser == null) {
                    sProcesser = new TuyaPushJumpProcesser();
                }
            }
        }

        return sProcesser;
    }

    public void addInterceptor(IPushJumpInterceptionCallBack callBack) {
        interceptionCallBacks.add(callBack);
    }

    public final List<IPushJumpInterceptionCallBack> interceptionCallBacks = new ArrayList<>();

    /**
     * Returns the live list itself, not a copy, so changes made through it are seen by every
     * caller.
     */
    public List<IPushJumpInterceptionCallBack> getInterceptionCallBacks() {
        return interceptionCallBacks;
    }

}
