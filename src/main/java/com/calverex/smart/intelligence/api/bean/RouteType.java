package com.calverex.smart.intelligence.api.bean;

/**
 * How an intelligence card opens (its entrance type): a mini-app link (0, the default), a device
 * panel by its product id (1), or a page of the app (2).
 */
public enum RouteType {
    DEFAULT(0),
    MINI_APP(0),
    RN(1),
    APP(2);

    private final int entranceType;

    RouteType(int entranceType) {
        this.entranceType = entranceType;
    }

    public int getEntranceType() {
        return entranceType;
    }
}
