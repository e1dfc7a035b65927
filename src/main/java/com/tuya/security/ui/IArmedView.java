package com.tuya.security.ui;

import com.calverex.sdk.security.enums.ModeType;
import com.tuya.security.armed.listener.ArmedListener;

import java.util.List;

/**
 * View contract for the armed screen; the level arguments are plain ints with no range fixed here.
 */
public interface IArmedView {

    void setArmedListener(ArmedListener listener);

    void showMode(ModeType modeType, int securityLevel, int customLevel);

    void updateMode(ModeType modeType, int securityLevel, int customLevel);

    void showStatus(int level);

    void showEmpty();

    void showProgress(int value, int level);

    void showHistory(long timeMillis, List<String> nameList);

    void showLoading();

    void dismissDialog();

    void hideLoading();
}
