package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * A RecyclerView whose rows open swipe menus and can be dragged, on the swipe library's
 * SwipeRecyclerView.
 */
public class SwipeMenuRecyclerView extends SwipeRecyclerView {

    /** The rows' touch state that the list's screen last reported (ItemTouchHelper's ACTION_STATE_*). */
    private int actionState;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The creator is asked for each row's menus with the row's view type. */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        if (creator == null) {
            super.setSwipeMenuCreator(null);
            return;
        }
        super.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
            RecyclerView.Adapter<?> adapter = getOriginAdapter();
            int viewType = adapter == null ? 0 : adapter.getItemViewType(position);
            creator.onCreateMenu(new SwipeMenu(leftMenu), new SwipeMenu(rightMenu), viewType);
        });
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        super.setOnItemMenuClickListener(listener == null ? null
                : (menuBridge, adapterPosition) -> listener.onItemClick(new SwipeMenuBridge(menuBridge, adapterPosition)));
    }

    public void setActionState(int actionState) {
        this.actionState = actionState;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : listener::onItemClick);
    }
}
