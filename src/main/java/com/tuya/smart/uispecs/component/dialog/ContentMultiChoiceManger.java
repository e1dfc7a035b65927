/*
 * Dialog content that lists items with independent check states and reports them as a boolean
 * array. The adapter keeps the caller's items and check array by index, and each row flips its own
 * entry on a click. getResult returns that same array, so the caller sees the toggles in the array
 * it passed to the adapter.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.uispecs.R;

public class ContentMultiChoiceManger implements IContentManager {
    private ContentMultiChoiceAdapter adapter;
    private View contentView;

    @Override
    public View getView(Dialog dialog) {
        // The dialog argument is ignored; the stored view is returned.
        return contentView;
    }

    @Override
    public Object getResult() {
        return adapter.getCheckItems();
    }

    /**
     * Reuses the single-choice row holder and row layout, so both kinds of list share one row
     * look.
     */
    static class ContentMultiChoiceAdapter extends RecyclerView.Adapter<ContentSingleChoiceManger.ContentChoiceViewHolder> {
        private Context mContext;
        /**
         * Indexed like items and must be at least as long, because binding reads
         * checkItems[position] for every row.
         */
        private boolean checkItems[];
        private String[] items = null;

        public boolean[] getCheckItems() {
            return checkItems;
        }

        public ContentMultiChoiceAdapter(String[] items, boolean[] checkItems, Context context) {
            this.items = items;
            this.checkItems = checkItems;
            this.mContext = context;
        }

        @Override
        public ContentSingleChoiceManger.ContentChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContentSingleChoiceManger.ContentChoiceViewHolder(View.inflate(mContext, R.layout.uipsecs_item_family_dialog_content_single_choice, null));
        }

        @Override
        public void onBindViewHolder(ContentSingleChoiceManger.ContentChoiceViewHolder holder, final int position) {
            holder.mTv.setText(items[position]);
            // Checked rows show a ticked box and title-coloured text, others the description
            // colour; both branches set both, so a recycled row never keeps stale state.
            if (checkItems[position]) {
                holder.mCheckBox.setChecked(true);
                holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_title));
            } else {
                holder.mCheckBox.setChecked(false);
                holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_desc));
            }
            holder.mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this row's flag in place, e.g. [true, false] becomes [true, true]
                    // after tapping row 1; notifyDataSetChanged then rebinds every row so the box
                    // and colour follow.
                    if (checkItems[position]) {
                        checkItems[position] = false;
                    } else {
                        checkItems[position] = true;
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes from items alone; checkItems never sets it.
            return items.length;
        }
    }
}
