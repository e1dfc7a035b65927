package com.calverex.smart.scene.action.push

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity
import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MessagePushActivity : SceneBaseActivity() {

    companion object {
        /** Opens the message push choice (app, SMS, phone call); checkedList: the kinds already on. */
        fun start(
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>?,
            checkedList: Array<String>?,
            isFromRn: Boolean = false,
        ) {
            val intent = Intent(context, MessagePushActivity::class.java)
                .putExtra("extra_checked", checkedList)
                .putExtra("extra_is_from_rn", isFromRn)
            ChooseLinkageActivity.launch(context, intent, resultLauncher)
        }
    }
}
