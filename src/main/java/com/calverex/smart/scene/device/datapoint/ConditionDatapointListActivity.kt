/*
 * Member-less SceneBaseActivity subclass that Hilt injects as an Android entry point.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConditionDatapointListActivity : SceneBaseActivity()
