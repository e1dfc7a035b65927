/*
 * Declares no members, so implementers only need to be a LifecycleOwner.
 */
package com.calverex.smart.panel.common.api

import androidx.lifecycle.LifecycleOwner

interface PanelPolicyTipSupport : LifecycleOwner {
}
