/*
 * A Fragment that implements several mini-app container interfaces and passes each call on to the
 * fragments it hosts in its childFragmentManager. Most calls go only to the first child fragment,
 * cast to the interface the call belongs to, and are silently dropped when this fragment is not
 * added, has no children, or that first child does not implement the interface. Scroll-to-top,
 * scroll reset and pull-down refresh calls instead go to every child implementing
 * IUniScrollManagerSpec, with refresh start and stop further filtered by matchesInstance. Its own
 * state is a view map that is emptied when the fragment's view is destroyed.
 */
package com.calverex.smart.paneltab.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.zenlanex.smart.gzlminiapp.core.api.background.BackgroundProtocol
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView
import com.zenlanex.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec

class ThingPanelTabMiniAppProxy : Fragment(), IUniScrollManagerSpec, IDebugKitSpec, NavigationBarProtocol,
    BackgroundProtocol, INavigatorSpec,IContainerView{
    /**
     * Keyed by Int; emptied through clearViews whenever the fragment's view is destroyed, so
     * entries never outlive one view lifecycle.
     */
    private var views: MutableMap<Int, View> = mutableMapOf()

    override fun refresh() {
        // childFragmentManager throws IllegalStateException when the fragment is not attached to a
        // host, so every forwarding method checks isAdded before touching it.
        if(!isAdded){
            return
        }
        // The size check keeps fragments[0] from throwing IndexOutOfBoundsException, and the safe
        // cast turns a first child that is not an IContainerView into a no-op; later children
        // never receive these container calls.
        if(childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? IContainerView)?.refresh()
        }
    }

    override fun showMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? IContainerView)?.showMenus(onlyCurrent, menus)
        }
    }

    override fun hideMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hideMenus(onlyCurrent, menus)
        }
    }

    override fun showMenuItem(key: String, onlyCurrent: Boolean) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? IContainerView)?.showMenuItem(key, onlyCurrent)
        }
    }

    override fun hideMenuItem(key: String, onlyCurrent: Boolean) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hideMenuItem(key, onlyCurrent)
        }
    }

    override fun onReady() {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? IContainerView)?.onReady()
        }
    }

    override fun finish2() {
    }

    override fun close() {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? IContainerView)?.close()
        }
    }

    override fun show2() {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? IContainerView)?.show2()
        }
    }

    override fun hide() {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.size > 0) {
            (childFragmentManager.fragments[0] as? IContainerView)?.hide()
        }
    }

    /**
     * Answers false in three cases: not added, no child fragments, or a first child that is not an
     * IUniScrollManagerSpec. Otherwise the first child's own answer for miniAppId is returned
     * unchanged.
     */
    override fun isScrollEnabled(miniAppId: String?): Boolean {
        if(!isAdded){
            return false
        }
        if(childFragmentManager.fragments.isEmpty()){
            return false
        }
        (childFragmentManager.fragments[0] as? IUniScrollManagerSpec)?.let {
            return it.isScrollEnabled(miniAppId)
        }
        return false
    }

    override fun setTitleBarStyle(data: String?, isColor: Boolean) {
    }

    override fun scrollToTop(miniAppId: String?) {
        if(!isAdded){
            return
        }
        // Broadcast rather than first-child only: every child that implements
        // IUniScrollManagerSpec gets the same miniAppId and decides for itself whether it applies;
        // children of other types are skipped.
        for (item in childFragmentManager.fragments) {
            (item as? IUniScrollManagerSpec)?.scrollToTop(miniAppId)
        }
    }

    override fun resetScroll(miniAppId: String?) {
        if(!isAdded){
            return
        }
        for (item in childFragmentManager.fragments) {
            (item as? IUniScrollManagerSpec)?.resetScroll(miniAppId)
        }
    }

    override fun startPullDownRefresh(instanceId: String?) {
        if (!isAdded) {
            return
        }
        // Only children whose matchesInstance returns true for instanceId are started. For
        // example, with two scroll-capable children where only the second matches "a", only the
        // second begins refreshing; if none match, nothing happens and no error is reported.
        for (item in childFragmentManager.fragments) {
            (item as? IUniScrollManagerSpec)?.takeIf { it.matchesInstance(instanceId) }?.startPullDownRefresh(instanceId)
        }
    }

    override fun stopPullDownRefresh(instanceId: String?) {
        if (!isAdded) {
            return
        }
        // Uses the same matchesInstance filter as startPullDownRefresh, so a stop reaches exactly
        // the children a start with the same instanceId would have reached.
        for (item in childFragmentManager.fragments) {
            (item as? IUniScrollManagerSpec)?.takeIf { it.matchesInstance(instanceId) }?.stopPullDownRefresh(instanceId)
        }
    }

    /**
     * True when any child claims instanceId, so a caller applying the same takeIf filter to this
     * fragment reaches it whenever one of its children matches. The && short-circuits before
     * childFragmentManager is read, so a detached fragment answers false instead of throwing.
     */
    override fun matchesInstance(instanceId: String?): Boolean = isAdded &&
        childFragmentManager.fragments.any { (it as? IUniScrollManagerSpec)?.matchesInstance(instanceId) == true }

    /**
     * Same fallback rules as isScrollEnabled: false unless the first child is an
     * IUniScrollManagerSpec, in which case both ids are passed through and its result is returned.
     */
    override fun canScroll(miniAppId: String?, extraId: String?): Boolean {
        if(!isAdded){
            return false
        }
        if(childFragmentManager.fragments.isEmpty()){
            return false
        }
        (childFragmentManager.fragments[0] as? IUniScrollManagerSpec)?.let {
            return it.canScroll(miniAppId,extraId)
        }
        return false
    }

    /**
     * Navigation bar calls reach only the first child, and only if it is a NavigationBarProtocol.
     * When the call is dropped for any reason, callBack is never invoked by this code.
     */
    override fun hideHomeButton(callBack: VoidCallBack?) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.let {
            it.hideHomeButton(callBack)
            return
        }
        return
    }

    /**
     * The colour strings and animation are passed through unparsed and may be null; any checking
     * of them is left to the child.
     */
    override fun setNavigationBarColor(
        frontColorIn: String?,
        backgroundColorIn: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.let {
            it.setNavigationBarColor(frontColorIn,backgroundColorIn,animation,callBack)
            return
        }
        return
    }

    /**
     * Dropped under the same three conditions as hideHomeButton, in which case callback is not
     * called.
     */
    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.let {
            it.showNavigationBarLoading(callback)
            return
        }
        return
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.let {
            it.hideNavigationBarLoading(callBack)
            return
        }
        return
    }

    /**
     * A null title is handed to the child as is; this method adds no default.
     */
    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? NavigationBarProtocol)?.let {
            it.setNavigationBarTitle(title,callBack)
            return
        }
        return
    }

    fun clearViews() {
        views.clear()
    }

    /**
     * super runs first so the framework finishes tearing down the view before the cached views are
     * released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Navigator calls use the first child only if it implements INavigatorSpec. When this fragment
     * is detached, has no children, or the first child has another type, the method returns
     * without calling callback, so the caller receives no reply at all.
     */
    override fun switchTab(url: String?, callback: IChannelCallback) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? INavigatorSpec)?.let {
            it.switchTab(url,callback)
            return
        }
    }

    /**
     * url and type are forwarded untouched, nulls included.
     */
    override fun navigateTo(url: String?, type: String?, callback: IChannelCallback) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? INavigatorSpec)?.let {
            it.navigateTo(url,type,callback)
            return
        }
    }

    /**
     * Redirect requests follow the same first-child-only routing and silent drop rules as
     * switchTab.
     */
    override fun redirectTo(url: String?, callback: IChannelCallback) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? INavigatorSpec)?.let {
            it.redirectTo(url,callback)
            return
        }
    }

    /**
     * Relaunch requests follow the same routing; nothing is reset in this fragment itself.
     */
    override fun reLaunch(url: String?, callback: IChannelCallback) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? INavigatorSpec)?.let {
            it.reLaunch(url,callback)
            return
        }
    }

    /**
     * delta may be null and is passed through unchanged, so any default step count is chosen by
     * the child.
     */
    override fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback) {
        if(!isAdded){
            return
        }
        if(childFragmentManager.fragments.isEmpty()){
            return
        }
        (childFragmentManager.fragments[0] as? INavigatorSpec)?.let {
            it.navigateBack(url,delta,callback)
            return
        }
    }
}
