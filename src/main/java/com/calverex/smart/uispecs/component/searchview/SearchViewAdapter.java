/*
 * Binds search beans into RecyclerView rows that show each bean's display name. When a row is
 * clicked, it is marked with a highlight drawable before the click is reported. Each holder
 * remembers the row's inflated background, so binding can clear a previous highlight.
 */
package com.calverex.smart.uispecs.component.searchview;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.R;

import com.tuya.smart.uispecs.component.searchview.ISearchBean;

import java.util.List;

/**
 * 搜索列表的adapter
 */
public class SearchViewAdapter extends RecyclerView.Adapter<SearchViewAdapter.SearchViewHolder> {

    private List<ISearchBean> data;
    private ListOnItemClickListener itemClickListener;

    public interface ListOnItemClickListener {
        void onItemClick(View view, int position);
    }
    @Override
    public int getItemCount() {
        // data is never assigned in the shown class, so this needs it set before
        // the adapter is used.
        return this.data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchViewAdapter.SearchViewHolder holder, int position) {
        // Restores the default background first, since a recycled holder may still show the
        // highlight from an earlier click.
        holder.itemView.setBackground(holder.defaultBackground);
        ISearchBean searchBean = this.data.get(position);
        if (searchBean != null) {
            holder.nameView.setText(searchBean.getShowName());
        }else {
            holder.nameView.setText("");
        }
        // No click listener is attached when itemClickListener is null.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  holder.itemView.setBackgroundResource(R.drawable.F);
                  // Reads the position at click time rather than the bound position, so it
                  // reflects the row's current place in the layout.
                  int pos = holder.getLayoutPosition();
                  SearchViewAdapter.this.itemClickListener.onItemClick(holder.itemView, pos);
               }
            });
        }
    }


    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the row layout are not
        // applied.
        return new SearchViewHolder(View.inflate(parent.getContext(), R.layout.j0, null));
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private Drawable defaultBackground;

        public SearchViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.L1);
            // Captured once per holder from the freshly inflated row, before any highlight is set.
            defaultBackground = itemView.getBackground();
        }
    }

}
