/*
 * Callbacks that receive the activity at which the app moves to the foreground or background.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity

/**
 * <pre>
 *     desc  : 应用生命周期监听类
 * </pre>
 */
interface OnApplicationStatusChangedListener {
    fun onAppForeground(activity: Activity)

    fun onAppBackground(activity: Activity)
}
