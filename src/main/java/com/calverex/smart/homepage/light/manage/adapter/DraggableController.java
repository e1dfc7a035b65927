/*
 * Holds drag and swipe state for a BaseAdapter and turns ItemTouchHelper events into changes to
 * the adapter's data list. startDrag supplies the ItemTouchHelper and a handle view id. After
 * that, each bindDragView call from the adapter attaches a long-click or touch listener to the
 * handle and stores the holder in the handle's tag. ItemDragAndSwipeCallback then calls
 * onDragStart, onItemMoved, onDragEnd and the swipe methods. These reorder or remove rows, notify
 * the adapter and forward to the optional drag and swipe listeners.
 */
package com.calverex.smart.homepage.light.manage.adapter;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.manage.adapter.listener.IDraggableListener;
import com.calverex.smart.homepage.light.manage.adapter.listener.OnItemDragListener;
import com.calverex.smart.homepage.light.manage.adapter.listener.OnItemSwipeListener;

import java.util.Collections;

/**
 * @Description 拖拽相关调度类
 **/
public class DraggableController implements IDraggableListener {

    private ItemTouchHelper itemTouchHelper;

    /**
     * 拖拽监听
     **/
    private OnItemDragListener dragListener;

    /**
     * 拖拽移除监听
     **/
    private OnItemSwipeListener swipeListener;
    /**
     * 用于通过长按开始拖动的{@link View.OnLongClickListener}
     **/
    private View.OnLongClickListener longClickListener;
    /**
     * 用于通过触摸拖动的{@link View.OnTouchListener}
     **/
    private View.OnTouchListener touchListener;

    /**
     * 用于锁定ViewHolder的控件ID
     * 如果它存在且有一个触摸事件，则拖动开始
     **/
    private int dragViewId = 0;
    /**
     * Row type excluded from handle binding. It is recorded on each bindDragView call, and
     * ItemDragAndSwipeCallback reads it to refuse movement for that type.
     */
    private int viewType;

    /**
     * 拖拽启用标志
     **/
    private boolean dragEnabled = false;
    /**
     * 移除启用标志
     **/
    private boolean swipeEnabled = false;

    /**
     * 长按拖拽标志，决定拖拽控件使用长按还是触摸开始拖拽
     **/
    private boolean longPressDrag = true;

    private final BaseAdapter adapter;

    public DraggableController(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Rejects RecyclerView.NO_POSITION (-1) and positions past the end of the list.
     */
    private boolean isValidPosition(int position) {
        return position >= 0 && position < adapter.getData().size();
    }


    /**
     * 长按事件回调
     */
    private boolean onItemLongClick(View view) {
        // The long click is consumed even when dragging is off.
        if (itemTouchHelper != null && dragEnabled) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag(R.id.BaseAdapter_viewholder_support);
            itemTouchHelper.startDrag(holder);
        }
        return true;
    }

    /**
     * 触摸事件回调
     */
    private boolean onItemTouch(View view, MotionEvent event) {
        // In touch mode, the drag starts as soon as the finger goes down, without waiting for a
        // long press, and the event is consumed. Every other case returns false, so the view
        // handles the event normally.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            if (!longPressDrag) {
                if (itemTouchHelper != null && dragEnabled) {
                    RecyclerView.ViewHolder lastHolder = (RecyclerView.ViewHolder) view.getTag(R.id.BaseAdapter_viewholder_support);
                    itemTouchHelper.startDrag(lastHolder);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 开启拖拽效果
     */
    public void startDrag(@NonNull ItemTouchHelper itemTouchHelper, int dragViewId, boolean longPressDrag) {
        // The listeners are chosen here, but they reach row views only through later bindDragView
        // calls, so rows already bound must be rebound.
        this.dragEnabled = true;
        this.itemTouchHelper = itemTouchHelper;
        this.setDragViewId(dragViewId);
        this.setLongPressDragEnabled(longPressDrag);
    }


    public int getViewType() {
        return viewType;
    }

    public int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /**
     * A handle id of 0 means no handle; ItemDragAndSwipeCallback then lets ItemTouchHelper start
     * drags by long-pressing the whole row.
     */
    public boolean hasDragView() {
        return dragViewId != 0;
    }

    /**
     * Attaches the handle listener only when a helper is set, dragging is on, a handle id is set
     * and the row is not of the excluded type. The holder is stored in the handle's tag so the
     * listener can pass it to startDrag.
     */
    public void bindDragView(BaseViewHolder holder, int viewType) {
        this.viewType = viewType;
        int type = holder.getItemViewType();
        if (itemTouchHelper != null && dragEnabled) {
            if (type != viewType && hasDragView()) {
                final View dragView = holder.getView(dragViewId);
                if (dragView != null) {
                    dragView.setTag(R.id.BaseAdapter_viewholder_support, holder);
                    if (longPressDrag) {
                        dragView.setOnLongClickListener(longClickListener);
                    } else {
                        dragView.setOnTouchListener(touchListener);
                    }
                }
            }
        }
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void onDragEnd(RecyclerView.ViewHolder holder) {
        if (dragListener != null && dragEnabled) {
            dragListener.onItemDragEnd(holder, getPosition(holder));
        }
    }

    public void onItemMoved(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getPosition(source);
        int to = getPosition(target);
        if (isValidPosition(from) && isValidPosition(to)) {
            // Moves one row by adjacent swaps, so the rows in between shift by one. Example:
            // moving from 1 to 4 swaps 1-2, 2-3, 3-4, which leaves the dragged row at 4 and moves
            // former rows 2 to 4 to 1 to 3.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(adapter.getData(), i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(adapter.getData(), i, i - 1);
                }
            }
            adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // The drag listener is called even when a position was invalid and the list was left
        // unchanged.
        if (dragListener != null && dragEnabled) {
            dragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onDragStart(RecyclerView.ViewHolder holder) {
        if (dragListener != null && dragEnabled) {
            dragListener.onItemDragStart(holder, getPosition(holder));
        }
    }

    public void onSwipeClear(RecyclerView.ViewHolder holder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.clearView(holder, getPosition(holder));
        }
    }

    public void onSwipeStart(RecyclerView.ViewHolder holder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeStart(holder, getPosition(holder));
        }
    }

    /**
     * The listener is called before removal, so it still sees the row in the data list.
     */
    public void onSwiped(RecyclerView.ViewHolder holder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwiped(holder, getPosition(holder));
        }
        int pos = getPosition(holder);
        if (isValidPosition(pos)) {
            adapter.getData().remove(pos);
            adapter.notifyItemRemoved(holder.getAdapterPosition());
        }
    }

    public void onSwipeDraw(Canvas c, RecyclerView.ViewHolder source, float dX, float dY, boolean isCurrentlyActive) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onItemSwipeMoving(c, source, dX, dY, isCurrentlyActive);
        }
    }

    public void setOnItemDragListener(OnItemDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * After this call exactly one of the two listeners is non-null, matching the mode that
     * bindDragView reads.
     */
    public void setLongPressDragEnabled(boolean longPressDrag) {
        this.longPressDrag = longPressDrag;
        if (longPressDrag) {
            touchListener = null;
            longClickListener = this::onItemLongClick;
        } else {
            touchListener = this::onItemTouch;
            longClickListener = null;
        }
    }

    public void setDragViewId(int dragViewId) {
        this.dragViewId = dragViewId;
    }
}
