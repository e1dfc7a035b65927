/*
 * Keeps the state for one bird recognition round at a time and reports each outcome to the view as
 * an integer code plus optional JSON. A round goes snapshot, upload signing, upload, then the
 * identify request. Success of that request only means the result will arrive later as an 802 MQTT
 * push handled in onResult. requestNo matches that push to the current round, imageUrlBean carries
 * the signed location from signing to upload and identify, and timer holds the 20 second timeout.
 * Pushes reach onResult only between onCreate, which registers the listener, and onDestroy, which
 * removes it.
 */
package com.calverex.smart.camera.panelimpl.recognition.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.push.bean.PushAlarmBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.recognition.model.RecognitionModel;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.interior.device.confusebean.MQ_802_PushAlarmBean;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionModel;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecognitionPresenter extends BaseCameraPresenter<IRecognitionModel, IRecognitionView> implements IRecognitionPresenter, IDeviceMqttProtocolListener {

    /**
     * Overwritten by each successful signing call and read by uploadImage and requestBirdIdentity.
     * Until then it is an empty bean.
     */
    private ImageUrlGetBean imageUrlBean = new ImageUrlGetBean();
    /**
     * Holds the number of the round in progress. An empty string means no round is waiting, and
     * both the timeout and cancelBirdIdentity restore that value.
     */
    private String requestNo = "";

    /**
     * A new Handler is created for each round on the calling thread's Looper. Removing all its
     * callbacks is how the timeout is cancelled.
     */
    Handler timer;

    public RecognitionPresenter(String devId) {
        super(devId);
    }

    @Override
    public void attachMV(IRecognitionModel IRecognitionModel, IRecognitionView IRecognitionView) {
        // Takes the given model and view directly. getModel is not called here, so the caller
        // supplies the model to use.
        this.mIModel = IRecognitionModel;
        this.mIView = IRecognitionView;
    }

    @Override
    public void buyCloudStorage(String devId) {
        // Delegates to the two-argument overload with the view's context, which that overload
        // needs in order to open a page.
        buyCloudStorage(devId, mIView.getRecognitionContext());
    }

    @Override
    public void cancelBirdIdentity() {
        // Stopping the timer and clearing requestNo first means neither a later timeout nor a late
        // push can end this round, even when the model is already gone.
        cancelIdentityTimer();
        requestNo = "";
        if (mIModel == null) {
            return;
        }
        mIModel.cancelBirdIdentity();
    }

    @Override
    public void cancelIdentityTimer() {
        if (timer != null) {
            // Passing null removes every pending callback and message on this Handler, and the
            // only thing ever posted to it is the timeout runnable.
            timer.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> payResultResultListener) {
        if (mIModel == null) {
            return;
        }
        mIModel.getBirdIdentityCapacity(devId,payResultResultListener);
    }

    @Override
    public void getBirdIdentityService(String category, Business.ResultListener<RecognitionServiceEnum> callback) {
        if (mIModel == null) {
            return;
        }
        // Wraps the callback so that a null callback is tolerated. The status enum passes through
        // unchanged.
        mIModel.getBirdIdentityService(category, new Business.ResultListener<RecognitionServiceEnum>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum s, String s1) {
                if (callback != null) callback.onFailure(businessResponse, s, s1);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum s, String s1) {
                if (callback != null) callback.onSuccess(businessResponse, s, s1);
            }
        });
    }

    @Override
    public void getBirdIdentitySource(String devId, OperationDelegateCallBack operationDelegateCallBack) {
        if (mIModel == null) {
            L.b("RecognitionPresenter","mIModel null");
            return;
        }
        mIModel.snapshotSilence(operationDelegateCallBack);
    }

    @Override
    public void onCreate() {
        L.c("RecognitionPresenter","onCreate");
        IThingDevicePlugin iThingPlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingPlugin != null) {
            // Subscribes to MQ_802_PushAlarmBean pushes, which onResult receives and filters for
            // bird results.
            iThingPlugin.getFenriRaDeviceInstance().registerDeviceMqttListener(MQ_802_PushAlarmBean.class, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelIdentityTimer();
        IThingDevicePlugin iThingPlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingPlugin != null) {
            // Unregistering undoes onCreate, so a destroyed presenter no longer receives pushes.
            iThingPlugin.getFenriRaDeviceInstance().unRegisterDeviceMqttListener(MQ_802_PushAlarmBean.class, this);
        }
    }

    @Override
    public void onResult(Object message) {
        L.c("RecognitionPresenter","802----onResult");
        if (message instanceof PushAlarmBean) {
            try {
                L.c("RecognitionPresenter","802----onResult  type="+((PushAlarmBean) message).getDatas());
                if (((PushAlarmBean) message).getDatas() != null) {
                    // A matching push has datas of the form {bizType: "ipc_bird_identify", data:
                    // {data: {requestNo: ..., ...}}}. Only the inner data object is handed to the
                    // view.
                    Object type = ((PushAlarmBean) message).getDatas().get("bizType");
                    if (type instanceof String && TextUtils.equals("ipc_bird_identify", type.toString())) {
                        Object data = ((PushAlarmBean) message).getDatas().get("data");
                        if (data instanceof JSONObject) {
                            String requestNo = ((JSONObject) data).getJSONObject("data").getString("requestNo");
                            // Only accept the push that answers the current request
                            if (mIView != null && TextUtils.equals(this.requestNo, requestNo)) {
                                // Code 2 carries the recognition result, and because it is not 1
                                // it also stops the timeout.
                                endRecognition(2, ((JSONObject) data).getJSONObject("data"));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                L.b("RecognitionPresenter","802----onResult  error");
                e.printStackTrace();
                // Any exception while reading the push, such as a missing inner data object, ends
                // the round with -2904, whichever request the push belonged to.
                endRecognition(-2904, null);
            }
        }
    }

    private void requestBirdIdentity() {
        if (mIModel == null) {
            return;
        }
        // imageUrlBean must already hold the signed location from getUploadSign, because
        // identityBird sends its path, bucket and request number.
        mIModel.identityBird(imageUrlBean, new Business.ResultListener<RecognitionResult>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RecognitionResult recognitionResult, String s) {
                L.b("RecognitionPresenter","identityBird  onFailure");
                endRecognition(-2900, null);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RecognitionResult recognitionResult, String s) {
                // The actual result arrives later through the 802 MQTT push
                L.c("RecognitionPresenter","identityBird  onSuccess wait mqtt");
                endRecognition(1, null);
            }
        });

    }

    private void endRecognition(int type, JSONObject result) {
        // Every outcome passes through here except the invalid-file case in startBirdIdentity,
        // which calls the view directly and never starts the timer.
        L.b("RecognitionPresenter","onRecognitionEnd enter errorCode="+type);
        if (mIView != null) {
            mIView.onRecognitionEnd(type, result);
        }
        // Code 1 means still waiting for the push, so the timeout keeps running
        if (type != 1) {
            cancelIdentityTimer();
        }
    }

    @Override
    public IRecognitionModel getModel() {
        // Each call returns a new model. The one actually used is whatever attachMV received.
        return new RecognitionModel(b);
    }

    @Override
    public void startBirdIdentity(String requestNo, File file) {
        if (mIModel == null) {
            L.b("RecognitionPresenter","mIModel null");
            return;
        }
        // A missing file ends with -2903 before requestNo or the timer are touched, so a round
        // already in progress keeps running.
        if (file == null || !file.exists()) {
            L.b("RecognitionPresenter","startBirdIdentity file invalid");
            if (mIView != null) {
                mIView.onRecognitionEnd(-2903, null);
            }
            return;
        }
        // Without a given number, the current time in milliseconds, as a decimal string, is used.
        this.requestNo = TextUtils.isEmpty(requestNo) ? ""+System.currentTimeMillis() : requestNo;

        // Any earlier timeout is dropped before the new one is posted, so only the latest round
        // can time out. The delay is 20 * 1000 ms, that is 20 seconds, and code 1 does not cancel
        // it.
        cancelIdentityTimer();
        timer = new Handler();
        timer.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.b("RecognitionPresenter","identity timer out");
                // Clearing requestNo first means a push for this round that arrives late fails the
                // match in onResult.
                RecognitionPresenter.this.requestNo = "";
                endRecognition(-2905, null);
            }
        }, 20 * 1000);

        // The image is signed as image/jpeg under aiBirdIdentify. On success the returned bean
        // replaces imageUrlBean before the upload starts.
        mIModel.getUploadSign(this.requestNo, file, "image/jpeg","aiBirdIdentify", new Business.ResultListener<ImageUrlGetBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ImageUrlGetBean imageUrlGetBean, String s) {
                L.b("RecognitionPresenter","startBirdIdentity: getUploadSign fail: " );
                endRecognition(-2902, null);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ImageUrlGetBean imageUrlGetBean, String s) {
                L.c("RecognitionPresenter","startBirdIdentity: getUploadSign success");
                imageUrlBean = imageUrlGetBean;
                uploadImage(file);
            }
        });
    }

    @Override
    public void startBirdIdentity(String devId) {
        getBirdIdentitySource(devId, new OperationDelegateCallBack() {
            // On snapshot failure, the null file makes the other overload report -2903 without
            // posting a timeout.
            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // No request number is passed, so a new one is generated for each attempt.
                startBirdIdentity(null,null);
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String path) {
                // The snapshot path becomes the file to upload, and requestNo is again left to be
                // generated.
                startBirdIdentity(null,new File(path));
            }
        });
    }

    private void uploadImage(File file) {
        if (mIModel == null) {
            L.b("RecognitionPresenter","mIModel null");
            return;
        }
        // Progress is only logged. The completion function decides between going on to
        // identification and reporting -2901.
        mIModel.uploadFile(imageUrlBean, file, new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float progress) {
                L.c("RecognitionPresenter", "fileUpload: progress: " + progress);
                return null;
            }
        }, new Function1<UploadFileHelper.FileUploadData, Unit>() {
            @Override
            public Unit invoke(UploadFileHelper.FileUploadData fileUploadData) {
                L.c("RecognitionPresenter", "fileUpload: success: " + fileUploadData.isSuccess());
                if (fileUploadData.isSuccess()) {
                    requestBirdIdentity();
                } else {
                    // A cancelled upload ends without a callback, since cancelBirdIdentity has
                    // already cleared the round. With a null view, endRecognition is not called at
                    // all, so its timer cancel is skipped too.
                    if (mIView != null && !fileUploadData.isCanceled())
                    endRecognition(-2901, null);
                }
                return null;
            }
        });
    }

    @Override
    public void buyCloudStorage(String devId, Context activityContext) {
        // Both services are looked up on every call, and the method does nothing if either is
        // missing.
        IRelationService service = (AbsRelationService) MicroServiceManager.b().a(AbsRelationService.class.getName());
        AbsCameraBizService mCloudService = (AbsCameraBizService) MicroContext.a(AbsCameraBizService.class.getName());
        if (mCloudService == null || service == null) return;
        // Requests the value-added service URL config for ai_service with the device id and the
        // app language. The resulting JSON goes to jumpToCloudWebContainer with the given activity
        // context.
        mCloudService.createCloudCameraInside(devId).
                getValueAddServiceUrlConfig(true,
                        "",
                        "ai_service",
                        service.B1() + "",
                        devId,
                        "",
                        ThingUtil.getLang(AppUtils.getAppContext()),
                        new Business.ResultListener<JSONObject>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s1) {
                                CameraToastUtil.f(AppUtils.getAppContext(), AppUtils.getAppContext().getString(R.string.f) + "(" +businessResponse.getErrorCode() + ")");
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s1) {
                                // Without an activity context, the same message used on failure is
                                // passed to CameraToastUtil, with -1310 in place of the server
                                // error code.
                                if (activityContext == null) {
                                    CameraToastUtil.f(AppUtils.getAppContext(), AppUtils.getAppContext().getString(R.string.f) + "(-1310)");
                                    return;
                                }
                                CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(activityContext, jsonObject, null);
                            }
                        });
    }
}
