/*
 * Supplies a Context, documented as the default application context.
 */
package com.tuya.smart.api.context;

import android.content.Context;

public interface IOriginContext {

    /**
     * 获取默认的Application context
     */
    Context getContext();
}
