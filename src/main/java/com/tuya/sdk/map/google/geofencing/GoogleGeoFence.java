/*
 * Registers circular geofences with the Google Play services geofencing client and keeps a
 * persisted set of fence ids that registered successfully, so the same fence is not registered
 * twice. The constructor loads that set and empties it when the device seems to have rebooted,
 * because the system registrations are then gone. The public addGeoFence removes any fence with
 * the same id and then registers it again through the private overload, which records the id on
 * success. batchRegisterGeoFenceFromRemote fetches fence definitions from the server and feeds
 * each one through that same add path. report sends enter or exit events for a fence id to the
 * server and only logs the result.
 */
package com.tuya.sdk.map.google.geofencing;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.map.bean.TuyaGeoFence;
import com.tuya.sdk.map.google.busniess.GeoBusiness;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;
import com.calverex.smart.map.bean.LocationInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * @description Google的地理围栏方案；手机重启后注册丢失；
 */
public class GoogleGeoFence implements ITuyaGeoFencePlugin {

    /**
     * Application context, taken in the constructor so this object does not hold on to an
     * activity.
     */
    private Context mContext;
    /**
     * Never set in the constructor; removeGeoFence and removeAllGeoFence create it on first use.
     * The private addGeoFence runs only from removeGeoFence's callbacks, so the client already
     * exists when it is reached.
     */
    private GeofencingClient mGeoFencingClient;
    /**
     * Built once and reused, so adds and removeAllGeoFence all refer to the same broadcast intent.
     */
    private PendingIntent mGeoFencePendingIntent;
    private static final String TAG;
    /**
     * In-memory copy of the set persisted under "key_geofence_ids". Every change is written back
     * right away so the two stay equal.
     */
    private HashSet<String> mGeoFenceIds; //本地存储的已经注册成功的geoFenceId
    public static final int REBOOT_INTERVALS_TIME = 5000;//毫秒，两次计算出的开机时间相差大于5秒，认为手机重启

    static {
        // Each AppMethodBeat.i call is paired with an .o call using the same id. Early returns
        // call .o before they leave.
        AppMethodBeat.i(35730);
        TAG = GoogleGeoFence.class.getSimpleName();
        AppMethodBeat.o(35730);
    }

    public GoogleGeoFence(Context context) {
        AppMethodBeat.i(35712);
        mContext = context.getApplicationContext();
        // Loads the ids saved earlier. The reboot check below may discard them.
        mGeoFenceIds = PreferencesUtil.getStringSet("key_geofence_ids");
        if (isReboot()) {
            clearLocalGeoFenceIds();
        }
        AppMethodBeat.o(35712);
    }

    //手机重启的话，之前注册的全部无效，需要重新调用注册api
    private boolean isReboot() {
        AppMethodBeat.i(35713);
        long cacheStartTime = PreferencesUtil.getLong("key_start_time");
        long interval = System.currentTimeMillis() - SystemClock.elapsedRealtime(); //手机当前时间 - 开机时长 = 开机时间
        PreferencesUtil.set("key_start_time", interval);
        boolean reboot = interval - cacheStartTime > REBOOT_INTERVALS_TIME;
        AppMethodBeat.o(35713);
        return reboot;
    }

    //清除本地已保存的geoFenceIds
    private void clearLocalGeoFenceIds() {
        AppMethodBeat.i(35714);
        mGeoFenceIds = new HashSet<String>();
        PreferencesUtil.set("key_geofence_ids", mGeoFenceIds);
        AppMethodBeat.o(35714);
    }

    /**
     * Wraps one fence per request. INITIAL_TRIGGER_ENTER makes the system fire at once if the
     * device is already inside the fence when it is added.
     */
    private GeofencingRequest getGeoFencingRequest(Geofence geofence) {
        AppMethodBeat.i(35715);
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofence(geofence);
        GeofencingRequest request = builder.build();
        AppMethodBeat.o(35715);
        return request;
    }

    /**
     * FLAG_UPDATE_CURRENT with request code 0 keeps a single broadcast to GeoFenceReceiver.
     * Removing by this intent therefore removes every fence added through it.
     */
    private PendingIntent getGeoFencePendingIntent() {
        AppMethodBeat.i(35716);
        if (mGeoFencePendingIntent != null) {
            AppMethodBeat.o(35716);
            return mGeoFencePendingIntent;
        }
        Intent intent = new Intent(mContext, GeoFenceReceiver.class);
        mGeoFencePendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AppMethodBeat.o(35716);
        return mGeoFencePendingIntent;
    }

    @Override
    public void addGeoFence(final int transitionType, final LocationInfo info, final OnTuyaGeoFenceStatusListener listener) {
        AppMethodBeat.i(35717);
        // Any throwable, including a bad radius or coordinates rejected by the builder, is
        // caught and reported to the listener as a failure.
        try {
            // Built before the permission and duplicate checks so that invalid input fails inside
            // the try block and reaches the listener.
            final Geofence geofence = new Geofence.Builder()
                    .setRequestId(info.getGeoFenceId())
                    .setCircularRegion(info.getLat(), info.getLng(), info.getGeoFenceRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(transitionType).build();

            // When fine location is denied, the method returns after logging and the listener is
            // never called.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                L.d(TAG, Manifest.permission.ACCESS_FINE_LOCATION + " is denied");
                AppMethodBeat.o(35717);
                return;
            }

            // 该地理围栏已经在系统注册
            if (mGeoFenceIds.contains(info.getGeoFenceId())) {
                L.d(TAG, info.getGeoFenceId() + " is already register");
                AppMethodBeat.o(35717);
                return;
            }
            // 先移除同id的围栏，无论成功与否都重新注册
            removeGeoFence(info.getGeoFenceId(), new OnTuyaGeoFenceStatusListener() {
                @Override
                public void onSuccess() {
                    AppMethodBeat.i(35685);
                    addGeoFence(geofence, info, listener);
                    AppMethodBeat.o(35685);
                }

                @Override
                public void onFail(Exception e) {
                    AppMethodBeat.i(35686);
                    addGeoFence(geofence, info, listener);
                    AppMethodBeat.o(35686);
                }
            });
        } catch (Throwable e) {
            if (listener != null) {
                listener.onFail(e instanceof Exception ? (Exception) e : new Exception(e));
            }
        }
        AppMethodBeat.o(35717);
    }

    /**
     * Must run only after mGeoFencingClient has been created. Its success callback records the id,
     * so later calls with the same id are skipped until a reboot or removal clears it.
     */
    private void addGeoFence(Geofence geofence, final LocationInfo info, final OnTuyaGeoFenceStatusListener listener) {
        AppMethodBeat.i(35718);
        mGeoFencingClient.addGeofences(getGeoFencingRequest(geofence), getGeoFencePendingIntent())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        AppMethodBeat.i(35680);
                        L.d(TAG, info.getGeoFenceId() + " geofence add success");
                        // The id is added only after the system confirms the fence. A failed add
                        // leaves the set unchanged, so a later call tries again.
                        mGeoFenceIds.add(info.getGeoFenceId());
                        PreferencesUtil.set("key_geofence_ids", mGeoFenceIds);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        AppMethodBeat.o(35680);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                AppMethodBeat.i(35705);
                L.d(TAG, info.getGeoFenceId() + " geofence add fail " + e.toString());
                if (listener != null) {
                    listener.onFail(e);
                }
                AppMethodBeat.o(35705);
            }
        });
        AppMethodBeat.o(35718);
    }

    @Override
    public void removeAllGeoFence(final OnTuyaGeoFenceStatusListener listener) {
        AppMethodBeat.i(35719);
        try {
            if (mGeoFencingClient == null) {
                mGeoFencingClient = LocationServices.getGeofencingClient(mContext);
            }
            mGeoFencingClient.removeGeofences(getGeoFencePendingIntent())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            AppMethodBeat.i(35694);
                            if (listener != null) {
                                listener.onFail(e);
                            }
                            L.d(TAG, "geofence remove all fail " + e.toString());
                            AppMethodBeat.o(35694);
                        }
                    }).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    AppMethodBeat.i(35703);
                    // The local set is cleared only on success. After a failure the stored ids
                    // stay, and those fences are still skipped by addGeoFence.
                    clearLocalGeoFenceIds();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    L.d(TAG, "geofence remove all success");
                    AppMethodBeat.o(35703);
                }
            });
        } catch (Throwable e) {

        }
        AppMethodBeat.o(35719);
    }

    @Override
    public void removeGeoFence(final String geoFenceId, final OnTuyaGeoFenceStatusListener listener) {
        AppMethodBeat.i(35720);
        try {
            if (mGeoFencingClient == null) {
                mGeoFencingClient = LocationServices.getGeofencingClient(mContext);
            }
            List<String> ids = new ArrayList<>();
            ids.add(geoFenceId);
            mGeoFencingClient.removeGeofences(ids).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    AppMethodBeat.i(35682);
                    if (listener != null) {
                        listener.onFail(e);
                    }
                    L.d(TAG, geoFenceId + " geofence remove fail" + e.toString());
                    AppMethodBeat.o(35682);
                }
            }).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    AppMethodBeat.i(35706);
                    // The listener runs before the id leaves the local set, so a listener that
                    // adds the same id at once is still blocked by the duplicate check.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    removeGeoFenceByLocal(geoFenceId);
                    L.d(TAG, geoFenceId + " geofence remove success");
                    AppMethodBeat.o(35706);
                }
            });
        } catch (Throwable e) {

        }
        AppMethodBeat.o(35720);
    }

    /**
     * Drops one id from the set and persists the result. An id that is not present leaves the set
     * as it was.
     */
    private void removeGeoFenceByLocal(String geoFenceId) {
        AppMethodBeat.i(35721);
        mGeoFenceIds.remove(geoFenceId);
        PreferencesUtil.set("key_geofence_ids", mGeoFenceIds);
        AppMethodBeat.o(35721);
    }

    @Override
    public void batchRegisterGeoFenceFromRemote() {
        AppMethodBeat.i(35722);
        fetchGeoFences();
        AppMethodBeat.o(35722);
    }

    /**
     * Server failures are only logged. A null or empty list registers nothing, and each fence in
     * the list goes through the same remove-then-add path as a direct call.
     */
    private void fetchGeoFences() {
        AppMethodBeat.i(35723);
        new GeoBusiness().geoFenceList(new Business.ResultListener<ArrayList<TuyaGeoFence>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaGeoFence> tuyaGeoFences, String s) {
                AppMethodBeat.i(35708);
                L.d(TAG, businessResponse.getErrorCode() + " " + businessResponse.getErrorMsg());
                AppMethodBeat.o(35708);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaGeoFence> tuyaGeoFences, String s) {
                AppMethodBeat.i(35709);
                L.d(TAG, String.valueOf(businessResponse.getResult()));
                if (tuyaGeoFences != null && tuyaGeoFences.size() > 0) {
                    for (TuyaGeoFence fence : tuyaGeoFences) {
                        addGeoFence(fence);
                    }
                }
                AppMethodBeat.o(35709);
            }
        });
        AppMethodBeat.o(35723);
    }

    /**
     * Fences are skipped without any callback when the id is null, the extra info does not parse,
     * or the center map lacks a "latitude" or "longitude" entry.
     */
    private void addGeoFence(TuyaGeoFence fence) {
        AppMethodBeat.i(35724);
        if (fence.getFenceId() != null) {
            final LocationInfo info = new LocationInfo();
            info.setGeoFenceId(fence.getFenceId());
            // The extra info JSON must hold a center map with "latitude" and "longitude" keys and
            // a radius.
            ConditionExtraInfo infoBean = JSON.parseObject(fence.getExtraInfo(), ConditionExtraInfo.class);
            if (infoBean == null) {
                AppMethodBeat.o(35724);
                return;
            }
            Map<String, Double> centerMap = infoBean.getCenter();
            if (centerMap == null) {
                AppMethodBeat.o(35724);
                return;
            }
            Double lat = centerMap.get("latitude");
            Double lng = centerMap.get("longitude");
            if (lat == null || lng == null) {
                AppMethodBeat.o(35724);
                return;
            }
            info.setLat(lat);
            info.setLng(lng);
            info.setGeoFenceRadius(infoBean.getRadius());

            // An expression containing "enter" gives an ENTER fence. Any other text, including
            // "exit", gives an EXIT fence.
            final int type = fence.getExpr().contains("enter") ?
                    Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            // The listener here only logs the outcome, so the caller of
            // batchRegisterGeoFenceFromRemote never learns about failures.
            addGeoFence(type, info, new OnTuyaGeoFenceStatusListener() {
                @Override
                public void onSuccess() {
                    AppMethodBeat.i(35683);
                    L.d(TAG, info.getGeoFenceId() + (type == Geofence.GEOFENCE_TRANSITION_ENTER ? " enter" : " exit") + " add GeoFence success");
                    AppMethodBeat.o(35683);
                }

                @Override
                public void onFail(Exception e) {
                    AppMethodBeat.i(35684);
                    L.d(TAG, info.getGeoFenceId() + (type == Geofence.GEOFENCE_TRANSITION_ENTER ? " enter" : " exit") + " add GeoFence Fail");
                    AppMethodBeat.o(35684);
                }
            });
        }
        AppMethodBeat.o(35724);
    }

    @Override
    public void report(final String fenceId, final String action) {
        AppMethodBeat.i(35725);
        GeoBusiness geoBusiness = new GeoBusiness();
        // An empty or null fence id sends nothing. The server's answer is logged and never passed
        // back to the caller.
        if (!TextUtils.isEmpty(fenceId)) {
            geoBusiness.reportGeoFence(fenceId, action, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    AppMethodBeat.i(35690);
                    L.d(TAG, fenceId + " " + action + " report onFailure");
                    AppMethodBeat.o(35690);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    AppMethodBeat.i(35691);
                    L.d(TAG, fenceId + " " + action + " report onSuccess");
                    AppMethodBeat.o(35691);
                }
            });
        }
        AppMethodBeat.o(35725);
    }

}
