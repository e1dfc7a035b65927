package unnamed

import androidx.lifecycle.MutableLiveData

/** The last pairing event, for the pages that observe it (the BLE scan page lists an EZ-activated device). */
class ActivatorEventHolder private constructor() : MutableLiveData<ActivatorEvent?>() {

    fun setEvent(event: ActivatorEvent?) = postValue(event)

    companion object {
        private val INSTANCE = ActivatorEventHolder()

        @JvmStatic
        fun getInstance(): ActivatorEventHolder = INSTANCE
    }
}
