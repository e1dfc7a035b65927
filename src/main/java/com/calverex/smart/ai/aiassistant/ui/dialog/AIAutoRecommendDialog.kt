/*
 * Shows a full-screen dialog for one recommended action, lists the action's parameters in a list
 * capped at half the screen height, and runs the action when the button is pressed. newInstance
 * packs the action and an optional source into the arguments, onCreate reads them back, and
 * setupViews wires the views once onViewCreated has the binding. The button moves through three
 * states held in actionPending and actionDone: idle, then a one-second loading phase, then done,
 * where the next press closes the dialog. Closing with the icon instead sends a cancel string on
 * the run_auto_action_event bus channel.
 */
package com.calverex.smart.ai.aiassistant.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.ai.aiassistant.databinding.AiAutoActionDialogBinding
import com.calverex.smart.ai.aiassistant.ui.adapter.AIAutoActionAdapter
import com.calverex.smart.ai.aiassistant.ui.data.RecommendAction
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.base.R
import eightbitlab.com.blurview.RenderScriptBlur

class AIAutoRecommendDialog : DialogFragment() {

    private var _binding: AiAutoActionDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var recommendData: RecommendAction
    private var actionDone = false
    private var actionPending = false
    private var source = -1

    companion object {
        fun newInstance(data: RecommendAction, bizSource: Int?): AIAutoRecommendDialog {
            return AIAutoRecommendDialog().also {
                val bundle = Bundle().apply {
                    putSerializable("recommend_data", data)
                    // A null bizSource leaves the key out entirely, so onCreate falls back to -1.
                    bizSource?.let { putInt("source", it) }
                }
                it.arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null type, so a dialog created without newInstance, and so without
        // recommend_data, throws here.
        recommendData = arguments?.getSerializable("recommend_data") as RecommendAction
        // getInt is given -1 as the default, so a missing key or missing arguments both leave
        // -1.
        source = arguments?.getInt("source", -1) ?: -1
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AiAutoActionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val decorView = requireActivity().window.decorView
        val rootView = decorView.findViewById<ViewGroup>(android.R.id.content)
        binding.iconContainer.d(rootView)
            .h(RenderScriptBlur(requireContext()))
            .c(15f)
            .g(true)
        setupViews()
    }

    private fun setupViews() {
        binding.textView2.text = recommendData.actionName
        binding.icon.setOnClickListener {
            // The dialog is dismissed before the cancel message is sent; the button's path never
            // sends this event.
            dismiss()
            ThingLiveBus.with("run_auto_action_event", String::class.java)
                .send("run_auto_action_event_cancel")
        }
        binding.button.apply {
            isEnabled = true
            setOnClickListener {
                // A press after the delayed callback has run only closes the dialog and does not
                // run the actions again.
                if (actionDone) {
                    dismiss()
                    return@setOnClickListener
                }
                // Presses during the loading phase are ignored, so operateActions runs at most
                // once per dialog instance.
                if (actionPending) {
                    return@setOnClickListener
                }
                actionPending = true
                setLoading(true)
                // The switch to the done state follows a fixed 1000 ms timer and does not wait on
                // anything from operateActions.
                postDelayed({
                    actionDone = true
                    actionPending = false
                    setLoading(false)
                    setText(context.getString(R.string.g))
                }, 1000)
                DeviceController.operateActions(
                    recommendData.param,
                    recommendData.actionCode == "combination"
                )
                // Example: newInstance(data, 0) tracks "ai_page", while newInstance(data, null)
                // leaves source at -1 and tracks "home_ai_card".
                val positionType = if (source == 0) "ai_page" else "home_ai_card"
                AiStatUtils.trackEvent("thing_3e6455cd1191d3810929dc4d28f581c5", "dialog_click", mapOf("position_info" to mapOf("position_type" to positionType)))
            }
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            adapter = AIAutoActionAdapter(recommendData.param)

            // 设置RecyclerView高度不超过屏幕的1/2
            val screenHeight = this@AIAutoRecommendDialog.resources.displayMetrics.heightPixels
            val maxHeight = screenHeight / 2
            // 监听布局完成后的高度变化
            post {
                val currentHeight = height
                layoutParams = layoutParams.apply {
                    // Example: on a 2400 px screen maxHeight is 1200, so a list laid out at 1500
                    // px is cut to 1200, while one at 800 px keeps 800.
                    height = minOf(maxHeight, currentHeight)
                }
                requestLayout()
            }
        }
    }
}
