/*
 * The helper keeps its own Callback, and each setter writes a field on it, so changes take effect
 * on the next query that ItemTouchHelper makes. Long-press drag and swipe both start off, because
 * the booleans default to false. A drag over another row asks moveListener through onMove, and
 * only a true answer leads to onMoved. A swipe is reported as onItemDismiss. Selection changes go
 * to stateListener, and the end of each gesture is reported as ACTION_STATE_IDLE from clearView.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe.touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An ItemTouchHelper that drags rows on long press and swipes them when enabled, and tells the
 * OnItemMoveListener of each move (an OnItemMoveExtListener also once the move is made).
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {

    private final Callback callback;

    public DefaultItemTouchHelper() {
        this(new Callback());
    }

    /**
     * The same Callback must be handed to ItemTouchHelper and also kept here. A public constructor
     * cannot keep an object it creates inside this(...), so the object is passed through this
     * private one.
     */
    private DefaultItemTouchHelper(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        callback.moveListener = listener;
    }

    public OnItemMoveListener getOnItemMoveListener() {
        return callback.moveListener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        callback.stateListener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        callback.longPressDrag = enabled;
    }

    public boolean isLongPressDragEnabled() {
        return callback.longPressDrag;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        callback.swipe = enabled;
    }

    public boolean isItemViewSwipeEnabled() {
        return callback.swipe;
    }

    private static final class Callback extends ItemTouchHelper.Callback {
        OnItemMoveListener moveListener;
        OnItemStateChangedListener stateListener;
        boolean longPressDrag;
        boolean swipe;

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Grid rows can be dragged in all four directions and cannot be swiped, since the
            // swipe flags are 0.
            if (layoutManager instanceof GridLayoutManager) {
                return makeMovementFlags(UP | DOWN | LEFT | RIGHT, 0);
            }
            // A missing or non-linear layout manager counts as vertical. For a horizontal
            // LinearLayoutManager the flags swap: drag is LEFT|RIGHT and swipe is UP|DOWN.
            boolean vertical = !(layoutManager instanceof LinearLayoutManager)
                    || ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
            return vertical ? makeMovementFlags(UP | DOWN, LEFT | RIGHT) : makeMovementFlags(LEFT | RIGHT, UP | DOWN);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDrag;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipe;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // With no listener, or when it returns false, the move is refused, and ItemTouchHelper
            // then skips onMoved.
            return moveListener != null && moveListener.onItemMove(viewHolder, target);
        }

        @Override
        public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos,
                            @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // The base handling of the move runs first; after it, only an OnItemMoveExtListener
            // also hears the from and to positions.
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            if (moveListener instanceof OnItemMoveExtListener) {
                ((OnItemMoveExtListener) moveListener).onItemMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // The swipe direction is not passed on, and nothing is reported when no listener is
            // set.
            if (moveListener != null) {
                moveListener.onItemDismiss(viewHolder);
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // When a gesture ends, this call arrives with a null holder and is not forwarded;
            // clearView reports that end instead, together with the released row.
            if (stateListener != null && viewHolder != null) {
                stateListener.onSelectedChanged(viewHolder, actionState);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (stateListener != null) {
                // Sends ACTION_STATE_IDLE with the row that was released, which the null-holder
                // call above cannot do.
                stateListener.onSelectedChanged(viewHolder, ACTION_STATE_IDLE);
            }
        }
    }
}
