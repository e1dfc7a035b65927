package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.view.View;

/**
 * Called when a row of a SwipeMenuRecyclerView is clicked.
 */
public interface SwipeItemClickListener {

    void onItemClick(View itemView, int position);
}
