/*
 * Groups data channel constants into nested holders. These cover the start and stop command
 * strings, a product type, two numeric protocol types, and key names for reading result maps.
 */
package com.tuya.smart.android.ble.api;

public class ChannelDataConstants {
    public static class DATA_COMMOND {

        public static final String START = "start";
        public static final String STOP = "stop";
    }

    public static class DATA_PRODUCT_TYPE {

        public static final int NOEMAL = 0;
    }

    public static class DATA_PROTOCOL_TYPE {
        public static final int ONE = 1;
        public static final int TWO = 2;
    }

    public static class ResultKey {
        public static final String FILEPATH = "filepath";
        public static final String FILENAME = "filename";
        public static final String TYPE = "type";
        public static final String LOCAL_KEY = "localKey";
    }
}
