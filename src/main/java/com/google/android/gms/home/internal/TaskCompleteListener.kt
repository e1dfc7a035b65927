/*
 * Shared completion listener that returns without further action whether the Task succeeded or
 * failed.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal object TaskCompleteListener : OnCompleteListener<Any?> {

    override fun onComplete(it: Task<Any?>) {
        if (it.isSuccessful) {
            return
        }
        it.exception
        return
    }

}
