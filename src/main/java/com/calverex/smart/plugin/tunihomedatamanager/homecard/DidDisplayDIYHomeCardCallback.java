/*
 * Callback that receives a DidDisplayDIYHomeCardResult on success, or an error code and message on
 * failure.
 */
package com.calverex.smart.plugin.tunihomedatamanager.homecard;

import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardResult;

public interface DidDisplayDIYHomeCardCallback {
    void onSuccess(DidDisplayDIYHomeCardResult result);

    void onError(String code, String errorMsg);
}
