/*
 * Function object that returns a new, empty map from string keys to AtomicBoolean flags on each
 * call.
 */
package com.calverex.smart.earphone.enhance

import java.util.concurrent.atomic.AtomicBoolean

private object DevFileListMapInitializer : () -> MutableMap<String, AtomicBoolean> {
    override fun invoke(): MutableMap<String, AtomicBoolean> {
        return mutableMapOf()
    }
}
