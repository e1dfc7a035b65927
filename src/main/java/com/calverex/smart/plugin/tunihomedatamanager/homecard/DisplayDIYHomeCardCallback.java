/*
 * Callback that receives a CanDisplayDIYHomeCardResult on success, or an error code and message on
 * failure.
 */
package com.calverex.smart.plugin.tunihomedatamanager.homecard;

import com.calverex.smart.plugin.tunihomedatamanager.bean.CanDisplayDIYHomeCardResult;

public interface DisplayDIYHomeCardCallback {
    void onSuccess(CanDisplayDIYHomeCardResult result);

    void onError(String code, String errorMsg);
}
