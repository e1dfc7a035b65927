/*
 * Runs one camera's face recognition page. A device manager built in the constructor reads and
 * writes the camera's face detection data point, and one FaceRecognitionBusiness asks the cloud
 * for the new-face count, the service status and the home's known faces. Each cloud call names the
 * home that is current when the call is made, so switching homes between calls changes which
 * home's faces are touched. Faces arrive as fastjson objects and become FaceDetectItems before
 * they reach the view. onDestroy releases both the business object and the device manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.smart.camera.R;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddedServiceStatueActivity;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.view.IFaceDetectView;

import java.util.ArrayList;
import java.util.List;

/**
 * The face recognition page of a camera: the home's known faces from the cloud, the new faces its
 * cameras saw (the page offers to add them), deleting and merging faces, and the camera's face
 * detection switch, its data point {@code ipc_face_detection}.
 */
public class FaceRecognitionPresenter extends BasePresenter {
    /**
     * The support check, the read and the publish below all use this code, so changing it moves
     * all three at once.
     */
    static final String DP_FACE_DETECTION = "ipc_face_detection";

    private final Context context;
    private final Activity activity;
    private final IFaceDetectView view;
    private final String devId;
    /**
     * One business object per presenter, released in onDestroy.
     */
    private final FaceRecognitionBusiness business = new FaceRecognitionBusiness();
    /**
     * init() is called in the constructor, so it has run before any other method here uses the
     * manager.
     */
    private final MqttIPCCameraDeviceManager camera;

    public FaceRecognitionPresenter(Context context, Activity activity, IFaceDetectView view, String devId) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.devId = devId;
        this.camera = new MqttIPCCameraDeviceManager(devId, this, 0, new OnDeviceChangedListener() {
            @Override
            public void onDeviceInfoUpdate() {
            }

            @Override
            public void onDeviceStatusChanged(boolean isOnLine) {
            }

            @Override
            public void onDeviceNetworkStatusChanged(boolean status) {
            }

            @Override
            public void onDeviceRemoved() {
            }

            @Override
            public void onDeviceDpUpdate(String dps) {
            }
        });
        camera.init();
    }

    /** Asks how many new faces the cameras saw; the page offers to add them. */
    public void start() {
        business.getNewFaceCount(homeId(), new FaceRecognitionBusiness.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject count, String apiName) {
                // Both checks are needed because getIntValue turns a missing count into 0. An
                // empty object leaves the page unchanged, while {"count":3} tells the view 3.
                if (count != null && count.getInteger("count") != null) {
                    view.onFaceCountChanged(count.getIntValue("count"));
                }
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject count, String apiName) {
            }
        });
    }

    /** The camera has the face detection switch; the cloud's value-added service is named by nothing. */
    public FaceRecognitionContract.RecognitionState getRecognitionState() {
        // Only FACE or NONE comes out of this method, depending on whether the camera reports the
        // data point.
        return camera.querySupportByDPCode(DP_FACE_DETECTION)
                ? FaceRecognitionContract.RecognitionState.FACE : FaceRecognitionContract.RecognitionState.NONE;
    }

    public boolean isFaceDetectOpen() {
        // Boolean.TRUE.equals turns a null or any non-true value into false, so an unreported
        // value reads as switched off.
        return Boolean.TRUE.equals(camera.queryValueByDPCode(DP_FACE_DETECTION, Boolean.class));
    }

    public void setFaceDetectOpen(boolean open) {
        // Sends the new value to the camera. Only a failure is visible, as the generic fail toast.
        camera.publishDps(DP_FACE_DETECTION, open, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(context, R.string.fail);
            }
        });
    }

    public void queryServiceStatus() {
        business.getServiceStatus(devId, new FaceRecognitionBusiness.ResultListener<FaceServiceStatueBean>() {
            @Override
            public void onSuccess(BusinessResponse response, FaceServiceStatueBean bean, String apiName) {
                view.onServiceStatusChanged(bean);
            }

            @Override
            public void onFailure(BusinessResponse response, FaceServiceStatueBean bean, String apiName) {
            }
        });
    }

    /** The service is bought from its status page. */
    public void subscribeService() {
        // The camera id goes under extra_camera_uuid, the same key that addFaces uses.
        ActivityUtils.startActivity(activity, new Intent(activity, FaceRecognitionAddedServiceStatueActivity.class)
                .putExtra("extra_camera_uuid", devId), 0, false);
    }

    /** The home's known faces. */
    public void refresh() {
        loadFaces(false);
    }

    /** After a merge: the faces again, as they now stand. */
    public void resetDetection() {
        loadFaces(true);
    }

    private void loadFaces(final boolean update) {
        // Status 0 asks for the known faces only. update picks the view callback, so the page can
        // tell a plain refresh from a reload after a delete or merge.
        business.getFaces(0, homeId(), new FaceRecognitionBusiness.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<JSONObject> faces, String apiName) {
                List<FaceDetectItem> items = new ArrayList<>();
                // A null list from the cloud counts as empty, so the view is still called, with no
                // faces.
                for (JSONObject face : faces == null ? new ArrayList<JSONObject>() : faces) {
                    items.add(item(face));
                }
                if (update) {
                    view.onFacesUpdated(items);
                } else {
                    view.onFacesDetected(items);
                }
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<JSONObject> faces, String apiName) {
            }
        });
    }

    /**
     * Every face starts UNDERMINED, whatever the cloud holds. A missing encryption object becomes
     * an empty one, so FaceImageLoader finds no key and loads the path as it is.
     */
    static FaceDetectItem item(JSONObject face) {
        JSONObject extra = face.getJSONObject("encryption");
        return new FaceDetectItem(face.getString("name"), face.getString("path"), FaceDetectItem.STATUS.UNDERMINED,
                face.getString("id"), face.getIntValue("type"), extra == null ? new JSONObject() : extra);
    }

    public void deleteFaces(List<FaceDetectItem> faces) {
        business.deleteFaces(homeId(), ids(faces), new FaceRecognitionBusiness.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean done, String apiName) {
                // A successful delete reloads the faces through the update callback.
                loadFaces(true);
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean done, String apiName) {
                ToastUtil.showToast(context, R.string.fail);
            }
        });
    }

    public void mergeFaces(List<FaceDetectItem> faces) {
        business.mergeFaces(homeId(), ids(faces), new FaceRecognitionBusiness.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean done, String apiName) {
                // The view is only told that detection is cleared. The list is not reloaded here;
                // resetDetection does that.
                view.onDetectionCleared();
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean done, String apiName) {
                ToastUtil.showToast(context, R.string.fail);
            }
        });
    }

    /** The new faces, one by one, to add or refuse (the page reloads when one was added: 202). */
    public void addFaces(Activity from) {
        // Starts from the given activity, not the presenter's own, so the result comes back to
        // that activity.
        ActivityUtils.startActivityForResult(from, new Intent(from, FaceRecognitionAddFaceActivity.class)
                .putExtra("extra_camera_uuid", devId), 202, 0, false);
    }

    /**
     * Joins ids with commas between them: ids a, b and c give "a,b,c". An empty list gives an
     * empty string, which is still sent.
     */
    private static String ids(List<FaceDetectItem> faces) {
        StringBuilder ids = new StringBuilder();
        for (FaceDetectItem face : faces) {
            ids.append(ids.length() == 0 ? "" : ",").append(face.getId());
        }
        return ids.toString();
    }

    /**
     * Read on every call rather than kept, so each request uses the home that is current at that
     * moment.
     */
    static long homeId() {
        return FamilyManagerUtils.getCurrentHomeId();
    }

    @Override
    public void onDestroy() {
        // Releases the business object and the device manager before the base class.
        business.onDestroy();
        camera.onDestroy();
        super.onDestroy();
    }
}
