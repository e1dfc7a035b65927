package com.calverex.smart.plugin.tuniphonecallmanager;

/**
 * The API that the mini-app container calls on TUNIPhoneCallManager: the methods it answers.
 */
public interface ITUNIPhoneCallManagerSpec {
}
