/*
 * Single-method callback that reports a view resource id together with an arbitrary object.
 */
package com.tuya.smart.camera.adapter;

import android.support.annotation.IdRes;

public interface OnItemOperateListener1 {
    void onClick(@IdRes int id, Object t1);
}
