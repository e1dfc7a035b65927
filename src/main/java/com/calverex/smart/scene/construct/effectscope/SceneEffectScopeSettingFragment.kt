/*
 * An empty fragment; @AndroidEntryPoint lets Hilt inject it when attached.
 */
package com.calverex.smart.scene.construct.effectscope

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SceneEffectScopeSettingFragment : Fragment()
