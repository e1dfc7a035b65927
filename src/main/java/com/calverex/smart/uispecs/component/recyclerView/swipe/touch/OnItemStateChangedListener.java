package com.calverex.smart.uispecs.component.recyclerView.swipe.touch;

/**
 * Told when a row starts or stops being dragged or swiped (onSelectedChanged).
 */
public interface OnItemStateChangedListener extends com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener {
}
