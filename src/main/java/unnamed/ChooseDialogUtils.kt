package unnamed

import android.app.Dialog
import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/** The value chooser of a scene action's datapoint. */
object ChooseDialogUtils {

    /**
     * The values of a datapoint as [value, label] pairs: its value range (JSON pairs), else its
     * tasks (value to label), in their order.
     */
    @JvmStatic
    fun options(datapoint: ActionDeviceDataPointDetail): List<Pair<Any, String>> {
        val range = datapoint.valueRangeJson
        if (!range.isNullOrEmpty()) {
            val pairs = JSON.parseArray(range)?.mapNotNull { entry ->
                val pair = entry as? List<*> ?: return@mapNotNull null
                val value = pair.getOrNull(0) ?: return@mapNotNull null
                value to (pair.getOrNull(1)?.toString() ?: value.toString())
            }
            if (!pairs.isNullOrEmpty()) return pairs
        }
        return datapoint.tasks.orEmpty().map { (value, label) -> value to label }
    }

    /**
     * A single-choice dialog of the first datapoint's values, titled by its name; the one that
     * [ActionDeviceDataPointDetail.getDefaultValue] names starts chosen. Confirm hands the chosen
     * index to [listener].
     */
    @JvmStatic
    fun showChooseDialog(
        context: Context,
        datapoints: List<ActionDeviceDataPointDetail>,
        listener: FamilyDialogUtils.SingleChooseConfirmAndCancelListener,
    ): Dialog? {
        val datapoint = datapoints.firstOrNull() ?: return null
        val options = options(datapoint)
        val chosen = options.indexOfFirst { it.first.toString() == datapoint.defaultValue?.toString() }
        return FamilyDialogUtils.showSingleChoiceDialogFull(
            context,
            datapoint.dpName.orEmpty(),
            "",
            options.map { it.second }.toTypedArray(),
            chosen,
            context.getString(SceneStringResources.ty_confirm),
            context.getString(SceneStringResources.ty_cancel),
            true,
            true,
            listener,
        )
    }
}
