package com.calverex.smart.mp3codec;

import java.util.concurrent.locks.Lock;

// Takes the lock on creation and releases it on close, for try-with-resources.
class AutoCloseableLock implements AutoCloseable {
    /**
     * Shared with the owning codec, not created here.
     */
    private final Lock lock;

    AutoCloseableLock(Lock lock) {
        this.lock = lock;
        // Locking in the constructor means the resource exists only while the lock is held.
        lock.lock();
    }

    @Override
    public void close() {
        lock.unlock();
    }
}
