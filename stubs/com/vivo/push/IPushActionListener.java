// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
