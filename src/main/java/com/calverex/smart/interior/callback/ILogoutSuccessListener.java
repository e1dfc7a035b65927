/*
 * Single no-argument callback that signals a successful logout and passes no further data.
 */
package com.calverex.smart.interior.callback;

public interface ILogoutSuccessListener {
    void logoutSuccess();
}
