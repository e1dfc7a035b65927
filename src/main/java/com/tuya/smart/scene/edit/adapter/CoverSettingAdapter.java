/*
 * RecyclerView adapter that shows a list of cover images given as URI strings and marks the item
 * at selectedIndex with a check icon. The framework callbacks delegate to inflateHolder and
 * bindHolder, and there is a single view type. Tapping an item reports its position to the
 * listener, records it as selected and rebinds every row so only that row shows the check. covers
 * starts empty, so the count is zero until the list holds entries.
 */
package com.tuya.smart.scene.edit.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds3;

public class CoverSettingAdapter  extends RecyclerView.Adapter {
    private Context context;
    /**
     * Defaults to 0, so the first item shows the check before any tap.
     */
    private int selectedIndex;
    private List<String> covers = new ArrayList<>();
    /**
     * When this is null, taps do nothing, and the selection does not change either.
     */
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((CoverViewHolder)viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup,i);
    }

    public interface OnItemClickListener{
        void onItemClick(int index);
    }



    public CoverViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        View view = View.inflate(parent.getContext(), ResourceIds3.layout.scene_recycle_item_cover, null);
        CoverViewHolder cover = new CoverViewHolder(view);
        return cover;
    }

    public void bindHolder(CoverViewHolder viewHolder, final int position) {
        String cover = covers.get(position);
        viewHolder.checkedIcon.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        // An empty string skips setImageURI, so a recycled holder keeps showing its previous
        // image.
        if (!TextUtils.isEmpty(cover)) {
            Uri uri = Uri.parse(cover);
            viewHolder.coverImage.setImageURI(uri);
        }
        // position is captured when the row is bound. For example, with 0 selected, tapping row 2
        // reports 2, sets selectedIndex to 2, and the full rebind hides the check on row 0.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                    selectedIndex = position;
                    // A full refresh is used because both the old and the new selected rows must
                    // change their check icon.
                    notifyDataSetChanged();
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return covers.size();
    }


    class CoverViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView checkedIcon;
        ImageView coverImage;

        /**
         * The three child views are looked up once here so each later bind can reuse them.
         */
        public CoverViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(ResourceIds3.id.rl_cover);
            checkedIcon = (ImageView) itemView.findViewById(ResourceIds3.id.iv_checked);
            coverImage = (ImageView) itemView.findViewById(ResourceIds3.id.iv_cover);
        }
    }
}
