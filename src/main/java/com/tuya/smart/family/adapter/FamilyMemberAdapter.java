/*
 * Shows one row per member, each with an avatar, a name and an optional account, and reports row
 * clicks to a listener. The RecyclerView callbacks onCreateViewHolder and onBindViewHolder
 * delegate to createItemViewHolder and bindItem. The holder hides the admin label and arrow once,
 * when it is created, so every row has the same layout whatever the member's role.
 */
package com.tuya.smart.family.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.family.base.api.bean.MemberBean;

import java.util.List;

import unnamed.R;

public class FamilyMemberAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener itemClickListener;
    private List<MemberBean> members;

    public FamilyMemberAdapter(Context context, List<MemberBean> dataSource) {
        this.context = context;
        // The list is kept by reference; a null list yields zero rows in getItemCount.
        this.members = dataSource;
    }

    @NonNull
    public MemberViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberViewHolder(View.inflate(context, R.layout.family_recycle_item_member, null));
    }

    public void bindItem(@NonNull MemberViewHolder holder, int position) {
        final MemberBean member = members.get(position);
        // A null or empty head URL falls back to the default icon; otherwise the URL is parsed and
        // loaded into the drawee view.
        if (TextUtils.isEmpty(member.getHeadUrl())) {
            holder.avatar.setActualImageResource(R.drawable.personal_user_icon_default);
        } else {
            holder.avatar.setImageURI(Uri.parse(member.getHeadUrl()));
        }
        holder.nameText.setText(member.getMemberName());
        // The account is shown only when it is non-empty. Otherwise it is hidden, so a recycled
        // row does not keep a previous member's account.
        if (!TextUtils.isEmpty(member.getAccount())) {
            holder.accountText.setVisibility(View.VISIBLE);
            holder.accountText.setText(member.getAccount());
        } else {
            holder.accountText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time through getAdapterPosition, so it
                    // reflects moves since binding. The member is the one captured when the row
                    // was bound.
                    itemClickListener.onItemClick(member, holder.getAdapterPosition());
                }

            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.bindItem((MemberViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent,viewType);
    }

    final class MemberViewHolder extends RecyclerView.ViewHolder {
        private com.facebook.drawee.view.SimpleDraweeView avatar;
        private android.widget.ImageView arrowIcon;
        private android.widget.TextView nameText;
        private android.widget.TextView accountText;
        private android.widget.TextView adminText;

        private MemberViewHolder(View itemView) {
            super(itemView);
            avatar =  itemView.findViewById(R.id.iv_head_icon);
            nameText =  itemView.findViewById(R.id.member_name);
            accountText =  itemView.findViewById(R.id.member_account);
            adminText =  itemView.findViewById(R.id.tv_admin);
            arrowIcon = itemView.findViewById(R.id.iv_arrow);
            itemView.setBackgroundResource(R.drawable.family_member_item_select_bg);
            adminText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(MemberBean member, int position);
    }
}
