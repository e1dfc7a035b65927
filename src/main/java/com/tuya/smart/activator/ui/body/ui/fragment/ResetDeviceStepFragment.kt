/*
 * Shows one step of a device-reset guide inside a parent ResetDeviceStepModeFragment, which owns
 * the paging. readArguments fills the step bean, guide config, first/last flags, guide video URL
 * and link mode. initViews then uses these to fill the title, description and media view, and to
 * decide whether Back and Next are enabled. On the last step without a guide config, Next stays
 * disabled until the confirm checkbox is checked, unless updateConfirmLayout lifts that gate. Back
 * and Next hand off to the parent fragment.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.activator.network.request.api.bean.LinkModeStepBean
import com.tuya.smart.activator.guide.api.bean.TyPidGuideConfigBean
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.activity.ConfigPlayVideoActivity
import com.tuya.smart.activator.ui.body.util.viewutil.GifOrVideoPlayView
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import unnamed.ActivatorConfig
import unnamed.ActivatorModeFactory
import unnamed.ActivatorModeHelper
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.widget.util.TintDrawableUtil
import unnamed.LayoutIds4
import unnamed.PackageNameUtil
import unnamed.ViewIds5
import androidx.core.content.ContextCompat

class ResetDeviceStepFragment : HBaseFragment<BasePresenter>() {

    companion object

    private var stepBean: LinkModeStepBean? = null
    private var isFirst: Boolean = false
    private var isLast: Boolean = false
    private var guideConfig: TyPidGuideConfigBean? = null
    /**
     * Starts as the EZ type, but readArguments replaces it with the "link_mode" int. Bundle.getInt
     * yields 0 if that key is absent.
     */
    private var linkMode = ConfigModeEnum.EZ.type

    /**
     * Guide-level video from the "video_url" argument. Only this value controls the ivVideo
     * button; the step bean's own videoUrl drives the media view instead.
     */
    private var videoUrl = ""

    private val configHelper: ActivatorModeHelper = ActivatorModeFactory.instance.createHelper()

    override fun getLayoutId(): Int = LayoutIds4.activator_fragment_reset_device_step

    /**
     * With a null bundle, every field keeps its default value.
     */
    override fun readArguments(bundle: Bundle?) {
        super.readArguments(arguments)
        bundle?.run {
            stepBean = getSerializable("model") as LinkModeStepBean?
            guideConfig = getSerializable("out_model") as TyPidGuideConfigBean?
            isFirst = getBoolean("isFirst")
            isLast = getBoolean("isLast")
            // 添加配置引导的视频播放地址
            videoUrl = getString("video_url") ?: ""
            linkMode = getInt("link_mode")
        }
    }

    override fun initViews(contentView: View) {
        super.initViews(contentView)

        // The guide config fills the title, media and description first.
        if (guideConfig != null) {
            requireView().findViewById<TextView>(ViewIds5.tvTitle).text = guideConfig?.title
            requireView().findViewById<GifOrVideoPlayView>(ViewIds5.gifOrVideoPlayView).setMedia(guideConfig?.url!!, "")
            requireView().findViewById<TextView>(ViewIds5.tvDesc).text = guideConfig?.content
        }

        if (stepBean != null) {
            // This block runs after the guide-config block, so when both beans are present the
            // step title replaces the guide content in tvDesc.
            requireView().findViewById<TextView>(ViewIds5.tvDesc).text = stepBean?.title
            val videoUrl = stepBean?.videoUrl
            // This local videoUrl shadows the field. If the step has no video, only the icon is
            // shown as a still image, and nothing is set when the icon is empty too. Otherwise
            // both the icon and video URLs go to the media view.
            if (TextUtils.isEmpty(videoUrl)) {
                if (!TextUtils.isEmpty(stepBean?.iconUrl)) {
                    requireView().findViewById<GifOrVideoPlayView>(ViewIds5.gifOrVideoPlayView).setImage(stepBean?.iconUrl!!)
                }
            } else {
                requireView().findViewById<GifOrVideoPlayView>(ViewIds5.gifOrVideoPlayView).setMedia(stepBean?.iconUrl
                        ?: "", videoUrl ?: "")
            }

            // The listener receives the step's video URL and launches playback only when that URL
            // is non-empty, so tapping an image-only step does nothing.
            requireView().findViewById<GifOrVideoPlayView>(ViewIds5.gifOrVideoPlayView).setOnClickListener(
                VideoClickListener(videoUrl, this)
            )
        }
        // The fixed 150dp height plus a scrolling movement method make long descriptions scroll
        // inside the TextView instead of growing the layout.
        requireView().findViewById<TextView>(ViewIds5.tvDesc).height = PackageNameUtil.dpToPx(context, 150f)
        requireView().findViewById<TextView>(ViewIds5.tvDesc).movementMethod = ScrollingMovementMethod.getInstance()
        requireView().findViewById<TextView>(ViewIds5.tvDesc).gravity = Gravity.CENTER_HORIZONTAL
        requireView().findViewById<TextView>(ViewIds5.tvDesc).isVerticalScrollBarEnabled = true

        // The first step cannot go back.
        requireView().findViewById<TextView>(ViewIds5.tvBack).isEnabled = !(isFirst)
        if (isLast) {
            if (guideConfig != null) {
                requireView().findViewById<TextView>(ViewIds5.tvNext).isEnabled = true
                requireView().findViewById<LinearLayout>(ViewIds5.llConfirm).visibility =
                    View.GONE
            } else {
                // On the last step without a guide config, Next is gated behind the confirm
                // checkbox, which starts out disabling it.
                requireView().findViewById<TextView>(ViewIds5.tvNext).isEnabled = false
                requireView().findViewById<LinearLayout>(ViewIds5.llConfirm).visibility = View.VISIBLE
                // Both the label and the checkbox row toggle the checkbox with animation, so
                // either one is a tap target.
                requireView().findViewById<TextView>(ViewIds5.tvConfirmDesc).setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    requireView().findViewById<CheckBoxWithAnim>(ViewIds5.mCheckBox).apply {
                        setChecked(!isChecked, true)
                    }
                }
                requireView().findViewById<LinearLayout>(ViewIds5.llCheckBox).setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    requireView().findViewById<CheckBoxWithAnim>(ViewIds5.mCheckBox).apply {
                        setChecked(!isChecked, true)
                    }
                }
                requireView().findViewById<CheckBoxWithAnim>(ViewIds5.mCheckBox)
                    .setOnCheckedChangeListener(object :
                        CheckBoxWithAnim.OnCheckedChangeListener {
                        // Next simply mirrors the checked state, so unchecking the box disables it
                        // again.
                        override fun onCheckedChanged(mCheckBox: CheckBoxWithAnim, checked: Boolean) {
                            requireView().findViewById<TextView>(ViewIds5.tvNext).isEnabled = checked
                        }
                    })
                requireView().findViewById<TextView>(ViewIds5.tvConfirmDesc).text = configHelper.getConfirmText(linkMode)
            }
            // This runs after both last-step branches, so it can override either branch, including
            // turning the guide-config branch's GONE confirm layout into INVISIBLE.
            updateConfirmLayout()
        } else {
            requireView().findViewById<TextView>(ViewIds5.tvNext).isEnabled = true
            requireView().findViewById<LinearLayout>(ViewIds5.llConfirm).visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds5.tvNext).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            handleNext()
        }
        // This cast throws ClassCastException if the fragment is hosted by anything other than
        // ResetDeviceStepModeFragment. The same holds for Next and getLinkMode.
        requireView().findViewById<TextView>(ViewIds5.tvBack).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            (parentFragment as ResetDeviceStepModeFragment).goPreviousPage()
        }

        // 根据videoUrl是否为空来动态设置ivVideo的可见性
        val ivVideo = requireView().findViewById<ImageView>(ViewIds5.ivVideo)
        ivVideo.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.config_reset_video
            )?.let {
                TintDrawableUtil.tint(
                    it, ThingTheme.B3().n6
                )
            }
        )
        // This check uses the guide-level field, not the step's video, so the icon hides whenever
        // "video_url" was missing or empty.
        if (TextUtils.isEmpty(videoUrl)) {
            ivVideo.visibility = View.GONE
        } else {
            // 设置它的点击事件，跳转到ConfigPlayVideoActivity
            requireView().findViewById<ImageView>(ViewIds5.ivVideo).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // tvDesc is passed as the shared-transition view.
                ConfigPlayVideoActivity.startWithShareTransition(
                    activity,
                    videoUrl,
                    requireView().findViewById<TextView>(ViewIds5.tvDesc)
                )
            }
        }
    }

    /**
     * Example: the feature is enabled, the parent mode is AP and the helper reports true. The
     * confirm row then becomes INVISIBLE, which keeps its space, and Next is enabled even though
     * the checkbox is unchecked. Any other mode leaves the checkbox gate in place.
     */
    private fun updateConfirmLayout() {
        if (ActivatorConfig.isFeatureEnabled()) {
            val parentLinkMode = getLinkMode()
            if (parentLinkMode == ConfigModeEnum.EZ.type || parentLinkMode == ConfigModeEnum.AP.type) {
                if (configHelper.isConfirmNeeded()) {
                    requireView().findViewById<LinearLayout>(ViewIds5.llConfirm).visibility = View.INVISIBLE
                    requireView().findViewById<TextView>(ViewIds5.tvNext).isEnabled = true
                }
            }
        }
    }

    /**
     * This reads the parent's link mode, which can differ from the linkMode argument used for the
     * confirm text.
     */
    private fun getLinkMode() = (parentFragment as ResetDeviceStepModeFragment).getLinkMode()

    private fun handleNext() {
        (parentFragment as ResetDeviceStepModeFragment).goNextPage()
    }

    /**
     * A nested rather than inner class, so it reaches the fragment only through the explicit
     * reference.
     */
    private class VideoClickListener(private val stepVideoUrl: String?, private val fragment: ResetDeviceStepFragment): View.OnClickListener {
        override fun onClick(view: View?) {
            ViewTrackerAgent.onClick(view)
            if (!TextUtils.isEmpty(stepVideoUrl)) {
                ConfigPlayVideoActivity.startWithShareTransition(
                    fragment.activity,
                    stepVideoUrl!!,
                    fragment.requireView().findViewById<TextView>(ViewIds5.tvDesc)
                )
            }
        }
    }

    /**
     * The safe calls make pauseVideo and resumeVideo no-ops while the fragment has no view.
     */
    fun pauseVideo() {
        view?.findViewById<GifOrVideoPlayView>(ViewIds5.gifOrVideoPlayView)?.pauseAll()
    }

    fun resumeVideo() {
        view?.findViewById<GifOrVideoPlayView>(ViewIds5.gifOrVideoPlayView)?.playAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
