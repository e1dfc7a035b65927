/*
 * Drives a camera panel's cloud-storage and pan-tilt screen. PTZ, zoom and memory-point commands
 * are published as data points through the MQTT camera's PTZ manager. Cloud state is fetched
 * through a cloud camera object and an HBusiness request object. No result is returned to the
 * caller: each outcome is posted to the shared SafeHandler as a MessageUtil message, whose code
 * names the finished operation and whose second argument is mostly 0 for success and 1 for
 * failure. The constructor requests the cloud URL, creates the cloud camera and registers the PTZ
 * listener; onDestroy releases the last two.
 */
package com.tuya.smart.camera.blackpanel.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CameraEvent;
import unnamed.CloudCameraFactory;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.stencil.utils.MessageUtil;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.utils.CameraTimeUtil;

/**
 * Implements CameraNotifyEvent to receive camera events in onEventMainThread, and
 * IThingIPCPTZListener to receive PTZ data-point updates in onPTZDeviceDpUpdate.
 */
public class CloudPlatformModel extends BaseMqttModel implements ICloudPlatformModel, CameraNotifyEvent, IThingIPCPTZListener {

    private static final String TAG = "CloudPlatformModel";
    /**
     * Shared by viewCollectionPoint, addCollectionPoint and deleteCollectionPoints. It reports
     * only failures, as 7003 with 1. The success half comes from onPTZDeviceDpUpdate, which posts
     * 7003 with 0 when memory_point_set changes.
     */
    public IResultCallback resultCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            mHandler.sendMessage(MessageUtil.getMessage(7003, 1, null));
        }

        @Override
        public void onSuccess() {

        }
    };
    /**
     * camera sdk云存储 key
     */
    private String mCloudServiceKey;
    //ipc地址
    private String mIpcUrl;
    /**
     * Created lazily by the first getCloudStorageUrl call. Whether it is non-null selects which
     * branch later calls take. onDestroyBusiness releases it.
     */
    private HBusiness mHBusiness;
    /**
     * Replaced wholesale by requestMemoryPointList. getMemoryPointList sorts it in place, so
     * positions a view takes from that list index the same entries when passed to
     * requestModifyPointName.
     */
    private List<CollectionPointBean> memoryPoints = new ArrayList<>();
    /**
     * Motion time ranges of the latest cloud day. It is refilled only by non-empty results in
     * getCloudServiced, and getTimeRangeBeanList returns this same instance.
     */
    public List<TimeRangeBean> mCameraTimeRangeList = new ArrayList<>();
    private IThingCloudCamera mCloudCamera;

    @SuppressLint("TuyaJavaMethodName")
    public CloudPlatformModel(Context context, String devID, SafeHandler handler) {
        super(context, devID, handler);
        // Runs while mIpcUrl is empty and mHBusiness is null, so this call only starts the request
        // and caches the URL; it posts nothing.
        getCloudStorageUrl();
        mCloudCamera = CloudCameraFactory.create(devID);
        // Without this registration onPTZDeviceDpUpdate never fires, and with it the 7003 success
        // message is never sent. onDestroy removes the listener.
        mMQTTCamera.getPTZManager().addPTZListener(this);
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isPtz() {
        // Each support check here asks whether the device exposes the named data point; this one
        // checks ptz_control.
        return mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
    }

    @Override
    public void startPtz(PTZDirection controlDirection) {
        // The direction is sent as its data-point value. On success, the value read back from the
        // PTZ manager is posted as 7200 with 0; on failure, the error text is posted as 7200 with
        // 1.
        mMQTTCamera.getPTZManager().publishDps("ptz_control", controlDirection.getDpValue(), new IResultCallback() {
            @Override
            public void onError(java.lang.String code, java.lang.String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, error));
            }

            @Override
            public void onSuccess() {
                String currentValue = mMQTTCamera.getPTZManager().getCurrentValue("ptz_control", String.class);
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, currentValue));
            }
        });
    }

    @Override
    public void viewCollectionPoint(CollectionPointBean collectionPointBean) {
        mMQTTCamera.getPTZManager().viewCollectionPoint(collectionPointBean, resultCallback);
    }

    @Override
    public void setFocus(CameraFocus controlDirection) {
        // Published on mMQTTCamera directly, unlike the other controls, which go through
        // getPTZManager(); no result is reported.
        mMQTTCamera.publishDps("zoom_control", controlDirection.getDpValue(), null);
    }

    @Override
    public void stopFocus() {
        // Passes a null callback, so neither outcome of this stop command, or of stopPtz, reaches
        // the handler.
        mMQTTCamera.getPTZManager().publishDps("zoom_stop", true, null);
    }

    @Override
    public void stopPtz() {
        mMQTTCamera.getPTZManager().publishDps("ptz_stop", true, null);
    }

    @Override
    public void onDestroyBusiness() {
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
        }
    }

    @Override
    public void getCloudStorageUrl() {
        // A cached URL is reported at once as 2092 with 0, and no request is made.
        if (!TextUtils.isEmpty(mIpcUrl)) {
            mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mIpcUrl));
            return;
        }
        // First fetch: caches the https URL of the entry keyed ipc and posts nothing, on success
        // or on failure. If several entries share that key, the last one wins.
        if (mHBusiness == null) {
            mHBusiness = new HBusiness();
            mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                    if (cloudUrlBeans != null) {
                        for (CloudUrlBean cloudUrlBean : cloudUrlBeans) {
                            if ("ipc".equals(cloudUrlBean.getKey())) {
                                mIpcUrl = "https://" + cloudUrlBean.getAppDomain();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(BusinessResponse error, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                }
            });
        } else {
            // Later fetch while the URL is still unknown. It posts 2092 with 0 and the URL when an
            // ipc entry exists. It posts 2092 with 1 on a null list, on no ipc entry, or on
            // request failure.
            mHBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                    if (cloudUrlBeans == null) {
                        mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                    } else {
                        boolean found = false;
                        for (CloudUrlBean cloudUrlBean : cloudUrlBeans) {
                            if ("ipc".equals(cloudUrlBean.getKey())) {
                                mIpcUrl = "https://" + cloudUrlBean.getAppDomain();
                                found = true;
                                // Posted once for each matching entry; when none matches, a
                                // failure is posted instead.
                                mHandler.sendMessage(MessageUtil.getMessage(2092, 0, mIpcUrl));
                            }
                        }
                        if (!found) {
                            mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                        }
                    }
                }

                @Override
                public void onFailure(BusinessResponse error, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                    mHandler.sendMessage(MessageUtil.getMessage(2092, 1));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the cloud camera and removes the PTZ listener, undoing the setup done in the
        // constructor.
        if (mCloudCamera != null) {
            mCloudCamera.deinitCloudCamera();
        }
        mMQTTCamera.getPTZManager().removePTZListener(this);
    }

    @Override
    public void getCloudServiced() {
        // Without a cloud camera nothing is posted, so the view gets no 2087 message.
        if (null == mCloudCamera) {
            return;
        }

        final String devId = mDeviceBean.getDevId();
        // Chains three requests: service status, then the days that have cloud recordings, then
        // the motion ranges of the last day. An error at any stage reports 10006 through
        // notifyView.
        mCloudCamera.queryCloudServiceStatus(devId, new ITuyaResultCallback<CloudStatusBean>() {
            @Override
            public void onSuccess(CloudStatusBean result) {
                final int cloudServiceStatus = result.getStatus();
                // Any status other than 10010 or 10011 ends the chain and reports 10001. Only
                // those two statuses store the service key.
                if (cloudServiceStatus != 10010 && cloudServiceStatus != 10011) {
                    notifyView(10001);
                } else {
                    mCloudServiceKey = result.getKey();
                    // The device's time-zone id is used for the day query and is set on every
                    // returned day.
                    final String timezoneId = CameraTimeUtil.getDeviceTimeZone(getDevId()).getID();
                    mCloudCamera.getCloudDays(devId, timezoneId, new ITuyaResultCallback<List<CloudDayBean>>() {
                        @Override
                        public void onSuccess(List<CloudDayBean> result) {
                            if (result != null && !result.isEmpty()) {
                                for (CloudDayBean cloudDayBean : result) {
                                    cloudDayBean.setTimeZoneId(timezoneId);
                                }

                                // The last element of the list is the day whose motion ranges are
                                // requested, bounded by its own start and end times.
                                CloudDayBean cloudDayBean = result.get(result.size() - 1);
                                mCloudCamera.getMotionDetectionInfo(devId, null, cloudDayBean.getCurrentStartDayTime(), cloudDayBean.getCurrentDayEndTime(), 0, 10, new ITuyaResultCallback<List<TimeRangeBean>>() {
                                    @Override
                                    public void onSuccess(List<TimeRangeBean> result) {
                                        if (result != null && !result.isEmpty()) {
                                            // The list is cleared only on a non-empty answer, so
                                            // an empty answer leaves the previous ranges in place.
                                            mCameraTimeRangeList.clear();
                                            mCameraTimeRangeList.addAll(result);
                                            notifyView(getCloudServiced(1, cloudServiceStatus));
                                        } else {
                                            notifyView(getCloudServiced(2, cloudServiceStatus));
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        notifyView(10006);
                                    }
                                });
                            } else {
                                // No cloud days maps to result 0. For status 10010 that gives
                                // 10002; for status 10011 it gives 10005.
                                notifyView(getCloudServiced(0, cloudServiceStatus));
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            notifyView(10006);
                        }
                    });

                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                notifyView(10006);
            }
        });


    }

    /**
     * Every cloud-service outcome is posted as 2087 with 0, carrying the status code as the
     * message object.
     */
    private void notifyView(int type) {
        mHandler.sendMessage(MessageUtil.getMessage(2087, 0, type));
    }


    /**
     * Combines a result (0 no days, 1 ranges found, 2 no ranges) with the service status. Status
     * 10010 gives 10003 for result 1 and 10002 otherwise. Status 10011 gives 10004, 10007 or 10005
     * for results 1, 2 or anything else. Any other status gives 10001. Example: status 10011 with
     * an empty range list gives result 2, so 10007.
     */
    private int getCloudServiced(int result, int cloudServiceStatus) {
        int status;
        if (10010 == cloudServiceStatus) {
            status = result == 1 ? 10003 : 10002;
        } else if (10011 == cloudServiceStatus) {
            if (result == 1) {
                status = 10004;
            } else if (result == 2) {
                status = 10007;
            } else {
                status = 10005;
            }
        } else {
            status = 10001;
        }
        return status;
    }

    @Override
    public String getCloudServiceKey() {
        return mCloudServiceKey;
    }

    @Override
    public boolean isSupportCruiseStates() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("cruise_status");
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public void requestCruiseStatus() {
        // Only asks the device for its cruise_status value; no result is handled in this method.
        mMQTTCamera.getPTZManager().getCurrentValueFromDevice("cruise_status");

    }

    @Override
    public boolean isFont() {
        // Returns the isFont field inherited from the base model. The same field gates CONNECT
        // events in onEventMainThread.
        return isFont;
    }


    @Override
    public void requestMemoryPointList(String devId) {
        // On success the cache is replaced and 7001 with 0 is posted. On error the old cache is
        // kept and 7001 with 1 is posted.
        mMQTTCamera.getPTZManager().requestCollectionPointList(new ITuyaResultCallback<List<CollectionPointBean>>() {
            @Override
            public void onSuccess(List<CollectionPointBean> result) {
                memoryPoints.clear();
                memoryPoints.addAll(result);
                mHandler.sendMessage(MessageUtil.getMessage(7001, 0));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(7001, 1));
            }
        });
    }

    @Override
    public void requestModifyPointName(final String pointName, String mpID, final int position) {
        // position indexes memoryPoints, so the list must already hold that index. The cached name
        // changes only after the device confirms, and then 7002 with 0 is posted.
        mMQTTCamera.getPTZManager().modifyCollectionPoint(memoryPoints.get(position), pointName, new IResultCallback() {
            @Override
            public void onSuccess() {
                memoryPoints.get(position).setName(pointName);
                mHandler.sendMessage(MessageUtil.getMessage(7002, 0));
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7002, 1));

            }
        });
    }

    @Override
    public List<CollectionPointBean> getMemoryPointList() {
        // Sorts the cached list in place by numeric mpId and returns the list itself. Each mpId
        // must parse as an int. Example: ids "10", "2", "7" sort as 2, 7, 10, where a string sort
        // would give 10, 2, 7.
        if (memoryPoints.size() > 0)
            Collections.sort(memoryPoints, new Comparator<CollectionPointBean>() {
                @Override
                public int compare(CollectionPointBean pointBean, CollectionPointBean otherBean) {
                    int result = 0;
                    int mpId = Integer.parseInt(pointBean.getMpId());
                    int otherMpId = Integer.parseInt(otherBean.getMpId());
                    if (mpId < otherMpId) {
                        result = -1;
                    } else if (mpId == otherMpId) {
                        result = 0;
                    } else {
                        result = 1;
                    }
                    return result;
                }
            });
        return memoryPoints;
    }


    @Override
    public void onEventMainThread(CameraEvent cameraEvent) {
        // The base class handles the event first. A SESSION event always posts 2033 with 1 and the
        // event data.
        super.onEventMainThread(cameraEvent);
        switch (cameraEvent.getEventType()) {
            case SESSION:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, cameraEvent.getData()));
                break;

            case PREVIEW:
                previewEventDeal(cameraEvent);
                break;

            case SLEEP:
                sleepEventDeal(cameraEvent);
                break;

            case CONNECT:
                // CONNECT events are dropped unless isFont is true.
                if (!isFont) {
                    return;
                }
                connectEventDeal(cameraEvent);
                break;

            default:
        }


    }

    private void connectEventDeal(CameraEvent cameraEvent) {
        // Status 1 posts 2033 with 0. Status 2 posts 2033 with 1 and the event data cast to a
        // String error code. Other statuses post nothing.
        switch (cameraEvent.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                break;
            case 2:
                String errorCode = (String) cameraEvent.getData();
                mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errorCode));
                break;
            default:
                break;
        }
    }

    private void previewEventDeal(CameraEvent cameraEvent) {
        // Only START actions are reported: 2041 with 0 for status 1 and 2041 with 1 for status 2.
        // STOP branches post nothing.
        if (cameraEvent.getAction() == CameraEvent.CameraEventAction.START) {
            switch (cameraEvent.getStatus()) {
                case 1:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    break;
                case 2:
                    mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    break;
                default:
                    break;
            }
        } else if (cameraEvent.getAction() == CameraEvent.CameraEventAction.STOP) {
            switch (cameraEvent.getStatus()) {
                case 1:

                    break;
                case 2:

                    break;
                default:
                    break;
            }
        }
    }

    private void sleepEventDeal(CameraEvent cameraEvent) {
        switch (cameraEvent.getStatus()) {
            case 1:
                // Status 1 reports the device's current sleep state under 2082 through
                // resultSuccess. Status 2 reports the event's error code and data through
                // resultError. Other statuses are ignored.
                resultSuccess(2082, mMQTTCamera.isDeviceSleep());
                break;
            case 2:
                String errorCode = (String) cameraEvent.getData();
                resultError(2082, cameraEvent.getErrorCode(), errorCode);
                break;
        }
    }

    @Override
    public void onPTZDeviceDpUpdate(String dpCode) {
        // Only memory_point_set changes are forwarded, as 7003 with 0 and the current value read
        // back as a String.
        if ("memory_point_set".equals(dpCode)) {
            String currernt = mMQTTCamera.getPTZManager().getCurrentValue("memory_point_set", String.class);
            mHandler.sendMessage(MessageUtil.getMessage(7003, 0, currernt));
        }
    }

    @Override
    public void addCollectionPoint(String pointName) {
        mMQTTCamera.getPTZManager().addCollectionPoint(pointName, resultCallback);
    }

    @Override
    public void deleteCollectionPoints(List<CollectionPointBean> memoryPoints) {
        // The parameter shadows the cached field; the cached list is not changed by this call.
        mMQTTCamera.getPTZManager().deleteCollectionPoints(memoryPoints, resultCallback);
    }

    @Override
    public boolean isSupportFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_control");
    }


    @Override
    public boolean isSupportStopFocus() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_stop");
    }


    @Override
    public boolean isCruiseSet() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("cruise_switch");
    }

    @Override
    public boolean isShowCollection() {
        return mMQTTCamera.getPTZManager().querySupportByDPCode("memory_point_set");
    }

    @Override
    public List<TimeRangeBean> getTimeRangeBeanList() {
        // Returns the live list that getCloudServiced refills, not a copy.
        return mCameraTimeRangeList;
    }


}
