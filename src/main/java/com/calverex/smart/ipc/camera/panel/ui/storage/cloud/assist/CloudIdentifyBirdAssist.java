/*
 * Adds a bird identification button to the cloud storage screen and runs one identification from a
 * snapshot. init looks up the bird service, builds the IRecognitionView that receives results, and
 * sends two queries that decide whether the button is shown. A click asks the listener to record;
 * when recording stops, startBirdScan takes a silent snapshot, checks that the service is running,
 * starts the scan dialog and uploads the image. Results come back through the view, which closes
 * the scan dialog, unlocks orientation and then opens a mini app, shows an error toast or offers
 * to buy cloud storage.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.scan.BirdIdentificationScanDialog;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;

import java.io.File;

/**
 * 云存储鸟类识别联调
 */

public class CloudIdentifyBirdAssist {

    private final Activity activity;

    private final ICameraCloudPresenter cloudPresenter;

    private final String deviceId;

    /**
     * Stays null until init finds the bird service. It receives the image for identification and
     * reports results to recognitionView.
     */
    private IRecognitionPresenter recognitionPresenter;

    private IRecognitionView recognitionView;

    private AbsCameraBirdIdentityService birdService = null;
    /**
     * Once true, neither query callback in init sets it back, so whichever query reports support
     * keeps the button visible even if the other fails.
     */
    private Boolean supportBird = false;
    private BirdIdentificationScanDialog scanDialog;

    private ImageView birdButton;

    private final View view;

    /**
     * Reset to empty at the start of each scan and set to the snapshot path only when the service
     * reports RUNNING; uploadBirdImage reads it.
     */
    private String birdImagePath;

    private OnBirdIdentityListener listener;

    public CloudIdentifyBirdAssist(@NonNull Activity activity, View view, @NonNull ICameraCloudPresenter cloudPresenter, @NonNull String deviceId,@NonNull OnBirdIdentityListener listener) {
        this.activity = activity;
        this.view = view;
        this.birdButton=view.findViewById(R.id.t0);
        this.cloudPresenter = cloudPresenter;
        this.deviceId = deviceId;
        this.listener=listener;
        bindClick();
    }

    private void updateBirdButton() {
        L.e("CloudIdentifyBirdAssist", "isSupportBirdService:" + supportBird);
        birdButton.setVisibility(supportBird ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown by handleExpired when the service state is anything but RUNNING. Confirming calls
     * recognitionPresenter.buyCloudStorage for this device.
     */
    private void showBuyStorageDialog() {
        FooterConfirmAndCancelManager buyCloudInfo = new FooterConfirmAndCancelManager(activity, activity.getString(R.string.U1), activity.getString(R.string.T1), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object object) {
                return true;
            }

            @Override
            public boolean onConfirm(Object object) {
                recognitionPresenter.buyCloudStorage(deviceId);
                return true;
            }
        });
        buyCloudInfo.setButtonColors(ContextCompat.getColor(activity, R.color.a), ContextCompat.getColor(activity, com.calverex.smart.uispecs.R.color.D));

        FamilyDialog.Builder.newBuilder().setTitleManager(new TitleAndTipManager(activity, activity.getString(R.string.W1), activity.getString(R.string.c),true))
                .setFooterManager(buyCloudInfo).setCancelable(true).build().show(activity);

    }

    private void bindClick() {
        birdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The scan starts only from the callback's onStop, after the listener has
                    // handled recording.
                    listener.requestRecord(new RecordCallback() {
                        @Override
                        public void onStop() {
                            startBirdScan();
                        }
                    });
                }
            }
        });
    }

    private void startBirdScan() {
        // Clearing the path and dismissing any earlier dialog keeps a new run from reusing the
        // previous snapshot or leaving two scan dialogs.
        birdImagePath = "";
        if (scanDialog != null) scanDialog.dismiss();
        // Theme id 1 picks one dialog style; any other theme id picks the other.
        this.scanDialog = new BirdIdentificationScanDialog(activity,
                (CameraUIThemeUtils.getCurrentThemeResId() == 1 ? com.calverex.smart.ipc.camera.ui.R.style.i : com.calverex.smart.ipc.camera.ui.R.style.j));
        // Closing the scan dialog cancels the run and unlocks orientation.
        scanDialog.setOnDialogClickListener(() -> stopBirdIdentity());

        // No snapshot is taken when init found no bird service, after destroy, or when
        // requestPermission returns false.
        if (birdService != null && PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            cloudPresenter.snapshotSilence(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String imagePath) {
                    // Orientation is locked here and released by stopBirdIdentity, handleExpired
                    // or handleEndResult.
                    ScreenOrientationHelper.lockOrientation(activity);
                    recognitionPresenter.getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, RecognitionServiceEnum data, String errMessage) {
                            // A failed service query is reported as an ended run with a negative
                            // code, which handleEndResult turns into an error toast that includes
                            // the code.
                            recognitionView.onRecognitionEnd(-1301,null);
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, RecognitionServiceEnum data, String errMessage) {
                            if (data == null) {
                                return;
                            }
                            // Only RUNNING starts the scan and records the path, and
                            // onRecognitionStart then triggers uploadBirdImage. Any other state
                            // goes to onServiceExpire.
                            if (data == RecognitionServiceEnum.RUNNING) {
                                scanDialog.startScan(imagePath);
                                birdImagePath = imagePath;
                                recognitionView.onRecognitionStart();
                            } else {
                                recognitionView.onServiceExpire();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // A failed snapshot still starts identification, with a null file.
                    recognitionPresenter.startBirdIdentity("" + System.currentTimeMillis(), null);
                }
            });
        }
    }

    private void stopBirdIdentity() {
        recognitionPresenter.cancelBirdIdentity();
        ScreenOrientationHelper.unlockOrientation(activity);
    }

    private void uploadBirdImage() {
        // Looks the service up again if destroy cleared it.
        if (birdService == null) {
            birdService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findService(AbsCameraBirdIdentityService.class.getName());
        }
        // The upload is skipped when no presenter exists. The run id is the current time in
        // milliseconds.
        if (recognitionPresenter != null) {
            recognitionPresenter.startBirdIdentity("" + System.currentTimeMillis(), new File(birdImagePath));
        }
    }

    /**
     * Must run before a scan: startBirdScan needs birdService, and the view and presenter built
     * here carry every later result.
     */
    public void init() {
        birdService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findService(AbsCameraBirdIdentityService.class.getName());
        recognitionView = new IRecognitionView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void showLoading(int resId) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showToast(int resId) {
                // The toast, expiry and end callbacks post to the UI thread, so the presenter can
                // call them from any thread.
                activity.runOnUiThread(() -> showToastRes(resId));
            }

            private void showToastRes(int resId) {
                CameraToastUtil.showResToast(activity, resId);

            }

            @Override
            public void showToast(String text) {
                activity.runOnUiThread(() -> showToastText(text));
            }

            private void showToastText(String text) {
                CameraToastUtil.showTextToast(activity, text);
            }

            @Override
            public Context getRecognitionContext() {
                return activity;
            }

            @Override
            public void finishActivity() {

            }

            @Override
            public void onServiceExpire() {
                activity.runOnUiThread(() -> handleExpired());
            }

            @Override
            public void onRecognitionStart() {
                // Unlike the other result callbacks, this one does not post to the UI thread and
                // uploads right away.
                uploadBirdImage();
            }

            private void handleExpired() {
                if (scanDialog != null) {
                    scanDialog.dismiss();
                }
                ScreenOrientationHelper.unlockOrientation(activity);
                showBuyStorageDialog();
            }

            @Override
            public void onRecognitionEnd(int code, JSONObject data) {
                activity.runOnUiThread(() -> handleEndResult(code, data));
            }

            private void handleEndResult(int code, JSONObject data) {
                if (scanDialog != null) {
                    scanDialog.dismiss();
                }
                ScreenOrientationHelper.unlockOrientation(activity);
                // Code 2 opens a mini app through UrlRouter with the result JSON and a fixed url
                // in the bundle. Negative codes show a toast with the code appended, for example
                // "(-1301)". Any other code only closes the dialog and unlocks orientation.
                if (code == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    bundle.putString("url", "godzilla://tyicbdtz3h6jt2hu1p");
                    UrlRouter.execute(UrlRouter.makeBuilder(activity, "miniApp", bundle));
                } else if (code < 0) {
                    showToast(activity.getString(R.string.z) + "(" + code + ")");
                }

            }
        };

        // findService may return nothing; bird identification is then left off.
        if (birdService == null) {
            return;
        }
        // The presenter is bound to this device and view, then created before any query is sent.
        birdService.initPresenter(deviceId, recognitionView);
        recognitionPresenter = birdService.getPresenter();
        recognitionPresenter.onCreate();
        // The two queries run independently, and each refreshes the button when it answers.
        recognitionPresenter.getBirdIdentityCapacity(deviceId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errMessage) {
                if (!supportBird) {
                    supportBird = false;
                }
                updateBirdButton();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errMessage) {
                if (!supportBird) {
                    supportBird = data;
                }
                updateBirdButton();
            }
        });
        recognitionPresenter.getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RecognitionServiceEnum data, String errMessage) {
                if (!supportBird) {
                    supportBird = false;
                }
                updateBirdButton();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RecognitionServiceEnum data, String errMessage) {
                if (!supportBird) {
                    // A service counts as support only in the RUNNING state.
                    supportBird = RecognitionServiceEnum.RUNNING == data;
                }
                updateBirdButton();
            }
        });
    }

    /**
     * Clearing birdService makes a later startBirdScan skip the snapshot until init runs again.
     * Nothing happens if init never built a presenter.
     */
    public void destroy() {
        if (recognitionPresenter != null) {
            recognitionPresenter.onDestroy();
            recognitionPresenter = null;
            birdService = null;
        }
    }

    public void setBirdVisible(boolean value){
        // true restores visibility from supportBird; false hides the button regardless.
        if(value)
            updateBirdButton();
        else
            birdButton.setVisibility(View.GONE);
    }

    public interface OnBirdIdentityListener{
        /**
         * Implementations must call onStop on the callback for the scan to start.
         */
        void requestRecord(RecordCallback callback);
    }


}
