/*
 * Implements the chat input bar. It holds a length-limited edit box, an options button for
 * attachments and web search, a voice button, and a right-hand placeholder. The placeholder holds
 * one op view at a time: phone, send, voice record or interrupt, each inflated on demand from
 * resIdToLayoutMap. The current step is read back from the placeholder, from which op view is
 * present and visible, by updateInputState and the text watcher. Voice input goes from the voice
 * button through permission and network checks to onPermissionGranted, then
 * startRecordingAnimation, and ends in enterVoiceMode. The host sets inputAbility and the
 * callbacks, and forwards touches to handleOutsideTouch.
 */
package com.calverex.smart.ai.aiassistant.ui

import com.calverex.smart.ai.aiassistant.bean.InputAbility
import com.calverex.smart.ai.aiassistant.util.AIPhoneUtils
import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.calverex.smart.ai.aiassistant.AIPhoneActivity
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiNewBottomLayoutBinding
import com.calverex.smart.ai.aiassistant.inter.AiChatAudioClickCallback
import com.calverex.smart.ai.aiassistant.inter.AiChatInterruptCallback
import com.calverex.smart.ai.aiassistant.inter.AiMultiMediaResOpCallback
import com.calverex.smart.ai.aiassistant.inter.ChatCallback
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean
import com.calverex.smart.ai.aiassistant.ui.data.AiQuotaDetail
import com.calverex.smart.ai.aiassistant.ui.data.ImageMessage
import com.calverex.smart.ai.aiassistant.ui.data.InputMode
import com.calverex.smart.ai.aiassistant.ui.data.ResOp
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo
import com.calverex.smart.ai.aiassistant.util.AiStatUtils
import com.calverex.smart.ai.aiassistant.util.NetworkUtils
import com.calverex.smart.ai.aiassistant.util.VibratorUtils
import com.calverex.smart.ai.aiassistant.util.isDarkMode
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.toast.ThingToastManager

/**
 * 是否开启通话功能
 */
fun InputAbility?.isCallEnabled(): Boolean {
    // A null ability counts as allowing calls. The language check in AIPhoneUtils must also pass,
    // so calls can stay off even when supportCall is true.
    val supportCall = this?.supportCall ?: true
    return supportCall && AIPhoneUtils.isAiLangEnabled()
}

/**
 * 是否支持上传图像（通过相册或者拍摄）
 */
fun InputAbility?.isImageEnabled(): Boolean {
    // A null ability allows image upload. isOnlineSearchEnabled treats a null ability the same way
    // for web search.
    return this?.supportImage ?: true
}

/**
 * 是否支持联网搜索
 */
fun InputAbility?.isOnlineSearchEnabled(): Boolean {
    return this?.supportOnlineSearch ?: true
}

/**
 * 是否支持语音输入
 */
fun InputAbility?.isVoiceEnabled(): Boolean {
    // As with calls, voice input needs both the ability flag (true when the ability is null) and
    // AIPhoneUtils.isLangSupported().
    val supportVoice = this?.supportVoice ?: true
    return supportVoice && AIPhoneUtils.isLangSupported()
}

// The input bar's binding names its views by place; these are the names the bar uses for them.
private val AiNewBottomLayoutBinding.aiSelectOptions get() = leftIcon
private val AiNewBottomLayoutBinding.aiNewEdit get() = inputEditText
private val AiNewBottomLayoutBinding.aiNewSay get() = rightIcon
private val AiNewBottomLayoutBinding.aiRightOpPlaceholder get() = endFrame
private val AiNewBottomLayoutBinding.aiInternetSearchFlagContainer get() = leftLayout
private val AiNewBottomLayoutBinding.aiInputLayout get() = rightLayout
private val AiNewBottomLayoutBinding.aiChatEditLayout get() = centerFrame
private val AiNewBottomLayoutBinding.aiQuotaToastLayout get() = bottomFrame
private val AiNewBottomLayoutBinding.quotaToast get() = toastLayout
private val AiNewBottomLayoutBinding.aiMultimediaResContainer get() = topFrame
private val AiNewBottomLayoutBinding.aiBottomGradientBg get() = endIcon
private val AiNewBottomLayoutBinding.aiChatVoiceRecoLottieView get() = lottieView

/** The longest question the bar takes: the recommendation data's limit, 200 without one. */
private fun maxInputLength(): Int = AIRecoMemoryRepo.getInstance().getRecommendData()?.limitText ?: 200

/**
 * The bar registers itself as the options dialog's select listener in initViews.
 */
class AIHomeBottomLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), OnAIOptionsSelectListener {

    /**
     * Every assignment, even of the same value, resets the bar to its initial state. This
     * re-checks whether the options button, the voice button and the phone view may show.
     */
    var inputAbility: InputAbility? = null
        set(value) {
            field = value
            showInitialState()
        }
    /**
     * Until this is assigned, chatCallbackWrapper stays null. Sending then skips prepareSend and
     * onChatMessage, and the text watcher treats canSend as false.
     */
    var chatCallback: ChatCallback? = null
        set(value) {
            field = value
            chatCallbackWrapper = ChatCallbackWrapper(value)
        }
    var aiChatAudioClickCallback: AiChatAudioClickCallback? = null
    var aiChatInterruptCallback: AiChatInterruptCallback? = null
    var aiMultiMediaResOpCallback: AiMultiMediaResOpCallback? = null
    /**
     * Receives the edit box's focus changes, but reported with aiChatEditLayout as the view.
     */
    var externalOnFocusChangeListener: OnFocusChangeListener? = null
    var aiInternetEnableCallback: ((Boolean) -> Unit)? = null
    /**
     * When set, it replaces the default of starting AIPhoneActivity on a phone-view tap.
     */
    var aiPhoneClickCallback: (() -> Unit)? = null

    private var chatCallbackWrapper: ChatCallbackWrapper? = null
    /**
     * Holds the text last placed by setEditTextContent during voice input. On send, equality with
     * the trimmed input marks the event as "voice" rather than "voice_text". clearEditText resets
     * it to "".
     */
    private var lastEditText: String? = null

    // 动画
    private var gradientFadeInAnimation: AudioRecordAlphaAnimation? = null

    // 动画
    private var lottieAlphaAnimation: AudioRecordAlphaAnimation? = null

    private var gradientFadeOutAnimation: AudioRecordAlphaAnimation? = null

    /**
     * True from onPermissionGranted until enterVoiceMode. While it is true, afterTextChanged keeps
     * the cursor at the end of the recognised text.
     */
    private var voiceRecordingStarted: Boolean = false

    // region 视图绑定
    private val binding =
        AiNewBottomLayoutBinding.inflate(LayoutInflater.from(context), this)

    // Click listeners and the layout map are needed by the initial state set up in init
    private val sendClickListener = OnClickListener { view: View ->
        handleSendClick(this@AIHomeBottomLayout, context, view)
    }

    private val voiceClickListener = OnClickListener { view: View ->
        handleVoiceClick(this@AIHomeBottomLayout, view)
    }

    private val interruptClickListener = OnClickListener { view: View ->
        onInterruptClick(this@AIHomeBottomLayout, view)
    }

    private val aiPhoneClickListener = OnClickListener { view: View ->
        onAiPhoneClick(this@AIHomeBottomLayout, view)
    }

    private val defaultClickListener = OnClickListener { view: View ->
        onDefaultClick(view)
    }

    /**
     * Gives the layout inflated for each op id when showRightOpView cannot find that id in the
     * placeholder. resolveClickListener pairs h0 with phone, f0 with send, z0 with voice record
     * and d0 with interrupt. Ids outside this map are never created.
     */
    private val resIdToLayoutMap: MutableMap<Int, Int> = mutableMapOf(
        R.id.h0 to R.layout.K,
        R.id.f0 to R.layout.N,
        R.id.z0 to R.layout.L,
        R.id.d0 to R.layout.M
    )

    /**
     * Set from the style attribute. SINGLE makes clearing the text after a send view appears
     * always return to the initial state.
     */
    private var inputMode: InputMode = InputMode.CONTINUOUS
    // endregion

    // region 初始化
    init {
        // The order matters. inputMode is read first, listeners are wired next, and only then is
        // the initial state shown. That last step may inflate the phone view through
        // resIdToLayoutMap.
        readStyleAttributes(context, attrs)
        initViews()
        showInitialState()
    }

    /**
     * The lambda lets this animator get the target op view by id, inflating it into the
     * placeholder when needed.
     */
    private val voiceEnableTransitionAnimator =
        ViewTransitionAnimator(inputAbility) { viewId ->
            getOrCreateRightOpView(viewId)
        }

    private val viewOnlyTransitionAnimator = ViewOnlyTransitionAnimator()

    /**
     * A missing attribute falls back to CONTINUOUS's ordinal. recycle runs in finally, even when
     * fromValue throws.
     */
    private fun readStyleAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.e).apply {
            try {
                inputMode =
                    InputMode.fromValue(
                        getInt(
                            R.styleable.f,
                            InputMode.CONTINUOUS.ordinal
                        )
                    )
            } finally {
                recycle()
            }
        }
    }

    private fun initViews() {
        with(binding) {
            aiSelectOptions.setOnClickListener { view ->
                val count = multiMediaResCount
                // Three attachments is the cap. At a count of 3 a toast appears and no dialog
                // opens. Otherwise the dialog gets the current count and the cap of 3.
                if (count >= 3) {
                    val toastView = ThingToastManager.with(view.context).setText(
                        view.context.resources.getString(R.string.f0)
                    )
                    toastView.show()
                    return@setOnClickListener
                }

                // 2. Create dialog
                val dialog = AIOptionsSelectBottomDialog.newInstance(
                    inputAbility.isOnlineSearchEnabled(),
                    inputAbility.isImageEnabled(),
                    count,
                    3,
                    false
                )

                // 3. Get FragmentActivity
                val activity = view.findActivity()
                // The dialog needs a supportFragmentManager, so the view's context must unwrap to
                // a FragmentActivity. Otherwise the tap is only logged.
                if (activity == null || activity !is FragmentActivity) {
                    L.e(TAG_AI_LOG, "Activity is null, cannot show AIOptionsSelectBottomDialog.")
                    return@setOnClickListener
                }

                // 4. Hide keyboard if visible and remember state
                val isKeyboardVisible = isKeyboardVisible()
                hideKeyboardAndClearFocus(binding.aiNewEdit)

                // 5. Setup listeners
                dialog.optionsSelectListener = this@AIHomeBottomLayout
                dialog.dismissListener = object : OnDismissListener {
                    override fun onDismiss() {
                        // Restore keyboard when dialog is dismissed if it was previously visible
                        if (isKeyboardVisible) {
                            showKeyboardForView(binding.root.context, binding.aiNewEdit)
                        }
                    }
                }

                // 6. Show dialog
                dialog.show(
                    activity.supportFragmentManager,
                    AIOptionsSelectBottomDialog::class.java.name
                )
            }

            // Tapping the internet-search flag always turns it off. An exception from the host
            // callback is logged, and the flag stays hidden.
            leftLayout.setOnClickListener { _ ->
                setInternetEnabled(false)
                try {
                    aiInternetEnableCallback?.invoke(false)
                } catch (e: Exception) {
                    L.e(TAG_AI_LOG, e.message, e)
                }
            }

            // 获取键鼠焦点
            aiNewEdit.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                L.i(TAG_AI_LOG, "aiNewEdit hasFocus: $hasFocus")
                // Gaining focus while the record view is visible ends voice input with the
                // keyboard open. While the breathing view is still LOADING, the change is ignored,
                // and the external listener is not told either, because the return comes before
                // it.
                if (hasFocus) {
                    if (isVoiceRecordViewVisible()) {
                        val breathingView =
                            binding.aiRightOpPlaceholder.findViewById<BreathingAudioView>(R.id.z0)
                        if (breathingView != null && breathingView.getCurrentState() == BreathingAudioView.State.LOADING) {
                            L.w(TAG_AI_LOG, "Not in breathing state, ignore focus change.")
                            return@OnFocusChangeListener
                        }
                        enterVoiceMode(true, false)
                    }
                } else {
                    aiChatEditLayout.background = null
                }
                externalOnFocusChangeListener?.onFocusChange(aiChatEditLayout, hasFocus)
            }

            // Limits the input length and keeps the right op view in sync with the text
            aiNewEdit.addTextChangedListener(object : TextWatcher {
                // isOverLimit records whether the text was already over the limit before this
                // change. wasTruncated marks that this change went over it. lastValidText holds
                // the text cut to the limit. toastOnce controls whether the over-limit toast may
                // show again.
                private var isOverLimit = false
                private var wasTruncated = false
                private var lastValidText = ""
                private var toastOnce = true
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    isOverLimit = (s?.length ?: 0) > maxInputLength()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    L.i(
                        TAG_AI_LOG,
                        "onTextChanged: ${s?.length}, toastOnce: $toastOnce"
                    )
                    // While the interrupt view shows, typing does not change the right-hand op
                    // view. Empty text either refreshes for attachments or, when the send view
                    // shows and sending is not possible (or the mode is SINGLE), returns to the
                    // initial state. Non-empty text hides the initial controls, then lets
                    // updateInputState choose the send layout.
                    if (!isInterruptViewVisible()) {
                        if (s == null || s.isEmpty()) {
                            if (hasMultiMediaRes()) {
                                updateInputState(true)
                            } else if (isSendViewVisible()) {
                                // 唤醒成功，若此时清空输入框，则重置初始状态
                                if (inputMode == InputMode.SINGLE ||
                                    !(chatCallbackWrapper?.canSend() ?: false)) {
                                    showInitialState()
                                }
                            }
                        } else {
                            setInitializeState(false)
                            updateInputState(hasMultiMediaRes())
                        }
                    }
                    if (s != null) {
                        val newText = if (s.length > maxInputLength()) {
                            if (toastOnce) {
                                ThingToast.showShortToast(
                                    findActivity(),
                                    context.getString(R.string.U0)
                                )
                            }
                            wasTruncated = true
                            // Keeps the first maxInputLength() characters. With the default limit
                            // of 200, a paste that makes 250 characters leaves the first 200.
                            String(s.toString().toCharArray(0, maxInputLength()))
                        } else {
                            wasTruncated = false
                            s.toString()
                        }
                        lastValidText = newText
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    L.i(TAG_AI_LOG, "afterTextChanged: ${s?.length}, toastOnce: $toastOnce")
                    if (s != null) {
                        // Trace with a limit of 200 and a 250-character paste. The toast shows and
                        // toastOnce becomes false. setText(200 chars) re-enters the watcher with
                        // isOverLimit true (250 before the change), so toastOnce stays false. Only
                        // a later edit that stays within the limit sets it back to true, so the
                        // toast repeats only after such an edit.
                        if (s.toString().isNotBlank() && !wasTruncated && !isOverLimit) {
                            toastOnce = true
                            L.i(TAG_AI_LOG, "afterTextChanged: toastOnce recover to true")
                        } else if (wasTruncated) {
                            toastOnce = false
                            binding.aiNewEdit.setText(lastValidText)
                            binding.aiNewEdit.setSelection(lastValidText.length)
                        }
                        // While recording, recognised text is written into the box, and the cursor
                        // is pinned to the end of lastValidText.
                        if (voiceRecordingStarted) {
                            binding.aiNewEdit.setSelection(lastValidText.length)
                        }
                    }
                }
            })
            // 语音转文字
            aiNewSay.setOnClickListener { _ ->
                hideKeyboardAndClearFocus(binding.aiNewEdit)
                // Without RECORD_AUDIO, the permission is requested with request code 1.
                // ActivityCompat delivers the result to the activity's onRequestPermissionsResult,
                // so recording starts from this tap only when the permission is already held.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    findActivity()?.let {
                        ActivityCompat.requestPermissions(
                            it,
                            arrayOf(Manifest.permission.RECORD_AUDIO),
                            1
                        )
                    } ?: run {
                        L.e(TAG_AI_LOG, "Activity is null, cannot request permissions.")
                    }
                } else {
                    // Recording also needs a network connection. Offline, only a themed toast is
                    // shown.
                    val isConnected = NetworkUtils.isNetworkAvailable(context)
                    if (isConnected) {
                        onPermissionGranted()
                    } else {
                        ThingToast.showThemedToast(
                            findActivity(),
                            context.resources.getString(com.calverex.smart.base.R.string.k3),
                            1
                        )
                    }
                }
            }
        }
    }
    // endregion

    // region 输入能力变更处理
    fun setEditTextHint(hint: String) {
        binding.aiNewEdit.hint = hint
        binding.aiNewEdit.originalHint = hint
    }

    /**
     * Only the flag's visibility changes. handleSendClick reads that same visibility as the
     * message's web-search setting.
     */
    fun setInternetEnabled(enabled: Boolean) {
        binding.aiInternetSearchFlagContainer.visibility = if (enabled) VISIBLE else GONE
    }

    // endregion
    private fun showInitialState() {
        setInitializeState(true)
    }

    /**
     * true is the initial state, with the options button, the voice button and the phone view
     * shown. false hides all three.
     */
    private fun setInitializeState(visible: Boolean) {
        setAISelectOptionsVisible(visible)
        setAINewSayVisible(visible)
        showRightOpView(R.id.h0, visible)
    }

    private fun setAINewSayVisible(visible: Boolean) {
        val voiceEnabled = inputAbility.isVoiceEnabled()
        // With voice input disabled, the button stays GONE whatever `visible` asks for.
        if (!voiceEnabled) {
            binding.aiNewSay.visibility = GONE
            return
        }
        binding.aiNewSay.visibility =
            if (visible)
                VISIBLE
            else {
                GONE
            }
    }

    private fun setAISelectOptionsVisible(visible: Boolean) {
        val supportImage = inputAbility.isImageEnabled()
        val supportSearch = inputAbility.isOnlineSearchEnabled()
        // With neither images nor search allowed, the button becomes INVISIBLE and keeps its
        // layout space, unlike the GONE used when it is hidden otherwise.
        if (!supportImage && !supportSearch) {
            binding.aiSelectOptions.visibility = INVISIBLE
            return
        }
        binding.aiSelectOptions.visibility =
            if (visible)
                VISIBLE
            else
                GONE
    }

    private fun showRightOpView(viewId: Int, visible: Boolean): View? {
        // With calls disabled, the phone view is removed instead of toggled and the result is
        // null. The placeholder is hidden only when showing was asked for.
        if (viewId == R.id.h0 && !inputAbility.isCallEnabled()) {
            binding.aiRightOpPlaceholder.findViewById<View>(viewId)?.let {
                binding.aiRightOpPlaceholder.removeView(it)
            }
            if (visible) {
                binding.aiRightOpPlaceholder.visibility = GONE
                L.w(TAG_AI_LOG, "AI Phone not support to show, hide ai_phone view.")
            }
            return null
        }
        // For every other id the placeholder is made visible, even when the request is to hide the
        // op view.
        binding.aiRightOpPlaceholder.visibility = VISIBLE
        var rightOpView: View? = null
        val existingView = binding.aiRightOpPlaceholder.findViewById<View>(viewId)
        if (existingView != null) {
            existingView.visibility = if (visible) {
                VISIBLE
            } else {
                GONE
            }
            rightOpView = existingView
        } else {
            // A missing view is created only when showing is asked for, and only for ids in
            // resIdToLayoutMap. A hide request for a missing view returns null.
            if (visible) {
                L.w(TAG_AI_LOG, "View with id $viewId not found in right op placeholder. Add Now.")
                val layoutId = resIdToLayoutMap[viewId]
                if (layoutId != null) {
                    rightOpView = inflateRightOpView(layoutId, resolveClickListener(viewId))
                }
            }
        }
        return rightOpView
    }

    private fun inflateRightOpView(layoutId: Int, clickListener: OnClickListener): View {
        val placeholder = binding.aiRightOpPlaceholder
        // Clearing first means a new op view replaces whatever op view was there. After that,
        // lookups such as isSendViewVisible find nothing for the old id and return false.
        placeholder.removeAllViews()
        val view = LayoutInflater.from(context).inflate(layoutId, placeholder, false)
        placeholder.addView(view)
        view.setOnClickListener(clickListener)
        return view
    }

    private fun getOrCreateRightOpView(viewId: Int): View? {
        // Returns null for the phone id when calls are disabled, and for ids outside
        // resIdToLayoutMap.
        return showRightOpView(viewId, true)
    }


    fun setEditTextContent(text: String) {
        // Recognised text is accepted only while the record view is visible. It is remembered in
        // lastEditText for the send event's input type.
        if (!isVoiceRecordViewVisible()) {
            L.w(TAG_AI_LOG, "Not in voice input mode, ignoring setEditTextContent")
            return
        }
        binding.aiNewEdit.setText(text)
        lastEditText = text
    }

    private fun stopLottieAnimation(lottieAnimationView: LottieAnimationView) {
        // The frame is reset only when an animation is running, but the view is hidden either way.
        if (lottieAnimationView.isAnimating) {
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.setFrame(0)
        }
        lottieAnimationView.visibility = GONE
    }

    /**
     * Ends voice recording and returns to typed input. With isRecover false, it tells the audio
     * callback, fades the gradient from 0.8 (dark mode) or 1 down to 0.3 over 100 ms, and stops
     * the lottie. With isRecover true, only the input state is refreshed.
     */
    private fun enterVoiceMode(openKeyBoard: Boolean, isRecover: Boolean) {
        if (!isRecover) {
            aiChatAudioClickCallback?.onAudioClickEnd()
            gradientFadeOutAnimation =
                AudioRecordAlphaAnimation(binding.aiBottomGradientBg).apply {
                    startAnimation(
                        if (isDarkMode()) 0.8f else 1f,
                        0.3f,
                        100L
                    )
                }
            val lottieView = binding.aiChatVoiceRecoLottieView
            stopLottieAnimation(lottieView)
        }
        // forcedExit is needed because the record view is still visible here. Without it,
        // updateInputState would do nothing and the record view would stay.
        updateInputState(hasMultiMediaRes(), true)
        if (!isRecover) {
            if (openKeyBoard) {
                showKeyboardForView(binding.root.context, binding.aiNewEdit)
            } else {
                hideKeyboard(binding.root.context, binding.aiNewEdit)
            }
        }
        voiceRecordingStarted = false
    }

    private fun showTextWakeState() {
        setInitializeState(false)
        setAISelectOptionsVisible(true)
        showRightOpView(R.id.f0, true)
    }

    private fun isVoiceRecordViewVisible(): Boolean {
        return binding.aiRightOpPlaceholder.findViewById<View>(R.id.z0)?.visibility == VISIBLE
    }

    private fun isInternetSearchVisible(): Boolean {
        return binding.aiInternetSearchFlagContainer.visibility == VISIBLE
    }

    /**
     * Clearing the text first runs the text watcher, which may reset the bar before the
     * transition. When the search flag and the options button both show, they animate together.
     * The final animator callback runs completeFunc.
     */
    private fun changeToVoiceMode(completeFunc: (() -> Unit)?) {
        clearEditText()
        if (binding.aiSelectOptions.visibility == VISIBLE && isInternetSearchVisible()) {
            viewOnlyTransitionAnimator.animate(
                binding.aiInternetSearchFlagContainer,
                binding.aiSelectOptions
            )
        } else if (binding.aiSelectOptions.visibility == VISIBLE) {
            binding.aiSelectOptions.visibility = GONE
        }
        voiceEnableTransitionAnimator.animate(
            binding.aiNewSay,
            binding.aiRightOpPlaceholder,
            R.id.z0,
            {},
            { completeFunc?.invoke() })
    }

    private fun clearEditText() {
        binding.aiNewEdit.text?.clear()
        lastEditText = ""
    }

    private fun handleSendClick(layout: AIHomeBottomLayout, context: Context, view: View) {
        val text = binding.aiNewEdit.text.toString()
        // Only trailing whitespace is removed. "hi  \n" becomes "hi", and "   " becomes empty,
        // which sends only when a succeeded attachment exists; otherwise a toast shows.
        val inputText = text.replace("\\s+$".toRegex(), "")
        if (inputText.isNotEmpty() || !layout.succeedResAsImageMessage.isEmpty()) {
            val inputType =
                if (lastEditText == inputText) "voice" else "voice_text"
            // Voice input event
            AiStatUtils.trackEvent(
                "thing_df94c84db46c7e93d0c7e9b36d01db0c",
                "voice_input",
                mapOf(
                    "ai_chat" to mapOf(
                        "input_type" to inputType
                    )
                )
            )
            // 发送消息
            val imgList = layout.succeedResAsImageMessage
            // The attachments and the search flag are read before clearEditText and
            // setInternetEnabled(false) change them. Attachments themselves stay in the adapter.
            val hasInternet = layout.isInternetSearchVisible()
            layout.chatCallbackWrapper?.prepareSend()
            VibratorUtils.vibrate(view.context, 100L)
            layout.clearEditText()
            layout.setInternetEnabled(false)
            hideKeyboardAndClearFocus(layout.binding.aiNewEdit)
            // Posting lets onChatMessage run after this click handler returns, once the box is
            // cleared and the keyboard is hidden.
            layout.post {
                layout.postChatMessage(layout, inputText, imgList, hasInternet)
            }
        } else {
            ThingToast.showThemedToast(
                layout.findActivity(),
                context.getString(R.string.a0),
                0
            )
        }
    }

    private fun postChatMessage(
        layout: AIHomeBottomLayout,
        inputText: String,
        imgList: ArrayList<ImageMessage>,
        hasInternet: Boolean
    ) {
        layout.chatCallbackWrapper?.onChatMessage(
            AiNewDialogContainer.createRightMessage(inputText, imgList, hasInternet)
        )
    }

    /**
     * With attachments, the options button and the send view show, and the voice button shows only
     * for an empty box. Send is dimmed to 0.3 and made unclickable while any item is still local
     * or not every item is done.
     */
    private fun refreshMultiResState() {
        setAISelectOptionsVisible(true)
        if (binding.aiNewEdit.text.isNullOrEmpty()) {
            setAINewSayVisible(true)
        }
        showRightOpView(R.id.f0, true)
        val shouldDisable = hasPendingMultiMediaRes() || isMultiMediaResBusy()
        L.w(
            TAG_AI_LOG,
            "confirmStateWhenMultiResInputted, ai_new_text_wake should disable: $shouldDisable"
        )
        binding.aiRightOpPlaceholder.findViewById<View>(R.id.f0)?.apply {
            alpha = if (shouldDisable) 0.3f else 1f
            isClickable = !shouldDisable
        }
    }

    /**
     * Without attachments, empty text returns to the initial state and any text shows the send
     * view with the options button.
     */
    private fun refreshInputState() {
        if (binding.aiNewEdit.text.isNullOrEmpty()) {
            showInitialState()
        } else {
            showTextWakeState()
        }
    }

    private fun onDefaultClick(v: View) {
        L.e(TAG_AI_LOG, "default click listener.")
    }

    /**
     * An unknown id gets a listener that only logs.
     */
    private fun resolveClickListener(viewId: Int): OnClickListener {
        return if (viewId == R.id.h0) {
            aiPhoneClickListener
        } else if (viewId == R.id.f0) {
            sendClickListener
        } else if (viewId == R.id.z0) {
            voiceClickListener
        } else if (viewId == R.id.d0) {
            interruptClickListener
        } else {
            L.w(TAG_AI_LOG, "Unknown view id $viewId, cannot get click listener.")
            defaultClickListener
        }
    }

    // whether to disable clicking
    private fun isMultiMediaResBusy(): Boolean {
        // No adapter gives false. With an empty list, allItemsDone returns false, so this returns
        // true.
        return binding.recyclerView.adapter?.let {
            (it as? AIMultiMediaResAdapter)?.allItemsDone()?.not()
        } ?: false
    }

    private fun hasPendingMultiMediaRes(): Boolean {
        // True when any attachment is still in the Local status.
        return binding.recyclerView.adapter?.let {
            (it as? AIMultiMediaResAdapter)?.hasFile()
        } ?: false
    }

    private fun hasMultiMediaRes(): Boolean {
        return binding.recyclerView.adapter?.let {
            (it as? AIMultiMediaResAdapter)?.currentList?.isNotEmpty()
        } ?: false
    }

    /**
     * Acts only while the quota tip is visible, unless ignoreQuotaUsageExhaustive forces it.
     * isRecover=true skips callbacks, animations and keyboard changes.
     */
    fun resumeFromQuotaExhausted(ignoreQuotaUsageExhaustive: Boolean = false) {
        if (ignoreQuotaUsageExhaustive || isQuotaToastVisible()) {
            hideQuotaUsageExhaustedLayout()
            enterVoiceMode(false, true)
        }
    }

    private fun hideKeyboardAndClearFocus(inputEditText: View) {
        hideKeyboard(inputEditText.context, inputEditText)
        inputEditText.clearFocus()
    }

    private fun hideQuotaUsageExhaustedLayout() {
        binding.aiQuotaToastLayout.visibility = GONE
        binding.aiChatEditLayout.visibility = VISIBLE
    }

    /**
     * 0 when no adapter is set yet. This count drives the three-attachment cap on the options
     * button.
     */
    private val multiMediaResCount: Int
        get() = binding.recyclerView.adapter?.let {
            (it as? AIMultiMediaResAdapter)?.currentList?.size
        } ?: 0

    private val succeedRes: List<String>
        get() = binding.recyclerView.adapter?.let {
            (it as? AIMultiMediaResAdapter)?.collectStatusStrings() ?: emptyList()
        } ?: emptyList()

    /**
     * Builds a new list on each read, holding only succeeded attachments.
     */
    private val succeedResAsImageMessage: ArrayList<ImageMessage>
        get() = binding.recyclerView.adapter?.let {
            (it as? AIMultiMediaResAdapter)?.collectStatusImageInfos() ?: arrayListOf()
        } ?: arrayListOf()

    fun setSelectMultiMediaRes(resList: List<AIOptionResBean>?, resType: Int? = null) {
        binding.aiMultimediaResContainer.visibility =
            if (!resList.isNullOrEmpty())
                VISIBLE
            else
                GONE
        // The adapter, horizontal layout manager and spacing decoration are created on the first
        // call only, so the decoration is not added twice.
        if (binding.recyclerView.adapter == null) {
            // DELETE reports a removal and RETRY reports the item as selected again. Other ops are
            // ignored.
            binding.recyclerView.adapter = AIMultiMediaResAdapter { position, op, bean ->
                if (op == ResOp.DELETE.ordinal) {
                    aiMultiMediaResOpCallback?.onMediaRemoved(position, bean)
                } else if (op == ResOp.RETRY.ordinal) {
                    aiMultiMediaResOpCallback?.onMediaSelected(position, bean)
                }
            }
            binding.recyclerView.layoutManager =
                LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.addItemDecoration(
                HorizontalSpaceItemDecoration(binding.recyclerView.context, 6, false)
            )
        }
        (binding.recyclerView.adapter as? AIMultiMediaResAdapter)?.submitList(
            if (resList.isNullOrEmpty()) null else resList
        ) {
            L.i(TAG_AI_LOG, "setSelectMultiMediaRes submitList done.")
            // Running this in the commit callback means the adapter's currentList already holds
            // the new items when the state checks read it.
            updateInputState(!(resList.isNullOrEmpty()))
        }
    }

    private fun onInterruptClick(layout: AIHomeBottomLayout, view: View) {
        aiChatInterruptCallback?.onInterrupt()
        layout.onChatInterrupted()
    }

    /**
     * Hides the initial controls and shows the interrupt view. Inflating it replaces the phone or
     * send view in the placeholder.
     */
    fun showInterruptState() {
        setInitializeState(false)
        showRightOpView(R.id.d0, true)
    }

    /**
     * Hides the interrupt view; when calls are disabled and the send view is not shown, nothing
     * else remains on the right, so the placeholder is hidden too.
     */
    fun onChatInterrupted() {
        // Refreshing first may inflate the send or phone view, which clears the placeholder. The
        // next line then finds no interrupt view to hide.
        updateInputState(hasMultiMediaRes())
        showRightOpView(R.id.d0, false)
        if (!inputAbility.isCallEnabled() && !isSendViewVisible()) {
            binding.aiRightOpPlaceholder.visibility = GONE
        }
    }

    fun updateInputState(hasSelectedRes: Boolean, forcedExit: Boolean = false) {
        // Does nothing while the record view is visible, unless forcedExit is set. Otherwise it
        // chooses the attachment path or the text path.
        if (!isVoiceRecordViewVisible() || forcedExit) {
            if (hasSelectedRes) {
                refreshMultiResState()
            } else {
                refreshInputState()
            }
        }
    }

    private fun handleVoiceClick(layout: AIHomeBottomLayout, view: View) {
        // A tap on the record view ends recording only while the BreathingAudioView is breathing.
        // Taps on other views are ignored.
        if (view is BreathingAudioView) {
            if (!view.isBreathing()) {
                L.w(TAG_AI_LOG, "Not in breathing state, ignore click.")
                return
            }
            layout.enterVoiceMode(false, false)
        }
    }

    fun finishVoiceChatInput(ignoreInEditMode: Boolean = false, openKb: Boolean = true) {
        // When the send view is already showing, the text is being edited, so auto-finish is
        // skipped unless ignoreInEditMode is set.
        if (!ignoreInEditMode && isSendViewVisible()) {
            L.w(TAG_AI_LOG, "Already in to sending mode, ignore auto finish voice chat input")
            return
        }
        enterVoiceMode(openKb, false)
    }

    fun fallbackFromVoiceInput() {
        if (!isVoiceRecordViewVisible()) {
            L.w(TAG_AI_LOG, "Not in voice input mode, ignore falling back from voice input")
            return
        }
        // Leaves voice input with the keyboard closed.
        enterVoiceMode(false, false)
    }

    private fun isInterruptViewVisible(): Boolean {
        return binding.aiRightOpPlaceholder.findViewById<View>(R.id.d0)?.visibility == VISIBLE
    }

    private fun isSendViewVisible(): Boolean {
        return binding.aiRightOpPlaceholder.findViewById<View>(R.id.f0)?.visibility == VISIBLE
    }

    fun showQuotaExceededTip(
        onClickListener: OnClickListener,
        aiQuotaDetail: AiQuotaDetail?
    ) {
        hideKeyboardAndClearFocus(binding.aiNewEdit)
        binding.aiChatEditLayout.visibility = GONE
        binding.aiQuotaToastLayout.visibility = VISIBLE
        val quotaTextView = binding.quotaToast.root.findViewById<TextView>(R.id.s2)
        // The text depends on the points source and on whether a commodity URL exists. Any source
        // other than ORDER or TRIAL leaves the previous text unchanged.
        when (aiQuotaDetail?.pointsSource) {
            "ORDER" -> {
                if (aiQuotaDetail?.pointsCommodityUrl != null) {
                    quotaTextView.text = context.getString(R.string.n)
                } else {
                    quotaTextView.text = context.getString(R.string.o)
                }
            }
            "TRIAL" -> {
                if (aiQuotaDetail?.pointsCommodityUrl != null) {
                    quotaTextView.text = context.getString(R.string.q)
                } else {
                    quotaTextView.text = context.getString(R.string.r)
                }
            }
        }
        // 查看方法查找字符串的起始位置
        val buyText = context.getString(R.string.p)
        val fullText = quotaTextView.text.toString()
        // Only the first occurrence is coloured. For "A buy now" with buyText "buy now", the span
        // covers indices 2 to 9, end exclusive. When the text is absent, it stays plain.
        val startIndex = fullText.indexOf(buyText)
        if (startIndex >= 0) {
            val spannableString = SpannableString(fullText)
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.a)),
                startIndex,
                startIndex + buyText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            quotaTextView.text = spannableString
        }
        quotaTextView.setOnClickListener(onClickListener)
    }

    private fun isQuotaToastVisible(): Boolean {
        return binding.aiQuotaToastLayout.visibility == VISIBLE
    }

    val realAiBottomInputLayout: LinearLayout
        get() = binding.aiInputLayout

    val aiChatEditLayout: FrameLayout
        get() = binding.aiChatEditLayout

    val quotaUsageExhaustedLayout: FrameLayout
        get() = binding.aiQuotaToastLayout

    /**
     * Starts recording after the permission is granted. The flag is set first so the text watcher
     * pins the cursor. The breathing view starts loading only after the transition completes, and
     * stays loading until startRecordingAnimation.
     */
    fun onPermissionGranted() {
        voiceRecordingStarted = true
        changeToVoiceMode {
            binding.aiRightOpPlaceholder.findViewById<BreathingAudioView>(R.id.z0)?.startLoading()
            aiChatAudioClickCallback?.onAudioClickStart()
        }
    }

    private fun onAiPhoneClick(layout: AIHomeBottomLayout, view: View) {
        if (layout.aiPhoneClickCallback != null) {
            layout.aiPhoneClickCallback?.invoke()
        } else {
            AIPhoneActivity.start(view.context)
        }
    }

    /**
     * The gradient fades from 0.3 up to 0.8 or 1, and the lottie fades in over 350 ms. After that
     * the looping animation starts another 350 ms later. Ending the breathing view's loading state
     * lets taps end recording and lets focus changes be handled.
     */
    fun startRecordingAnimation() {
        gradientFadeInAnimation = AudioRecordAlphaAnimation(binding.aiBottomGradientBg).apply {
            startAnimation(0.3f, if (isDarkMode()) 0.8f else 1f, 350L)
        }
        lottieAlphaAnimation =
            AudioRecordAlphaAnimation(binding.aiChatVoiceRecoLottieView).apply {
                startAnimation(
                    0.0f,
                    1.0f,
                    350L
                ) {
                    playLottieAnimation(
                        binding.aiChatVoiceRecoLottieView,
                        "ai_chat_voice_reco.json",
                        true
                    )
                }
            }
        binding.aiRightOpPlaceholder.findViewById<BreathingAudioView>(R.id.z0)?.apply {
            stopLoading()
            requestBreathing()
        }
    }

    private fun playLottieAnimation(
        lottieView: LottieAnimationView,
        jsonFileName: String,
        loop: Boolean
    ) {
        lottieView.visibility = VISIBLE
        lottieView.postDelayed({
            applyLottieAnimation(lottieView, loop, jsonFileName)
        }, 350L)
    }

    private fun applyLottieAnimation(
        lottieAnimationView: LottieAnimationView,
        loop: Boolean,
        jsonFileName: String
    ) {
        // INFINITE loops forever, and 0 plays the animation once.
        lottieAnimationView.setRepeatCount(if (loop) ValueAnimator.INFINITE else 0)
        lottieAnimationView.setAnimation(jsonFileName)
        lottieAnimationView.playAnimation()
    }

    /**
     * Walks the ContextWrapper chain to the first Activity. It returns null when none is found, as
     * with an application context.
     */
    fun View.findActivity(): Activity? {
        var context = this.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /**
     * Cancels every running animation, stops the lottie, and unregisters the layout listener so it
     * no longer runs for a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理动画
        voiceEnableTransitionAnimator.cancel()
        viewOnlyTransitionAnimator.cancel()
        gradientFadeInAnimation?.cancelAnimation()
        lottieAlphaAnimation?.cancelAnimation()
        gradientFadeOutAnimation?.cancelAnimation()
        stopLottieAnimation(binding.aiChatVoiceRecoLottieView)
        globalLayoutListener?.let {
            viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
    }

    /**
     * At most one listener is registered at a time, since observeLayoutHeight removes the previous
     * one first.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * The edit frame takes priority. Its height minus a fixed dimension is reported when it is
     * visible and has changed; otherwise the quota layout's height is reported when that changes.
     * Both start at 0, so the first non-zero layout reports. For example, an edit height of 180
     * with a 40 px dimension reports 140, and an unchanged 180 reports nothing. Callback
     * exceptions are logged so the listener keeps working.
     */
    fun observeLayoutHeight(
        isForceE2E: Boolean,
        onHeightChanged: ((Int) -> Unit)?
    ) {
        globalLayoutListener?.let {
            viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private var oldChatEditLayoutHeight = 0
            private var oldQuotaExhaustedLayoutHeight = 0
            override fun onGlobalLayout() {
                val chatEditLayoutHeight = aiChatEditLayout.measuredHeight
                val quotaExhaustedLayoutHeight = quotaUsageExhaustedLayout.measuredHeight
                if (aiChatEditLayout.visibility == VISIBLE
                    && chatEditLayoutHeight != oldChatEditLayoutHeight
                ) {
                    val averageHeight =
                        chatEditLayoutHeight - context.resources.getDimensionPixelSize(
                            com.calverex.dimencompat.R.dimen.r
                        )
                    L.i(
                        TAG_AI_LOG,
                        "onGlobalLayout, aiHomeBottomInputLayout solidH: $averageHeight"
                    )
                    oldChatEditLayoutHeight = chatEditLayoutHeight
                    try {
                        onHeightChanged?.invoke(averageHeight)
                    } catch (e: Exception) {
                        L.e(TAG_AI_LOG, e.message, e)
                    }
                } else if (quotaUsageExhaustedLayout.visibility == VISIBLE
                    && quotaExhaustedLayoutHeight != oldQuotaExhaustedLayoutHeight
                ) {
                    oldQuotaExhaustedLayoutHeight = quotaExhaustedLayoutHeight
                    try {
                        onHeightChanged?.invoke(quotaExhaustedLayoutHeight)
                    } catch (e: Exception) {
                        L.e(TAG_AI_LOG, e.message, e)
                    }
                }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Meant for touch events the host forwards. A down press outside the edit frame while the box
     * has focus hides the keyboard and returns true; anything else returns false.
     */
    fun handleOutsideTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && binding.aiNewEdit.isFocused) {
            if (!isTouchInsideView(event.rawX, event.rawY, binding.aiChatEditLayout)) {
                hideKeyboardAndClearFocus(binding.aiNewEdit)
                return true
            }
        }
        return false
    }

    fun showKeyboardForView(context: Context, targetView: View? = null) {
        // Posted so focus and the keyboard are requested after the current layout pass, such as
        // after a dialog closes. A null target means the edit box.
        post {
            showKeyboardAndFocus(context, targetView, this)
        }
    }

    private fun showKeyboardAndFocus(
        context: Context,
        targetView: View?,
        layout: AIHomeBottomLayout
    ) {
        // Both branches request focus, ask InputMethodManager to show the keyboard, and also show
        // the IME through the window insets controller. Failures in the second route are only
        // logged.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (targetView == null) {
            layout.binding.aiNewEdit.requestFocus()
            imm.showSoftInput(layout.binding.aiNewEdit, InputMethodManager.SHOW_IMPLICIT)
            try {
                val activity = layout.findActivity()
                if (activity != null) {
                    WindowCompat.getInsetsController(activity.window, layout.binding.aiNewEdit)
                        .show(WindowInsetsCompat.Type.ime())
                }
            } catch (e: Exception) {
                L.e(TAG_AI_LOG, e.message, e)
            }
        } else {
            targetView.requestFocus()
            imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT)
            try {
                val activity = layout.findActivity()
                if (activity != null) {
                    WindowCompat.getInsetsController(activity.window, targetView)
                        .show(WindowInsetsCompat.Type.ime())
                }
            } catch (e: Exception) {
                L.e(TAG_AI_LOG, e.message, e)
            }
        }
    }

    fun hideKeyboard(context: Context, view: View) {
        // The keyboard is hidden through the view's window token and again through the insets
        // controller. Exceptions from the second route are logged.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        try {
            val activity = findActivity()
            if (activity != null) {
                // 创建 WindowInsetsControllerCompat 实例
                val windowInsetsController =
                    WindowCompat.getInsetsController(activity.window, view)
                // 隐藏输入法（IME）
                windowInsetsController.hide(WindowInsetsCompat.Type.ime())
            }
        } catch (e: Exception) {
            L.e(TAG_AI_LOG, e.message, e)
        }
    }

    private fun isKeyboardVisible(): Boolean {
        // Unlike findActivity, this does not unwrap the context. A wrapped context returns false.
        val activity = binding.root.context as? Activity
        val contentView = activity?.findViewById<View>(android.R.id.content) ?: return false
        return ViewCompat.getRootWindowInsets(contentView)
            ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
    }

    private fun isTouchInsideView(rawX: Float, rawY: Float, view: View): Boolean {
        // Edges are inclusive. A view at (100, 500) of size 300×80 accepts x from 100 to 400 and y
        // from 500 to 580.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewRight = view.width + viewX
        val viewY = location[1]
        val viewBottom = view.height + viewY
        return rawX >= viewX && rawX <= viewRight &&
                rawY >= viewY && rawY <= viewBottom
    }

    override fun onOptionSelected(type: Int, target: Any?) {
    }

    /**
     * Options dialog closed without a pick: reopen the keyboard on the edit box.
     */
    override fun onOptionsCancelled() {
        showKeyboardForView(context)
    }

    companion object {
        private const val TAG_AI_LOG = "AI_LOG_AIHomeBottomLayout"
    }
}
