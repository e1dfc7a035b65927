package com.calverex.smart.permission.ui.callback;

/** The permission tip's confirm and ignore buttons, as they are pressed. */
public interface ClickConfirmAndIgnoreListener {

    void onClickConfirm();

    void onClickIgnore();
}
