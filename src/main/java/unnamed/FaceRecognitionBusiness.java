package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;

import java.util.ArrayList;

/**
 * The cloud's face recognition calls for the faces of a home that its cameras saw. No file of the
 * app names these calls (the newest tree's AIBusiness holds them under short names); the names here
 * are chosen: m.ipc.ai.face.*.
 */
public class FaceRecognitionBusiness extends Business {

    private static ThingApiParams params(String api, long homeId) {
        ThingApiParams params = new ApiParams(api, "1.0");
        params.putPostData("homeId", homeId);
        return params;
    }

    /** The camera's value-added recognition service: its state, or none. */
    public void getServiceStatus(String devId, ResultListener<FaceServiceStatueBean> listener) {
        ThingApiParams params = new ApiParams("m.ipc.ai.face.service.get", "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, FaceServiceStatueBean.class, listener);
    }

    /** The home's known faces (status 0) or the new ones its cameras saw and nobody confirmed (1). */
    public void getFaces(int status, long homeId, ResultListener<ArrayList<JSONObject>> listener) {
        ThingApiParams params = params("m.ipc.ai.face.list", homeId);
        params.putPostData("status", status);
        asyncArrayList(params, JSONObject.class, listener);
    }

    /** How many new faces wait to be confirmed: {count}. */
    public void getNewFaceCount(long homeId, ResultListener<JSONObject> listener) {
        asyncRequest(params("m.ipc.ai.face.count.get", homeId), listener);
    }

    /** A new face taken among the known faces (accept) or refused. */
    public void confirmFace(long homeId, String faceId, boolean accept, ResultListener<Boolean> listener) {
        ThingApiParams params = params("m.ipc.ai.face.confirm", homeId);
        params.putPostData("faceId", faceId);
        params.putPostData("accept", accept);
        asyncRequestBoolean(params, listener);
    }

    /** Deletes the faces (their ids, comma-separated). */
    public void deleteFaces(long homeId, String faceIds, ResultListener<Boolean> listener) {
        ThingApiParams params = params("m.ipc.ai.face.delete", homeId);
        params.putPostData("faceIds", faceIds);
        asyncRequestBoolean(params, listener);
    }

    /** Makes the faces one person: the first keeps the others' records. */
    public void mergeFaces(long homeId, String faceIds, ResultListener<Boolean> listener) {
        ThingApiParams params = params("m.ipc.ai.face.merge", homeId);
        params.putPostData("faceIds", faceIds);
        asyncRequestBoolean(params, listener);
    }

    public void renameFace(long homeId, String faceId, String name, ResultListener<Boolean> listener) {
        ThingApiParams params = params("m.ipc.ai.face.name.update", homeId);
        params.putPostData("faceId", faceId);
        params.putPostData("name", name);
        asyncRequestBoolean(params, listener);
    }

    /** The pictures the cameras took of a face, newest first. */
    public void getRecords(long homeId, String faceId, ResultListener<ArrayList<FaceRecordAllBean>> listener) {
        ThingApiParams params = params("m.ipc.ai.face.record.list", homeId);
        params.putPostData("faceId", faceId);
        asyncArrayList(params, FaceRecordAllBean.class, listener);
    }

    /** Deletes pictures of a face (their ids, comma-separated). */
    public void deleteRecords(long homeId, String faceId, String recordIds, ResultListener<Boolean> listener) {
        ThingApiParams params = params("m.ipc.ai.face.record.delete", homeId);
        params.putPostData("faceId", faceId);
        params.putPostData("recordIds", recordIds);
        asyncRequestBoolean(params, listener);
    }
}
