package com.tuya.security.ui;

import com.calverex.sdk.security.enums.ModeType;
import com.tuya.security.armed.listener.ArmedListener;

import java.util.List;

/**
 * View contract for the armed screen; the level arguments are plain ints with no range fixed here.
 * The armed fragment shows the arming state (the show* members below setArmedListener's group); the
 * level members of the older contract do nothing unless a view shows them.
 */
public interface IArmedView {

    void setArmedListener(ArmedListener listener);

    void showRefresh();

    void showArm(ModeType mode, int count, int maxTime);

    void showModeDeviceCount(int stayingNum, int leavingNum);

    void showAbnormalDeviceCount(int num);

    void hideGateway();

    void showIgnoreDialog(long homeId, List<String> device);

    void showBypass(ModeType mode, int count, int maxTime);

    void showCancel();

    void showDisarm();

    default void showMode(ModeType modeType, int securityLevel, int customLevel) {}

    default void updateMode(ModeType modeType, int securityLevel, int customLevel) {}

    default void showStatus(int level) {}

    default void showEmpty() {}

    default void showProgress(int value, int level) {}

    default void showHistory(long timeMillis, List<String> nameList) {}

    default void showLoading() {}

    default void dismissDialog() {}

    default void hideLoading() {}
}
