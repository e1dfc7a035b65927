// Stand-in for the call module's provider of a call's screen (the maker's call SDK, which the first
// commit lacks): the call service hands each incoming call of the provider's kind to it.
package com.calverex.smart.call.module.api.ui;

import androidx.annotation.NonNull;

import com.calverex.smart.call.module.api.bean.ThingCall;

public interface ICallInterfaceProvider {
    void handleCall(@NonNull ThingCall call);
}
