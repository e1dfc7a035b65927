package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.business.CameraMessageBusiness;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera SDK's messages of a camera (IThingIPCMsg.createCameraMessage), through the cloud calls
 * of CameraMessageBusiness: the message kinds, a day's messages by page (the query's JSON names the
 * camera as msgSrcId, the time range in seconds, the kinds' and AI codes, offset and limit; the answer
 * lists them in datas), the days of a month that hold messages (two-digit days of the month), and
 * deleting by id. The code names no cloud call for the AI tags: asking for them fails.
 */
public class IpcCameraMessageImpl implements IThingCameraMessage {

    private final CameraMessageBusiness business = new CameraMessageBusiness();

    @Override
    public void queryAlarmDetectionClassify(String devId, IThingResultCallback<List<CameraMessageClassifyBean>> callback) {
        business.queryAlarmDetectionClassify(devId, new Answer<ArrayList<CameraMessageClassifyBean>>(callback) {
            @Override
            List<CameraMessageClassifyBean> result(ArrayList<CameraMessageClassifyBean> data) {
                return data;
            }
        });
    }

    @Override
    public void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] msgCodes, String[] aiCodes,
                                             int offset, int limit, IThingResultCallback<List<CameraMessageBean>> callback) {
        JSONObject query = new JSONObject();
        query.put("msgSrcId", devId);
        query.put("startTime", startTime);
        query.put("endTime", endTime);
        query.put("msgCodes", msgCodes);
        query.put("aiCodes", aiCodes);
        query.put("offset", offset);
        query.put("limit", limit);
        business.getAlarmDetectionMessageList(query.toJSONString(), new Answer<JSONObject>(callback) {
            @Override
            List<CameraMessageBean> result(JSONObject data) {
                JSONArray messages = data == null ? null : data.getJSONArray("datas");
                return messages == null ? new ArrayList<>() : messages.toJavaList(CameraMessageBean.class);
            }
        });
    }

    @Override
    public void getMessageAITags(String devId, IThingResultCallback<List<AITagBean>> callback) {
        if (callback != null) {
            callback.onError("NOT_SUPPORTED", "no cloud call gives a camera's AI tags");
        }
    }

    @Override
    public void queryMotionDaysByMonth(String devId, int year, int month, String timeZoneId, IThingResultCallback<List<String>> callback) {
        JSONObject query = new JSONObject();
        query.put("msgSrcId", devId);
        query.put("year", year);
        query.put("month", month);
        query.put("timeZone", timeZoneId);
        business.queryAlarmDetectionDaysByMonth(query.toJSONString(), new Answer<JSONArray>(callback) {
            @Override
            List<String> result(JSONArray data) {
                return data == null ? new ArrayList<>() : data.toJavaList(String.class);
            }
        });
    }

    @Override
    public void deleteMotionMessageList(List<String> ids, IThingResultCallback<Boolean> callback) {
        business.deleteAlarmDetectionMessageList(String.join(",", ids), new Answer<Boolean>(callback) {
            @Override
            Boolean result(Boolean data) {
                return data;
            }
        });
    }

    @Override
    public void destroy() {
        business.onDestroy();
    }

    /** Hands a cloud answer on to the SDK caller's callback, as its result or its error. */
    private abstract static class Answer<T> implements Business.ResultListener<T> {
        @SuppressWarnings("rawtypes")
        private final IThingResultCallback callback;

        Answer(IThingResultCallback<?> callback) {
            this.callback = callback;
        }

        abstract Object result(T data);

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(BusinessResponse bizResponse, T data, String apiName) {
            if (callback != null) {
                callback.onSuccess(result(data));
            }
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, T data, String apiName) {
            if (callback != null) {
                callback.onError(bizResponse == null ? null : bizResponse.getErrorCode(),
                        bizResponse == null ? null : bizResponse.getErrorMsg());
            }
        }
    }
}
