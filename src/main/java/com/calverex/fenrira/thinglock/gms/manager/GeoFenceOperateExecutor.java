/*
 * Mirrors the current user's geofences from the server into the Google Play services geofencing
 * client, and answers device queries from the ids it tracks. The single instance comes from
 * getInstance and starts a fetch when it is built. A successful fetch unregisters everything tied
 * to the shared broadcast PendingIntent. It then rebuilds the static id set and Geofence list
 * through saveGeoFence and registers them in one request through addAllGeoFences, while
 * startGeoFenceMonitor registers one fence directly. Removal takes two steps: callers mark
 * matching ids with markForDeletion, then deleteGeoFences drops them from the id set and asks the
 * client to remove them, with transitions delivered to GeofenceBroadcastReceiver.
 */
package com.calverex.fenrira.thinglock.gms.manager;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.nearunlock.R;
import com.calverex.smart.nearunlock.business.NearUnlockBusiness;
import com.calverex.smart.nearunlock.manager.FindNotifyInstance;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.nearunlock.util.PermissionUtil;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.LocationInfoBean;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.fenrira.thinglock.gms.receiver.GeofenceBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class GeoFenceOperateExecutor implements INearGeoFenceOperate {
    /**
     * Ids marked by markForDeletion and not yet sent to the client; deleteGeoFences empties it
     * after issuing a removal, and stopScan also clears it. All three collections are static, so
     * every instance shares them.
     */
    private static final Set<String> pendingDeleteIds = new HashSet<>();
    /**
     * Request ids of the fences this class treats as registered, and the count behind
     * getCurrentState and isNearUnlockEnabled. startGeoFenceMonitor and saveGeoFence add to it,
     * deleteGeoFences removes from it, and a successful fetch rebuilds it.
     */
    private static final Set<String> geoFenceIds = new HashSet<>();
    /**
     * Geofence objects built by saveGeoFence during a fetch and registered together by
     * addAllGeoFences; fences from startGeoFenceMonitor and ids removed by deleteGeoFences do not
     * change this list.
     */
    private static final List<Geofence> geofences = new ArrayList<>();
    /**
     * Built from the application context, so it is not tied to any Context passed into the
     * methods.
     */
    private GeofencingClient geofencingClient = LocationServices.getGeofencingClient(ThingSdk.getApplication().getApplicationContext());
    private NearUnlockBusiness nearUnlockBusiness = new NearUnlockBusiness();

    /**
     * Looked up from the service registry and may be null; startScan skips its fetch in that case.
     */
    @Nullable
    private AbsFamilyService familyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());

    /**
     * Puts the current home's center under "lat" and "lng", its name under "address" and a fixed
     * "radius" of 100. If either coordinate equals 0, the home is reported as 0.0/0.0 with a
     * single-space address, so lat 30.2 with lon 0 gives lat 0.0 and lng 0.0. With no current home
     * (id -1) or no home plugin, the bundle comes back empty.
     */
    @Override
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        long homeId = familyService.getCurrentHomeId();
        if (homeId == -1) {
            L.e("GeoFenceOperateExecutor", "getGeoFenceInfoList-- homeId == -1");
            return bundle;
        }
        IThingHomePlugin iThingHomePlugin = PluginManager.service(IThingHomePlugin.class);
        if (null != iThingHomePlugin) {
            HomeBean homeBean = iThingHomePlugin.newHomeInstance(homeId).getHomeBean();
            if (null != homeBean) {
                if (homeBean.getLat() == 0 || homeBean.getLon() == 0) {
                    bundle.putDouble("lat", 0.0);
                    bundle.putDouble("lng", 0.0);
                    bundle.putString("address", " ");
                } else {
                    bundle.putDouble("lat", homeBean.getLat());
                    bundle.putDouble("lng", homeBean.getLon());
                    bundle.putString("address", homeBean.getGeoName());
                }
                bundle.putInt("radius", 100);
            } else {
                // When no cached HomeBean exists, the details are fetched and written into the
                // same bundle inside the callback; errors leave it unchanged. The answer is posted
                // to the main thread, so a caller on another thread waits for it before returning.
                CountDownLatch answered = new CountDownLatch(1);
                iThingHomePlugin.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        if (bean.getLat() == 0 || bean.getLon() == 0) {
                            bundle.putDouble("lat", 0.0);
                            bundle.putDouble("lng", 0.0);
                            bundle.putString("address", " ");
                        } else {
                            bundle.putDouble("lat", bean.getLat());
                            bundle.putDouble("lng", bean.getLon());
                            bundle.putString("address", bean.getGeoName());
                        }
                        bundle.putInt("radius", 100);
                        answered.countDown();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        answered.countDown();
                    }
                });
                // On the main thread it returns at once, so the caller can receive an empty bundle
                // that is filled in later.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        answered.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, and the bundle is returned with whatever
                        // the callback has written so far.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Counts tracked ids, not fences the client has confirmed; deleteGeoFences treats 0 as nothing
     * to delete.
     */
    @Override
    public int getCurrentState() {
        return geoFenceIds.size();
    }

    /**
     * Marks every tracked id that LockGeoFenceUtil.isBleLockForEntity matches against devId, then
     * removes them. The callback gets 1010 when nothing matched or no ids are tracked; otherwise
     * it gets the outcome of the client removal.
     */
    @Override
    public void checkDeviceStatus(String devId, NearUnlockStatusCallBack callBack) {
        for (String geoFenceId : geoFenceIds) {
            if (LockGeoFenceUtil.isBleLockForEntity(geoFenceId, devId)) {
                markForDeletion(geoFenceId);
            }
        }
        deleteGeoFences(callBack);
    }

    /**
     * Marks and removes each id that isBleLockForDevId matches against ownerId. The returned list
     * holds ownerId itself once per match when ownerId is non-empty, so two matching ids give
     * [ownerId, ownerId] and no match gives an empty list. Removal errors are not reported.
     */
    @Override
    public List<String> getDeviceList(String ownerId) {
        List<String> devList = new ArrayList<>();
        for (String geoFenceId : geoFenceIds) {
            if (LockGeoFenceUtil.isBleLockForDevId(geoFenceId, ownerId)) {
                if (!TextUtils.isEmpty(ownerId)) {
                    devList.add(ownerId);
                }
                markForDeletion(geoFenceId);
            }
        }
        deleteGeoFences(null);
        return devList;
    }

    /**
     * Checks the user and the radius, stores active time and rssi for the device, then registers
     * one enter/exit circle under a request id built from home, device, entity and user. A missing
     * user plugin or user fails with 1000, a radius of 0 with 1005, and a client error with 1008.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void startGeoFenceMonitor(Context context, GeoFenceBean geoFenceBean, NearUnlockStatusCallBack callBack) {
        L.e("GeoFenceOperateExecutor", "geotitle: " + geoFenceBean.getGeofenceInfo().getGeotitle()
                + ", lon: " + geoFenceBean.getGeofenceInfo().getCenter().getLongitude()
                + ", lat: " + geoFenceBean.getGeofenceInfo().getCenter().getLatitude());
        IThingUserPlugin service = PluginManager.service(IThingUserPlugin.class);
        if (service == null) {
            callBack.onFail(1000, "UNKNOWN_ERROR");
            return;
        }
        User user = service.getUserInstance().getUser();
        if (user == null) {
            callBack.onFail(1000, "UNKNOWN_ERROR");
            return;
        }
        String curUid = user.getUid();
        long curHomeId = familyService.getCurrentHomeId();
        if (geoFenceBean.getGeofenceInfo().getRadius() == 0) {
            callBack.onFail(1005, "INVALID_PARAM");
            return;
        }
        SettingValues values = SettingValues.create(geoFenceBean.getDevId());
        // An active time of 0 is stored as Integer.MAX_VALUE; any other value, including a
        // negative one, is stored unchanged.
        int activeTime = geoFenceBean.getActiveTime() == 0 ? Integer.MAX_VALUE : geoFenceBean.getActiveTime();
        values.setActiveTime(activeTime);
        values.setRssi(geoFenceBean.getRssi());

        String requestId = LockGeoFenceUtil.buildBleLockId("blelock", curHomeId,geoFenceBean.getDevId(), geoFenceBean.getGeofenceInfo().getEntityId(), curUid);
        L.e("GeoFenceOperateExecutor", "Geofence: requestId: "+requestId+", activeTime: "+geoFenceBean.getActiveTime()+
                ", rssi: "+geoFenceBean.getRssi());
        List<String> reqIds = new ArrayList<>();
        reqIds.add(requestId);
        // The id is tracked before the client confirms the registration, so it stays in
        // geoFenceIds even if addGeofences fails.
        geoFenceIds.add(requestId);
        // Clears any earlier registration under this same id before the new circle is added.
        geofencingClient.removeGeofences(reqIds);
        Geofence geofence = new Geofence.Builder()
                .setRequestId(requestId)
                .setCircularRegion(geoFenceBean.getGeofenceInfo().getCenter().getLatitude(),
                        geoFenceBean.getGeofenceInfo().getCenter().getLongitude(),
                        (float) (geoFenceBean.getGeofenceInfo().getRadius()))
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                        | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        List<Geofence> temp = new ArrayList<>();
        temp.add(geofence);
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // An initial trigger of 0 requests no enter or exit event for a device already inside the
        // circle when it is added; only later transitions are reported.
        GeofencingRequest geofencingRequest = builder.setInitialTrigger(0)
                .addGeofences(temp)
                .build();
        geofencingClient.addGeofences(geofencingRequest, getGeofencePendingIntent(ThingSdk.getApplication()
                .getApplicationContext()))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        L.e("GeoFenceOperateExecutor", "addGeoFenceInfo_suc = "+requestId);
                        callBack.onStatusChanged(true);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        L.e("GeoFenceOperateExecutor", "addGeoFenceInfo_fail: " + e.getMessage());
                        callBack.onFail(1008, "ADD_GEOFENCE");
                    }
                });
    }

    /**
     * Fetches only when a family service exists and a current home is set (id not -1). The fetch
     * itself does not use the home id, because each returned item carries its own owner id.
     */
    @Override
    public void startScan() {
        if (null != familyService) {
            L.e("GeoFenceOperateExecutor", "getGeoFenceInfoList");
            long homeId = familyService.getCurrentHomeId();
            if (homeId == -1) {
                return;
            }
            fetchUserGeoFences();
        }
    }

    /**
     * Forgets tracked and marked ids locally only; fences already registered with the client stay
     * registered.
     */
    @Override
    public void stopScan() {
        pendingDeleteIds.clear();
        geoFenceIds.clear();
        geofences.clear();
    }

    /**
     * Reports success at once. With open true it also starts a fetch, whose result arrives later
     * and is not passed to the callback; the open flag is stored per device in SettingValues.
     */
    @Override
    public void startNearUnlockOperation(String devId, String model, boolean open, NearUnlockStatusCallBack nearUnlockStatusCallBack) {
        if (open) {
            startScan();
        }
        SettingValues values = SettingValues.create(devId);
        values.setOpenGeofence(open);
        nearUnlockStatusCallBack.onStatusChanged(true);
    }

    /**
     * True only when more than 20 ids are tracked: 21 gives true, and 20 or fewer gives false.
     */
    @Override
    public boolean isNearUnlockEnabled() {
        return geoFenceIds.size() > 20;
    }

    /**
     * Marks each tracked id that isBleLockId recognises and removes them without reporting the
     * result.
     */
    @Override
    public void release() {
        for (String geoFenceId : geoFenceIds) {
            if (LockGeoFenceUtil.isBleLockId(geoFenceId)) {
                markForDeletion(geoFenceId);
            }
        }
        deleteGeoFences(null);
    }

    /**
     * Collects the device id parsed from each tracked id in home ownerId, skipping empty ones. It
     * removes every matching fence, including those whose device id was empty.
     */
    @Override
    public List<String> getDevicesByOwner(long ownerId) {
        List<String> result = new ArrayList<>();
        for (String id : geoFenceIds) {
            if (LockGeoFenceUtil.isBleLockInHome(id, ownerId)) {
                String devId = (String) LockGeoFenceUtil.parseBleLockId(id).get("DEV_ID_KEY");
                if (!TextUtils.isEmpty(devId)) {
                    result.add(devId);
                }
                markForDeletion(id);
            }
        }
        deleteGeoFences(null);
        return result;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation runs that creation once even with concurrent callers.
     */
    private static class GeoFenceOperateExecutorHolder {
        private final static GeoFenceOperateExecutor INSTANCE = new GeoFenceOperateExecutor();
    }

    public static INearGeoFenceOperate getInstance() {
        return GeoFenceOperateExecutorHolder.INSTANCE;
    }

    /**
     * Because a fetch starts here, the first getInstance call also begins syncing with the server.
     */
    private GeoFenceOperateExecutor() {
        startScan();
    }

    /**
     * Registers the whole geofences list in one request after a permission check. It does nothing
     * when either collection is empty, and without location permission it sends a notification
     * instead of registering.
     */
    @SuppressLint("MissingPermission")
    private void addAllGeoFences() {
        Set<String> allGeoFenceId = geoFenceIds;
        List<Geofence> allGeoFence = geofences;
        L.e("GeoFenceOperateExecutor", "addAllGeoFenceInfo-- allGeoFenceId: " + allGeoFenceId.size() + ", allGeoFence: " + allGeoFence.size());
        if (allGeoFenceId.size() == 0 || allGeoFence.size() == 0) {
            L.e("GeoFenceOperateExecutor", "addAllGeoFenceInfo-- all size is 0");
            return;
        }

        if (!PermissionUtil.hasLocationPermission(MicroContext.getApplication())) {
            FindNotifyInstance.getInstance().notifyByType(FindNotifyInstance.NotifyType.LACK_OF_LOCATION_PERMISSION);
            return;
        }
        // Every registration uses the same PendingIntent, so removing by it drops all fences
        // registered here, including those from startGeoFenceMonitor, before the list is added
        // back.
        geofencingClient.removeGeofences(getGeofencePendingIntent(ThingSdk.getApplication()));

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        GeofencingRequest geofencingRequest = builder.setInitialTrigger(0)
                .addGeofences(allGeoFence)
                .build();

        geofencingClient.addGeofences(geofencingRequest, getGeofencePendingIntent(ThingSdk.getApplication().getApplicationContext()))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        L.e("GeoFenceOperateExecutor", "addAllGeoFenceInfo_suc");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        L.e("GeoFenceOperateExecutor", "addAllGeoFenceInfo_fail: " + e.getMessage());
                        // The failure is shown to the user as a message, because this runs from
                        // the fetch callback and there is no caller to return an error to.
                        FindNotifyInstance.getInstance().notifyMessage(ThingSdk.getApplication().getString(R.string.geofence_add_failed));
                    }
                });
    }

    /**
     * Builds the request id from ownerId, the device id, the item's id and uid, stores the
     * device's active time and rssi, and appends a never-expiring enter/exit circle. The id enters
     * geoFenceIds at once, but the fence is registered only when addAllGeoFences runs.
     */
    private void saveGeoFence(long ownerId, LocationInfoBean res) {
        String requestId = LockGeoFenceUtil.buildBleLockId("blelock", ownerId, res.getDevId(), String.valueOf(res.getId()), res.getUid());
        geoFenceIds.add(requestId);
        L.e("GeoFenceOperateExecutor", "tmpSaveAllGeoFenceInfo-- is: " + requestId + ", lng: " + res.getCenterLng()
                + ", lat: " + res.getCenterLat() + ", radius: " + res.getRadius());

        SettingValues values = SettingValues.create(res.getDevId());
        int activeTime = res.getActiveTime() == 0 ? Integer.MAX_VALUE : res.getActiveTime();
        values.setActiveTime(activeTime);
        values.setRssi(res.getRssi());

        Geofence geofence = new Geofence.Builder()
                .setRequestId(requestId)
                .setCircularRegion(res.getCenterLat(), res.getCenterLng(), res.getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                        | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        geofences.add(geofence);
    }

    /**
     * On failure nothing changes, locally or in the client. On success the client and both
     * collections are cleared before the items are saved, so the result replaces the earlier
     * state. Items whose isStatus is false are skipped, and an empty or all-disabled result leaves
     * nothing registered because addAllGeoFences then returns early.
     */
    private void fetchUserGeoFences() {
        L.i("GeoFenceOperateExecutor", "getCurUserGeofenceList");
        nearUnlockBusiness.queryGeofenceList(new Business.ResultListener<ArrayList<LocationInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<LocationInfoBean> locationInfoBean, String errorMessage) {
                L.e("GeoFenceOperateExecutor", "getCurUserGeoFenceInfo_onFailure");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<LocationInfoBean> locationInfoBeans, String apiName) {
                L.e("GeoFenceOperateExecutor", "getCurUserGeoFenceInfo_onSuccess");
                clearGeoFences(ThingSdk.getApplication().getApplicationContext());
                for (LocationInfoBean res : locationInfoBeans) {
                    if (res.isStatus()) {
                        saveGeoFence(res.getOwnerId(), res);
                    }
                }
                addAllGeoFences();
            }
        });
    }

    /**
     * Request code 0 with the same explicit intent yields a matching PendingIntent on every call,
     * which lets removal by PendingIntent reach fences added in earlier calls.
     */
    private PendingIntent getGeofencePendingIntent(Context context) {
        // From Android 12 on, the mutability of a PendingIntent has to be given explicitly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The mutable flag lets location services add the geofencing event to the intent when
            // it fires.
            return PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        return PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Only records the id; nothing is removed until deleteGeoFences runs.
     */
    private void markForDeletion(String id) {
        pendingDeleteIds.add(id);
    }

    /**
     * Marks in pendingDeleteIds are kept, so ids marked before a fetch can still be sent for
     * removal later.
     */
    private void clearGeoFences(Context context) {
        geofencingClient.removeGeofences(getGeofencePendingIntent(context));
        geoFenceIds.clear();
        geofences.clear();
    }

    /**
     * Sends every marked id to the client for removal. With no tracked ids or no marks it only
     * reports 1010 to a non-null callback and leaves the marks in place.
     */
    private void deleteGeoFences(NearUnlockStatusCallBack callBack) {
        if (getCurrentState() == 0 || pendingDeleteIds.size() == 0) {
            if (null != callBack) {
                L.e("GeoFenceOperateExecutor", "deleteGeoFenceInfo_fail_1");
                callBack.onFail(1010, "NO_GEOFENCE_INFO_ERROR");
            }
            return;
        }

        // Ids leave the tracked set before the client answers, so even a failed removal lowers
        // getCurrentState.
        geoFenceIds.removeAll(pendingDeleteIds);
        // Remove only the geofences marked for deletion
        geofencingClient.removeGeofences(new ArrayList<>(pendingDeleteIds))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (null != callBack) {
                            callBack.onStatusChanged(true);
                        }
                        L.e("GeoFenceOperateExecutor", "deleteGeoFenceInfo_onSuccess");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (null != callBack) {
                            callBack.onFail(1009, "DELETE_GEOFENCE_ERROR");
                        }
                        L.e("GeoFenceOperateExecutor", "deleteGeoFenceInfo_onFailure msg: " + e.getMessage());
                    }
                });
        // The request was given a copy of the marked ids, so clearing the set now does not change
        // what the client removes.
        pendingDeleteIds.clear();
    }
}
