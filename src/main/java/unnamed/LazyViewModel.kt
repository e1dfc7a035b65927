package unnamed

import androidx.lifecycle.ViewModelLazy

/** A screen's view model, made on first read from its store and factory (the lifecycle library's lazy). */
typealias LazyViewModel<VM> = ViewModelLazy<VM>
