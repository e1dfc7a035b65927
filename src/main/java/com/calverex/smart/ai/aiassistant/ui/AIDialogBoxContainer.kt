/*
 * Holds a small answer box with an icon and a text line, inflated into this ConstraintLayout.
 * setAnswerText fills the text and makes both the text and the box visible. Tapping the icon hides
 * the box until the next setAnswerText call.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calverex.smart.ai.aiassistant.databinding.AiDialogBoxContainerBinding
import com.calverex.smart.ai.aiassistant.ui.vm.AIHomeViewModel

/**
 * 容器自定义View，用于展示AI对话框
 *
 */
class AIDialogBoxContainer
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * 布局绑定
     */
    val binding = AiDialogBoxContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 宿主页面的 ViewModel
     */
    private val viewModel: AIHomeViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(AIHomeViewModel::class.java)
    }

    init {
        // The icon listener is attached during construction, so the box can be dismissed as soon
        // as it is shown.
        bindListeners()
    }

    /**
     * 绑定监听器
     */
    private fun bindListeners() {
        binding.iconImage.setOnClickListener {
            // Hides the whole container; setAnswerText shows it again.
            binding.root.visibility = GONE
        }
    }

    /**
     * 设置文本并显示
     * @param question 文本内容
     */
    fun setAnswerText(question: String) {
        // Visibility is set on both the text and the root, which undoes a hide caused by an
        // earlier icon tap.
        binding.thingText.text = question
        binding.thingText.visibility = VISIBLE
        binding.root.visibility = VISIBLE
    }
}
