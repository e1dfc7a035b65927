/*
 * Adapter delegate for small light-device cards: it inflates the card layout, builds a
 * DeviceNewViewHolder with light proxies around the service's convert logic and the base
 * controller, applies the "device_card_s" theme, and binds HomeItemUIBean items with the
 * delegate's room id. As a scroll-speed listener it also pauses and resumes Fresco image loading.
 * Subclasses can override the layout and the theming.
 */
package com.calverex.smart.homepage.light.device.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.device.list.api.ScrollSpeedListener
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.getService
import com.calverex.smart.home.ui.light.R

open class NaLightDevCardDelegate(context: Context, private val roomId: Long) : BaseDelegate(context), ScrollSpeedListener {

    /**
     * Resolved on first use; when the service is absent, theming is skipped.
     */
    private val themeService by lazy {
        getService(AbsHomeThemeService::class)
    }

    /**
     * Kept as a Lazy so the service is looked up at most once per delegate.
     */
    private val serviceLazy: Lazy<AbsDeviceListService?> = lazy {
        getService(AbsDeviceListService::class)
    }

    /**
     * An overriding layout must have a ViewGroup root whose first child is the card, because the
     * holder casts both.
     */
    open fun getLayoutRes(): Int {
        return R.layout.homepage_light_device_list_device_card_small
    }


    fun getDeviceListService(): AbsDeviceListService? {
        return serviceLazy.value
    }

    open fun applyCardTheme(view: View) {
        themeService?.applyTheme(view, "device_card_s")
    }

    /**
     * Resuming and pausing the Fresco pipeline follows the list's scroll speed, which affects
     * image loading for the whole app.
     */
    override fun onSlowScroll() {
        Fresco.getImagePipeline().resume()
    }

    override fun onFastScroll() {
        Fresco.getImagePipeline().pause()
    }

    override fun getItemClass(): Class<out IHomeUIItem> {
        return HomeItemUIBean::class.java
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = getLayoutInflater().inflate(getLayoutRes(), parent, false)

        // The controller comes from BaseDelegate; create wraps them in the light proxies and
        // accepts a null convert or controller.
        val holder = DeviceNewViewHolder.create(rootView as ViewGroup, getDeviceListService()?.deviceListConfig?.convertLogic, getDeviceListController())

        // Theming runs after the holder exists, since the card is taken from the holder.
        applyCardTheme(holder.card as View)

        return holder
    }

    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        index: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts rely on the adapter sending this delegate only the HomeItemUIBean items named
        // by getItemClass.
        val deviceHolder = holder as DeviceNewViewHolder
        val item = items[index] as HomeItemUIBean
        deviceHolder.bindData(roomId, item, payloads)

    }
}
