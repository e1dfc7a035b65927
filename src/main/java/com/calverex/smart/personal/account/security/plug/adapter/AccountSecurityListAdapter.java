/*
 * Chooses row backgrounds in a list where EmptyTextBean entries split the other rows into visual
 * groups. Position 0 is left untouched, and each later row gets one of three drawables or a plain
 * colour, depending on its neighbours.
 */
package com.calverex.smart.personal.account.security.plug.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.personal.account.security.plug.plug.EmptyTextBean;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.uispec.list.adapter.ListAdapter;

import java.util.List;

public class AccountSecurityListAdapter extends ListAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base adapter binds the row first, so the background set below overrides whatever
        // that binding applied.
        super.onBindViewHolder(holder, position, payloads);

        Object currentComponent = ((List<?>) items).get(position);
        // The first entry keeps the background the base binding gave it.
        if (position == 0) {

        } else {
            boolean isList = (currentComponent instanceof EmptyTextBean);
            boolean isPreviousEmpty = position > 0 && ((List<?>) items).get(position - 1) instanceof EmptyTextBean;
            boolean isNextEmpty = position < items.size() - 1 && ((List<?>) items).get(position + 1) instanceof EmptyTextBean;
            if (!isList) {
                boolean singleItem = position == 1;
                boolean lastItem = position == items.size() - 1;

                // Rows alone in their group take b, group starts take d, group ends take c and
                // middle rows take colour Q. For example, in [header, spacer, B, C], B (previous
                // is a spacer) gets d and C (last) gets c. Position 1 counts as a group start
                // because position 0 sits before it.
                if ((singleItem && lastItem) || (isPreviousEmpty && isNextEmpty) || (isPreviousEmpty && lastItem)) {
                    holder.itemView.setBackgroundResource(R.drawable.b);
                } else if (singleItem || isPreviousEmpty) {
                    holder.itemView.setBackgroundResource(R.drawable.d);
                } else if (lastItem || isNextEmpty) {
                    holder.itemView.setBackgroundResource(R.drawable.c);
                } else {
                    holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q);
                }
            }
        }
    }


}
