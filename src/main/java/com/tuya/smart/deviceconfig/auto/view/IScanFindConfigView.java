/*
 * Declares one callback that asks the view to hide its loading indicator.
 */
package com.tuya.smart.deviceconfig.auto.view;

public interface IScanFindConfigView {
    void hideLoading();
}
