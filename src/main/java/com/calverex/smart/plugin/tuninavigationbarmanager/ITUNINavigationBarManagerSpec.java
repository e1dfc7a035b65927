package com.calverex.smart.plugin.tuninavigationbarmanager;

/**
 * The API that the mini-app container calls on TUNINavigationBarManager: the methods it answers.
 */
public interface ITUNINavigationBarManagerSpec {
}
