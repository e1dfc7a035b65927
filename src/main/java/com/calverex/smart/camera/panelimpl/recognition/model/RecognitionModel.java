/*
 * Does the device and network work for bird recognition: it checks whether the product has a bird
 * ability, checks the service status, takes a silent snapshot, signs and uploads the image, and
 * asks the backend to identify it. Each call starts a request and reports back through the
 * listener or callback passed in. All calls share two business objects and one upload helper.
 * cancelBirdIdentity aborts whatever those have in flight, and onDestroy sets the business objects
 * to null, so the null-guarded calls then return without doing anything.
 */
package com.calverex.smart.camera.panelimpl.recognition.model;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.doorlock.aov.business.PanelBusiness;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.camera.panelimpl.recognition.business.RecognitionBusiness;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionModel;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecognitionModel extends BaseCameraModel implements IRecognitionModel {

    /**
     * This field is replaced by a fresh instance on cancel and set to null on destroy. Methods
     * that check it for null become no-ops after onDestroy.
     */
    PanelBusiness panelBusiness = new PanelBusiness();
    RecognitionBusiness recognitionBusiness = new RecognitionBusiness();

    /**
     * Created once per model and never replaced, so cancelBirdIdentity cancels uploads on this
     * same helper.
     */
    UploadFileHelper uploadFileHelper = new UploadFileHelper(MicroContext.b());

    public RecognitionModel(String str) {
        super(str);
    }

    @Override
    public void attach(Lifecycle lifecycle) {

    }

    @Override
    public void cancelBirdIdentity() {
        L.c("RecognitionModel","cancelBirdIdentity enter");
        // cancelAll stops pending requests. A new instance is then created so the next recognition
        // round can issue requests again. The null checks skip this step once onDestroy has run.
        if (panelBusiness != null) {
            panelBusiness.cancelAll();
            panelBusiness = new PanelBusiness();
        }
        if (recognitionBusiness != null) {
            recognitionBusiness.cancelAll();
            recognitionBusiness = new RecognitionBusiness();
        }
        uploadFileHelper.cancelFileUpload();
    }

    @Override
    public void detach() {

    }

    @Override
    public void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> callback) {
        if (panelBusiness == null) return;
        L.c("RecognitionModel","getBirdIdentityCapacity----enter");
        panelBusiness.getBirdIdentityAbility(devId, new Business.ResultListener<ProductAbilityVO>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String s) {
                L.b("RecognitionModel","getBirdIdentityCapacity  onFailure");
                // A failed ability lookup is reported through onSuccess with false, so callers see
                // "not supported" rather than an error.
                if (callback != null) callback.onSuccess(businessResponse, false, s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProductAbilityVO productAbilityVO, String s) {
                boolean result = false;
                // The ext config is parsed as JSON. For example,
                // {"animal_ability_conf":{"type":"bird"}} on an open ability gives true. Any
                // exception while parsing or reading it, such as a missing animal_ability_conf
                // object, is caught and leaves the result false.
                try {
                    // Supported only when the ability is open and its animal config is of type "bird"
                    if (productAbilityVO != null && productAbilityVO.isOpen() && TextUtils.equals("bird", JSON.parseObject(productAbilityVO.getExtConfig()).getJSONObject("animal_ability_conf").getString("type"))) {
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                L.b("RecognitionModel","getBirdIdentityCapacity  onSuccess result="+result);
                if (callback != null) callback.onSuccess(businessResponse, result, s);
            }
        });
    }

    @Override
    public void getBirdIdentityService(String serviceCode, Business.ResultListener<RecognitionServiceEnum> callback) {
        // After onDestroy this returns without calling back, so the caller's listener is never
        // invoked in that case.
        if (recognitionBusiness == null) return;
        L.c("RecognitionModel","getBirdIdentityService----enter");
        // The instance id sent is this model's getUUID() value, not the device id used by the
        // other requests.
        recognitionBusiness.checkInstanceService(getUUID(), serviceCode, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                L.b("RecognitionModel","getBirdIdentityService onFailure");
                callback.onFailure(businessResponse, RecognitionServiceEnum.DEFAULT, s1);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                RecognitionServiceEnum result = RecognitionServiceEnum.DEFAULT;
                // Any status other than running, expire or never, including an empty one, stays
                // DEFAULT. The emptiness check also keeps a null string out of the switch, where
                // it would throw.
                if (!TextUtils.isEmpty(s)) {
                    switch (s) {
                        case "running":
                            result = RecognitionServiceEnum.RUNNING;
                            break;
                        case "expire":
                            result = RecognitionServiceEnum.EXPIRE;
                            break;
                        case "never":
                            result = RecognitionServiceEnum.NEVER;
                            break;
                    }
                }
                L.c("RecognitionModel","getBirdIdentityService  onSuccess result="+result);
                if (callback != null) callback.onSuccess(businessResponse, result, s1);
            }
        });
    }

    @Override
    public void getUploadSign(String requestNo, File file, String fileContentType, String instanceId, Business.ResultListener<ImageUrlGetBean> listener) {
        L.c("RecognitionModel","getUploadSign enter");
        // The signed ImageUrlGetBean delivered to the listener carries two sets of values: the
        // URL, secret key and headers used by uploadFile, and the path, bucket and request number
        // used by identityBird.
        panelBusiness.getUploadSign(getDevId(), requestNo, file, fileContentType, instanceId, listener);
    }

    @Override
    public void identityBird(ImageUrlGetBean imageUrlGetBean, Business.ResultListener<RecognitionResult> resultListener) {
        if (recognitionBusiness == null) return;
        L.c("RecognitionModel","identityBird enter");
        recognitionBusiness.understandBird(getDevId(), imageUrlGetBean, resultListener);
    }

    @Override
    public void onDestroy() {
        if (recognitionBusiness != null) {
            recognitionBusiness.onDestroy();
        }
        if (panelBusiness != null) {
            panelBusiness.onDestroy();
        }
        recognitionBusiness = null;
        panelBusiness = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    @Override
    public void snapshotSilence(OperationDelegateCallBack operationDelegateCallBack) {
        L.c("RecognitionModel","snapshotSilence enter");
        // The snapshot goes into the device's snapshot directory, with no rotation, and is also
        // saved to the album. The callback receives the saved path, which the presenter turns into
        // the File it uploads.
        String dictionary = IPCCameraUtils.getSnapshotDir(getDevId());
        IPCSnapshotConfig ipcSnapshotConfig = new IPCSnapshotConfig();
        ipcSnapshotConfig.setDictionary(dictionary);
        ipcSnapshotConfig.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
        ipcSnapshotConfig.setSaveToAlbum(true);

        cameraP2P.snapshotWithConfig(MicroContext.b(),ipcSnapshotConfig,operationDelegateCallBack);
    }

    @Override
    public void uploadFile(ImageUrlGetBean imageUrlGetBean, File file, Function1<Float, Unit> progress, Function1<UploadFileHelper.FileUploadData, Unit> complete) {
        L.c("RecognitionModel","uploadFile enter");
        // The URL, secret key and headers all come from the bean returned by getUploadSign, so
        // this must follow a successful signing call. Progress and completion come back through
        // the two Kotlin functions.
        uploadFileHelper.fileUpload(imageUrlGetBean.getUrl(), file,imageUrlGetBean.getSecretKey(),imageUrlGetBean.getHeaders(), progress, complete);
    }
}
