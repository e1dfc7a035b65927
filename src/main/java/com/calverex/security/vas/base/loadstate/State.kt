package com.calverex.security.vas.base.loadstate

/**
 * A load's state: [Complete], or the loading, empty and error states (LoadingState, EmptyState, ErrorState).
 */
abstract class State
