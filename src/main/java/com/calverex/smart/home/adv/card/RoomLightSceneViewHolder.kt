/*
 * Drives a room card that runs a light scene on tap and plays a short progress-then-done
 * animation. The constructor sizes the cell, themes the background, and tints the name and icon.
 * bind fills in the name and icon, then installs a click handler that calls the light scene plug
 * service, starts the gradient animation on layoutcontent and posts a finish step 2000 ms later.
 * The finish step swaps the icon for a RightMarkView animation and restores the icon when that
 * animation ends. pendingFinish links a click to any later bind, which cancels a run that has not
 * finished.
 */
package com.calverex.smart.home.adv.card

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.bean.RoomCardSubBean
import com.calverex.smart.home.adv.widget.GradientAnimLayout
import com.calverex.smart.home.adv.widget.RightMarkView
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService
import com.calverex.smart.light.scene.plug.api.IPlugLightScene
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.isLightColor
import com.calverex.smart.widget.ThingImageView

class RoomLightSceneViewHolder(
    val itemView: View, parentViewWidth: Int,
    val editMode: Boolean, normalClickListener: (view: View) -> Unit,
    normalLongClickListener: (view: View) -> Boolean
): RecyclerView.ViewHolder(itemView) {
    private val nameView = itemView.findViewById<TextView>(com.calverex.smart.home.adv.R.id.name)
    private val iconView = itemView.findViewById<ThingImageView>(com.calverex.smart.home.adv.R.id.icon)
    private val rightView = itemView.findViewById<RightMarkView>(com.calverex.smart.home.adv.R.id.rightview)
    private val layoutContentView: GradientAnimLayout =
        itemView.findViewById(com.calverex.smart.home.adv.R.id.layoutcontent)!!
    /**
     * Holds the finish block of the current run, or null when idle; bind clears it, and the block
     * compares itself against it before acting.
     */
    private var pendingFinish: Runnable? = null

    init {
        itemView.setOnLongClickListener {
            normalLongClickListener(it)
        }

        val width =
            parentViewWidth - itemView.context.resources.getDimensionPixelSize(R.dimen.W)
        val containerContentHeight =
            getResourceDimen(R.dimen.Q)
        itemView.post {
            itemView.layoutParams.width = width / 2
            itemView.layoutParams.height = containerContentHeight
            itemView.requestLayout()
        }

        val bgDrawable =
            ContextCompat.getDrawable(
                itemView.context,
                com.calverex.smart.home.adv.R.drawable.room_device_card_light_scene_bg
            )
        bgDrawable?.let {
            // Only a plain GradientDrawable is recolored; the mutated copy keeps the change off
            // other views that share the resource.
            if(it is GradientDrawable) {
                val gradientDrawable = it.mutate() as GradientDrawable
                gradientDrawable.setColor(
                    if (ThingTheme.b3.isLightColor()) ThingTheme.B3().n7 else ThingTheme.b1
                )
            }

            layoutContentView.background = it
        }

        // One theme-derived color drives both the label and the icon tint, and SRC_IN makes the
        // icon take that color within its own shape.
        val textColor = (if (ThingTheme.b3.isLightColor()) ThingTheme.B3() else ThingTheme.B1()).n1
        this.nameView!!.setTextColor(
            textColor
        )
        this.iconView!!.imageTintList = ColorStateList.valueOf(textColor)
        this.iconView!!.imageTintMode = PorterDuff.Mode.SRC_IN
    }

    /**
     * A recycled holder may still have a run in flight from its previous item. Its delayed block
     * is removed from the queue and the gradient is stopped, so the new item never shows that
     * run's finish.
     */
    fun bind(bean: RoomCardSubBean, editMode: Boolean, isLastItem: Boolean) {
        pendingFinish?.let {
            itemView.removeCallbacks(it)
            layoutContentView.stop()
        }
        pendingFinish = null
        val rightMargin =
            itemView.context.resources.getDimensionPixelSize(R.dimen.W)
        itemView.setItemViewRightMargin(isLastItem, rightMargin)

        nameView!!.text = bean.ruleName
        if (!editMode) {
            itemView.isEnabled = true
            // isRunning is local to this bind, so each rebind starts from false and only this
            // click lambda changes it; a second tap inside the 2000 ms window is ignored.
            var isRunning = false
            itemView.setOnClickListener {
                if (isRunning) {
                    return@setOnClickListener
                }
                // If serviceOf returns null the scene is not executed, but the animation below
                // still runs.
                val service: IPlugLightScene? = serviceOf(AbsLightScenePlugService::class)
                service?.executeLightScene(
                    itemView.context, bean.scenecode, null
                )

                isRunning = true
                layoutContentView.start()
                // lateinit lets the Runnable refer to itself for the identity check inside it.
                lateinit var finish: Runnable
                finish = Runnable {
                    // A rebind while the view was detached cannot remove this block from the
                    // queue, so a block that is no longer pending does nothing.
                    if (pendingFinish !== finish) return@Runnable
                    layoutContentView.stop()
                    // The icon stays hidden until the right-mark animation calls the stop runnable
                    // set below.
                    iconView!!.visibility = View.GONE
                    rightView.visibility = View.VISIBLE
                    rightView.setColor(ThingTheme.m1)
                    rightView.startAnimator()
                    rightView.setAnimStopRunnable {
                        iconView!!.visibility = View.VISIBLE
                        rightView.visibility = View.GONE
                    }
                    // Resetting both values here accepts taps again and leaves the holder idle for
                    // the next bind.
                    isRunning = false
                    pendingFinish = null
                }
                pendingFinish = finish
                itemView.postDelayed(finish, 2000)
            }
        } else {
            itemView.isEnabled = false
        }

        // The icon reloads only when its URL differs from the one recorded on the view. Rebinding
        // an item whose icon is still a.png skips both the load and the color filter. On a first
        // bind with a null icon, the null tag matches and nothing loads.
        if (iconView!!.getTag(com.calverex.smart.home.adv.R.id.last_icon_url) as String? != bean.icon) {
            iconView!!.load(bean.icon)
            iconView!!.setColorFilter(
                ContextCompat.getColor(itemView.context, com.calverex.smart.theme.R.color.w)
            )
        }
        // The URL is recorded after the check, so the next bind compares against this item's icon.
        iconView!!.setTag(com.calverex.smart.home.adv.R.id.last_icon_url, bean.icon)
    }
}
