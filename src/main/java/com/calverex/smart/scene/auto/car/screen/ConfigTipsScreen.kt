/*
 * Shows a single-row pane that tells the driver to finish car configuration in the phone app; the
 * app name comes from the installed package label.
 */
package com.calverex.smart.scene.auto.car.screen

import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template

class ConfigTipsScreen protected constructor() : Screen(null) {
    private fun buildConfigTipsTemplate(): Template {
        // The label is read through the package manager at the moment the template is built, so it
        // follows the app's current label.
        val row = Row.Builder()
            .setTitle("Please go to ${carContext.applicationInfo.loadLabel(carContext.packageManager)} App-Mine-Android Auto car configuration")
            .build()
        val pane = Pane.Builder()
            .addRow(row)
            .build()
        return PaneTemplate.Builder(pane)
            .setHeaderAction(
                Action.APP_ICON
            )
            .build()
    }

    /**
     * The host may ask for the template many times, and each call builds a new one.
     */
    override fun onGetTemplate(): Template {
        return buildConfigTipsTemplate()
    }

}
