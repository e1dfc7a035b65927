package com.calverex.smart.plugin.tuniphonenetworkmanager;

/**
 * The API that the mini-app container calls on TUNIPhoneNetworkManager: the methods it answers.
 */
public interface ITUNIPhoneNetworkManagerSpec {
}
