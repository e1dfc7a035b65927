/*
 * Tells, privately to this file, whether a Result holding a normal-scene list succeeded.
 */
package com.calverex.smart.scene.home.sort

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded

private inline val Result<List<NormalScene>>.loadNormalAutomationListFirstSnapshot: Boolean get() = succeeded
