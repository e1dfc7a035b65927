/*
 * Extends the shared list adapter so that rows between EmptyBean spacers form rounded groups.
 * After the base class binds a row, its background is chosen from whether the row is first or last
 * in the list and whether its neighbours are EmptyBean items. EmptyBean rows keep whatever
 * background the base class gave them.
 */
package com.calverex.smart.family.main.view.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.plug.empty.EmptyBean;

import java.util.List;

/**
 * @Desc  list adapter
 */
public class FamilyListAdapter extends ListAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        //Neighbouring empty decorators
        boolean isEmptyDeco = ((List) items).get(position) instanceof EmptyBean;
        boolean preIsEmptyDeco = position > 0 && ((List) items).get(position - 1) instanceof EmptyBean;
        boolean afterIsEmptyDeco = position < items.size() - 1 && ((List) items).get(position + 1) instanceof EmptyBean;
        if (!isEmptyDeco) {
            boolean isFirst = position == 0;
            boolean isLast = position == items.size() - 1;
            if (isFirst && isLast
                    || preIsEmptyDeco && afterIsEmptyDeco
                    || preIsEmptyDeco && isLast
                    || isFirst && afterIsEmptyDeco) {
                //All rounded corners
                holder.itemView.setBackgroundResource(R.drawable.bg_round_all);
            } else if (isFirst || preIsEmptyDeco) {
                //Top corners are round.
                holder.itemView.setBackgroundResource(R.drawable.bg_round_top);
            } else if (isLast || afterIsEmptyDeco) {
                //Bottom corners are round
                holder.itemView.setBackgroundResource(R.drawable.bg_round_bottom);
            } else {
                //No rounds
                holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.item_background);
            }
        }
    }
}
