// Stand-in: linking the account to a voice assistant (Alexa, Google Home) runs with those services'
// own sign-in, which can't be had here. Each link ends in an error, so the more-services page opens
// the service's own web page instead, as it does when a link fails.
package unnamed

import android.app.Activity
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback

class VoiceAssistantBinder private constructor() {
    fun bindAlexa(activity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        callback.onError("LINK_UNAVAILABLE", "Alexa account linking is not available")
    }

    fun bindGoogleHome(activity: Activity, homeId: String, callback: ITuyaResultCallback<Boolean>) {
        callback.onError("LINK_UNAVAILABLE", "Google Home account linking is not available")
    }

    companion object {
        private val instance = VoiceAssistantBinder()

        fun getInstance(): VoiceAssistantBinder = instance
    }
}
