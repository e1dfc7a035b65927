/*
 * Keeps a static list of soft references to activities so they can be capped in number, removed
 * one at a time, or all finished together. The list is shared by every instance and is created
 * only by the first constructor call; getInstance lazily builds a single shared manager.
 * addActivity appends and then trims, removeActivity searches from the newest end, and finishAll
 * drains from the oldest end. closeListener, if set, hears onAllClosed(false) when removeActivity
 * finds or leaves the list empty, and onAllClosed(true) after finishAll.
 */
package com.tuya.smart.activator.ui.body.manager;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class AppManager {

    public static AppManager instance;

    public static ArrayList<SoftReference<Activity>> activities;

    public OnAllActivityClosed closeListener;

    /**
     * Zero disables trimming; any positive value caps the list length after each addActivity.
     */
    public int maxSize = 0;

    public AppManager(){
        if(null == activities)
            activities = new ArrayList<>(20);
    }

    /**
     * 单例
     * @return AppManager实例
     */
    public static AppManager getInstance(){
        if(null == instance){
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Removes index 1 repeatedly, so the oldest entry survives and the next-oldest go first: with
     * maxSize 3 and [A,B,C,D,E], B then C are finished, leaving [A,D,E].
     */
    public final void trimToSize(int maxSize) {
        if (maxSize == 0) {
            return;
        }
        int max = getInstance().getSize();
        while (max > maxSize) {
            max--;
            Activity remove = getInstance().removeAt(1);
            if (remove != null) {
                remove.finish();
            }
        }
    }

    public int getSize() {
        return activities.size();
    }

    /**
     * Returns null for an empty list, an out-of-range index or a cleared reference; otherwise
     * returns the removed activity.
     */
    public Activity removeAt(int index) {

        int size = activities.size();
        if (size == 0)
            return null;

        if (index < 0 || index >= size)
            return null;

        SoftReference<Activity> remove = activities.remove(index);
        if (remove == null) return null;
        return remove.get();
    }

    /**
     * 从activities队列中移除activity
     * @param activity 要移除的activity
     */
    public void removeActivity(Activity activity){
        if(activity == null){
            return;
        }else{
            int len = activities.size();
            if(len == 0){
                if(closeListener != null)
                    closeListener.onAllClosed(false);
                return;
            }else{
                // Walks newest to oldest, dropping null slots along the way and stopping at the
                // first entry equal to the given activity.
                for (int i = len - 1; i >= 0; i--) {
                    SoftReference<Activity> weak = activities.get(i);
                    if (weak == null) {
                        activities.remove(i);
                        continue;
                    }
                    if (activity.equals(weak.get())) {
                        activities.remove(i);
                        if(activities.size() == 0){
                            if(closeListener != null){
                                closeListener.onAllClosed(false);
                            }
                        }
                        return;
                    } else {
                        if(activities.size() == 0){
                            if(closeListener != null){
                                closeListener.onAllClosed(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加activity到队列中
     * @param activity 要添加的activity
     */
    public void addActivity(Activity activity){
        if(null != activity){
            activities.add(new SoftReference<>(activity));
            trimToSize(maxSize);
        }
    }

    /**
     * 弹出所有应用的activity从队列中 并结束之
     */
    public void finishAll(){
        // Cleared references are removed without a finish call.
        if(null != activities){
            while(!activities.isEmpty()){
                SoftReference<Activity> sr = activities.remove(0);
                if(sr != null && sr.get() != null){
                    Activity activity = sr.get();
                    if(activity != null){
                        activity.finish();
                    }
                }
            }
        }
        if(null != closeListener){
            closeListener.onAllClosed(true);
        }
    }

    public interface OnAllActivityClosed{
        void onAllClosed(boolean isAllClosed);
    }
}
