/*
 * Shows family members as rows with an avatar, a name and, when present, an account, and reports
 * row clicks through OnItemClickListener. Avatars load from each member's head URL or, when that
 * is empty, from a default avatar whose URI a dynamic drawable service may supply. Badge and arrow
 * views exist in the row layout but are hidden on every row when its holder is built.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.MemberViewHolder> {

    private Context context;
    /**
     * Holds the list passed to the constructor; a null list yields no rows.
     */
    private List<MemberBean> members;
    private OnItemClickListener itemClickListener;
    /**
     * Looked up once per adapter from MicroContext; the avatar code also handles it being null.
     */
    private AbsDynamicDrawableService drawableService =
            (AbsDynamicDrawableService) MicroContext.getService(AbsDynamicDrawableService.class.getName());

    public FamilyMemberAdapter(Context context, List<MemberBean> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int i) {
        MemberBean member = members.get(i);

        // For an empty head URL the default avatar URI comes from the service when one is present
        // and returns a non-null URI. Otherwise it is the plain resource URI of the same drawable.
        if (TextUtils.isEmpty(member.getHeadUrl())) {
            Uri errorImgUri = UriUtil.getUriForResourceId(R.drawable.default_avatar);
            if (drawableService != null) {
                errorImgUri = drawableService.getDrawableUri(R.drawable.default_avatar);
                if (null == errorImgUri) {
                    errorImgUri = UriUtil.getUriForResourceId(R.drawable.default_avatar);
                }
            }
            holder.avatarView.setImageURI(errorImgUri);
        } else {
            holder.avatarView.setImageURI(Uri.parse(member.getHeadUrl()));
        }

        holder.nameView.setText(member.getMemberName());

        // Visibility is set in both branches because a recycled holder may still carry the account
        // of another member.
        if (!TextUtils.isEmpty(member.getAccount())) {
            holder.accountView.setVisibility(View.VISIBLE);
            holder.accountView.setText(member.getAccount());
        } else {
            holder.accountView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The member is the one bound here, while the position is read at click time
                    // so that it reflects later moves in the list.
                    itemClickListener.onItemClick(member, holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = View.inflate(context, R.layout.family_item_member, null);
        return new MemberViewHolder(root);
    }

    final class MemberViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatarView;
        private TextView nameView;
        private TextView accountView;
        private TextView badgeView;
        private ImageView arrowView;

        private MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_member_name);
            accountView = (TextView) itemView.findViewById(R.id.tv_member_account);
            badgeView = (TextView) itemView.findViewById(R.id.tv_badge);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);

            // The background is set once per holder, not on each bind, so every row uses the same
            // member background.
            itemView.setBackgroundResource(R.drawable.member_item_bg);

            badgeView.setVisibility(View.GONE);// 隐藏徽章
            arrowView.setVisibility(View.GONE);// 隐藏箭头
        }

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MemberBean member, int position);
    }

}
