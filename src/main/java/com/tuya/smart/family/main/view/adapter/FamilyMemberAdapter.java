package com.tuya.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.base.api.bean.MemberBean;
import com.tuya.smart.family.ui.kit.R$drawable;

import java.util.List;

import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Shows one row per member; a null list gives zero rows.
 */
public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.MemberViewHolder> {

    public Context context;

    public List<MemberBean> members;

    public OnItemClickListener itemClickListener;

    public FamilyMemberAdapter(Context context, List<MemberBean> members) {
        this.context = context;
        this.members = members;

    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MemberViewHolder holder = new MemberViewHolder(View.inflate(context, LayoutIds.family_recycle_item_member, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {

        final MemberBean member = members.get(position);

        // An empty or missing head URL falls back to the default avatar so a recycled view does
        // not keep another member's picture.
        if (!TextUtils.isEmpty(member.getHeadUrl())){
            holder.avatarView.setImageURI(Uri.parse(member.getHeadUrl()));
        }else {
            holder.avatarView.setActualImageResource(R$drawable.personal_user_icon_default);
        }
        holder.nameView.setText(member.getMemberName());
        // The account line is hidden when empty so the name is not followed by a blank line.
        if (!TextUtils.isEmpty(member.getAccount())) {
            holder.accountView.setVisibility(View.VISIBLE);
            holder.accountView.setText(member.getAccount());
        } else {
            holder.accountView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemClickListener != null) {
                    // getAdapterPosition is read at click time, so the reported index follows
                    // later inserts and moves; the member itself is fixed at bind time.
                    itemClickListener.onItemClick(member, holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (members == null) {
            return 0;
        }
        return members.size();
    }

    public final class MemberViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView accountView;
        public TextView adminView;
        public ImageView arrowView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(ViewIds.iv_head_icon);
            nameView = (TextView) itemView.findViewById(ViewIds.member_name);
            accountView = (TextView) itemView.findViewById(ViewIds.member_account);
            adminView = (TextView) itemView.findViewById(ViewIds.tv_admin);
            arrowView = (ImageView) itemView.findViewById(ViewIds.iv_arrow);
            itemView.setBackgroundResource(R$drawable.family_selector_normal);
            // Admin badge and arrow are always hidden in this list.
            adminView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MemberBean member, int postion);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static OnItemClickListener getItemClickListener(FamilyMemberAdapter adapter) {
        return adapter.itemClickListener;
    }

}
