/*
 * Shows a list item that offers to create all-on and all-off light scenes for a room. Tapping the
 * item runs LightHomeUtil.checkThenRun and then opens a confirmation dialog. Its positive button
 * calls ProgressUtils.v and asks LightSceneDataManager to create the scenes for the current home
 * and the item's room, then syncs that home's scenes. ProgressUtils.dismiss is called on either
 * outcome before the optional Listener is told true or false.
 */
package com.calverex.smart.light.scene.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.smart.light.scene.api.LightSceneSktUtil
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback
import com.calverex.smart.light.scene.core.data.LightSceneDataManager
import com.calverex.smart.light.scene.home.R
import com.calverex.smart.light.scene.home.databinding.LightSceneHomeItemCreateOnOffBinding
import com.calverex.smart.light.scene.ui.entity.ILightSceneCreateOnOffEntity
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.utilscore.ui.ThingToastUtil

internal class LightSceneCreateOnOffViewHolder(
    private val binding: LightSceneHomeItemCreateOnOffBinding,
    private val listener: Listener?,
) : AbsLightSceneViewHolder<ILightSceneCreateOnOffEntity>(binding.root) {

    /**
     * Receives the outcome of a creation attempt: true after the scenes were created, false after
     * a failure whose detail has already been shown as a toast.
     */
    fun interface Listener {
        fun onResult(result: Boolean)
    }

    companion object {

        /**
         * Passes false to inflate so the parent only supplies layout params and the view is not
         * attached here.
         */
        @JvmStatic
        fun create(parent: ViewGroup, listener: Listener?): LightSceneCreateOnOffViewHolder {
            val binding = LightSceneHomeItemCreateOnOffBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            return LightSceneCreateOnOffViewHolder(binding, listener)
        }
    }

    /**
     * Chains two asynchronous calls: the create call, then a scene sync for the same home only
     * when create succeeds. A create failure skips the sync and passes code and detail straight
     * through. A null callback discards every result.
     */
    private fun createAllOnAllOffLightScenes(roomId: Long, callback: IThingLightResultCallback<Boolean>?) {

        LightSceneDataManager.getInstance().createAllOnAllOffScenes(
            LightHomeUtil.homeId(), roomId,
            object : IThingLightResultCallback<Boolean> {

                override fun onSuccess(t: Boolean?) {
                    // The creation result is reported whether or not this follow-up call succeeds.
                    LightSceneSktUtil.getDataService().syncScenes(
                        LightHomeUtil.homeId(),
                        object : ILightSceneCallback<Boolean> {

                            override fun onSuccess(result: Boolean?) {
                                callback?.onSuccess(t)
                            }

                            override fun onFailure(code: String, detail: String?) {
                                callback?.onSuccess(t)
                            }
                        }
                    )
                }

                override fun onFailure(code: String?, detail: String?) {
                    callback?.onFailure(code, detail)
                }
            }
        )
    }

    /**
     * Both branches dismiss the progress before notifying, so the indicator is cleared before the
     * listener reacts. A null listener drops the outcome.
     */
    private fun showProgressAndCreate(context: Context, roomId: Long) {
        ProgressUtils.v(context)

        createAllOnAllOffLightScenes(roomId, object : IThingLightResultCallback<Boolean> {

            override fun onSuccess(value: Boolean) {
                ProgressUtils.dismiss()
                // Reports true whatever Boolean value the create call returned.
                listener?.onResult(true)
            }

            override fun onFailure(code: String, detail: String) {
                ProgressUtils.dismiss()
                // The failure detail from the service is shown to the user unchanged.
                ThingToastUtil.showToast(context, detail)

                listener?.onResult(false)
            }
        })
    }

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    override fun bindItem(item: ILightSceneCreateOnOffEntity) {
        val context = binding.root.context

        // Caps the title at two thirds of the screen width; for a 1080 px screen, 1080 * 2 / 3
        // gives 720. Multiplying first keeps integer division from turning 2 / 3 into zero.
        binding.tvTitle.maxWidth = screenWidth(context) * 2 / 3

        val isDark = LightHomeUtil.isDarkMode()

        // Replaces any listener from an earlier bind, so a click always uses the item currently
        // bound.
        binding.root.setOnClickListener { view ->
            val context = view.context

            // The dialog opens only if checkThenRun invokes this block.
            LightHomeUtil.checkThenRun(context) {

                // No message and only a positive button, so only that button starts creation;
                // cancelling is allowed but touching outside is turned off.
                ThingCommonDialog.Builder(context).setTitle(context.getString(R.string.light_scene_view_holder_create_all_on_all_off_title))
                    .setMessage(null)
                    .setPositiveButton(context.getText(R.string.light_scene_view_holder_create_all_on_all_off_tips), object : IThingCommonDialog.OnClickListener {
                        override fun onClick(dialog: IThingCommonDialog, which: Int) {
                            showProgressAndCreate(context, item.roomId)
                        }
                    }).setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .show()
            }
        }

        // Set on every bind so a recycled view matches the current dark mode: the _950 drawable in
        // dark mode, the _100 drawable otherwise.
        binding.root.setBackgroundResource(if (isDark) R.drawable.ty_light_scene_create_scene_background_950 else R.drawable.ty_light_scene_create_scene_background_100)
    }
}
