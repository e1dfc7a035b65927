package com.calverex.smart.ipc.panel.api.base.basemvp;

/**
 * Marker for the view side of a camera screen; its presenter holds it between attachView and
 * onDestroy.
 */
public interface IBaseView {
}
