package com.calverex.smart.model.manager.api;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.model.manager.api.bean.ModelCallback;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;

import java.util.ArrayList;

/**
 * Results come back through callbacks; the model operations take a file path and a file type
 * string.
 */
public abstract class AiModelManagerService extends MicroService {
    abstract public void queryModelFiles(String filetype, IThingResultCallback<ArrayList<ModelItemBean>> callback);

    abstract public void downloadModel(String filepath, ModelCallback callback);

    abstract public void updateModel(String filepath, String filetype, ModelCallback callback);

    abstract public void setModelSelected(String filepath, String filetype, boolean selected, ModelCallback callback);
     
    /**
     * fileSubType may be null; the stat service always passes null and takes whatever single item
     * the callback returns.
     */
    abstract public void queryModelItem(String filetype, @Nullable String fileSubType, IThingResultCallback<ModelItemBean> callback);

    abstract public void queryModelVersion(String filetype, IThingResultCallback<String> callback);

    abstract public void queryModelVersionByType(String filetype, String fileSubType, IThingResultCallback<String> callback);

    /** {@link #updateModel} of the model type's default sub-type, under the name the image classify plug-in calls. */
    public void fetchModel(String filetype, ModelCallback callback) {
        updateModel(filetype, null, callback);
    }

    /** {@link #queryModelItem} under the name the image classify plug-in calls. */
    public void queryModelInfo(String filetype, @Nullable String fileSubType, IThingResultCallback<ModelItemBean> callback) {
        queryModelItem(filetype, fileSubType, callback);
    }
}
