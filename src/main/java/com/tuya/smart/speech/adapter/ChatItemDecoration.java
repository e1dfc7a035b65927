/*
 * Adds vertical gaps around chat items so that a short conversation sits away from the list's
 * edges. A single item gets half the normal gap above and two fifths of the leftover height below.
 * With more items, position 0, the newest and lowest in the reversed layout, gets a large bottom
 * gap that lifts it up. Position 1 gets no gap, and every other item gets the normal gap below.
 */
package com.tuya.smart.speech.adapter;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;

import com.calverex.smart.uispecs.component.util.Utils;

public class ChatItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "ChatItemDecorationHuohuo";
    private ChatAdapter mChatAdapter;
    private int mNormalItemDecoration;
    private LinearLayoutManager mLayoutManager;

    public ChatItemDecoration(Context context, ChatAdapter adapter, LinearLayoutManager layoutManager) {
        mChatAdapter = adapter;
        // Normal gap of 20dp, converted to pixels.
        mNormalItemDecoration = Utils.dip2px(context, 20);
        mLayoutManager = layoutManager;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemHeight = view.getHeight();
        // Views not yet measured report height 0, so 60 px is used in their place.
        if (itemHeight == 0) {
            itemHeight = 60;
        }
        String content = "";
        if (view instanceof TextView) {
            content = ((TextView) view).getText().toString();
        } else {
            L.e(TAG, "view type error");
        }
        int topMargin, bottomMargin;
        if (mChatAdapter.getItemCount() == 1) {
            topMargin = mNormalItemDecoration / 2;
            // Example: parent 1000, item 60 gives (1000 - 60) * 2 / 5 = 376 px below.
            bottomMargin = (parent.getHeight() - itemHeight) * 2 / 5;
        } else {
            // The item is located by its adapter position, since the layout is reversed
            int position = parent.getChildAdapterPosition(view);
            switch (position) {
                case 0: {
                    topMargin = mNormalItemDecoration;
                    // Example: parent 1000, item 60 gives (1000 - 60 - 60) / 2 = 440 px below.
                    bottomMargin = (parent.getHeight() - itemHeight - 60) / 2;
                    break;
                }
                case 1:
                    topMargin = bottomMargin = 0;
                    break;
                // Includes -1 when the view has no adapter position, which then gets the normal bottom gap.
                default:
                    topMargin = 0;
                    bottomMargin = mNormalItemDecoration;
                    break;
            }
        }
        // No horizontal offsets; only the top and bottom gaps are applied.
        outRect.set(0, topMargin, 0, bottomMargin);

    }
}
