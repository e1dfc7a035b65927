package unnamed;

import com.alibaba.fastjson.JSON;
import com.calverex.loguploader.upload.bean.LogIndex;
import com.calverex.loguploader.upload.bean.StorageSign;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * The cloud calls of the log storage: a signed upload target for one log file, and the report of
 * the index of the files uploaded. There is one cloud address here, so the standby flag picks no
 * other host.
 */
public class LogUploadBusiness extends Business {

    public void requestUploadSign(boolean useStandby, String uid, String contentType, String method,
                                  String bizType, ResultListener listener) {
        ThingApiParams params = new ThingApiParams("thing.m.storage.upload.sign", "1.0");
        params.putPostData("uid", uid);
        params.putPostData("contentType", contentType);
        params.putPostData("method", method);
        params.putPostData("bizType", bizType);
        asyncRequest(params, StorageSign.class, listener);
    }

    public void reportLogIndex(boolean useStandby, LogIndex index, ResultListener listener) {
        ThingApiParams params = new ThingApiParams("thing.m.app.log.index.report", "1.0");
        params.putPostData("index", JSON.toJSONString(index));
        asyncRequestBoolean(params, listener);
    }
}
