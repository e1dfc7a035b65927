package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Helper
import com.tuya.smart.homepage.mask.api.GuideApi
import com.tuya.smart.homepage.mask.api.MaskContract
import com.calverex.smart.homepage.mask.api.MaskContract as NewMaskContract

/**
 * The guide of a page that shows guide masks: [show] asks the page (a [MaskContract.View] of the
 * older home page, or the newest form) for its guides, builds a mask layer of them ordered by
 * priority and starts it. A guide whose anchor was marked shown is skipped; its button marks it
 * shown, tells the page and runs the guide's own click.
 */
class GuideApiImpl(private val context: Context, private val fragment: Fragment) : GuideApi {

    override fun show() {
        val activity = fragment.activity ?: context as? Activity ?: return
        if (activity.isFinishing || GuideMaskLayer.findLayer(activity)?.isLoopEnded == false) {
            return
        }
        val builder = GuideMaskLayer.Builder()
        when (fragment) {
            is MaskContract.View<*> -> fragment.getGuideMaskMap().forEach { (item, priority) ->
                builder.add(priority, buildView(activity, item, fragment))
            }
            is NewMaskContract.View<*> -> fragment.getGuideBuilders().forEach { (guide, priority) ->
                builder.add(priority, guide.build().also { view ->
                    view.addCallback(object : GuideView.OnPositiveClickCallback {
                        override fun onPositiveClick(clickedView: View) {
                            Helper.markShown(activity, view.targetView)
                            fragment.onGuideClick(clickedView)
                        }
                    })
                })
            }
            else -> return
        }
        builder.build().start()
    }

    private fun buildView(activity: Activity, item: GuideView.GuideItem, page: MaskContract.View<*>): GuideView {
        val view = GuideView.Builder(activity, item.targetView)
            .setContentView(item.guideLayout)
            .setPositiveView(item.positiveButton)
            .build()
        view.addCallback(object : GuideView.OnPositiveClickCallback {
            override fun onPositiveClick(clickedView: View) {
                Helper.markShown(activity, item.targetView)
                page.onGuideClicked(clickedView)
                item.onPositiveClick?.onClick(clickedView)
            }
        })
        if (item.autoDismiss) {
            // A tap anywhere on the mask closes it as its button does.
            view.setOnClickListener { item.positiveButton?.performClick() ?: view.dismiss() }
        }
        return view
    }
}
