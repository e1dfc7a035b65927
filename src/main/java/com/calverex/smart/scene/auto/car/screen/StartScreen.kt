/*
 * A placeholder screen: it wraps a row made from the "Hello, world!" literal in a pane, and the
 * pane in a pane template.
 */
package com.calverex.smart.scene.auto.car.screen

import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template

class StartScreen protected constructor() : Screen(null) {

    /**
     * Each call builds new builder objects and keeps no state on the screen.
     */
    override fun onGetTemplate(): Template {
        val row = Row.Builder().e("Hello, world!").b()
        val pane = Pane.Builder().a(row).b()
        return PaneTemplate.Builder(pane)
            .b(
                Action.a
            )
            .a()
    }
}
