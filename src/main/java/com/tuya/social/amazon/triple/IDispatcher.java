/*
 * Declares one method, dispatch, that takes an Intent and returns nothing.
 */
package com.tuya.social.amazon.triple;

import android.content.Intent;

/**
 * 事件分发器
 */
public interface IDispatcher {
     void dispatch(Intent intent);
}
