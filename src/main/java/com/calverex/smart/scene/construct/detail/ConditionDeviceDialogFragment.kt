package com.calverex.smart.scene.construct.detail

import android.os.Bundle
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConditionDeviceDialogFragment : Hilt_ConditionDeviceDialogFragment() {

    companion object {
        /** The device picker for a condition of the given genre (trigger or status), in the scheme's editor. */
        @JvmStatic
        fun create(operateSceneSchemeEnum: OperateSceneSchemeEnum, conditionGenre: Int): ConditionDeviceDialogFragment {
            return ConditionDeviceDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extra_operate_schema", operateSceneSchemeEnum)
                    putInt("extra_condition_genre", conditionGenre)
                }
            }
        }
    }
}
