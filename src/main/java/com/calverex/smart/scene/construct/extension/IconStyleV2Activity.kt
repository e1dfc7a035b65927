/*
 * An activity on the scene base activity, marked for Hilt injection, with no members.
 */
package com.calverex.smart.scene.construct.extension

import com.calverex.smart.scene.business.SceneBaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IconStyleV2Activity : SceneBaseActivity()
