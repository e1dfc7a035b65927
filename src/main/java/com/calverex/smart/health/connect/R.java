package com.calverex.smart.health.connect;

public final class R {
    private R() {}

    public static final class id {
        public static int secondsPicker = 2131420672;
        public static int timePicker = 2131420673;

        private id() {}
    }

    public static final class layout {
        public static int time_picker_with_seconds = 2131617280;

        private layout() {}
    }
}
