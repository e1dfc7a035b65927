/*
 * Lists services in a RecyclerView, each row showing a title, an icon and a discount badge.
 * setData replaces the list that getItemCount and onBindViewHolder index. The listener stored by
 * setOnItemClickListener is handed to each ViewHolder when it is bound. ViewHolder inflates the
 * row layout, binds one bean to its views, and resolves the icon either as an image URI or as a
 * drawable name in the app package.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.R;
import com.calverex.smart.personal.core.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.adapter.MoreServiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingleServiceAdapter extends RecyclerView.Adapter<SingleServiceAdapter.ViewHolder> {

    private static final String TAG = "SingleServiceAdapter";

    List<SingleServiceBean> list = new ArrayList<>();
    private MoreServiceAdapter.OnItemClickListener onItemClickListener;

    public void setData(List<SingleServiceBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(MoreServiceAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(position, list.get(position), onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mName;
        SimpleDraweeView mIcon;
        TextView mDiscounts;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mIcon = itemView.findViewById(R.id.iv_icon);
            mDiscounts = itemView.findViewById(R.id.tv_discounts);
        }

        void bindView(final int position, final SingleServiceBean bean, final MoreServiceAdapter.OnItemClickListener listener) {
            mName.setText(bean.getTitle());
            // A null icon sets resource id 0. Any icon string containing "http" anywhere, not only
            // at the start, is loaded as a URI. Any other string is taken as a drawable name, so
            // "ic_cloud" resolves through getRes.
            if (bean.getIcon() == null) {
                mIcon.setImageResource(0);
            }  else if (bean.getIcon().contains("http")) {
                mIcon.setImageURI(bean.getIcon());
            } else {
                mIcon.setImageResource(getRes(itemView.getContext(), bean.getIcon()));
            }
            if (bean.isDiscounts()) {
                mDiscounts.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout whether or not
                // the service has a discount.
                mDiscounts.setVisibility(View.INVISIBLE);
            }
            // The listener may be null and is checked at click time. The position and bean
            // reported are the ones captured when this row was bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, bean);
                    }
                }
            });
        }

        static ViewHolder createViewHolder(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_recycler_item_one_service, parent,false));
        }

        /**
         * Looks up a drawable by name in the app's own package. Resources.getIdentifier returns 0
         * when no drawable has that name, and that 0 is what setImageResource then receives.
         */
        int getRes(Context context, String imageName) {
            int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            return resId;
        }
    }


}
