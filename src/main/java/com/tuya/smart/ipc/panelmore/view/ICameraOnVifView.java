/*
 * A list view that can also start an Intent expecting a result code.
 */
package com.tuya.smart.ipc.panelmore.view;

import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraOnVifView extends IBaseListView {

    void gotoActivityForResult(Intent intent, int code);
}
