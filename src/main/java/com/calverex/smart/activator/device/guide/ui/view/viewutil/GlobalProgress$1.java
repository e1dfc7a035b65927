/*
 * Runnable that shows the shared progress dialog for its context field with an empty message.
 */
package com.calverex.smart.activator.device.guide.ui.view.viewutil;

import android.content.Context;

class GlobalProgress$1 implements Runnable {
    /**
     * Must be set before run is called.
     */
    Context context;

    GlobalProgress$1() {
    }

    @Override
    public void run() {
        GlobalProgress.showProgressDialog(this.context, "");
    }
}
