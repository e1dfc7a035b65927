package com.calverex.smart.advertisement.api;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.service.MicroService;

/**
 * Service contract for ads shown on tabs. A tab is bound with a FragmentActivity, so the ad can
 * follow that activity's lifecycle. Listeners receive the same tab tag that was passed to
 * bindTabAd.
 */
public abstract class AbsTabAdService extends MicroService {
    /**
     * Bind tab ad manager to a specific tab
     *
     * @param tabTag         tab type identifier
     * @param lifecycleOwner lifecycle owner
     */
    public abstract void bindTabAd(String tabTag, FragmentActivity lifecycleOwner);

    /**
     * Unbind tab ad from a tab
     *
     * @param tabTag tab type identifier
     */
    public abstract void unbindTabAd(String tabTag);

    /**
     * Add tab ad event listener
     *
     * @param listener listener instance
     */
    public abstract void addTabAdListener(TabAdListener listener);

    /**
     * Remove tab ad event listener
     *
     * @param listener listener instance
     */
    public abstract void removeTabAdListener(TabAdListener listener);

    /**
     * Tab advertisement event listener interface
     */
    public interface TabAdListener {
        /**
         * Called when tab ad is shown
         *
         * @param tabTag tab type identifier
         */
        void onTabAdShown(String tabTag);

        /**
         * Called when tab ad is clicked
         *
         * @param tabTag tab type identifier
         */
        void onTabAdClicked(String tabTag);
    }
}
