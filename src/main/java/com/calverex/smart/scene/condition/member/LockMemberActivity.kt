/*
 * Lets the user pick a family member of a lock device as a scene condition. start passes the
 * device id and lock index as intent extras, and onCreate hands them to the view model. The member
 * list flows from the view model into the adapter, and each tap sends the chosen member back. The
 * Next action saves the condition under a name built from the device and finishes with RESULT_OK.
 */
package com.calverex.smart.scene.condition.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import unnamed.ActivityScopeHelper
import dagger.hilt.android.AndroidEntryPoint
import com.calverex.smart.scene.business.util.DeviceUtil
import androidx.activity.result.ActivityResultLauncher as IntentConsumer
import unnamed.LockMemberAdapter
import unnamed.LockMemberBinding
import unnamed.R

@AndroidEntryPoint
class LockMemberActivity : Hilt_LockMemberActivity() {

   private  val viewModel : LockMemberViewModel by viewModels()
    lateinit var binding:LockMemberBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LockMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val deviceId = intent.extras?.getString("extra_device_id")
        // Missing extras give null, while a missing key, or a null lockIndex passed to start,
        // reads back as -1.
        val lockIndex = intent.extras?.getInt("extra_lock_index", -1)
        viewModel.updateDeviceId(deviceId)
        viewModel.updateLockIndex(lockIndex)
        binding.toolbar.setTitleRes(R.string.family_member).setLeftClickListener {
            finish()
        }.addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
            // The device is looked up by id only to label the condition, so an unknown device
            // leaves the name ending at the colon.
            val device: DeviceBean? = viewModel.deviceId()?.let {
                DeviceUtil.getDeviceBean(it)
            }
            val name = "${getString(R.string.scene_family_member_go_home)}:${device?.name ?: ""}"
            viewModel.saveCondition(name,lockIndex)
            setResult(Activity.RESULT_OK)
            finish()
        })
        val adapter =  LockMemberAdapter {
            // Each tap passes a one-item list that holds only the tapped member.
            viewModel.selectMembers(
                listOf(it)
            )
        }
        binding.recyclerView.adapter = adapter
        ActivityScopeHelper.scopeOf(this).launchInLifecycle{
            viewModel.members().collect {
                adapter.submitList(it)
            }
        }

    }

    companion object {

        fun start(
            context: Context,
            deviceId: String?,
            lockIndex: Int?,
            intentConsumer: IntentConsumer<Intent>?
        ) {
            val intent = Intent(
                context, LockMemberActivity::class.java
            )
            intent.putExtra("extra_device_id", deviceId)
            intent.putExtra("extra_lock_index",lockIndex)
            // Only a launcher delivers the RESULT_OK set on Next back to the caller; without one,
            // the screen is started plainly.
            intentConsumer?.launch(intent) ?: context.startActivity(intent)
        }
    }
}
