package com.calverex.smart.ai.aiassistant.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.calverex.smart.ai.aiassistant.databinding.AiOptionsSelectDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The input bar's "+" sheet: take a photo, pick from the album (both only while images are
 * supported and fewer than the limit are attached) and web search (when supported). A pick is
 * handed to optionsSelectListener as its AIOptionsSelectEnum value; closing without a pick reports
 * a cancel. The views' order in the sheet (photo, album, search) is the enum's.
 */
class AIOptionsSelectBottomDialog : BottomSheetDialogFragment() {

    var optionsSelectListener: OnAIOptionsSelectListener? = null
    var dismissListener: OnDismissListener? = null
    private var picked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val binding = AiOptionsSelectDialogBinding.inflate(inflater, container, false)
        val imageAllowed = args.getBoolean(KEY_IMAGE) && args.getInt(KEY_COUNT) < args.getInt(KEY_MAX)
        bindOption(binding.firstOption, imageAllowed, AIOptionsSelectEnum.TAKE_PHOTO)
        bindOption(binding.secondOption, imageAllowed, AIOptionsSelectEnum.PHOTO_GALLERY)
        bindOption(binding.thirdOption, args.getBoolean(KEY_SEARCH), AIOptionsSelectEnum.INTERNET_ENABLE)
        binding.divider.visibility = if (args.getBoolean(KEY_SEARCH) && imageAllowed) View.VISIBLE else View.GONE
        return binding.root
    }

    private fun bindOption(view: View, shown: Boolean, option: AIOptionsSelectEnum) {
        view.visibility = if (shown) View.VISIBLE else View.GONE
        view.setOnClickListener {
            picked = true
            optionsSelectListener?.onOptionSelected(option.value, null)
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!picked) optionsSelectListener?.onOptionsCancelled()
        dismissListener?.onDismiss()
    }

    companion object {
        private const val KEY_SEARCH = "online_search"
        private const val KEY_IMAGE = "image"
        private const val KEY_COUNT = "count"
        private const val KEY_MAX = "max"

        @JvmStatic
        fun newInstance(
            onlineSearchEnabled: Boolean,
            imageEnabled: Boolean,
            count: Int,
            max: Int,
            @Suppress("UNUSED_PARAMETER") internetOn: Boolean
        ): AIOptionsSelectBottomDialog = AIOptionsSelectBottomDialog().apply {
            arguments = bundleOf(
                KEY_SEARCH to onlineSearchEnabled,
                KEY_IMAGE to imageEnabled,
                KEY_COUNT to count,
                KEY_MAX to max
            )
        }
    }
}
