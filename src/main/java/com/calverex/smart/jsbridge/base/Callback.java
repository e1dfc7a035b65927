/*
 * Variadic callback; WebViewFragment uses it to hold permission results until resume.
 */
package com.calverex.smart.jsbridge.base;

public interface Callback {
    void invoke(Object... args);
}
