/*
 * Shows the manager's permission dialog for activity and, when one was built, attaches a listener
 * that releases the manager on dismissal; nothing is attached when show returns null.
 */
package com.calverex.smart.device.list.block;

import android.app.Activity;
import android.content.DialogInterface;

class ShowDialogRunnable implements Runnable{
    BlueAndLocationPermissionGudieManager manager;

    Activity activity;

    @Override
    public void run() {
        manager.show(activity);
        if(manager.dialog!=null){
            manager.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    manager.release();
                }
            });
        }
    }
}
