/*
 * Lists the calls a bell type selection screen receives: chosen item, chime and silent switches,
 * loading, select all and toasts.
 */
package com.tuya.smart.camera.whitepanel.view;

public interface ISelectedBellTypeView {

    void setBellType(int itemIndex);

    void setChimeEnabled(boolean bottomLine);

    void setSilentMode(boolean enable);

    void finishSelection();

    void setLoadingState(boolean isLoading);

    void setSelectAll(boolean checked);

    void showToast(int resId);
}
