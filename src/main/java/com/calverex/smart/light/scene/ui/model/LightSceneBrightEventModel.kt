/*
 * Immutable holder pairing an integer percent with an integer index.
 */
package com.calverex.smart.light.scene.ui.model

class LightSceneBrightEventModel(val percent: Int, val index: Int)
