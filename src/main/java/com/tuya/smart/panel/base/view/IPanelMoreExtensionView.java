package com.tuya.smart.panel.base.view;

/**
 * A device's panel "more" page: its rows that wait on the cloud show their own loading state.
 */
public interface IPanelMoreExtensionView extends IPanelMoreView {

    void showLoading(boolean isLoading);
}
