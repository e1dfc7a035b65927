/*
 * Callback contract through which configuration results are handed back and the loading indicator
 * is hidden.
 */
package com.tuya.smart.activator.auto.ui.auto.view;

import android.content.Intent;

public interface IScanFindConfigView {

    void onConfigResult(Intent intent);

    void hideLoading();
}
