/*
 * Declares the single callback through which a scan result arrives as an Intent.
 */
package com.tuya.smart.activator.auto.ui.lightning.view;

import android.content.Intent;

public interface IScanFindConfigView {

    void onScanIntent(Intent intent);
}
