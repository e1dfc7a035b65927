package com.calverex.smart.family.base.utils;

import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.List;

import unnamed.MemberEvent;

/**
 * A screen's hold on a home's member changes (unnamed.MemberEvent on the SDK event bus): each
 * registered listener is told of every change until release() lets them all go.
 */
public final class MemberEventUtils {

    public interface OnMemberChangedListener {
        void onMemberChanged(MemberEvent event);
    }

    private static final List<Subscriber> SUBSCRIBERS = new ArrayList<>();

    private MemberEventUtils() {
    }

    public static synchronized void register(OnMemberChangedListener listener) {
        Subscriber subscriber = new Subscriber(listener);
        SUBSCRIBERS.add(subscriber);
        ThingSdk.getEventBus().register(subscriber);
    }

    public static synchronized void release() {
        for (Subscriber subscriber : SUBSCRIBERS) {
            ThingSdk.getEventBus().unregister(subscriber);
        }
        SUBSCRIBERS.clear();
    }

    /** What the event bus calls. */
    public static final class Subscriber {
        private final OnMemberChangedListener listener;

        Subscriber(OnMemberChangedListener listener) {
            this.listener = listener;
        }

        public void onEvent(MemberEvent event) {
            listener.onMemberChanged(event);
        }
    }
}
