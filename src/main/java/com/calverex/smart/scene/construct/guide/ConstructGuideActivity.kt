/*
 * Hosts the guide's condition tab fragment and watches the shared ConstructGuideViewModel for the
 * signal that the new scene moves on. On that signal it opens SceneDetailActivity and closes
 * itself.
 */
package com.calverex.smart.scene.construct.guide

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.tuya.smart.scene.biz.api.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * "Create scene": the condition list ([ConditionTabFragmentCreator]); the new scene goes on in
 * [SceneDetailActivity] once it has its first condition.
 */
@AndroidEntryPoint
class ConstructGuideActivity : Hilt_ConstructGuideActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.scene_create_smart)
        val viewModel = ViewModelProvider(this)[ConstructGuideViewModel::class.java]
        // After a recreation the fragment manager restores the tab by itself; replacing it again
        // would throw that restored instance away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ConditionTabFragmentCreator())
                .commit()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each value opens the detail with the value as the biz_type extra. finish() takes
                // the guide off the back stack, so pressing back in the detail does not return
                // here.
                viewModel.sceneDetailNavigation.collect { bizType ->
                    startActivity(Intent(this@ConstructGuideActivity, SceneDetailActivity::class.java).putExtra("biz_type", bizType))
                    finish()
                }
            }
        }
    }
}
