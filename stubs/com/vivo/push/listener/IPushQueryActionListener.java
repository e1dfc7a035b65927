// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String value);

    void onFail(Integer errorCode);
}
