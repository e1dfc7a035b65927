package com.calverex.smart.space.container.ability

import androidx.lifecycle.ViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness

/**
 * Base of the ability edit screens' view models (the icon edit and the more-abilities edit): they
 * are made with the space cloud calls [business] that their edits go through.
 */
open class EditViewModel(protected val business: SpaceBusiness) : ViewModel()
