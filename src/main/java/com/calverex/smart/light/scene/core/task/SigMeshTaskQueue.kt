package com.calverex.smart.light.scene.core.task

import java.util.LinkedList

/**
 * Runs SIG mesh tasks one after another, in the order they were added: each starts when the one
 * before it has reported.
 */
class SigMeshTaskQueue {
    private val tasks = LinkedList<SigMeshTask>()

    fun addTask(task: SigMeshTask) {
        synchronized(tasks) { tasks.add(task) }
    }

    fun start() {
        val next = synchronized(tasks) { tasks.poll() } ?: return
        next.run { start() }
    }
}
