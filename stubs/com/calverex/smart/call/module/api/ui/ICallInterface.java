// Stand-in for the call module's call screen (the maker's call SDK, which the first commit lacks).
// The screen camera's code implements it in two forms (getListener/onTargetStateChanged/onCallCancel
// and getInterfaceListener/callUpdate/callCancel); the call service calls the first, which hands on
// to the second unless it is overridden.
package com.calverex.smart.call.module.api.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.call.module.api.bean.ThingCall;

public interface ICallInterface {

    default void setListener(@Nullable ICallInterfaceListener listener) {
        setInterfaceListener(listener);
    }

    @Nullable
    default ICallInterfaceListener getListener() {
        return getInterfaceListener();
    }

    default void setInterfaceListener(@Nullable ICallInterfaceListener listener) {
    }

    @Nullable
    default ICallInterfaceListener getInterfaceListener() {
        return null;
    }

    default void onTargetStateChanged(@NonNull ThingCall call) {
        callUpdate(call);
    }

    default void callUpdate(@NonNull ThingCall call) {
    }

    default void onCallCancel(@NonNull ThingCall call) {
        callCancel(call);
    }

    default void callCancel(@NonNull ThingCall call) {
    }

    void timeout();
}
