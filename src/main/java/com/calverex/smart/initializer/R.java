package com.calverex.smart.initializer;

/**
 * Resource handles
 */
public final class R {

    private R() {

    }


    public final static class string {
        public static int notificationChannelName=2131956926;
        public static int applyLogoutText=2131954702;
        public static int denyMultiDeviceText=2131954703;
        public static int accountChangeText=2131954704;

        private string() {

        }
    }

}
