package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calverex.sdk.security.enums.ModeType
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.ModeSettingRepository
import com.tuya.smart.homearmed.zigbee.api.ZigBeeService
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean

/**
 * The older security app's mode delays: a mode's arming and alarm delays (seconds) from the cloud,
 * through the home security's ModeSettingRepository (stay is mode 1, away mode 2), and the
 * gateway's arm mode as the ZigBee service keeps it. A delay slot is 0 stay arming, 1 stay alarm,
 * 2 away arming, 3 away alarm; a saved delay is published to its data, a failure to the toast.
 */
class SecurityModeDelayViewModel : ViewModel() {

    private val repository = ModeSettingRepository()
    private val alarmDelay = MutableLiveData<Int>()
    private val armedDelay = MutableLiveData<Int>()
    private val toast = MutableLiveData<String>()
    fun alarmDelayData(): LiveData<Int> = alarmDelay

    fun armedDelayData(): LiveData<Int> = armedDelay

    fun toastData(): LiveData<String> = toast

    fun currentMode(): ModeType = securityArmMode()

    fun loadModeSettings(mode: ModeType) {
        repository.fetchDelayByMode(CoverRequestFactory.homeId(), mode.value.toString()).once {
            it.executeResponse(fail = { _, message -> toast.value = message }) { bean: DelayTimeBean? ->
                armedDelay.value = bean?.enableDelayTime ?: 0
                alarmDelay.value = bean?.alarmDelayTime ?: 0
            }
        }
    }

    /** Saves the slot's delay with the mode's other delay as loaded. */
    fun setModeDelay(index: Int, seconds: Int) {
        val alarm = index % 2 == 1
        val slotMode = if (index < 2) ModeType.MODE_STAY else ModeType.MODE_AWAY
        repository.saveDelay(CoverRequestFactory.homeId(), slotMode.value.toString(),
            if (alarm) armedDelay.value ?: 0 else seconds, if (alarm) seconds else alarmDelay.value ?: 0).once {
            it.executeResponse(fail = { _, message -> toast.value = message }) {
                if (alarm) alarmDelay.value = seconds else armedDelay.value = seconds
            }
        }
    }

    override fun onCleared() {
        repository.release()
    }
}

/** The gateway's arm mode that the ZigBee service keeps, as a mode of the older security app. */
internal fun securityArmMode(): ModeType = when (ServiceFactory.get(ZigBeeService::class.java).getArmMode()) {
    ArmModeType.DISARMED -> ModeType.MODE_DISARMED
    ArmModeType.STAY -> ModeType.MODE_STAY
    ArmModeType.AWAY -> ModeType.MODE_AWAY
    else -> ModeType.UNDEFINE
}

/** Hands the first answer that is no longer loading to the block, then stops observing. */
internal fun <T> LiveData<Resource<T>>.once(block: (Resource<T>) -> Unit) {
    observeForever(object : Observer<Resource<T>> {
        override fun onChanged(value: Resource<T>) {
            if (value.status.name != "LOADING") {
                removeObserver(this)
                block(value)
            }
        }
    })
}
