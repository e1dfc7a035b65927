/*
 * Provides a single skeleton row that loops a Lottie animation chosen from the Skeleton section of
 * the ext-param config, or shows a static frame when no animation asset resolves. createAdapter
 * resolves the folder and asset pair once through getSkeletonAssets. That method picks the phone
 * or pad entry and its dark variant from the device type and the app UI mode. The adapter applies
 * the pair when it creates the view holder.
 */
package com.calverex.smart.dpcore.provider

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.utils.PadUtils
import com.calverex.smart.dpcore.provider.view.CustomLottieAnimationView
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

class DefaultSkeletonProvider :AbstractDPCProvider() {
    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The asset pair is computed at this point, so later theme or config changes affect only
        // adapters created afterwards.
        return DefaultSkeletonAdapter(getContext(),getSkeletonAssets())
    }

    override fun registerToContainer() {
        getContainer()?.registerProvider(this)
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {

    }

    // Returns the image assets folder and the animation asset matching the device type and night mode
    private fun getSkeletonAssets(): Pair<String?,String?> {
        val param = getExtParam()
        // When the ext param or its config is null, config is null and every asset below is null,
        // which leads to the static frame.
        val config = param?.let { param.config?.getJSONObject("Skeleton") }
        var phoneAsset = config?.getString("phone")
        val padAsset = config?.getString("pad")
        val phoneDarkAsset = config?.getString("phoneDark")
        val padDarkAsset = config?.getString("padDark")
        val folder = config?.getString("imageAssetsFolder")

        // Any failure in the pad check is treated as a phone.
        val isPad = try {
            PadUtils.isPad()
        }catch (_:Throwable){
            false
        }
        if(isPad){
            // On a pad, the phone value is replaced by the pad or padDark entry; for example, a
            // pad in dark mode with a null padDark yields null and the static frame.
            phoneAsset = if(isDarkMode())padDarkAsset else padAsset
        }else{
            // A phone in light mode keeps the phone entry, while dark mode swaps in phoneDark even
            // when that is null.
            if(isDarkMode())
                phoneAsset = phoneDarkAsset
        }
        return Pair(folder,phoneAsset)
    }

    private fun isDarkMode(): Boolean {
        // A failure while reading the mode becomes 0, which falls through to light.
        val mode = try {
            ThingTheme.getAppUiMode()
        }catch (exception:Exception){
            0
        }
        // Mode 1 always counts as dark, mode 3 defers to the system night check, and every other
        // value counts as light.
        when (mode) {
            1 -> {
                return true
            }

            3 -> {
                return NightModeUtil.isSystemNightMode()
            }

            else -> {
                return false
            }
        }

    }

    class DefaultSkeletonAdapter(private val context: Context?,private val pair: Pair<String?,String?>): RecyclerView.Adapter<DefaultSkeletonHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DefaultSkeletonHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.dpc_item_skeleton,parent,false)
            val lottie = view.findViewById<CustomLottieAnimationView>(R.id.skeleton_lottie)
            val frameView = view.findViewById<FrameLayout>(R.id.skeleton_default)

            val folder = pair.first
            val phoneAsset = pair.second

            // The Lottie view and the static frame are toggled in opposite directions, so exactly
            // one of them is visible.
            if(phoneAsset == null){
                lottie.visibility = View.GONE
                frameView.visibility = View.VISIBLE
            }else{
                lottie.visibility = View.VISIBLE
                frameView.visibility = View.GONE
                // An INFINITE repeat count with RESTART loops the animation from the start without
                // end.
                lottie.repeatCount = ValueAnimator.INFINITE
                lottie.repeatMode = ValueAnimator.RESTART
                lottie.setAnimation(phoneAsset)
                lottie.setImageAssetsFolder(folder)
                // Playback starts once, when the holder is created; onBindViewHolder does nothing
                // further.
                lottie.startPlay()
            }

            return DefaultSkeletonHolder(view)
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun onBindViewHolder(holder: DefaultSkeletonHolder, position: Int) {

        }
    }

    class DefaultSkeletonHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
