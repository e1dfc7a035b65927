package com.calverex.smart.migration;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }
    }

    public static final class drawable {
        public static int placeholderIcon = 2131233649;

        public static int successIcon = 2131233654;

        public static int failureIcon = 2131233664;

        /** The chosen backup gateway's mark (ChooseGatewayAdapter; 0x7f087702). */
        public static int migration_device_checked = 2131261186;

        private drawable() {
        }
    }

    public static final class id {
        public static int inputFieldId = 2131363239;

        public static int confirmButtonId = 2131364133;

        public static int resultIconId = 2131364293;

        public static int gatewayListItemId = 2131364411;

        public static int contentLayoutId = 2131364731;

        public static int recyclerViewId = 2131365789;

        public static int rootLayoutId = 2131365948;

        public static int loadingImageLeftId = 2131366345;

        public static int loadingImageRightId = 2131366346;

        public static int statusHintId = 2131366361;

        public static int footerId = 2131367405;

        public static int emptyViewId = 2131367408;

        public static int switchTextId = 2131367411;

        public static int cancelTextId = 2131367412;

        public static int titleTextId = 2131367562;

        public static int resultTitleId = 2131367563;

        public static int resultMessageId = 2131367564;

        public static int loadingStatusId = 2131367565;

        public static int retryTextId = 2131367786;

        private id() {
        }
    }

    public static final class layout {
        public static int chooseGatewayLayout = 2131559933;

        public static int migrationLoadingLayout = 2131559934;

        public static int migrationResultLayout = 2131559935;

        public static int subDeviceMigrationLayout = 2131559937;

        public static int migrationHintLayout = 2131559939;

        private layout() {
        }
    }

    public static final class string {
        public static int chooseGatewayConfirm = 2131959169;

        public static int chooseGatewayTitle = 2131959170;

        public static int subDeviceHint = 2131959171;

        public static int migrationSaveTip = 2131959174;

        public static int migrationCancelTip = 2131959177;

        public static int deviceConfigInitText = 2131959183;

        public static int migrationSuccessText = 2131959184;

        public static int dataInitText = 2131959185;

        public static int osConfigInitText = 2131959187;

        public static int migrationFailureText = 2131959188;

        public static int retryTip = 2131959189;

        public static int migrationTitle = 2131959191;

        private string() {
        }
    }
}
