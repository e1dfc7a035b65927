/*
 * Registers circular, never-expiring fences with Google Play services' geofencing client, and
 * removes them one at a time or all together. A synchronized set holds the request ids whose add
 * was accepted, and getGeoFenceCount reports its size. addAllGeoFence turns each cloud fence's
 * JSON extra info into a LocationInfo and sends it through addGeoFence, one request per fence.
 * Every add shares one PendingIntent aimed at GeoFenceReceiver. Every failure path ends in fail: a
 * missing fine-location permission, a builder or client exception, or a failed task.
 */
package com.tuya.sdk.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.bean.LocationInfo;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.sdk.map.google.geofencing.GeoFenceReceiver;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The geofence operator that TuyaGoogleGeoFencePlugin hands out: registers fences with Google Play
 * services' geofencing client, whose transitions reach the built GeoFenceReceiver (as GoogleGeoFence's
 * do), and counts the request ids registered through it in this process. Each request answers its
 * listener once, a refused permission or a bad fence included.
 */
public class GeoFenceOperateManager implements ITuyaGeoFenceOperate {

    private static final String TAG = "GeoFenceOperateManager";

    /**
     * Written in task callbacks and read by getGeoFenceCount, so it is a synchronized set. Only
     * successful adds made through this instance in this process are counted, and adding the same
     * id twice keeps one entry.
     */
    private final Set<String> mGeoFenceIds = Collections.synchronizedSet(new HashSet<String>());

    private GeoFenceOperateManager() {
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first getInstance
     * call, without explicit locking.
     */
    private static class Holder {
        static final GeoFenceOperateManager INSTANCE = new GeoFenceOperateManager();
    }

    public static GeoFenceOperateManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The SDK's application context, so no request here holds on to an activity.
     */
    private static Context getContext() {
        return ThingSdk.getApplication();
    }

    private static GeofencingClient getClient() {
        return LocationServices.getGeofencingClient(getContext());
    }

    /**
     * The same intent for every add, so removeAllGeoFence removes them all; Play services fills in
     * the transition, so it stays mutable.
     */
    private static PendingIntent getGeoFencePendingIntent() {
        Intent intent = new Intent(getContext(), GeoFenceReceiver.class);
        // PendingIntent identity rests on the request code and the intent's target, not on extras.
        // So request code 0 with the same GeoFenceReceiver intent gives a matching PendingIntent
        // on every call.
        return PendingIntent.getBroadcast(getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * The index is the fence's transition type (Geofence.GEOFENCE_TRANSITION_ENTER or _EXIT).
     */
    @Override
    public void addGeoFence(int index, final LocationInfo locationInfo, final OnTuyaGeoFenceStatusListener listener) {
        // Checked before anything is built, since adding geofences needs fine location. Without it
        // the listener gets a SecurityException and nothing reaches Play services.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            fail(listener, new SecurityException(Manifest.permission.ACCESS_FINE_LOCATION + " is denied"));
            return;
        }
        // The fence's id doubles as the Play services request id, and it is the key that
        // removeGeoFence and the count set use.
        final String requestId = locationInfo.getGeoFenceId();
        try {
            // build throws if the request id is null or no transition type is set (an index of 0).
            // Those exceptions are caught below, so the listener still hears once.
            Geofence geofence = new Geofence.Builder()
                    .setRequestId(requestId)
                    .setCircularRegion(locationInfo.getLat(), locationInfo.getLng(), locationInfo.getGeoFenceRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(index)
                    .build();
            // INITIAL_TRIGGER_ENTER asks Play services to report an enter right away if the device
            // is already inside the circle when the fence is added.
            GeofencingRequest request = new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofence(geofence)
                    .build();
            getClient().addGeofences(request, getGeoFencePendingIntent())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            L.d(TAG, requestId + " geofence add success");
                            // The id is counted only after Play services accepts the fence, so a
                            // failed add leaves the count unchanged.
                            mGeoFenceIds.add(requestId);
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            fail(listener, e);
                        }
                    });
        } catch (RuntimeException e) {
            // Catches exceptions thrown synchronously while building or submitting; asynchronous
            // failures arrive through the failure listener instead.
            fail(listener, e);
        }
    }

    /**
     * Adds each fence of the cloud's list whose extra info holds a centre; an "enter" expression
     * makes an enter fence, any other an exit fence.
     */
    @Override
    public void addAllGeoFence(List<TuyaGeoFence> list) {
        // A null list adds nothing. Fences with no id, or without both centre coordinates, are
        // skipped without a report.
        if (list == null) {
            return;
        }
        for (TuyaGeoFence fence : list) {
            if (fence.getFenceId() == null) {
                continue;
            }
            // fastjson returns null for null text, and the extraInfo null check on the next line
            // handles that.
            ConditionExtraInfo extraInfo = JSON.parseObject(fence.getExtraInfo(), ConditionExtraInfo.class);
            Map<String, Double> center = extraInfo == null ? null : extraInfo.getCenter();
            if (center == null || center.get("latitude") == null || center.get("longitude") == null) {
                continue;
            }
            final LocationInfo info = new LocationInfo();
            info.setGeoFenceId(fence.getFenceId());
            info.setLat(center.get("latitude"));
            info.setLng(center.get("longitude"));
            info.setGeoFenceRadius(extraInfo.getRadius());
            // Worked case: an expression containing "enter" (case-sensitive substring) gives
            // GEOFENCE_TRANSITION_ENTER (1). A null expression or any other text gives
            // GEOFENCE_TRANSITION_EXIT (2).
            int type = fence.getExpr() != null && fence.getExpr().contains("enter")
                    ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            // Each fence gets its own request. A failure is only logged, and the caller is never
            // told how many fences were added.
            addGeoFence(type, info, new OnTuyaGeoFenceStatusListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail(Exception exception) {
                    L.d(TAG, info.getGeoFenceId() + " add GeoFence Fail");
                }
            });
        }
    }

    @Override
    public void removeGeoFence(final String requestId, final OnTuyaGeoFenceStatusListener listener) {
        try {
            // Removes by request id; the id leaves the count only once Play services confirms the
            // removal.
            getClient().removeGeofences(Collections.singletonList(requestId))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            mGeoFenceIds.remove(requestId);
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            fail(listener, e);
                        }
                    });
        } catch (RuntimeException e) {
            fail(listener, e);
        }
    }

    @Override
    public void removeAllGeoFence(final OnTuyaGeoFenceStatusListener listener) {
        try {
            // Removing by the shared PendingIntent drops every fence added through addGeoFence;
            // the set is cleared only on confirmation.
            getClient().removeGeofences(getGeoFencePendingIntent())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            mGeoFenceIds.clear();
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            fail(listener, e);
                        }
                    });
        } catch (RuntimeException e) {
            fail(listener, e);
        }
    }

    @Override
    public int getGeoFenceCount() {
        // Counts only the confirmations that have arrived, so right after addAllGeoFence it can be
        // lower than the number of fences sent.
        return mGeoFenceIds.size();
    }

    /**
     * Shared by every failure path: it logs the exception, then passes it to a non-null listener.
     */
    private static void fail(OnTuyaGeoFenceStatusListener listener, Exception e) {
        L.d(TAG, "geofence request failed: " + e);
        if (listener != null) {
            listener.onFail(e);
        }
    }
}
