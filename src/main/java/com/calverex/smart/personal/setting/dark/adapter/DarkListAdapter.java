/*
 * Picks each row's background so that runs of rows between EmptyBean spacer items look like
 * rounded groups. After the base adapter binds a row, it checks the row's neighbours. A row alone
 * in its run gets drawable b, the first row of a run gets d, the last row gets c, and middle rows
 * get a plain theme colour. EmptyBean rows keep whatever the base binding gave them.
 */
package com.calverex.smart.personal.setting.dark.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;

import java.util.List;

public class DarkListAdapter extends ListAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);

        boolean isBlankItem = items.get(position) instanceof EmptyBean;

        boolean prevIsBlankItem = false;
        // The bounds checks on position - 1 here and position + 1 below keep the first and last
        // rows from indexing outside items.
        if (position > 0 && items.get(position - 1) instanceof EmptyBean) {
            prevIsBlankItem = true;
        }

        boolean nextIsBlankItem = false;
        if (position < items.size() - 1 && items.get(position + 1) instanceof EmptyBean) {
            nextIsBlankItem = true;
        }

        if (!isBlankItem) {
            boolean isFirst = position == 0;
            boolean isLast = position == items.size() - 1;

            // A row alone in its group gets the fully rounded background: the only item, between
            // two blanks, at the start before a blank, or after a blank at the end.
            if ((isFirst && isLast) || (prevIsBlankItem && nextIsBlankItem) ||
                    (isFirst && nextIsBlankItem) || (prevIsBlankItem && isLast)) {
                holder.itemView.setBackgroundResource(R.drawable.b);
                return;
            }

            // For items [A, B, Empty, C], A is first and gets d, B sits before the blank and gets
            // c, and C, after the blank and last, took the b branch above.
            if (isFirst || prevIsBlankItem) {
                holder.itemView.setBackgroundResource(R.drawable.d);
            } else if (isLast || nextIsBlankItem) {
                holder.itemView.setBackgroundResource(R.drawable.c);
            } else {
                // Every non-blank branch sets a background, so a recycled view never keeps the
                // rounded shape from its previous position.
                holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q);
            }
        }
    }
}
