/*
 * Single-choice list adapter that marks the chosen row with a visible tinted icon and its own text
 * colour, and lets a tap move the choice. mChoosePosition holds the current index. The constructor
 * sets it, clicks change it, and getChoosePosition reads it back.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder>{
    /**
     * Any int is accepted; a value matching no row leaves every row unmarked until a tap.
     */
    private int mChoosePosition;
    private String[] mItms;
    private Context mContext;
    private OnChooseClickListener mListener;

    public SingleChoiceAdapter(Context mContext, String[] mItms, int mChoosePosition) {
        this.mItms = mItms;
        this.mContext = mContext;
        this.mChoosePosition = mChoosePosition;
    }

    @Override
    public SingleChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext, R.layout.uispecs_item_single_choice_dialog, null);
        SingleChoiceViewHolder vh =new  SingleChoiceViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SingleChoiceViewHolder holder, final int position) {
        // The chosen row shows the icon tinted with the check colour and one fixed text colour;
        // other rows hide the icon and use another. Both branches set both, so a recycled row
        // never keeps a stale mark.
        if (mChoosePosition == position){
            holder.iv.setVisibility(View.VISIBLE);
            holder.iv.setColorFilter(mContext.getResources().getColor(R.color.uispecs_check_color));
            holder.tv.setTextColor(0xFF22242C);
        }else{
            holder.iv.setVisibility(View.GONE);
            holder.tv.setTextColor(0xFFA2A3AA);
        }
        holder.tv.setText(mItms[position]);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding every row moves the mark, e.g. tapping row 3 with row 1 chosen hides
                // row 1's icon and shows row 3's.
                mChoosePosition = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The constructor's value until a row is tapped, then the last tapped position.
     */
    public int getChoosePosition(){
        return mChoosePosition;
    }

    public void setOnChooseClickListener(OnChooseClickListener listener){
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the item array's length.
        return mItms.length;
    }

    class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView iv;
        TextView tv;

        /**
         * Finds the row's label, mark icon and clickable container by id in the single-choice
         * dialog row layout.
         */
        public SingleChoiceViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            iv= (ImageView) itemView.findViewById(R.id.iv);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    public interface OnChooseClickListener{

    }
}
