package com.calverex.smart.personal.center.plug

import android.os.Handler
import android.os.Looper
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.sdk.api.IThingDataCallback
import com.tuya.smart.home.sdk.bean.MessageHasNew

/**
 * The personal centre's red dots (the module table's IPersonalRedDotService), one a kind: 1 unread
 * messages, 2 help replies, 4 customer service, 8 the DIY home's news. A listener of a mask of kinds
 * hears whether any of them shows (the personal tab's dot); an observer of one kind hears that kind.
 * Unread messages come from the cloud (msg.new.get) and the DIY home's from the personal core; no
 * call of the app answers help replies or customer service news, so those show only when set.
 */
class PersonalCenterRedDotService : IPersonalRedDotService() {

    private val main = Handler(Looper.getMainLooper())
    private val states = HashMap<Int, Boolean>()
    private val observers = ArrayList<Pair<Int, (Boolean) -> Unit>>()
    private val listeners = ArrayList<Pair<Int, (Boolean) -> Unit>>()

    private fun anyShown(mask: Int) = states.any { (type, shown) -> shown && type and mask != 0 }

    override fun setRedDotVisible(type: Int, visible: Boolean) {
        main.post {
            states[type] = visible
            observers.filter { it.first == type }.forEach { it.second(visible) }
            listeners.forEach { it.second(anyShown(it.first)) }
        }
    }

    override fun observeRedDot(type: Int, observer: (Boolean) -> Unit) {
        main.post {
            observers += type to observer
            observer(states[type] == true)
        }
    }

    override fun observeRedDotState(type: Int, observer: (Boolean) -> Unit) = observeRedDot(type, observer)

    override fun registerRedDotListener(type: Int, listener: (Boolean) -> Unit) {
        main.post {
            listeners += type to listener
            listener(anyShown(type))
        }
    }

    override fun unregisterRedDotListener(type: Int, listener: (Boolean) -> Unit) {
        main.post { listeners.removeAll { it.first == type && it.second == listener } }
    }

    override fun requestMessageNew(callback: ((MessageHasNew) -> Unit)?) {
        PersonalMessageCore.requestMessageNew(object : IThingDataCallback<MessageHasNew> {
            override fun onSuccess(result: MessageHasNew) {
                setRedDotVisible(MESSAGE, result.isAlarm || result.isFamily || result.isNotification)
                callback?.invoke(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }
        })
    }

    override fun requestFeedbackNew(callback: ((Int) -> Unit)?) {
        callback?.invoke(if (states[FEEDBACK] == true) 1 else 0)
    }

    override fun requestCustomerServiceNew(callback: ((Int) -> Unit)?) {
        callback?.invoke(if (states[CUSTOMER_SERVICE] == true) 1 else 0)
    }

    override fun requestDiyHomeNew(callback: ((Boolean) -> Unit)?) {
        val shown = PersonalCore.isDiyHomeOneEnabled()
        setRedDotVisible(DIY_HOME, shown)
        callback?.invoke(shown)
    }

    override fun requestRedDot() {
        checkMessageRedDot()
        checkFeedbackRedDot()
        checkCustomerServiceRedDot()
        checkOnlineServiceRedDot()
        requestDiyHomeNew()
    }

    /** Which kinds the app shows is the personal tab's own reading of its cells (PersonalTabGetterNew). */
    override fun requestRedDotConfig() {
    }

    override fun checkMessageRedDot() = requestMessageNew()

    override fun checkFeedbackRedDot() = requestFeedbackNew()

    override fun checkCustomerServiceRedDot() = requestCustomerServiceNew()

    override fun checkOnlineServiceRedDot() = requestCustomerServiceNew()

    companion object {
        const val MESSAGE = 0x01
        const val FEEDBACK = 0x02
        const val CUSTOMER_SERVICE = 0x04
        const val DIY_HOME = 0x08
    }
}
