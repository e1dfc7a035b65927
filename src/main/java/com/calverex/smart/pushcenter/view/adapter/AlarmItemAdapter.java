/*
 * Binds two parallel string arrays to a RecyclerView, one row per entry. onCreateViewHolder
 * inflates the item layout and keeps its two text views in a holder, and onBindViewHolder copies
 * the entry at the row position into them.
 */
package com.calverex.smart.pushcenter.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.pushcenter.R;

public class AlarmItemAdapter extends RecyclerView.Adapter {
    String[] titles;
    String[] contents;

    @Override
    public int getItemCount() {
        // The row count comes from titles alone, and a null titles array gives an empty list
        // instead of a crash.
        return titles != null ? titles.length : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvTitle.setText(titles[position]);
        // contents is read at the same position, so it needs at least as many entries as titles.
        myViewHolder.tvContent.setText(contents[position]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false resolves layout params against the RecyclerView
        // while leaving the attaching to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_item, parent, false);
        return new MyViewHolder(view);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public AlarmItemAdapter(String[] titles, String[] contents) {
        this.titles = titles;
        this.contents = contents;
    }
}
