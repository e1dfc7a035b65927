/*
 * Keeps a set of distinct non-null members behind a fair read-write lock: add and remove change
 * the set under the write lock, and getItems takes the read lock while handing out the set.
 */
package com.tuya.smart.optimus.security.base.sdk.utils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TuyaConcurrentSet<T> {
    private final Set<T> items = new HashSet<>();
    /**
     * Fair mode grants the lock to waiting threads roughly in the order they asked for it.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    public interface QuerySetCallback<T>{
    }

    public void add(T member){
        // A null member is ignored and nothing is added.
        if(member==null){
            return;
        }
        if(items.contains(member)) return;
        try {
            lock.writeLock().lock();
            items.add(member);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void remove(T member){
        if(!items.contains(member)) return;
        try{
            lock.writeLock().lock();
            items.remove(member);
        }finally{
            lock.writeLock().unlock();
        }
    }

    public Set<T> getItems() {
        try{
            lock.readLock().lock();
            return items;
        }finally{
            lock.readLock().unlock();
        }
    }
}
