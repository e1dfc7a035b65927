package unnamed

import androidx.lifecycle.LiveData

/**
 * A LiveData that never holds a value: what a view model's switchMap answers for a trigger that
 * asks for nothing (the home security and family role view models).
 */
class EmptyLiveData<T> private constructor() : LiveData<T>() {

    companion object {
        /** The factory itself (the mode device list names it so). */
        val instance: Companion get() = this

        @JvmStatic
        fun <T> create(): LiveData<T> = EmptyLiveData()

        @JvmStatic
        fun <T> get(): LiveData<T> = EmptyLiveData()
    }
}
