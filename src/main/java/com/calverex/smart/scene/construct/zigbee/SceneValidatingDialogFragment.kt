/*
 * Shows a progress dialog with a scene's name, a fade animation and a line saying the scene is
 * being deleted or validated. newInstance stores the tip type and the name in the fragment's
 * arguments. onViewCreated reads them back after onCreateView has inflated the binding.
 */
package com.calverex.smart.scene.construct.zigbee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import com.calverex.smart.scene.model.constant.SceneValidateType
import unnamed.AnimRes
import unnamed.ResString
import unnamed.ZigbeeValidateBinding

class SceneValidatingDialogFragment : DialogFragment() {

    /**
     * The binding is assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: ZigbeeValidateBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZigbeeValidateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the name is missing, null is set, which leaves the text view empty.
        val sceneName = arguments?.getString(EXTRA_SCENE_NAME)
        binding.sceneNameText.text = sceneName
        binding.animView.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                AnimRes.anim_scene_zigbee_alpha
            )
        )
        // The dialog is null when this fragment is added as a plain fragment, and the safe call
        // skips it then.
        dialog?.setCanceledOnTouchOutside(false)
        // Only a tip equal to TYPE_DELETE's type shows the deleting text. Any other int, or
        // missing arguments (null compared with an Int is false), shows the validating text.
        val tip = arguments?.getInt(EXTRA_VALIDATE_TIP) == SceneValidateType.TYPE_DELETE.type
        binding.tipText.text =
            if (tip) requireContext().getString(ResString.scene_is_deleting) else requireContext().getString(
                ResString.scene_is_validating
            )
    }

    companion object {
        private const val EXTRA_VALIDATE_TIP = "extra_validate_tip"
        private const val EXTRA_SCENE_NAME = "extra_scene_name"

        @JvmStatic
        fun newInstance(validateTip: Int, sceneName: String): SceneValidatingDialogFragment {
            val fragment = SceneValidatingDialogFragment()
            val args = Bundle()
            args.putInt(EXTRA_VALIDATE_TIP, validateTip)
            args.putString(EXTRA_SCENE_NAME, sceneName)
            fragment.arguments = args
            return fragment
        }
    }
}
