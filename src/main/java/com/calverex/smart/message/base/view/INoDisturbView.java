package com.calverex.smart.message.base.view;

/**
 * The no-disturb page as its presenter drives it: the content and the rule's text, the one-off
 * duration row that is on, and where the custom row leads (a new rule when none is set, else the
 * list of rules).
 */
public interface INoDisturbView {

    void updateNoDisturbContent(String content);

    void updateAlarmText(String text);

    void showOnceAlarm(Integer position);

    void onNoSetting();

    void onHasSetting();
}
