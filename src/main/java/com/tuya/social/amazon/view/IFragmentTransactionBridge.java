package com.tuya.social.amazon.view;

public interface IFragmentTransactionBridge {
    /**
     * The meaning of extra depends on the action given.
     */
    default void navigate(NavigationAction action, int extra) {
        onNavigationKey(action, extra);
    }

    /** The host's navigation key (back, menu) for the fragment, as navigate's older name. */
    void onNavigationKey(NavigationAction action, int extra);

    enum NavigationAction {
        BACK(0),
        MENU(1);

        /**
         * Numeric form of the action, fixed per constant: BACK is 0 and MENU is 1.
         */
        public int code;

        NavigationAction(int code) {
            this.code = code;
        }
    }
}
