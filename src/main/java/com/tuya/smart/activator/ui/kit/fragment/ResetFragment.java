/*
 * Reuses the base web view fragment unchanged, except that its toolbar is hidden once the base
 * class has finished onViewCreated.
 */
package com.tuya.smart.activator.ui.kit.fragment;

import android.os.Bundle;
import android.view.View;

import com.calverex.smart.jsbridge.base.webview.WebViewFragment;

public class ResetFragment extends WebViewFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setVisibility(View.GONE);
    }
}
