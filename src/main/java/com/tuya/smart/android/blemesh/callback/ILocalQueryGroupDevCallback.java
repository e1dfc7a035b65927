package com.tuya.smart.android.blemesh.callback;

/**
 * Result of asking a mesh group which devices it holds, answered by the mesh itself rather than
 * by the cloud.
 */
public interface ILocalQueryGroupDevCallback {

    void onError(String code, String error);
}
