/*
 * Shows a configurable loading indicator inside a FrameLayout: either a Lottie animation or a
 * Fresco image, loaded from a file path. Callers chain setAssets, setType and setPosition, then
 * call show with a size string. show parses that string into the shared width and height fields,
 * validates the path and size, sets the gravity and child dimensions, and binds the file to the
 * child that matches the type. hide turns both the container and the chosen child to GONE.
 */
package com.zenlanex.smart.gzlminiapp.core.loading

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import java.io.File
import java.io.FileInputStream

internal class CustomLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    @AttrRes defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This is a file system path, not an asset name: isConfigValid checks it with File.exists and
     * show opens it as a file.
     */
    private var assetsPath: String? = null

    private var type: CustomLoadingType = CustomLoadingType.NORMAL

    private var position: CustomLoadingPosition = CustomLoadingPosition.TOP

    /**
     * These hold a size in dp when positive, or LayoutParams.WRAP_CONTENT (-2) or MATCH_PARENT
     * (-1) when negative; 0 marks an unparsable size and makes show fail.
     */
    private var width: Int = 0
    private var height: Int = 0

    init {
        // Inflating with a null root drops the root's own layout_ attributes, so addView gives the
        // child default FrameLayout parameters.
        LayoutInflater.from(context).inflate(R.layout.K, null, false).let {
            addView(it)
        }
    }

    fun setAssets(assets: String): CustomLoadingView {
        this.assetsPath = assets
        return this
    }

    fun setType(type: String): CustomLoadingView {
        // The argument must equal "lottie" exactly; "LOTTIE", "Lottie" and any other string fall
        // through to NORMAL.
        this.type = if (type == "LOTTIE".lowercase()) {
            CustomLoadingType.LOTTIE
        } else {
            CustomLoadingType.NORMAL
        }
        return this
    }

    fun setPosition(position: String?): CustomLoadingView {
        // Only the exact lowercase "center" selects CENTER; null and everything else give TOP.
        this.position = if (position == "CENTER".lowercase()) {
            CustomLoadingPosition.CENTER
        } else {
            CustomLoadingPosition.TOP
        }
        return this
    }

    /**
     * Returns false without touching visibility when the configuration is invalid. Parsing must
     * run first because isConfigValid reads the width and height that parseSize sets.
     */
    fun show(size: String?): Boolean {
        parseSize(size ?: "")
        if (!isConfigValid()) {
            return false
        }
        // The current layoutParams must already be FrameLayout.LayoutParams or the cast throws;
        // TOP maps to Gravity.START, not Gravity.TOP.
        layoutParams = (layoutParams as LayoutParams).also {
            it.gravity = if (position == CustomLoadingPosition.CENTER) Gravity.CENTER else Gravity.START
        }
        val loadingView = getLoadingView()
        loadingView.apply {
            // sizes are given in dp; negative values are WRAP_CONTENT / MATCH_PARENT and stay as they are
            layoutParams = layoutParams.also { it.width = if (this@CustomLoadingView.width > 0) DPUtils.dp2px(context, this@CustomLoadingView.width) else this@CustomLoadingView.width
                it.height = if (this@CustomLoadingView.height > 0) DPUtils.dp2px(context, this@CustomLoadingView.height) else this@CustomLoadingView.height
            }
            if (loadingView is LottieAnimationView) {
                // On API 24 and below the Lottie view is forced to software rendering.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    loadingView.renderMode = RenderMode.SOFTWARE
                }
                assetsPath?.let {
                    loadingView.setAnimation(FileInputStream(it), null)
                }
            }
            if (loadingView is SimpleDraweeView) {
                assetsPath?.let {
                    // Fresco loads the file through a file URI and autoplays it when the image is
                    // animated.
                    loadingView.controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.fromFile(File(it)))
                        .setAutoPlayAnimations(true)
                        .build()
                }
            }
            visibility = VISIBLE
        }
        visibility = VISIBLE
        return true
    }

    fun hide() {
        visibility = GONE
        getLoadingView().visibility = GONE
    }

    /**
     * Both children come from the inflated layout. The type picks which one is used, and the
     * instance checks in show decide how it is loaded.
     */
    private fun getLoadingView(): View {
        return findViewById<View>(
            if (type == CustomLoadingType.LOTTIE) {
                R.id.E2
            } else {
                R.id.F2
            }
        )
    }

    /**
     * For example, "" or "Wrap" give WRAP_CONTENT on both axes, "cover" gives MATCH_PARENT, and
     * "120*80" gives 120 by 80 dp. "120x80", "a*80" or "1*2*3" yield a 0 that isConfigValid
     * rejects. Only the keywords are case-insensitive.
     */
    private fun parseSize(size: String) {
        if (size.isEmpty()) {
            width = LayoutParams.WRAP_CONTENT
            height = LayoutParams.WRAP_CONTENT
        } else if (size.lowercase() == "WRAP".lowercase()) {
            width = LayoutParams.WRAP_CONTENT
            height = LayoutParams.WRAP_CONTENT
        } else if (size.lowercase() == "COVER".lowercase()) {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
        } else {
            val strArr = size.split("*")
            if (strArr.size != 2) {
                width = 0
                height = 0
            } else {
                width = strArr[0].toIntOrNull() ?: 0
                height = strArr[1].toIntOrNull() ?: 0
            }
        }
    }

    private fun isConfigValid(): Boolean {
        if (assetsPath.isNullOrEmpty()) {
            GZLLog.error(TAG, "loading assets is empty")
            return false
        }
        if (!File(assetsPath).exists()) {
            GZLLog.error(TAG, "loading assets is not exist")
            return false
        }
        // Negative dimensions pass this check; only a 0 from a bad size string fails it.
        if (width == 0 || height == 0) {
            GZLLog.error(TAG, "size is invalid")
            return false
        }
        // Lottie accepts a fixed size or MATCH_PARENT but not WRAP_CONTENT on either axis, so a
        // "wrap" or empty size with type lottie makes show return false.
        if (type == CustomLoadingType.LOTTIE
            && (width == LayoutParams.WRAP_CONTENT || height == LayoutParams.WRAP_CONTENT)) {
            GZLLog.error(TAG, "loading size is error when type is lottie")
            return false
        }
        return true
    }

    companion object {
        private const val TAG = "CustomLoadingView"
    }
}
