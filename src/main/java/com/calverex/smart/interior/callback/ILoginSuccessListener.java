/*
 * Single no-argument callback that signals a successful login and passes no user or session data.
 */
package com.calverex.smart.interior.callback;

public interface ILoginSuccessListener {
    void loginSuccess();
}
