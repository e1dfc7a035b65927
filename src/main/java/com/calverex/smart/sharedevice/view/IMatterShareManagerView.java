package com.calverex.smart.sharedevice.view;

import com.calverex.smart.sdk.bean.OperationalFabricInfo;

import java.util.List;

/**
 * The tab of the Matter fabrics a device is shared to (MatterShareManagerFragment). Its presenter
 * calls some members under other names: showFabrics is onLoadComplete, showError onLoadFailure,
 * finishRefresh onRefreshFinished.
 */
public interface IMatterShareManagerView {

    void onLoadComplete(List<OperationalFabricInfo> list);

    void onLoadFailure(String message);

    void onRefreshFinished();

    void removeItem(int position);

    default void showFabrics(List<OperationalFabricInfo> list) {
        onLoadComplete(list);
    }

    default void showError(String message) {
        onLoadFailure(message);
    }

    default void finishRefresh() {
        onRefreshFinished();
    }
}
