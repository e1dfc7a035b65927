/*
 * Adapts ItemTouchHelper's callback to a DraggableController. It grants up/down drag and
 * end-direction swipe to every row whose view type differs from the controller's recorded type,
 * and forwards each gesture stage to the controller. onSelectedChanged marks the start of a drag
 * or swipe with a boolean tag on the row view. clearView reads those tags, sends the matching end
 * event once and resets them. Swipe drawing is clipped to the uncovered strip before the
 * controller's listener paints it.
 */
package com.calverex.smart.homepage.light.manage.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.ui.light.R;

/**
 * @Description 拖拽和移除回调
 **/
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    /**
     * 移动的阈值
     **/
    private float moveThreshold = 0.1f;
    /**
     * 滑动的阈值
     **/
    private float swipeThreshold = 0.7f;
    /**
     * 拖拽标志，默认支持向上/向下的拖拽
     **/
    private int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    /**
     * 移除标志，默认支持向END方向滑动
     **/
    private int swipeFlags = ItemTouchHelper.END;

    private final DraggableController controller;

    public ItemDragAndSwipeCallback(DraggableController controller) {
        this.controller = controller;
    }

    /**
     * 判断当前的ViewHolder是否通过此Adapter创建
     */
    private boolean isViewCreateByAdapter(@NonNull RecyclerView.ViewHolder holder) {
        // True for rows of the type the controller excludes; every hook below returns early for
        // them or grants them no movement.
        return holder.getItemViewType() == controller.getViewType();
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Excluded rows never had drag or swipe tags set, so there is nothing to end.
        if (isViewCreateByAdapter(viewHolder)) {
            return;
        }

        // Resetting the tag after onDragEnd keeps a later clearView from reporting the same drag
        // end twice.
        if (viewHolder.itemView.getTag(R.id.BaseAdapter_dragging_support) != null && (boolean)
                viewHolder.itemView.getTag(R.id.BaseAdapter_dragging_support)) {
            if (controller != null) {
                controller.onDragEnd(viewHolder);

            }
            viewHolder.itemView.setTag(R.id.BaseAdapter_dragging_support, false);
        }

        if (viewHolder.itemView.getTag(R.id.BaseAdapter_swiping_support) != null && (boolean)
                viewHolder.itemView.getTag(R.id.BaseAdapter_swiping_support)) {
            if (controller != null) {
                controller.onSwipeClear(viewHolder);
            }
            viewHolder.itemView.setTag(R.id.BaseAdapter_swiping_support, false);
        }
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return moveThreshold;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {

        // Excluded rows get no drag or swipe directions at all.
        if (isViewCreateByAdapter(viewHolder)) {
            return makeMovementFlags(0, 0);
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        if (controller != null) {
            return controller.isSwipeEnabled();
        }
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-pressing the whole row starts a drag only when no handle view is set; with a
        // handle, the controller's handle listeners start drags instead.
        return controller != null && controller.isDragEnabled() && !controller.hasDragView();
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 调用来绘制Item滑动移除部分时UI部分
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // Only swipes get extra drawing; drags keep the default rendering.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }

        if (isViewCreateByAdapter(viewHolder)) {
            return;
        }

        View itemView = viewHolder.itemView;
        c.save();
        // The clip covers just the strip the row has uncovered, and the origin moves to that
        // strip's corner. Example: left 0 and dX 120 clips x 0 to 120; right 1080 and dX -120
        // clips 960 to 1080 and translates to 960.
        if (dX > 0) {
            c.clipRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom());
            c.translate(itemView.getLeft(), itemView.getTop());
        } else {
            c.clipRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            c.translate(itemView.getRight() + dX, itemView.getTop());
        }

        if (controller != null) {
            controller.onSwipeDraw(c, viewHolder, dX, dY, isCurrentlyActive);
        }
        c.restore();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Refusing position 0 keeps any drag from dropping a row into the first slot.
        return target.getAdapterPosition() != 0;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView,
                        @NonNull RecyclerView.ViewHolder viewHolder,
                        int src_pos,
                        @NonNull RecyclerView.ViewHolder target,
                        int tgt_pos,
                        int x,
                        int y) {
        super.onMoved(recyclerView, viewHolder, src_pos, target, tgt_pos, x, y);
        if (controller != null) {
            controller.onItemMoved(viewHolder, target);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Drag and swipe starts are reported and tagged before the superclass runs, so clearView
        // can later tell which gesture ended.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (!isViewCreateByAdapter(viewHolder)) {
                if (controller != null) {
                    controller.onDragStart(viewHolder);
                }
                viewHolder.itemView.setTag(R.id.BaseAdapter_dragging_support, true);
            }
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (!isViewCreateByAdapter(viewHolder)) {
                if (controller != null) {
                    controller.onSwipeStart(viewHolder);
                }
                viewHolder.itemView.setTag(R.id.BaseAdapter_swiping_support, true);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The controller removes the row from the adapter's data and notifies the removal.
        if (!isViewCreateByAdapter(viewHolder)) {
            if (controller != null) {
                controller.onSwiped(viewHolder);

            }
        }
    }
}
