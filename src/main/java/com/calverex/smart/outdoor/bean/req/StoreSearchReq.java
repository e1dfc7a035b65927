/*
 * Holds the parameters of a paged keyword search for stores near a point. It uses the same source,
 * type and coordinate-system defaults as the store lookup request and adds a keyword, a page size
 * and a page index. Setters return this, so a request is built as one chain, e.g. new
 * StoreSearchReq().setKeyword(k).setLat(lat).setLon(lon).setRadius(r).
 */
package com.calverex.smart.outdoor.bean.req;

import androidx.annotation.Keep;

import com.calverex.smart.outdoor.bean.StoreInfoConstants;
import com.calverex.smart.sdk.ThingSdk;

@Keep
public class StoreSearchReq {

    private String source = StoreInfoConstants.Source.THING.value;
    private String type = StoreInfoConstants.STORE_TYPE.ELECTRONIC.value;
    /**
     * Picked at construction from ThingSdk.isForeignAccount(): true gives the GOOGLE value and
     * false the AMAP value. setCoordType overrides the choice.
     */
    private String coordType = ThingSdk.isForeignAccount()
            ? StoreInfoConstants.COORD_TYPE.GOOGLE.value
            : StoreInfoConstants.COORD_TYPE.AMAP.value;
    /**
     * Null until setKeyword is called, and setKeyword does not check for null or empty input.
     */
    private String keyword;
    /**
     * pageSize starts at 100 and pageIndex at 0; neither setter rejects zero or negative values.
     */
    private int pageSize = 100;
    private int pageIndex;
    private double lat;
    private double lon;
    private int radius;

    public String getCoordType() {
        return coordType;
    }

    public String getKeyword() {
        return keyword;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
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

    public StoreSearchReq setCoordType(String coordType) {
        this.coordType = coordType;
        return this;
    }

    public StoreSearchReq setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public StoreSearchReq setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public StoreSearchReq setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public StoreSearchReq setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public StoreSearchReq setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public StoreSearchReq setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public StoreSearchReq setSource(String source) {
        this.source = source;
        return this;
    }

    public StoreSearchReq setType(String type) {
        this.type = type;
        return this;
    }
}
