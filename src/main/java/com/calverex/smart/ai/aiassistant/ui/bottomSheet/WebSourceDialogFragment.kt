/*
 * Shows a list of web link sources as a full-height bottom sheet. newInstance stores the sources
 * bean in the arguments, and onViewCreated reads it back to fill a header count and a
 * RecyclerView. onStart then expands the sheet and picks a light or dark background. Tapping the
 * content area dismisses the sheet, and the list takes bottom padding from the system bar insets.
 */
package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiSourceDialogBinding
import com.calverex.smart.ai.aiassistant.ui.adapter.WebSourceAdapter
import com.calverex.smart.ai.aiassistant.ui.skill.bean.LinkSourceBean
import com.calverex.smart.ai.aiassistant.util.isDarkMode

class WebSourceDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: AiSourceDialogBinding

    companion object {
        /**
         * The "ARG_SOURCES" key must match the one read in onViewCreated, or the list shows as
         * empty.
         */
        fun newInstance(sources: LinkSourceBean): WebSourceDialogFragment {
            val fragment = WebSourceDialogFragment()
            val args = Bundle().apply {
                putParcelable("ARG_SOURCES", sources)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AiSourceDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart, so sizing is done here rather than in onCreateView.
        dialog?.let { dlg ->

            val bottomSheet =
                dlg.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // Height becomes MATCH_PARENT and the state expanded, so the sheet opens fully instead
            // of peeking. If the sheet view is missing, sizing is skipped.
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.requestLayout()

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            if (isDarkMode()) {
                bottomSheet?.setBackgroundResource(R.drawable.ai_bottom_sheet_bg_dark)
            } else {
                bottomSheet?.setBackgroundResource(R.drawable.ai_bottom_sheet_bg_light)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a null bean both lead to an empty source list.
        val linkSourceBean = arguments?.getParcelable<LinkSourceBean>("ARG_SOURCES")

        val sourceList = linkSourceBean?.data ?: emptyList()
        // Both branches format the same string. An empty list shows a count of 0.
        if (sourceList.isNotEmpty()) {
            binding.textView.text =
                getString(R.string.ai_source_count, sourceList.size)
        } else {
            binding.textView.text =
                getString(R.string.ai_source_count, 0)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter gets a mutable copy, so it never holds the bean's own list.
            adapter = WebSourceAdapter(sourceList.toMutableList())
        }
        binding.contentLayout.setOnClickListener {
            onCloseClick(it)
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { v, insets ->
            applySystemBarInsets(v, insets)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Pads the list's bottom by the system bar height and returns the insets unconsumed, so other
     * views can still use them.
     */
    private fun applySystemBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(bottom = systemBars.bottom)
        return insets
    }
}
