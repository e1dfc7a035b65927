/*
 * Shows a pane asking the user to log in, titled with the scene screen title and headed by the app
 * icon. All text comes from string resources, so the message follows the car context's locale.
 */
package com.calverex.smart.scene.auto.car.screen

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import com.calverex.smart.scene.auto.R

class LoginTipsScreen(carContext: CarContext) : Screen(carContext) {
    private fun getScreenTitle() = carContext.getString(R.string.car_scene_title)
    private fun buildLoginTipsTemplate(): Template {
        // The app name is passed in as the format argument of pane_message, so the message
        // template needs a placeholder for it.
        val row = Row.Builder()
            .setTitle(
                carContext.getString(
                    R.string.pane_message,
                    carContext.getString(R.string.app_name)
                )
            )
            .build()
        val pane = Pane.Builder()
            .addRow(row)
            .build()
        // Unlike ConfigTipsScreen, this template also sets a title, taken from car_scene_title.
        return PaneTemplate.Builder(pane)
            .setTitle(getScreenTitle())
            .setHeaderAction(
                Action.APP_ICON
            )
            .build()
    }

    /**
     * The template is built again on every request and holds no state between calls.
     */
    override fun onGetTemplate(): Template {
        return buildLoginTipsTemplate()
    }


}
