/*
 * Extends the shared list adapter so that runs of rows separated by EmptyBean spacer items render
 * as groups: after the base binding, each non-spacer row gets a background chosen by whether it
 * begins, ends or alone fills its run, with the list edges counting as run edges.
 */
package com.calverex.smart.privacy.setting.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;

import java.util.List;

public class PrivacyListAdapter extends ListAdapter {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);

        // Example: items [A, Empty, B, C, Empty] give A the single-item background (first, next
        // empty), B the first-item one (previous empty) and C the last-item one (next empty).
        boolean currentEmpty = items.get(position) instanceof EmptyBean;

        boolean preEmpty = position > 0 && items.get(position - 1) instanceof EmptyBean;

        boolean nextEmpty = position < items.size() - 1 && items.get(position + 1) instanceof EmptyBean;

        // Spacer rows keep whatever the base adapter bound.
        if (!currentEmpty) {
            boolean first = position == 0;
            boolean last = position == items.size() - 1;

            //分组中只有一个item
            if ((first && last) || (preEmpty && nextEmpty) ||
                    (first && nextEmpty) || (preEmpty && last)) {
                holder.itemView.setBackgroundResource(R.drawable.c);
            } else if (first || preEmpty) {//第一个item
                holder.itemView.setBackgroundResource(R.drawable.e);
            } else if (last || nextEmpty) {//最后一个item
                holder.itemView.setBackgroundResource(R.drawable.d);
            } else {//中间item
                // Middle rows get a plain colour resource instead of a shaped drawable.
                holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q);
            }
        }
    }
}
