package com.calverex.smart.plugin.tunilocalizationmanager;

/**
 * The API that the mini-app container calls on TUNILocalizationManager: the methods it answers.
 */
public interface ITUNILocalizationManagerSpec {
}
