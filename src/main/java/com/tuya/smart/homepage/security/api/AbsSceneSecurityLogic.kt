/*
 * Abstract base for scene security logic that observes lifecycle events.
 */
package com.tuya.smart.homepage.security.api

import androidx.lifecycle.LifecycleEventObserver

abstract class AbsSceneSecurityLogic: LifecycleEventObserver
