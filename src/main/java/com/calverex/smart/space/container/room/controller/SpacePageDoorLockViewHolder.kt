/*
 * Binds one door-lock card in a RecyclerView: it sizes the card for the small or large style,
 * colours the icon, title and background from the sub-list entry keyed "true", and wires click and
 * long-click handlers unless the holder is in edit mode. A click blurs the activity behind and
 * opens SlideLockActivity for a result, through the injected launcher when there is one or through
 * a request-code path when there is not. An OK result with "isUnLock" set starts the open-door
 * sequence. That sequence sets model.isLoading, swaps the icon for an animated image and posts the
 * ability's service invocation if it has one. Its closing animation finally clears isLoading. A
 * long click either goes to the supplied listener or opens AbilityEditActivity, and the view model
 * is refreshed when ability parameters come back.
 */
package com.calverex.smart.space.container.room.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.util.prepareWindow
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.databinding.ItemSpacePageDoorLockViewBinding
import com.calverex.smart.space.container.ext.getServiceInvocation
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.ext.setCornerRadius
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.slideLock.SlideLockActivity
import com.calverex.smart.space.container.utils.BlurBehind
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.CommonUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.calverex.smart.space.container.utils.setLayoutSize
import com.calverex.smart.space.container.utils.setLayoutWidth
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.space.container.R as SpaceR
import com.calverex.smart.base.R as BaseR

/**
 * 门锁卡片 Holder
 *
 * 管理门锁卡片的绑定、点击打开滑动解锁页面、长按编辑能力配置。
 */
class SpacePageDoorLockViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val binding: ItemSpacePageDoorLockViewBinding,
    private val activityResultLauncher: ActivityResultLauncher<Intent>?,
    private val viewModel: ISpaceViewModel?,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode:Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One SpaceBusiness per holder, used only by doPost to send the ability's service invocation.
     */
    private val business: SpaceBusiness = SpaceBusiness()
    /**
     * Loaded once per holder, so the start phase of setIconAniStatus starts the same Animation
     * instance that the end phase cancels.
     */
    private val iconAnimation = AnimationUtils.loadAnimation(binding.root.context, SpaceR.anim.enterAnim)

    /**
     * 绑定室内页面门锁UI模型数据
     *
     * @param model 室内页面空间布局门锁UI模型
     */
    fun bind(model: SpacePageDoorLockSpaceLayoutUIModel) {
        val viewData = model.ability.viewData
        // Only the first entry whose key is the string "true" is used. If none matches, or
        // viewData or its subList is null, this is null, the colours fall back to their defaults
        // and the title shows loadingText.
        val targetSubList = viewData?.subList?.find { it.key == "true" }
        val context = binding.root.context

        // Small cards take fixed sizes from the small* dimens and get zero horizontal padding.
        // Large cards fill the parent width and use largeCardHorizontalPadding on both sides. Top
        // and bottom padding are kept as they are in both branches.
        if (cardStyle == SpaceCardStyle.SMALL) {
            binding.frame.setLayoutSize(
                ThingTheme.getDimen(context, BaseR.dimen.smallCardWidth).toInt(),
                ThingTheme.getDimen(context, BaseR.dimen.smallCardFrameHeight).toInt()
            )
            binding.lockLayout.setLayoutSize(
                ThingTheme.getDimen(context, BaseR.dimen.smallCardWidth).toInt(),
                ThingTheme.getDimen(context, BaseR.dimen.smallCardLockHeight).toInt()
            )
            binding.rootLayout.setLayoutWidth(ThingTheme.getDimen(context, BaseR.dimen.smallCardWidth).toInt())
            binding.rootLayout.setPadding(
                0,
                binding.rootLayout.paddingTop,
                0,
                binding.rootLayout.paddingBottom
            )
        } else {
            binding.frame.setLayoutSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ThingTheme.getDimen(context, BaseR.dimen.largeCardFrameHeight).toInt()
            )
            binding.lockLayout.setLayoutSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ThingTheme.getDimen(context, BaseR.dimen.largeCardLockHeight).toInt()
            )
            binding.rootLayout.setLayoutWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            binding.rootLayout.setPadding(
                ThingTheme.getDimen(context, BaseR.dimen.largeCardHorizontalPadding).toInt(),
                binding.rootLayout.paddingTop,
                ThingTheme.getDimen(context, BaseR.dimen.largeCardHorizontalPadding).toInt(),
                binding.rootLayout.paddingBottom
            )
        }


        // A null viewData or a null text leaves the status empty.
        val statusText = viewData?.text ?: ""
        binding.status.text = statusText

        // 支持深色模式切换颜色
        val textColor = resolveTextColor(context, targetSubList)
        // This may be null. The icon view gets an empty string instead, but the null value itself
        // is what goes into the slide-lock extras.
        val glyphUnicode = IconFontManager.getGlyphUnicode(context, viewData?.icon)
        val bgColor = resolveBgColor(context, targetSubList)

        // 设置图标和文字颜色
        binding.icon.apply {
            // When the icon cannot be resolved the icon view shows no glyph.
            setUnicodeAndColor(glyphUnicode.orEmpty(), textColor)
        }
        binding.title.setTextColor(textColor)
        // With no matching sub-list entry the title falls back to loadingText.
        val titleText = targetSubList?.text ?: binding.root.context.getString(SpaceR.string.loadingText)

        binding.title.text = titleText

        // 设置背景颜色
        binding.lockLayout.apply {
            setCornerRadius(ThingTheme.getDimen(context, BaseR.dimen.cardCornerRadius))
            // The colour is applied as a background tint, so the rounded background set on the
            // line above keeps its shape and only changes colour.
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(bgColor))


            if (!isEditMode){
                // The listener captures the glyph and colours resolved in this bind, so the
                // slide-lock page receives the values from bind time.
                setOnClickListener {
                    onItemClick(
                            model,
                            glyphUnicode = glyphUnicode,
                            bgColor = bgColor,
                            iconColor = textColor,
                            context = context,
                            targetSubList = targetSubList
                    )
                }

                // Long-clicking the lock layout and long-clicking the root both reach
                // handleLongClick, and both consume the event.
                setOnLongClickListener {
                    onItemLongClick(model)
                }
            }

        }

        if (!isEditMode){
            binding.root.setOnLongClickListener {
                onRootLongClick(model)
            }
        }

    }


    /**
     * 解析背景色
     * 深色模式下取 bgColor，否则取 color，再以默认颜色作为回退值解析。
     *
     * @param context 上下文环境。
     * @param targetSubList 目标子列表数据。
     * @return 解析后的颜色值。
     */
    private fun resolveBgColor(context: Context, targetSubList: SubList?): Int {
        // The fields swap between modes: the background uses bgColor in dark mode and color in
        // light mode, and resolveTextColor does the reverse. The accent colour is passed to
        // ColorUtil.parseColor as the fallback.
        return if (isDarkMode()) {
            targetSubList?.bgColor
        } else {
            targetSubList?.color
        }
            .let { ColorUtil.parseColor(it, getDefaultColor(context)) }
    }

    /**
     * Accent colour used as the background fallback and as the base for the text fallback.
     */
    private fun getDefaultColor(context: Context): Int {
        return ContextCompat.getColor(context, SpaceR.color.accentColor)
    }

    /**
     * 解析文字（图标和标题）颜色
     *
     * @param context 上下文环境。
     * @param targetSubList 目标子列表数据。
     * @return 解析后的颜色值。
     */
    private fun resolveTextColor(context: Context, targetSubList: SubList?): Int {
        return if (isDarkMode()) {
            targetSubList?.color
        } else {
            targetSubList?.bgColor
        }.let {
            // The text fallback is the n1 shade of a ThingTheme.CustomColor built from the accent
            // colour, not the accent colour itself.
            ColorUtil.parseColor(it, ThingTheme.CustomColor(getDefaultColor(context)).n1)
        }
    }

    /**
     * prepareWindow runs before either branch. The return value is always true, whatever the
     * supplied listener returns.
     */
    private fun handleLongClick(
        model: SpacePageDoorLockSpaceLayoutUIModel,
        normalLongClickListener: ((View) -> Boolean)?
    ): Boolean {
        prepareWindow(binding.root.context)

        if (normalLongClickListener == null) {
            val hideProperty = model.ability.viewData
            // The edit page is opened in "ONLY_NAME" mode with the instance id and the view's code
            // and text. The fourth argument is null.
            val extraParams = EditExtraParams(
                model.ability.instanceId,
                hideProperty?.viewCode,
                hideProperty?.text,
                null,
                "ONLY_NAME"
            )
            ActivityUtil.openActivityForResult(
                activityResultLauncher,
                AbilityEditActivity.createIntent(binding.root.context, extraParams)
            ) { result: ActivityResult? ->

                SpaceLogUtil.log("SpacePageEnumListItemViewController>>>result")

                // The view model is refreshed with false only when the result carries a
                // "key_ability_params" list. A cancelled edit or a result with no data changes
                // nothing.
                val abilityParams = result?.data?.getParcelableArrayListExtra<Parcelable>("key_ability_params")
                SpaceLogUtil.log("SpacePageEnumListItemViewController>>>onActivityResult>>>extraParams")
                abilityParams?.apply {
                    viewModel?.refresh(false)
                }

                true
            }
            // The transition is applied after the launch. If no activity can be resolved from the
            // context, it is skipped.
            binding.root.context.resolveActivity()?.apply {
                overridePendingTransition(
                    BaseR.anim.edit_page_enter,
                    BaseR.anim.edit_page_exit
                )
            }
        } else {
            // The listener's own Boolean result is ignored.
            normalLongClickListener(binding.root)
        }
        return true
    }

    /**
     * 处理滑动门锁返回结果
     */
    private fun handleActivityResult(
        resultCode: Int?,
        data: Intent?,
        model: SpacePageDoorLockSpaceLayoutUIModel,
        targetSubList: SubList?
    ) {
        // Both conditions are needed: RESULT_OK and an "isUnLock" extra that is true. A missing
        // extra counts as false, and a null resultCode from the launcher path fails the first
        // test.
        if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra(
                "isUnLock",
                false
            ) == true
        ) {
            executeOpenDoorAni(model, targetSubList)
        }
    }

    /**
     * With isStart true, this hides the title, shows the image with the iconBackground drawable
     * and cross-fades the icon out (alpha 1→0, scale 1→0.2) while the image fades in over 150 ms,
     * then starts the looping animation. With isStart false it runs a chain: fade the image out,
     * swap in cardBackground with titleText, fade it in, hold for 1500 ms, then fade the image out
     * while the icon fades back in. At the end it hides the image, shows the title, restores the
     * status and clears isLoading.
     */
    private fun setIconAniStatus(
        isStart: Boolean,
        targetSubList: SubList?,
        viewData: ViewData?,
        model: SpacePageDoorLockSpaceLayoutUIModel
    ) {
        val textColor = resolveTextColor(binding.root.context, targetSubList)
        val imageView = binding.image
        imageView.visibility = View.VISIBLE

        if (isStart) {
            binding.title.visibility = View.GONE
            ContextCompat.getDrawable(binding.root.context, SpaceR.drawable.iconBackground)?.let {
                DrawableCompat.wrap(
                    it
                ).apply { setTint(textColor) }
                imageView.setImageDrawable(it)
            }
            ViewAnimatorUtil.animateView(binding.icon, 1.0f, 0.0f, 1.0f, 0.2f, 150)
            ViewAnimatorUtil.animateView(imageView, 0.0f, 1.0f, 0.2f, 1.0f, 150) {
                imageView.startAnimation(iconAnimation)
            }
        } else {
            ViewAnimatorUtil.animateView(
                view = imageView,
                fromAlpha = 1.0f,
                toAlpha = 0.0f,
                fromScale = 1.0f,
                toScale = 0.2f
            ) {
                // Stops the looping animation started in the start phase before the image changes
                // to cardBackground.
                iconAnimation.cancel()
                binding.status.text = binding.root.context.getString(SpaceR.string.titleText)

                ContextCompat.getDrawable(
                    binding.root.context,
                    SpaceR.drawable.cardBackground
                )?.let {
                    DrawableCompat.wrap(
                        it
                    ).apply { setTint(textColor) }
                    imageView.setImageDrawable(it)
                }
                ViewAnimatorUtil.animateView(
                    view = imageView,
                    fromAlpha = 0.0f,
                    toAlpha = 1.0f,
                    fromScale = 0.2f,
                    toScale = 1.0f
                ) {
                    // isLoading stays true through this 1500 ms hold and the fade that follows, so
                    // onItemClick ignores taps until the final callback clears it.
                    imageView.postDelayed({
                        ViewAnimatorUtil.animateView(
                            view = imageView,
                            fromAlpha = 1.0f,
                            toAlpha = 0.0f,
                            fromScale = 1.0f,
                            toScale = 0.2f
                        )
                        ViewAnimatorUtil.animateView(
                            view = binding.icon,
                            fromAlpha = 0.0f,
                            toAlpha = 1.0f,
                            fromScale = 0.2f,
                            toScale = 1.0f
                        ) {
                            imageView.visibility = View.GONE
                            binding.title.visibility = View.VISIBLE
                            // The status is restored from the viewData captured when the sequence
                            // began, not re-read from the model.
                            binding.status.text = viewData?.text ?: ""
                            model.isLoading = false
                        }
                    }, 1500)
                }
            }
        }
    }

    /**
     * Returns a lambda that is applied to the launch Intent, so the extras are written only when
     * the slide-lock intent is built. The keys are key_unicode, key_bg_color and key_icon_color.
     */
    private fun buildExtras(
        glyphUnicode: String?,
        bgColor: Int,
        iconColor: Int,
    ): Intent.() -> Unit = {
        putExtra("key_unicode", glyphUnicode)
        putExtra("key_bg_color", bgColor)
        putExtra("key_icon_color", iconColor)
    }

    private fun onItemClick(
        model: SpacePageDoorLockSpaceLayoutUIModel,
        glyphUnicode: String?,
        bgColor: Int,
        iconColor: Int,
        context: Context,
        targetSubList: SubList?
    ) {
        // Taps are ignored while the open-door sequence is running, so a second unlock cannot
        // overlap the animations.
        if (model.isLoading) return
        prepareWindow(binding.root.context)
        val extras = buildExtras(glyphUnicode, bgColor, iconColor)

        // The slide-lock page is opened only from the blur callback, so the blur is requested
        // before the launch.
        BlurBehind.getInstance().blur(context.resolveActivity()) {
            openSlideLock(context, extras, model, targetSubList)
        }
    }

    /**
     * Same behaviour as onRootLongClick. Both forward the holder's normalLongClickListener.
     */
    private fun onItemLongClick(model: SpacePageDoorLockSpaceLayoutUIModel): Boolean {
        return handleLongClick(model, normalLongClickListener)
    }

    private fun onRootLongClick(model: SpacePageDoorLockSpaceLayoutUIModel): Boolean {
        return handleLongClick(model, normalLongClickListener)
    }


    private fun openSlideLock(
        context: Context,
        extras: Intent.() -> Unit,
        model: SpacePageDoorLockSpaceLayoutUIModel,
        targetSubList: SubList?
    ) {
        // Without a launcher, the activity-based call uses request code 11, and the callback
        // ignores the request code. Both branches log, forward the result to handleActivityResult
        // and apply the same slide-lock transition.
        if (activityResultLauncher == null) {
            context.resolveActivity()?.apply {
                ActivityUtil.openActivityForResult(
                    this,
                    SlideLockActivity::class.java,
                    extras,
                    11
                ) { _: Int, resultCode: Int, data: Intent? ->
                    SpaceLogUtil.log("SpacePageDoorLockItemViewController>>>openActivityForResult>>>resultCode:$resultCode")
                    handleActivityResult(resultCode, data, model, targetSubList)
                    true
                }
                overridePendingTransition(
                    BaseR.anim.slideLockEnter,
                    BaseR.anim.slideLockExit,
                )
            }
        } else {
            ActivityUtil.openActivityForResult(
                context,
                activityResultLauncher,
                SlideLockActivity::class.java,
                extras
            ) { result: ActivityResult? ->
                SpaceLogUtil.log("SpacePageDoorLockItemViewController>>>result")
                // A null result passes a null resultCode, which handleActivityResult treats as not
                // unlocked.
                handleActivityResult(result?.resultCode, result?.data, model, targetSubList)
                true
            }
            context.resolveActivity()?.apply {
                overridePendingTransition(
                    BaseR.anim.slideLockEnter,
                    BaseR.anim.slideLockExit,
                )
            }
        }
    }

    private fun doPost(
        serviceInvocation: Triple<String, HashMap<String, Any?>, String>,
        model: SpacePageDoorLockSpaceLayoutUIModel,
        callback: () -> Unit
    ) {
        // The launch is tied to the owner's lifecycleScope, so the post is started within that
        // lifecycle.
        val scope = lifecycleOwner?.lifecycleScope ?: return
        // A thrown error clears the loading flag and runs the callback, so the closing animation
        // still plays; both success and failure replies run the callback.
        scope.launchDataLoad({ throwable ->
            model.isLoading = false
            SpaceLogUtil.logError(throwable.message, throwable.cause)
            callback()
        }) {
            // bizResult is never inspected, so a false result drives the UI the same way as
            // success: the closing animation plays either way.
            val listener = object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    SpaceLogUtil.log("BooleanSwitchItemViewController>>>postData>>>onFailure")
                    callback()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Boolean?,
                    apiName: String?
                ) {
                    SpaceLogUtil.log("BooleanSwitchItemViewController>>>bind>>>onSuccess")
                    callback()
                }
            }
            // the invocation's parameters are posted as given (the post data takes them as values)
            @Suppress("UNCHECKED_CAST")
            business.postData(serviceInvocation as Triple<String?, HashMap<String, Any>, String?>, listener)
        }
    }

    private fun executeOpenDoorAni(
        model: SpacePageDoorLockSpaceLayoutUIModel,
        targetSubList: SubList?
    ) {
        // Set before any animation starts, so taps are blocked from this point on.
        model.isLoading = true
        val viewData = model.ability.viewData
        val textColor = resolveTextColor(binding.root.context, targetSubList)

        // The from and to colours are both textColor. Everything else in the sequence runs in this
        // animation's end callback.
        ViewAnimatorUtil.animateView(
            binding.icon,
            fromColor = textColor,
            toColor = textColor,
            duration = 150
        ) {
            // emptyHint replaces the status text while the lock is opening.
            binding.status.text = binding.root.context.getString(SpaceR.string.emptyHint)
            setIconAniStatus(true, targetSubList, viewData, model)
            // The start time is taken before the post, and runWithMinimumDelay receives it
            // together with 1500. The closing phase is therefore timed against when the request
            // began, not when its reply arrived.
            val currentTimeMillis = System.currentTimeMillis()
            val serviceInvocation = model.ability.getServiceInvocation()
            val callback = {
                CommonUtil.runWithMinimumDelay(currentTimeMillis, 1500) {
                    setIconAniStatus(false, targetSubList, viewData, model)
                }
            }
            // With no service invocation nothing is posted, and the closing phase is handed to
            // runWithMinimumDelay straight away.
            if (serviceInvocation == null) {
                callback()
            } else {
                doPost(
                    serviceInvocation = serviceInvocation,
                    model = model,
                    callback = callback
                )
            }
        }
    }

}
