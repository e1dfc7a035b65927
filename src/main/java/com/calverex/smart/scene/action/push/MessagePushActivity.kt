package com.calverex.smart.scene.action.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.name
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.tuya.smart.scene.action.activity.PhoneBuyActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The scene action "send a notice": one row a way (app message, phone call, SMS), ticked as the
 * edited scene holds them; "next" puts the ticked ones into the edited scene and goes back.
 */
@AndroidEntryPoint
class MessagePushActivity : Hilt_MessagePushActivity() {

    private val viewModel: MessagePushViewModel by viewModels()

    /** Back from the purchase prompt: the remaining times are asked again, the ticked kinds kept. */
    private val buyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.loadPushItems(viewModel.pushItems.value.filter { it.checked }.map { it.pushType.type }.toTypedArray())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pushList = ListView(this).apply { choiceMode = ListView.CHOICE_MODE_MULTIPLE }
        val toolbar = ThingCommonToolbar(this).setTitleRes(R.string.action_push_title).setLeftClickListener {
            finish()
        }.addRightAction(ToolbarBean(ToolbarActionType.Text, com.tuya.samrt.scene.condition.R.string.next, TextType.Bold) {
            lifecycleScope.launch {
                viewModel.savePushActions()
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(pushList)
        })
        pushList.setOnItemClickListener { _, _, position, _ ->
            // The list ticks the row itself; a call or SMS row without remaining times stays off
            // and offers its purchase (1 phone call, 2 SMS).
            val item = viewModel.pushItems.value.getOrNull(position)
            if (!viewModel.toggle(position) && item != null && item.pushType != PushType.PUSH_TYPE_MESSAGE) {
                buyLauncher.launch(Intent(this, PhoneBuyActivity::class.java)
                    .putExtra("key", if (item.pushType == PushType.PUSH_TYPE_MOBILE) 1 else 2)
                    .putExtra("url", item.shopUrl))
            }
            pushList.setItemChecked(position, viewModel.pushItems.value[position].checked)
        }
        lifecycleScope.launch {
            viewModel.pushItems.collect { items ->
                pushList.adapter = ArrayAdapter(this@MessagePushActivity,
                    android.R.layout.simple_list_item_multiple_choice, items.map { getString(it.name) })
                items.forEachIndexed { index, item -> pushList.setItemChecked(index, item.checked) }
            }
        }
        viewModel.loadPushItems(intent.getStringArrayExtra("extra_checked"))
    }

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
