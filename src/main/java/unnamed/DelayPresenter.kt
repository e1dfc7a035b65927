package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSON
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.action.delay.DelayViewModel
import com.calverex.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.action.view.IDelayView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The delay screen's presenter (older form): it shows the delay of the edited scene's action at the
 * screen's "extra_action_index" (none: a new delay of one minute) through the screen's
 * [DelayViewModel] (or the delay action handed in as "extra_scene_action"), and saves the chosen
 * delay as a "delay" action (total minutes and seconds), also handed back as JSON in
 * "extra_delay_action_data_result", which the light scene's action dialog reads.
 */
class DelayPresenter(context: Context, private val view: IDelayView) {
    private val activity = context as ComponentActivity
    private val viewModel = ViewModelProvider(activity)[DelayViewModel::class.java]
    private val index: Int? = activity.intent?.extras?.getInt(EXTRA_ACTION_INDEX, -1)?.takeIf { it >= 0 }
    private val job: Job = activity.lifecycleScope.launch {
        viewModel.state.collect { (hour, minute, second) -> view.showDelay(hour, minute, second) }
    }

    init {
        viewModel.loadAction(index)
        (activity.intent?.getSerializableExtra(EXTRA_SCENE_ACTION) as? SceneAction)?.let { viewModel.updateDelayTime(it) }
    }

    fun saveDelay(hour: Int, minute: Int, second: Int) {
        val action = SceneAction().apply {
            actionExecutor = "delay"
            executorProperty = mapOf<String, Any>(
                "minutes" to (hour * 60 + minute).toString(),
                "seconds" to second.toString()
            )
        }
        viewModel.saveAction(action, index ?: -1)
        activity.setResult(
            Activity.RESULT_OK,
            Intent().putExtra(EXTRA_DELAY_ACTION_RESULT, JSON.toJSONString(action))
        )
        activity.finish()
    }

    fun onDestroy() {
        job.cancel()
    }

    companion object {
        const val EXTRA_ACTION_INDEX = "extra_action_index"
        const val EXTRA_SCENE_ACTION = "extra_scene_action"
        const val EXTRA_DELAY_ACTION_RESULT = "extra_delay_action_data_result"
    }
}
