/*
 * Lists strings as single-choice rows, where only the row at selectedPosition shows a tinted check
 * mark and a dark label. Tapping a row stores its bound position and rebinds every row, so the old
 * check disappears and the new one appears.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.R;

 public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder> {

    private String[] items;
    private Context context;
    /**
     * Starts at 0, so the first row appears chosen until a tap changes it.
     */
    private int selectedPosition;

     @Override
     public int getItemCount() {
         return this.items.length;
     }

     @Override
     public void onBindViewHolder(SingleChoiceViewHolder holder, final int position) {
         // Both branches set the check's visibility and the label colour, so a recycled holder
         // never keeps the previous row's look.
         if(selectedPosition == position) {
             holder.check.setVisibility(View.VISIBLE);
             holder.check.setColorFilter(context.getResources().getColor(R.color.x));
             holder.label.setTextColor(0xFF22242C);
         }else{
             holder.check.setVisibility(View.GONE);
             holder.label.setTextColor(0xFFA2A3AA);
         }
         holder.label.setText(items[position]);
         holder.container.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                selectedPosition = position;
                 // Rebinds all rows; the previous index has already been overwritten here, so its
                 // row cannot be refreshed on its own.
                 notifyDataSetChanged();
             }
         });
     }


     @Override
     public SingleChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = View.inflate(context, R.layout.X, null);
         return new SingleChoiceViewHolder(view);
     }

     class SingleChoiceViewHolder extends RecyclerView.ViewHolder {

         RelativeLayout container;
         TextView label;
         ImageView check;
         public SingleChoiceViewHolder(View itemView) {
             super(itemView);
             label = itemView.findViewById(R.id.n1);
             check = itemView.findViewById(R.id.t);
             container = itemView.findViewById(R.id.y0);

         }
     }


}
