package com.calverex.smart.scene.business

import androidx.fragment.app.DialogFragment

/**
 * The base of the scene module's dialogs.
 */
abstract class SceneBaseDialogFragment : DialogFragment()
