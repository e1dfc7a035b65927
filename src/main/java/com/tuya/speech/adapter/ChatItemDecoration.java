/*
 * Item decoration that spaces chat rows vertically. The spacing depends on the adapter's item
 * count, the row's adapter position and the parent's height, and it pushes the newest message
 * toward the middle of the list.
 */
package com.tuya.speech.adapter;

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

    public ChatItemDecoration(Context context, ChatAdapter chatAdapter, LinearLayoutManager layoutManager) {
        mChatAdapter = chatAdapter;
        // Standard gap of 20 dp, converted to pixels.
        mNormalItemDecoration = Utils.dpToPx(context, 20.0F);
        mLayoutManager = layoutManager;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
        int viewHeight = view.getHeight();
        // A view that is not yet measured reports height 0, so 60 px is used in its place.
        if (viewHeight == 0) {
            viewHeight = 60;
        }
        String text = "";
        if (view instanceof TextView) {
            text = ((TextView) view).getText().toString();
        } else {
            L.e(TAG, "view type error");
        }
        if (mChatAdapter.getItemCount() == 1) {
            top = mNormalItemDecoration / 2;
            // Single message: with a 1000 px parent and a 60 px row, bottom is (1000 - 60) * 2 / 5
            // = 376 px, and top is half the gap.
            bottom = (parent.getHeight() - viewHeight) * 2 / 5;
        } else {
            // Position is the view's adapter position, so messages with the same text keep their
            // own offsets.
            int position = parent.getChildAdapterPosition(view);
            switch (position) {
                //新增的item在最底部
                case 0:
                    top = mNormalItemDecoration;
                    // The newest row gets the full gap above it and half the remaining height
                    // below, e.g. (1000 - 60 - 60) / 2 = 440 px.
                    bottom = (parent.getHeight() - viewHeight - 60) / 2;
                    break;
                case 1:
                    // The row just above the newest gets no extra space.
                    top = 0;
                    bottom = 0;
                    break;
                default:
                    // Older rows, and a view with no adapter position (-1), get the gap below
                    // only.
                    top = 0;
                    bottom = mNormalItemDecoration;
                    break;
            }
        }
        outRect.set(left, top, right, bottom);

    }
}
