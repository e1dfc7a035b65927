package com.calverex.smart.message.base.view;

import java.util.Set;

/**
 * The no-disturb rule's page as its presenter drives it: the rule saved, the loading shown or hidden,
 * and the repeat days and devices picked on the pages it opened.
 */
public interface INoDisturbSettingView {

    void onSaveSuccess();

    void showLoading(boolean isShow);

    void updateLoopDay(String loops);

    void updateSelectedDevices(Set<String> devices);
}
