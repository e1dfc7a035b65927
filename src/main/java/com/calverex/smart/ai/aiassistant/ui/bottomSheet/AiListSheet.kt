package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiScenePageBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean

/**
 * The skill cards' list sheets (written from their callers, SkillFactory's cards): a toolbar with
 * a close action over the list that the answer named; the sheets differ only in their rows.
 */
abstract class AiListSheet : BottomSheetDialogFragment() {

    protected lateinit var binding: AiScenePageBinding

    /** The rows this sheet shows, built from its arguments. */
    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AiScenePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.hideDivider()
        binding.toolbar.addEndAction(ToolbarBean(ToolbarActionType.Icon, R.drawable.i) { dismiss() })
        binding.actionButton.isVisible = false
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = createAdapter()
    }

    companion object {
        const val KEY_LIST = "list"
        const val KEY_MAX = "maxCountNum"
    }
}
