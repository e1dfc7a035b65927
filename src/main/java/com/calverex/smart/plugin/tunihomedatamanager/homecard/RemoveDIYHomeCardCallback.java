/*
 * Reports a remove outcome: bare success, or an error code and message.
 */
package com.calverex.smart.plugin.tunihomedatamanager.homecard;

public interface RemoveDIYHomeCardCallback {
    void onSuccess();

    void onError(String code, String errorMsg);
}
