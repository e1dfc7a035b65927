/*
 * Registers listeners for logout, account cancellation and login success, and returns the
 * registered listeners of each kind as a list. Each register method pairs with one getter of the
 * same listener type.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.callback.ICancelAccountListener;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;

import java.util.List;

public interface IThingUserListenerPlugin {

    void registerLogoutListener(ILogoutSuccessListener l);

    void registerCancelAccountListener(ICancelAccountListener l);

    void registerLoginSuccessListener(ILoginSuccessListener l);

    List<ILogoutSuccessListener> getLogoutSuccessListeners();

    List<ICancelAccountListener> getCancelAccountListeners();

    List<ILoginSuccessListener> getLoginSuccessListeners();
}
