/*
 * Process-wide singleton that maps each owner view to its ViewReusePool and creates pools lazily
 * on request. resetAllReusePoolPointer rewinds every pool before a layout pass. clearViewReusePool
 * removes the pools of a view subtree, and ViewReusePool.clear calls back into it for each pooled
 * view, so clearing recurses both through child views and through pooled views.
 */
package com.tuya.android.mist.flex.node.pool;

import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.util.KbdLog;

import java.util.HashMap;
import java.util.Map;

public class ViewReusePoolManager {

    /**
     * One pool per owner view; a pool is added only through requestViewReusePool.
     */
    HashMap<View, ViewReusePool> pools;

    static ViewReusePoolManager sInstance;
    static final Object sLock = new Object();

    /**
     * The lock guards only the lazy creation of the instance.
     */
    public static ViewReusePoolManager getInstance(){
        synchronized (sLock){
            if (sInstance==null){
                sInstance=new ViewReusePoolManager();
            }
        }
        return sInstance;
    }

    private ViewReusePoolManager() {
        pools = new HashMap<>();
    }

    static final boolean DEBUG_REUSE = true;

    public ViewReusePool requestViewReusePool(View owner) {
        if (pools.containsKey(owner)) {
            return pools.get(owner);
        }
        ViewReusePool pool = new ViewReusePool(owner);
        pools.put(owner, pool);
        return pool;
    }


    public void resetAllReusePoolPointer() {
        for (Map.Entry<View, ViewReusePool> entry: pools.entrySet()) {
            entry.getValue().resetPointer();
        }
    }

    /*
        清空当前View以及所有children的View复用池
     */
    public void clearViewReusePool(View owner) {
        // 1.清空栈顶
        if (owner instanceof ViewGroup) {
            // For a ViewGroup with no pool yet, this creates an empty one, which step 3 then
            // removes.
            requestViewReusePool(owner).clear();
            ViewGroup parent = (ViewGroup) owner;
            // 2.递归子
            for (int i=0; i<parent.getChildCount();i++) {
                clearViewReusePool(parent.getChildAt(i));
            }
        }
        // 3.清空自己
        if (pools.containsKey(owner)) {
            // A view that is not a ViewGroup is only removed here, and only if it already owns a
            // pool.
            pools.remove(owner);
            if (DEBUG_REUSE) {
                KbdLog.d("ViewReusePoolManager >> clear process :: pools size=" + pools.size());
            }
        }
    }

    /**
     * Drops every pool from the map without calling clear on them.
     */
    public void release() {
        if(pools!=null){
            pools.clear();
        }
    }
}
