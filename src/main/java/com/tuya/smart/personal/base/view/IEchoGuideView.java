package com.tuya.smart.personal.base.view;

/**
 * The voice and automation integrations' guide page: for Echo, Google Home and IFTTT, how many of
 * the home's devices work with it and their names, or an empty view when none does.
 */
public interface IEchoGuideView {
    void updateEchoDevList(String echoSupportDevs);

    void showEchoEmptyView();

    void showEchoListView();

    void showSupportEchoNumView(int echoSupportNum);

    void updateGoogleDevList(String googleSupportDevs);

    void showGoogleEmptyView();

    void showGoogleListView();

    void showSupportGoogleNumView(int googleSupportNum);

    void updateIftttDevList(String iftttSupportDevs);

    void showIftttEmptyView();

    void showIftttListView();

    void showSupportIftttNumView(int iftttSupportNum);
}
