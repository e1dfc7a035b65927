/*
 * Binds two parallel string arrays to a list, one row per title, each row showing a title beside
 * the content at the same index. The arrays are kept by reference, so a caller that changes their
 * entries only needs notifyDataSetChanged to show them.
 */
package com.tuya.smart.pushcenter.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.pushcenter.R;

public class AlarmItemAdapter extends RecyclerView.Adapter {


    public String[] titles;
    public String[] contents;

    public AlarmItemAdapter(String[] titles,String[] contents){
        this.titles = titles;
        this.contents = contents;
    }



    @Override
    public int getItemCount() {
        // A null titles array gives an empty list; contents must be at least as long as titles, or
        // binding throws.
        return titles != null?titles.length:0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder mvh = (MyViewHolder) holder;
        mvh.tvTitle.setText(titles[position]);
        mvh.tvContent.setText(contents[position]);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_item,parent,false);

        return new MyViewHolder(view);

    }



    public class  MyViewHolder extends RecyclerView.ViewHolder{
        public TextView tvTitle;
        public TextView tvContent;

        public MyViewHolder(View itemView){
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

    }
}
