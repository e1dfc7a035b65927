/*
 * Gives every callback of the security protocol listener an empty default body. An implementer
 * then overrides only the notices it wants, and every other notice does nothing.
 */
package unnamed

import com.calverex.sdk.security.bean.mqtt.AlarmResult
import com.calverex.sdk.security.bean.mqtt.CountDownResult
import com.calverex.sdk.security.bean.mqtt.HomeOnlineResult
import com.calverex.sdk.security.bean.mqtt.PreModeResult
import com.calverex.sdk.security.bean.mqtt.RealModeResult
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener

/** A security protocol listener that hears nothing until its user overrides the notices it wants. */
interface ProtocolListener : ITuyaProtocolListener {
    /**
     * The three notice callbacks carry no data. The rest pass a nullable result, so an override
     * must cope with a null argument.
     */
    override fun onIgnoreNotice() {}
    override fun onBypassNotice() {}
    override fun onModeNotice() {}
    override fun onCountDown(result: CountDownResult?) {}
    override fun onAlarm(result: AlarmResult?) {}
    override fun onAlarmUpdate(result: AlarmResult?) {}
    override fun onNewAlarm(result: AlarmResult?) {}
    override fun onHomeOnline(result: HomeOnlineResult?) {}
    override fun onNormal(result: NormalResult?) {}
    override fun onPreMode(result: PreModeResult?) {}
    override fun onRealMode(result: RealModeResult?) {}
}
