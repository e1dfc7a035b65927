package com.calverex.smart.plugin.tuninativeeventmanager;

/**
 * The API that the mini-app container calls on TUNINativeEventManager: the methods it answers.
 */
public interface ITUNINativeEventManagerSpec {
}
