package unnamed

import com.calverex.sdk.security.enums.ModeType

/** What the older security page's armed views are told through the armed view manager's bus. */
sealed class ArmedEvent {
    /** The mode arms its [count] devices, [totalTime] seconds left (armed at 0). */
    class Arm(val mode: ModeType, val count: Int, val totalTime: Int) : ArmedEvent()

    /** The mode waits on a bypass of [count] devices, [totalTime] seconds left. */
    class Bypass(val mode: ModeType, val count: Int, val totalTime: Int) : ArmedEvent()

    /** No mode is arming: each view shows its mode alone. */
    class Cancel : ArmedEvent()

    /** The state is being read again. */
    class Refresh : ArmedEvent()

    /** The home is disarmed. */
    class Disarm : ArmedEvent()

    /** The devices that the stay and the away mode watch. */
    class DeviceCount(val stayingNum: Int, val leavingNum: Int) : ArmedEvent()

    /** The gateway note under the views is hidden. */
    class HideGateway : ArmedEvent()
}
