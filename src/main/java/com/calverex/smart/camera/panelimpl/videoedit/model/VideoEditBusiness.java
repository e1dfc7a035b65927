/*
 * Requests the time-album config file list from the server for a given stockId, gid and type, as a
 * session-bound API call. The result is delivered asynchronously to the listener as a list of
 * VideoEditBean.
 */
package com.calverex.smart.camera.panelimpl.videoedit.model;

import androidx.annotation.Keep;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;

import java.util.ArrayList;

@Keep
public class VideoEditBusiness extends Business {

    private static final String API_TIME_ALBUM_CONFIG_FILE_LIST = "m.ipc.time.album.config.file.list";

    /**
     * All three values go in the POST body of version "1.0" of the API. The call needs a logged-in
     * session.
     */
    public void getFileList(long stockId, String gid, String type, final ResultListener<ArrayList<VideoEditBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_TIME_ALBUM_CONFIG_FILE_LIST, "1.0");
        apiParams.putPostData("stockId", stockId);
        apiParams.putPostData("gid", gid);
        apiParams.putPostData("type", type);
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, VideoEditBean.class, listener);
    }
}
