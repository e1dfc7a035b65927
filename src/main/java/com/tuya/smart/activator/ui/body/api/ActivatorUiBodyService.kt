package com.tuya.smart.activator.ui.body.api

import unnamed.BaseService

/**
 * Gives the UI-body entry points a BaseService form.
 */
abstract class ActivatorUiBodyService : BaseService(),
	IActivatorUiBody
