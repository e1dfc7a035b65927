package unnamed

import android.content.Context
import com.calverex.smart.messagepush.MessagePushManager

/** Starts the message push (the start pipeline's step calls it with the application). */
object MessagePushStarter {

    fun startService(context: Context) {
        MessagePushManager.initialize(context)
    }
}
