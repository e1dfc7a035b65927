/*
 * Keeps, for one owner view, a queue of created views per creator key, and hands them out in order
 * so that views made in an earlier pass are reused. A pass starts with resetPointer, which rewinds
 * every queue's cursor to zero. Each obtainView then returns the view at the cursor, made visible,
 * or creates and appends a new one. setUnusedViewsInvisible sets views past the cursor to GONE,
 * and clear empties each queue, asking the manager to clear the pools of every held view, then
 * drops all queues.
 */
package com.tuya.android.mist.flex.node.pool;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * desc 空间复用池
 *
 * 对于类型相同的节点，复用一个共同的view
 * 每个容器都维护一个复用池
 * 每次计算前需要重置所有的pointer，然后每次使用获取新的view的时候需要先检查是否可复用，即检查计数器，然后移动计数器
 * 重制期间新建新的view，并且计数器移动
 */
public class ViewReusePool {

    /**
     * Keyed by creater.key(), so creators whose keys are equal share one queue of views.
     */
    HashMap<Object, ViewReuseQueue> queueMap = new HashMap<>();
    /**
     * The owner view this pool was requested for.
     */
    View handle;

    public ViewReusePool(View v) {
        handle = v;
    }

    public void resetPointer() {
        for (Map.Entry<Object, ViewReuseQueue> entry:queueMap.entrySet()) {
            entry.getValue().ptr = 0;
        }
    }

    public void setUnusedViewsInvisible() {
        for (Map.Entry<Object, ViewReuseQueue> entry:queueMap.entrySet()) {
            ViewReuseQueue queue = entry.getValue();
            // Views from the cursor to the end were not handed out this pass; for example, with 3
            // views and ptr 1, indices 1 and 2 become GONE.
            for (int i=queue.ptr; i<queue.size();i++) {
                queue.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the queue for a new key on first use, so the first call for any key always builds a
     * view.
     */
    public View obtainView(Context context, InstanceCreater creater) {
        Object key = creater.key();
        ViewReuseQueue queue = null;
        if(queueMap.containsKey(key)) {
            queue = queueMap.get(key);
        }
        else {
            queue = new ViewReuseQueue(creater);
            queueMap.put(key, queue);
        }
        return queue.getNext(context);
    }

    public void clear() {
        for (Map.Entry<Object, ViewReuseQueue> entry:queueMap.entrySet()) {
            ViewReuseQueue queue = entry.getValue();
            queue.clear();
        }
        queueMap.clear();
    }

    /*
        功能：
        动态获取View, 或者新建
        队列空闲的时候，优先复用，否则重新创建
     */
    class ViewReuseQueue extends LinkedList<View> {
        public InstanceCreater creater;
        /**
         * Number of views handed out since the last reset, and also the index of the next view
         * that can be reused.
         */
        int ptr;

        public ViewReuseQueue(InstanceCreater creater) {
            this.creater = creater;
        }

        public View getNext(Context context) {

            // With size 2 and ptr 2 no view is free, so a third is created, appended and ptr
            // becomes 3.
            if (size() > ptr) {
                View ret = get(ptr);
                ++ptr;
                // A reused view may have been set to GONE at the end of the last pass, so it is
                // shown again here.
                ret.setVisibility(View.VISIBLE);
                return ret;
            } else {
                View ret = creater.create(context);
                addLast(ret);
                ++ptr;
                return ret;
            }
        }

        @Override
        public void clear() {
            if (size() > 0) {
                for (View view: this) {
                    // The manager clears the pools of this view and of its descendants before the
                    // list itself is emptied.
                    ViewReusePoolManager.getInstance().clearViewReusePool(view);
                }
            }
            super.clear();
        }
    }

    public interface InstanceCreater{
        Object key();
        View create(Context context);
    }

}
