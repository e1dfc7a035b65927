package com.calverex.smart.uispecs.component.recyclerView.swipe.touch;

/**
 * Told when a dragged row is moved over another (onItemMove) and when a row is swiped away
 * (onItemDismiss).
 */
public interface OnItemMoveListener extends com.yanzhenjie.recyclerview.touch.OnItemMoveListener {
}
