/*
 * Hosts a weather card, obtained from a weather service, inside a bare FrameLayout that serves as
 * a RecyclerView row. The control is created once, when the holder is built, and its view is added
 * to that root. The left and right margins are cleared in a posted task then and again on every
 * bind, because holders are reused. bindWeather passes the bean's weather data to the control; if
 * the service or control is missing, every step is skipped.
 */
package com.calverex.smart.homepage.light.room.viewHolder

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common_card_api.IViewControl
import com.calverex.smart.common_card_api.weather.WeatherViewControlService
import com.calverex.smart.common_card_api.weather.bean.WeatherDataBean
import com.calverex.smart.homepage.light.room.bean.RoomWeatherBean

class RoomWeatherViewHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context)) {

    /**
     * Evaluated once per holder; it is null when the weather service is not found or it returns no
     * control.
     */
    private val weatherControl: IViewControl<WeatherDataBean>? = run {
        (itemView as? ViewGroup)?.let { root ->
            val service = MicroContext.getService<WeatherViewControlService>(
                WeatherViewControlService::class.java.name
            )
            val control = service
                ?.createViewControl(
                    context,
                    root,
                    0
                )
            control?.let { ctrl ->
                root.addView(ctrl.getView())
                // 以 post 方式在 View 测量完成后，直接把控件的 left/right 强制归零
                ctrl.getView().post {
                    zeroViewMargins(ctrl)
                }
            }
            control
        }
    }

    /**
     * 辅助函数：把控件 view 的左右 margin 全部设为 0，并重新设置 layoutParams
     */
    private fun zeroViewMargins(viewControl: IViewControl<WeatherDataBean>) {
        viewControl.getView().let { weatherView ->
            var lp = weatherView.layoutParams
            // A view without params gets full-width, wrap-height params so the assignment below
            // always sets something.
            if (lp == null) {
                lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // Only margin-capable params are zeroed; other params are set back unchanged.
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = 0
                lp.rightMargin = 0
            }
            weatherView.layoutParams = lp
        }
    }

    /**
     * 把当前持有控件 view 的左右 margin 设为 0，并重新设置 layoutParams
     */
    private fun zeroHolderMargins() {
        // Same reset as zeroViewMargins but for the held control; with no control, the new params
        // are built and then dropped.
        var lp = weatherControl?.getView()?.layoutParams
        if (lp == null) {
            lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.leftMargin = 0
            lp.rightMargin = 0
        }
        weatherControl?.getView()?.layoutParams = lp
    }

    fun bindWeather(position: Int, item: RoomWeatherBean) {
        // ViewHolder被复用时，重新在 View 测量后，再次把边距置 0，确保不会残留
        weatherControl?.getView()?.post {
            zeroHolderMargins()
        }

        val data = item.weatherDataBean
        // Does nothing when no control was created.
        weatherControl?.bindData(position, data)
    }

}
