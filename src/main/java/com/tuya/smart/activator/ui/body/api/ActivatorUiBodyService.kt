package com.tuya.smart.activator.ui.body.api

import com.calverex.smart.api.service.MicroService

/**
 * Gives the UI-body entry points a MicroService form.
 */
abstract class ActivatorUiBodyService : MicroService(),
	IActivatorUiBody
