package com.calverex.smart.outdoor.bean;

/**
 * The store queries' fixed request values: where the stores come from, which kind of store, and
 * the map whose coordinates the query's point uses ("amap" or "google", the app's map type names).
 */
public final class StoreInfoConstants {

    private StoreInfoConstants() {
    }

    public enum Source {
        THING("thing");

        public final String value;

        Source(String value) {
            this.value = value;
        }
    }

    public enum STORE_TYPE {
        ELECTRONIC("electronic");

        public final String value;

        STORE_TYPE(String value) {
            this.value = value;
        }
    }

    public enum COORD_TYPE {
        GOOGLE("google"),
        AMAP("amap");

        public final String value;

        COORD_TYPE(String value) {
            this.value = value;
        }
    }
}
