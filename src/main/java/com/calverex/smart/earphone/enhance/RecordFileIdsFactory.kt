package com.calverex.smart.earphone.enhance

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Supplies a new CopyOnWriteArrayList, safe to append to while another thread iterates it.
 */
private object RecordFileIdsFactory : () -> CopyOnWriteArrayList<Long> {
    override fun invoke(): CopyOnWriteArrayList<Long> {
        return CopyOnWriteArrayList()
    }
}
