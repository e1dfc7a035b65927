/*
 * Dialog content showing a vertical list of strings in which one row is chosen at a time,
 * reporting the chosen index. The constructor inflates the list layout and builds the adapter with
 * the starting index. From then on only the adapter tracks the live choice, and getResult reads it
 * from there. Its row holder also serves the multi-choice content in this package.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.CheckBox;

import java.lang.ref.WeakReference;

public class ContentSingleChoiceManger implements IContentManager {
    private View contentView;
    private RecyclerView recyclerView;

    private ContentSingleChoiceAdapter adapter;
    private WeakReference<Context> contextRef;
    /**
     * Starting index only; taps change the adapter's copy, not this field.
     */
    private int checkedItem;
    private String[] items;

    public ContentSingleChoiceManger(Context context, String[] items, int checkedItem) {
        contextRef = new WeakReference<>(context);
        this.items = items;
        this.checkedItem = checkedItem;
        contentView = LayoutInflater.from(contextRef.get()).inflate(R.layout.uipsecs_layout_family_dialog_content_list, (ViewGroup) null);
        initViews();
    }

    /**
     * The adapter receives the items and the starting index; a vertical LinearLayoutManager lays
     * the rows out.
     */
    private void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_text);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contextRef.get());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ContentSingleChoiceAdapter(items, checkedItem, contextRef.get());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getView(Dialog dialog) {
        return contentView;
    }

    @Override
    public Object getResult() {
        // Returns the adapter's index boxed as an Integer, so it reflects the last tap.
        return adapter.getCheckItem();
    }

    /**
     * Holds a row's clickable container, label and check box, found by id in the single-choice row
     * layout.
     */
    static class ContentChoiceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRl;
        public TextView mTv;
        public CheckBox mCheckBox;

        public ContentChoiceViewHolder(View itemView) {
            super(itemView);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mTv = (TextView) itemView.findViewById(R.id.tv);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    static class ContentSingleChoiceAdapter extends RecyclerView.Adapter<ContentChoiceViewHolder> {
        private Context mContext;
        /**
         * Any int is accepted; if it matches no position, no row shows as checked until a tap.
         */
        private int checkItem = 0;
        private String[] items = null;

        public int getCheckItem() {
            return checkItem;
        }

        public ContentSingleChoiceAdapter(String[] items, int checkedItem, Context context) {
            this.items = items;
            this.checkItem = checkedItem;
            this.mContext = context;
        }

        @Override
        public ContentChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContentChoiceViewHolder(View.inflate(mContext, R.layout.uipsecs_item_family_dialog_content_single_choice, null));
        }

        @Override
        public void onBindViewHolder(ContentChoiceViewHolder holder, final int position) {
            holder.mTv.setText(items[position]);
            // Only the row at checkItem gets the ticked box and title colour; every other row is
            // reset, so recycled rows never keep an old tick.
            if (position == checkItem) {
                holder.mCheckBox.setChecked(true);
                holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_title));
            } else {
                holder.mCheckBox.setChecked(false);
                holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_desc));
            }
            holder.mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; notifyDataSetChanged rebinds all rows so
                    // the old choice is unchecked, e.g. tapping row 2 with row 0 checked moves the
                    // tick from row 0 to row 2.
                    checkItem = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes from items alone.
            return items.length;
        }
    }

}
