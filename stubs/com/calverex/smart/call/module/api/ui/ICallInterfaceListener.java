// Stand-in for the call module's listener of a call's screen (the maker's call SDK, which the first
// commit lacks): what the screen tells the call service.
package com.calverex.smart.call.module.api.ui;

public interface ICallInterfaceListener {
    void reject();
}
