/*
 * Declares the location plug-in's calls. Each takes its request bean, where there is one, then a
 * success callback whose ThingPluginResult carries the answer bean, and an error callback with an
 * untyped result. The request beans name a coordinate system as "wgs84" or "gcj02".
 */
package com.calverex.smart.plugin.tunilocationmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.ChooseCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.Coordinate;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.LocationCB;
import com.calverex.smart.plugin.tunilocationmanager.bean.MapTypeBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.MapsBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.OpenMapAppBean;
import com.calverex.smart.plugin.tunilocationmanager.bean.ReverseGeocodeLocationReq;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationReq;
import com.calverex.smart.plugin.tunilocationmanager.bean.TransformLocationResp;

/** The location plug-in's calls: the current location, picking a place, coordinate conversions, addresses and map apps. */
public interface ITUNILocationManagerSpec {

    /**
     * Answers with the picked place as a ChooseCB, whose latitude and longitude are boxed Doubles
     * rather than primitives.
     */
    void chooseLocation(ChooseBean reqBean, ITUNIChannelCallback<ThingPluginResult<ChooseCB>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Converts one point; the request and the answer share the Coordinate type, so only the values
     * differ between them.
     */
    void coordinateGCJ02ToWGS84(@NonNull Coordinate reqBean, ITUNIChannelCallback<ThingPluginResult<Coordinate>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void coordinateWGS84ToGCJ02(@NonNull Coordinate reqBean, ITUNIChannelCallback<ThingPluginResult<Coordinate>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * LocationBean.type picks the coordinate system and defaults to "wgs84"; the answer is a
     * LocationCB with the coordinates and the address found for them.
     */
    void getLocation(LocationBean reqBean, ITUNIChannelCallback<ThingPluginResult<LocationCB>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes no request; the answer is a MapsBean listing the installed map apps by name.
     */
    void getMapList(ITUNIChannelCallback<ThingPluginResult<MapsBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void getMapType(ITUNIChannelCallback<ThingPluginResult<MapTypeBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Success carries no answer bean, only an untyped result.
     */
    void openMapAppLocation(@NonNull OpenMapAppBean reqBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes separate coordinate systems for the given point and for the answer, where
     * transformLocation below takes a single type; both answer with TransformLocationResp.
     */
    void reverseGeocodeLocation(@NonNull ReverseGeocodeLocationReq reqParams, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> success, ITUNIChannelCallback<ThingPluginResult> error);

    void transformLocation(@NonNull TransformLocationReq reqParams, ITUNIChannelCallback<ThingPluginResult<TransformLocationResp>> success, ITUNIChannelCallback<ThingPluginResult> error);
}
