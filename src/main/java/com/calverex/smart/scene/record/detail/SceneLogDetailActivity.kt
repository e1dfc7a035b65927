/*
 * Shows the failure entries of one scene execution log in a dialog, looked up by an event id
 * passed through the launching intent. launch stores the id under the extra_event_id key, and
 * onCreate reads it back, asks the logs view model to load that detail and collects its result
 * flow while the activity is started. A non-empty success list is fed to a detail adapter inside a
 * confirm dialog, and dismissing that dialog closes the activity. An empty list or an error shows
 * a not-found toast and closes the activity as well.
 */
package com.calverex.smart.scene.record.detail

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsViewModel
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import androidx.lifecycle.lifecycleScope
import unnamed.ActivitySceneLogBinding
import unnamed.ItemSceneLogBinding
import unnamed.LogDetailAdapter
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon
import com.calverex.smart.utils.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import unnamed.SceneStringResources

@AndroidEntryPoint
class SceneLogDetailActivity : Hilt_SceneLogDetailActivity() {

    companion object Launcher {
        fun launch(
            context: Context,
            eventId: String,
        ) {
            val intent = Intent(context, SceneLogDetailActivity::class.java)
            // The key must match the one read in onCreate, otherwise the activity receives a null
            // id.
            intent.putExtra("extra_event_id", eventId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySceneLogBinding
    private val viewModel: SceneLogsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is null if the activity was started without this extra, and it is passed to the
        // view model unchanged.
        val eventId = intent.getStringExtra("extra_event_id")
        viewModel.loadDetailById(eventId)
        // Tapping an entry opens the exception detail for it and finishes this activity, so going
        // back from there does not return to this dialog.
        val adapter = LogDetailAdapter {
            ExceptionDetailActivity.startFromLog(this, it)
            finish()
        }
        // Collection runs only while the activity is at least started, and any state other than
        // Success or Error is ignored, so nothing appears until one of those arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.getScenedetailLocked().collect {
                when (it) {
                    is Result.Success -> {
                        val data = it.data
                        if (data.isNotEmpty()){
                            // The inflated list view becomes the dialog's custom content, so the
                            // adapter is attached and filled before show is called.
                            val view = ItemSceneLogBinding.inflate(layoutInflater, null, false)
                            view.root.adapter = adapter
                            adapter.submitList(data)
                            // Whether the user confirms or the dialog is dismissed some other way,
                            // the dismiss listener finishes the activity.
                            ThingCommonDialog.Builder(this@SceneLogDetailActivity)
                                .setTitle(getString(SceneStringResources.scene_log_exec_failure))
                                .setCustomView(view.root)
                                .setConfirmText(getString(SceneStringResources.ty_confirm))
                                .setOnDismissListener { finish() }
                                .show()
                        }else{
                            showSceneLogNotFound()
                        }
                    }

                    is Result.Error -> {
                        showSceneLogNotFound()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun showSceneLogNotFound(){
        ThingToast.showToastIcon(
            this,
            getString(SceneStringResources.ty_scene_log_not_found),
            ToastIcon.ATTENTION
        )
        // Finishing right after the toast means both not-found paths leave the activity.
        finish()
    }

    override fun initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, 0, false, false)
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // Only on API 26 is the requested orientation reset to unspecified and false returned;
        // every other API level keeps the default orientation and returns true.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            false
        } else {
            true
        }
    }
}
