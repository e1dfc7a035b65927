package com.calverex.smart.scene.construct.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.scene.business.R as BusinessR
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.ResString

/**
 * Picks a scene's cover colour and icon (opened by launchIconColorPicker with the current ones): the
 * cloud's colours and icons, the given ones checked. Finish hands the picked pair back: into the scene
 * being edited, or, opened from React Native, through the router's callback.
 */
@AndroidEntryPoint
class IconStyleActivity : Hilt_IconStyleActivity(), OnPaletteClickListener, OnIconClickListener {
    private val viewModel: IconStyleViewModel by viewModels()
    private val paletteAdapter = ManualPaletteAdapter(this)
    private val iconAdapter = ManualIconAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView())
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.palettes.collect { paletteAdapter.submitList(it) } }
                launch { viewModel.icons.collect { iconAdapter.submitList(it) } }
                launch {
                    viewModel.errorFlow.collect {
                        UIUtil.showToast(this@IconStyleActivity, getString(ResString.ty_load_error))
                    }
                }
            }
        }
        viewModel.loadIconStyle(intent.getStringExtra(EXTRA_COLOR), intent.getStringExtra(EXTRA_ICON))
    }

    /** A bar (cancel, title, finish) over the colours and the icons. */
    private fun contentView(): View {
        val pad = (16 * resources.displayMetrics.density).toInt()
        fun text(textId: Int, weight: Float, onClick: (() -> Unit)?) = TextView(this).apply {
            setText(textId)
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            onClick?.let { click -> setOnClickListener { click() } }
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight)
        }
        val bar = LinearLayout(this).apply {
            addView(text(ResString.cancel, 1f) { onCancel() }.apply { id = ID_CANCEL })
            addView(text(BusinessR.string.scene_color, 2f, null))
            addView(text(ResString.finish, 1f) { onConfirm() }.apply { id = ID_FINISH })
        }
        fun grid(columns: Int, adapter: RecyclerView.Adapter<*>) = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@IconStyleActivity, columns)
            this.adapter = adapter
            setPadding(pad, pad, pad, pad)
        }
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            addView(grid(6, paletteAdapter))
            addView(grid(5, iconAdapter))
        }
    }

    override fun onPaletteClick(color: String, position: Int) = viewModel.updatePaletteData(position)

    override fun onIconClick(imageUri: String, position: Int) = viewModel.updateIconData(position)

    private fun onConfirm() {
        // Nothing checked (the checked one tapped again) keeps what the scene had.
        val color = viewModel.palettes.value.firstOrNull { it.checked == true }?.color ?: intent.getStringExtra(EXTRA_COLOR)
        val icon = viewModel.icons.value.firstOrNull { it.checked == true }?.imageUri ?: intent.getStringExtra(EXTRA_ICON)
        if (intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)) {
            val style = JSONObject().fluentPut("color", color).fluentPut("icon", icon)
            MicroServiceUtil.getRNRouterService()?.succeedCallback(KEY_ROUTER, style.toJSONString())
            finish()
            return
        }
        // The edit is written before the screen closes, as closing ends the view model's scope.
        lifecycleScope.launch {
            viewModel.applyStyle(color, icon).join()
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_COLOR, color).putExtra(EXTRA_ICON, icon))
            finish()
        }
    }

    private fun onCancel() {
        if (intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)) {
            MicroServiceUtil.getRNRouterService()?.cancelCallback(KEY_ROUTER)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = onCancel()

    companion object {
        const val EXTRA_COLOR = "extra_color"
        const val EXTRA_ICON = "extra_icon"
        const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        /** The React Native router's key for the picked style (a guess, after the other editors' keys). */
        const val KEY_ROUTER = "key_icon_style_router"

        /** The bar's cancel and finish views (the screen has no layout resource). */
        @JvmField val ID_CANCEL = View.generateViewId()
        @JvmField val ID_FINISH = View.generateViewId()
    }
}
