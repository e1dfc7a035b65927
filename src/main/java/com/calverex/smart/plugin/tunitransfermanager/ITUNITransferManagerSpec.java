package com.calverex.smart.plugin.tunitransfermanager;

/**
 * The API that the mini-app container calls on TUNITransferManager: the methods it answers.
 */
public interface ITUNITransferManagerSpec {
}
