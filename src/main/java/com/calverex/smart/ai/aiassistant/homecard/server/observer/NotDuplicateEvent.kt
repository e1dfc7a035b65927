/*
 * A LiveData whose setValue skips a value equal to the current non-null one, so observers are not
 * re-notified for repeats.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.observer

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

class NotDuplicateEvent<T> : MutableLiveData<T>() {

    @MainThread
    override fun setValue(value: T) {
        if (getValue() == null || value != getValue()) {
            super.setValue(value)
        }
    }

}
