package com.calverex.smart.uibizcomponents.external;

public final class R {
    private R() {}

    public static final class id {
        public static int one_click_go_item_view = 2131371785;

        private id() {}
    }
}
