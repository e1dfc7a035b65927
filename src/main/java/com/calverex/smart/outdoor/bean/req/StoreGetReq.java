/*
 * Holds the parameters of a store lookup around a point: source, store type, coordinate system,
 * latitude, longitude, radius and a result cap. Every setter returns this for chaining, and any
 * field not set keeps its initial value.
 */
package com.calverex.smart.outdoor.bean.req;

import androidx.annotation.Keep;

import com.calverex.smart.outdoor.bean.StoreInfoConstants;
import com.calverex.smart.sdk.ThingSdk;

@Keep
public class StoreGetReq {

    private String source = StoreInfoConstants.Source.THING.value;
    private String type = StoreInfoConstants.STORE_TYPE.ELECTRONIC.value;
    /**
     * Chosen once, when the object is built: the GOOGLE value if ThingSdk.isForeignAccount()
     * returns true, otherwise the AMAP value. A later account change does not alter an existing
     * instance unless setCoordType is called.
     */
    private String coordType = ThingSdk.isForeignAccount()
            ? StoreInfoConstants.COORD_TYPE.GOOGLE.value
            : StoreInfoConstants.COORD_TYPE.AMAP.value;
    private double lat;
    private double lon;
    private int radius;
    /**
     * The cap starts at 100, while lat, lon and radius start at 0 until they are set.
     */
    private int max = 100;

    public String getCoordType() {
        return coordType;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getMax() {
        return max;
    }

    public int getRadius() {
        return radius;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public StoreGetReq setCoordType(String coordType) {
        this.coordType = coordType;
        return this;
    }

    public StoreGetReq setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public StoreGetReq setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public StoreGetReq setMax(int max) {
        this.max = max;
        return this;
    }

    public StoreGetReq setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public StoreGetReq setSource(String source) {
        this.source = source;
        return this;
    }

    public StoreGetReq setType(String type) {
        this.type = type;
        return this;
    }
}
