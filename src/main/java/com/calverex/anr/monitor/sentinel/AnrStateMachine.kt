/*
 * Holds the current ANR-cycle state in an atomic reference. transitionTo sets any state without
 * checking the current one, and reset returns to IDLE.
 */
package com.calverex.anr.monitor.sentinel

import java.util.concurrent.atomic.AtomicReference

/**
 * 最小化的状态机，用于跟踪 ANR 周期的高阶状态，同时不阻塞主线程。
 */
class AnrStateMachine {

    private val state = AtomicReference(State.IDLE)

    fun transitionTo(next: State) {
        state.set(next)
    }

    fun reset() {
        state.set(State.IDLE)
    }

    enum class State {
        IDLE,
        SAMPLING,
        CONFIRMING,
        REPORTED
    }
}
