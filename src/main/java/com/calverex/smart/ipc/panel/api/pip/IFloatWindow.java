package com.calverex.smart.ipc.panel.api.pip;

/** A camera's floating (picture-in-picture) window closed; the list that played it stops its preview. */
public interface IFloatWindow {
    void onClosePiPListener(String devId);
}
