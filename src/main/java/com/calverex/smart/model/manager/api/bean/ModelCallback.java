package com.calverex.smart.model.manager.api.bean;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * Answer of a model download: the model file's path or an error, and the download's progress on
 * the way.
 */
public interface ModelCallback extends IThingResultCallback<String> {

    void onProgress(String path, int progress);
}
