package com.calverex.smart.device.sharedevice.sdk;

public final class R {
        private R() {
        }

        public static final class string {
            private string() {
            }

            public static int invalidMatterCodeTip = 2131959803;

        }
    }
