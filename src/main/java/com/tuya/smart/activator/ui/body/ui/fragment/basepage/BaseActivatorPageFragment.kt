/*
 * Drives a device-pairing progress page: a step indicator, a main image that swaps with a
 * slide-and-fade, and an optional pair of tips that rotate on a background thread. The presenter
 * reports steps, progress, success, failure and timeout through the view callbacks, and each one
 * updates the page or routes away. Setup runs through initViews, which starts the image and tips,
 * and then initData, which in EZ mode starts a scan whose de-duplicated results are shown as they
 * arrive, and then starts the presenter. onDestroy stops the scan, the presenter and the tip
 * thread.
 */
package com.tuya.smart.activator.ui.body.ui.fragment.basepage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceQRCodeConfigActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.activator.ui.body.ui.fragment.HBaseFragment
import com.tuya.smart.activator.ui.body.util.viewutil.StepGroup
import com.tuya.smart.activator.ui.kit.viewutil.ProgressImage
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import unnamed.ActivatorConfig
import unnamed.ActivatorDeviceManager
import unnamed.ActivatorPresenter
import unnamed.ActivatorRouter
import unnamed.ActivatorScanManager
import unnamed.ActivatorStrings
import unnamed.ActivatorTracker
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import unnamed.DomainManager
import unnamed.ErrorCode
import unnamed.LayoutIds4
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.ProgressFormatter
import unnamed.ScanResultHolder
import unnamed.ThreadUtils
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewIds5
import unnamed.WebNavigator

abstract class BaseActivatorPageFragment<T : ActivatorPresenter> : HBaseFragment<T>(), IActivatorView {

    private val tag = "ActivatorPageFragment"

    /**
     * Must be set before initData runs. Only EZ starts the device scan, and when it is null the
     * failure bundle carries no CONFIG_WAY.
     */
    var configMode: ConfigModeEnum? = null

    /**
     * One worker thread with an unbounded queue runs the blocking tip loop away from the main
     * thread. After shutdown, DiscardOldestPolicy silently drops any new task, so a late execute
     * does nothing.
     */
    open val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        1,
        1,
        0,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(),
        Executors.defaultThreadFactory(),
        ThreadPoolExecutor.DiscardOldestPolicy()
    )


    /**
     * Does nothing when the fragment has no view or the view has no step group.
     */
    private fun showStep(step: Int) {
        view?.findViewById<StepGroup>(ViewIds5.stepGroup)?.let {
            it.setCurrentStep(step)
        }
    }

    /**
     * Waits 1500 ms, then shows step 5 and the final image. The safe casts mean only the matching
     * host activity gets its extra call. The work is dropped if the view is already gone when the
     * post is made.
     */
    override fun onConfigSuccess() {

        runDelayed(1500) {
            showStep(5)
            animateMainImage(R.drawable.config_progress_image_top3)
            (activity as? DeviceActivatorActivity)?.applyWindowFlags()
            (activity as? DeviceQRCodeConfigActivity)?.navigateHome()
        }
    }

    override fun onConfigFailure(errorCode: ErrorCode) {
        val bundle = Bundle()
        // CONFIG_WAY is written only when a mode is known; the error code always travels as a
        // serializable extra.
        configMode?.let { bundle.putInt("CONFIG_WAY", it.type) }
        bundle.putSerializable("BLE_WIFI_OR_AP_ERROR_CODE", errorCode)
        ActivatorRouter.instance.openFailurePage(activity, bundle)
        // The failure page is opened before this host finishes, so the user is not left on the
        // progress screen.
        closeActivity()
    }

    override fun updateProgress(percent: Long) {
        view?.findViewById<TextView>(ViewIds5.tvProgress)?.let { textView ->
            textView.text = ProgressFormatter.format(percent)
        }
    }

    /**
     * The cancel callback opens the FAQ lookup and the confirm callback records a tracking event.
     * Their booleans are handed back to FamilyDialogUtils.
     */
    override fun showEzFailureDialog() {
        FamilyDialogUtils.showBaseDialog(
            activity,
            getString(ActivatorStrings.ty_simple_confirm_title),
            getString(ActivatorStrings.ty_ez_status_failed_android),
            getString(ActivatorStrings.ty_ez_status_failed_know),
            getString(ActivatorStrings.ty_ez_help),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    openFaq()
                    return false
                }

                override fun onConfirm(p0: Any?): Boolean {
                    ActivatorTracker.instance.track()
                    return true
                }

            }
        )
    }

    /**
     * Same buttons and callbacks as the EZ failure dialog, with Bluetooth-specific title and
     * message.
     */
    override fun showBluetoothFailureDialog() {
        FamilyDialogUtils.showBaseDialog(
            activity,
            getString(ActivatorStrings.bluetooth_on_failure),
            getString(ActivatorStrings.bluetooth_on_failure_ex),
            getString(ActivatorStrings.ty_ez_status_failed_know),
            getString(ActivatorStrings.ty_ez_help),
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    openFaq()
                    return false
                }

                override fun onConfirm(p0: Any?): Boolean {
                    ActivatorTracker.instance.track()
                    return true
                }

            }
        )
    }

    override fun switchConfigType(type: Int) {
        // Opens the config page for the given type with an empty third argument, then finishes the
        // current host.
        ActivatorRouter.instance.openConfigPage(activity, type, "")
        closeActivity()
    }

    override fun showErrorDialog(errorMsg: String) {
        // Uses an empty title. Only confirm finishes the activity; cancel leaves the page open.
        FamilyDialogUtils.showConfirmDialogTextThreeForActivity(activity,
            "",
            errorMsg,
            getString(ActivatorStrings.got_it),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {}
                override fun onConfirmClick() {
                    closeActivity()
                }
            })

    }

    override fun getLayoutId() = LayoutIds4.activator_fragment_progress


    /**
     * Step 1 pairs with the second image; later callbacks move to steps 3 and 5.
     */
    override fun onFirstStep() {
        showStep(1)
        animateMainImage(R.drawable.config_progress_image_top2)
    }

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        // May queue the tip loop to start 3000 ms later, so the loop starts after the rest of the
        // view setup.
        setTipVisible(shouldShowTip())
        requireView().findViewById<ProgressImage>(ViewIds5.mainImage).setImageAndStart(R.drawable.config_progress_image_top1)
        val stepGroup = requireView().findViewById<StepGroup>(ViewIds5.stepGroup)
        // The steps are set on the first layout pass, not right away. The listener then removes
        // itself so later layouts do not apply them again.
        stepGroup.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Subclasses that ask for a custom index pass 2 as the extra argument; others use
                // the one-argument form.
                if (useCustomStepIndex()) {
                    requireView().findViewById<StepGroup>(ViewIds5.stepGroup).setSteps(steps, 2)
                } else {
                    requireView().findViewById<StepGroup>(ViewIds5.stepGroup).setSteps(steps)
                }
                val stepGroup = requireView().findViewById<StepGroup>(ViewIds5.stepGroup)
                val viewTreeObserver = stepGroup.viewTreeObserver
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
    override fun initData() {
        super.initData()
        // The list is captured by the observer and lives as long as it does, so it collects every
        // distinct device seen during this page's life.
        val beans: MutableList<TyActivatorScanDeviceBean> = ArrayList()
        // Identity comparison works because enum constants are singletons.
        if (configMode === ConfigModeEnum.EZ) {
                ScanResultHolder.getScanLiveData().observe(this, Observer<TyActivatorScanDeviceBean> { bean ->
                    bean?.let {
                        // Results that arrive after the fragment has detached from its activity or
                        // context are ignored.
                        if (activity == null) {
                        return@Observer}

                        if (context == null) {
                        return@Observer}

                        // De-duplicates by uniqueId. For example, if A and B are already held, a
                        // second A returns early and only a new C is appended.
                        for (scanBean in beans) {
                            if (scanBean.uniqueId == bean.uniqueId) {
                                return@Observer
                            }
                        }
                        beans.add(bean)
                        // The whole collected list is passed on each time, not only the new
                        // device.
                        showScanResults(activity, beans)
                    }
                })
                ActivatorScanManager.getInstance().startScan()
        }
        // Runs in every mode, after any scan has been started.
        presenter?.startActivator()
    }
    fun closeActivity() {
        val activity = activity
        activity?.finish()
    }

    /**
     * The loading indicator is hidden on both outcomes. An error shows its message as a toast, and
     * success treats the returned string as the help URL.
     */
    private fun openFaq() {
        ProgressUtils.showLoading(activity)
        DomainManager.instance.queryDomain("faq", "mesh4", object : IQurryDomainCallback {
            override fun onError(errorCode: String, error: String) {
                ProgressUtils.hideLoading()
                ToastUtil.showToast(activity, error)
            }

            override fun onSuccess(data: String) {
                ProgressUtils.hideLoading()
                openHelpUrl(data)
            }

        })
    }

    companion object {
        /**
         * Lives in the companion, so all instances share one list of three step entries.
         */
        val steps = arrayListOf<StepGroup.StepData>(
            StepGroup.StepData(R.drawable.config_progress_step2, ActivatorStrings.config_progress_step1),
            StepGroup.StepData(R.drawable.config_progress_step2, ActivatorStrings.config_progress_step2),
            StepGroup.StepData(R.drawable.config_progress_step3, ActivatorStrings.config_progress_step3)
        )
    }


    override fun onConfigTimeout() {
        // Only QR mode shows the host's timeout dialog. Other modes fall back to QR-code
        // configuration, which also finishes this host.
        if(isQrCodeMode()){
            (activity as? DeviceQRCodeConfigActivity)?.showTimeoutDialog()
        } else {
            switchConfigType(ConfigModeEnum.QRCODE.type)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scan and detaches the observer, so no further results reach the collected
        // list.
        ActivatorScanManager.getInstance().stopScan()
        ScanResultHolder.getScanLiveData().removeObservers(this)
        // The activator is stopped before the presenter is destroyed.
        releasePresenter()
        presenter?.onDestroy()
        // shutdownNow interrupts the tip thread while it sleeps or waits. The loop's empty catch
        // ends it, and the isShutdown check stops it re-queuing.
        if (executor != null && !executor.isShutdown) {
            executor.shutdownNow()
        }
    }

    /**
     * When true, initViews passes 2 to setSteps.
     */
    abstract fun useCustomStepIndex(): Boolean

    /**
     * Decides whether the tip loop runs and whether the second tip is shown.
     */
    abstract fun shouldShowTip(): Boolean

    /**
     * Selects the timeout behaviour in onConfigTimeout.
     */
    abstract fun isQrCodeMode(): Boolean

    private fun openHelpUrl(url: String) {
        WebNavigator.openUrl(
            activity,
            url,
            getString(ActivatorStrings.ty_ez_help)
        )
    }

    /**
     * Does nothing for a null or empty list. Otherwise it passes the current token and config way
     * from ActivatorConfig, along with every collected device.
     */
    private fun showScanResults(act: Activity?, beans: List<TyActivatorScanDeviceBean>?) {
        if (beans != null && beans.isNotEmpty()) {
            val activatorConfig = ActivatorConfig.instance
            val token = activatorConfig.getToken()
            val configWay = activatorConfig.getConfigWay()

            val activator = ActivatorDeviceManager.getInstance()
            activator.showDevices(act, token, configWay, "", beans, true)
        }
    }


    /**
     * Posts through the view, so the delay runs on the main thread. The runnable is dropped if
     * there is no view at that moment.
     */
    private fun runDelayed(delayMillis: Long, runnable: () -> Unit) {
        view?.postDelayed(runnable, delayMillis)
    }


    /**
     * Waits 1000 ms before moving to step 3 and the third image.
     */
    override fun onSecondStep() {
        runDelayed(1000) {
            showStep(3)
            animateMainImage(R.drawable.config_progress_image_top3)
        }

    }

    private fun playTipAnimations(){

        // Swaps the two tips in a loop; the runnable re-queues itself until the executor is shut down.
        val animatorRunnable = object : Runnable {
            override fun run() {
                try {
                    // Each phase waits for two animation ends, one per tip, before the thread goes
                    // on.
                    val latch = CountDownLatch(2)
                    ThreadUtils.runOnUiThread {
                        view?.findViewById<TextView>(ViewIds5.tvTip1)?.let { tip1 ->
                            tip1.animate()?.let { animator ->
                                animator.duration = 250
                                // Both tips shift by tip1's height, so they move the same distance
                                // together.
                                requireView().findViewById<TextView>(ViewIds5.tvTip1).let { tip1 ->
                                    animator.translationYBy(
                                        (0 - tip1.height).toFloat()
                                    )
                                }
                                animator.setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {latch.countDown()}
                                })
                                animator.alpha(0f)
                                animator.start()
                            }
                        }

                        view?.findViewById<TextView>(ViewIds5.tvTip2)?.let { tip2 ->
                            tip2.animate()?.let { animator ->
                                animator.duration = 250
                                // tip2 also uses tip1's height. For a 40 px tip, both rise 40 px
                                // while tip1 fades out and tip2 fades in.
                                requireView().findViewById<TextView>(ViewIds5.tvTip1).let { tip1 ->
                                    animator.translationYBy(
                                        (0 - tip1.height).toFloat()
                                    )
                                }
                                animator.setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {latch.countDown()}
                                })
                                animator.alpha(1f)
                                animator.start()
                            }
                        }
                    }
                    // Blocks this worker thread, never the main thread, until both 250 ms
                    // animations end.
                    latch.await()

                    val latch1 = CountDownLatch(2)
                    // Moves tip1 down by its own height, e.g. to +40, so the next phase can slide
                    // it back up to 0.
                    ThreadUtils.runOnUiThread {
                        view?.findViewById<TextView>(ViewIds5.tvTip1)?.let { tip1 ->
                            tip1.translationY = view?.findViewById<TextView>(ViewIds5.tvTip1)?.height?.toFloat() ?: 0f
                        }
                    }

                    // Together with the 250 ms animations, each tip stays on screen about 3000 ms,
                    // for a full cycle of about 6000 ms.
                    Thread.sleep(2750)

                    ThreadUtils.runOnUiThread {
                        view?.findViewById<TextView>(ViewIds5.tvTip1)?.let { tip1 ->
                            tip1.animate()?.let { animator ->
                                animator.duration = 250
                                // Second phase: tip1 rises back into place and fades in, while
                                // tip2 continues up and fades out.
                                requireView().findViewById<TextView>(ViewIds5.tvTip1).let { tip1 ->
                                    animator.translationYBy(
                                        (0 - tip1.height).toFloat()
                                    )
                                }
                                animator.setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {latch1.countDown()}
                                })
                                animator.alpha(1f)
                                animator.start()
                            }
                        }

                        view?.findViewById<TextView>(ViewIds5.tvTip2)?.let { tip2 ->
                            tip2.animate()?.let { animator ->
                                animator.duration = 250
                                requireView().findViewById<TextView>(ViewIds5.tvTip1).let { tip1 ->
                                    animator.translationYBy(
                                        (0 - tip1.height).toFloat()
                                    )
                                }
                                animator.setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator?) {latch1.countDown()}
                                })
                                animator.alpha(0f)
                                animator.start()
                            }
                        }
                    }
                    latch1.await()


                    // Puts tip2 back at 0, so the next cycle starts from the same positions as the
                    // first.
                    ThreadUtils.runOnUiThread {
                        view?.findViewById<TextView>(ViewIds5.tvTip2)?.let { tip2 ->
                            tip2.translationY = 0f
                        }
                    }
                    Thread.sleep(2750)

                    // Re-queues the loop on the single worker, which keeps the cycle on one
                    // thread.
                    if (!executor.isShutdown) {
                        executor.execute(this)
                    }
                } catch (e: Exception) {
                }
            }
        }

        // Only queues the loop; the blocking work happens on the executor thread.
        executor.execute(animatorRunnable)
    }

    /**
     * Cancels any running move, then slides the image up by half its height while fading it out.
     * For a 200 px image that is -100 px over 250 ms, after which the listener swaps the drawable.
     */
    private fun animateMainImage(@DrawableRes imageRes: Int) {
        view?.findViewById<ProgressImage>(ViewIds5.mainImage)?.let { imageView ->
            imageView.animate().let { animator ->
                animator.cancel()
                animator.translationY(-imageView.height.toFloat() / 2)
                animator.alpha(0f)
                animator.duration = 250
                animator.setListener(ProgressImageAnimationListener(imageView, imageRes))
                animator.start()
            }
        }
    }

    /** The page's pairing is stopped (the user left it). */
    fun cancelConnect() = releasePresenter()

    /**
     * Used both by cancelConnect and by onDestroy to stop pairing.
     */
    fun releasePresenter() {
        presenter?.stopActivator()
    }

    /**
     * Called from initViews. With tips on, the loop starts after 3000 ms and tip2 is shown; with
     * tips off, tip2 is GONE and no loop is queued.
     */
    open fun setTipVisible(needTip: Boolean){
        if (needTip) {
            runDelayed(3000) { playTipAnimations() }
            view?.findViewById<TextView>(ViewIds5.tvTip2).let { tip2 ->
                tip2?.visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<TextView>(ViewIds5.tvTip2).let { tip2 ->
                tip2?.visibility = View.GONE
            }
        }

    }

       /**
        * Second half of the image swap: puts in the new drawable and brings it back into view.
        */
       private class ProgressImageAnimationListener(
                private val imageView: ProgressImage,
                @param:DrawableRes private val imageRes: Int
            ) : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Starts the new image 25 px below its rest position, so it rises into place.
                    imageView.translationY = 25f
                    // View.animate returns the same animator each time. Without clearing this
                    // listener, the end of the next animation would call it again and restart the
                    // swap in a loop.
                    imageView.animate().setListener(null)

                    imageView.animate().let { animator ->
                        imageView.setImageAndStart(imageRes)
                        animator.duration = 250
                        animator.translationY(0f)
                        animator.alpha(1f)
                        animator.start()
                    }
                }
            }

}
