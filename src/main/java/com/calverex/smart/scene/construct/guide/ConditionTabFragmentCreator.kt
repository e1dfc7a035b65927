/*
 * Supplies the condition tab's fragment: each invocation builds a new ConstructConditionFragment.
 */
package com.calverex.smart.scene.construct.guide

import androidx.fragment.app.Fragment

internal object ConditionTabFragmentCreator : () -> Fragment by {
    ConstructConditionFragment()
}
