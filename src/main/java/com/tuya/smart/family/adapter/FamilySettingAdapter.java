/*
 * Lays out a family settings screen as one list: a header row at position 0 with name, room count
 * and location, one row per member, and a footer row with leave, add-member and transfer actions.
 * getItemViewType maps position 0 to type 0, positions 1 through members.size() to type 1 and the
 * last position to type 2, and member rows read members at position minus one. setData replaces
 * the members and the edit flag and redraws everything, while setFamily redraws only the header.
 * setAdmin and setOwner only store flags that the footer reads on its next bind. Clicks go to two
 * listeners: one for member rows and one for header and footer items.
 */
package com.tuya.smart.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.InvitationTimeUtils;
import unnamed.R;

public class FamilySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FamilyBean family;
    /**
     * Replaced wholesale by setData and may become null there; getItemCount and getItemViewType
     * both allow for null.
     */
    private List<MemberBean> members = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnHeadFootClickListener headFootClickListener;

    /**
     * When false, the header items are disabled and the footer's add-member button is hidden.
     */
    private boolean editMode;

    class MemberViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nameText;
        TextView accountText;
        TextView adminText;
        View memberRow;

        MemberViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_head_icon);
            avatar.setImageAlpha(255);
            nameText = (TextView) view.findViewById(R.id.member_name);
            accountText = (TextView) view.findViewById(R.id.member_account);
            memberRow = view.findViewById(R.id.rl_family_member);
            adminText = (TextView) view.findViewById(R.id.tv_admin);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        AdaptiveItemView nameItem;
        AdaptiveItemView roomItem;
        AdaptiveItemView locationItem;

        /**
         * Titles, click listeners and accessibility descriptions are set once per holder; only
         * subtitles and the edit state change on each bind.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            nameItem = (AdaptiveItemView) itemView.findViewById(R.id.aiv_family_name);
            roomItem = (AdaptiveItemView) itemView.findViewById(R.id.aiv_room_manage);
            locationItem = (AdaptiveItemView) itemView.findViewById(R.id.aiv_family_location);

            nameItem.setTitle(R.string.family_name);
            roomItem.setTitle(R.string.room_manage);
            locationItem.setTitle(R.string.family_location);

            nameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headFootClickListener.onNameClick();
                }
            });
            nameItem.setContentDescription(context.getString(R.string.auto_test_familyset_name));
            roomItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headFootClickListener.onRoomClick();
                }
            });
            roomItem.setContentDescription(context.getString(R.string.auto_test_familyset_room));
            locationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headFootClickListener.onLocationClick();
                }
            });
            locationItem.setContentDescription(context.getString(R.string.auto_test_familyset_location));
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView leaveButton;
        TextView addMemberButton;
        RelativeLayout transferLayout;

        /**
         * Footer clicks are forwarded only when a listener is set. Visibility and the leave label
         * are decided in onBindViewHolder, not here.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            leaveButton = (TextView) itemView.findViewById(R.id.tv_leave_family);
            addMemberButton = (TextView) itemView.findViewById(R.id.tv_add_member);
            transferLayout = (RelativeLayout) itemView.findViewById(R.id.rl_transfer_family);

            leaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headFootClickListener != null) {
                        headFootClickListener.onLeaveClick();
                    }

                }
            });
            leaveButton.setContentDescription(context.getString(R.string.auto_test_familyset_remove));
            addMemberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headFootClickListener != null) {
                        headFootClickListener.onAddMemberClick();
                    }

                }
            });
            addMemberButton.setContentDescription(context.getString(R.string.auto_test_familyset_memberadd));
            transferLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headFootClickListener != null) {
                        headFootClickListener.onTransferClick();
                    }

                }
            });

        }

    }

    public interface OnItemClickListener {
        public void onMemberClick(MemberBean member);
    }

    public interface OnHeadFootClickListener {
        public void onNameClick();

        public void onRoomClick();

        public void onLocationClick();

        public void onLeaveClick();

        public void onAddMemberClick();

        public void onTransferClick();
    }

    public FamilySettingAdapter(Context context, FamilyBean family) {
        this.context = context;
        this.family = family;
    }

    /**
     * A null list is accepted, and getItemCount then returns 2, for the header and footer alone.
     */
    public void setData(List<MemberBean> members, boolean editMode) {
        this.members = members;
        this.editMode = editMode;
        super.notifyDataSetChanged();
    }

    /**
     * No notify call follows, so the transfer row changes only when the footer is next bound, for
     * example after setData.
     */
    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * Like setAdmin, this takes effect only on the footer's next bind.
     */
    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setFamily(FamilyBean family) {
        this.family = family;
        // The header is always position 0, so only that row is rebound.
        this.notifyItemChanged(0);
    }

    /**
     * isAdmin shows the transfer row; isOwner switches the leave button to the delete text.
     */
    private boolean isAdmin, isOwner;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new HeaderViewHolder(View.inflate(context, R.layout.family_recycle_item_setting_head, null));
                break;

            case 1:
                holder = new MemberViewHolder(View.inflate(context, R.layout.family_recycle_item_member, null));
                break;

            case 2:
                holder = new FooterViewHolder(View.inflate(context, R.layout.family_recycle_item_setting_bottom, null));
                break;

            // Not reached for the types getItemViewType returns, which are 0, 1 and 2.
            default:
                holder = new MemberViewHolder(View.inflate(context, R.layout.family_recycle_item_member, null));
                break;
        }

        return holder;
    }

    private String getRoleText(MemberBean member) {
        // A member with id 0 and a positive invitation id is treated as an open invitation, so the
        // label shows its validity time instead of a role.
        if (member.getMemberId() == 0 && member.getInvitationId() > 0) {
            return InvitationTimeUtils.getValidTimeText(context, member.getValidTime());
        }
        return getRoleName(member.getRole());
    }
    /**
     * Role 1 maps to the manager string and role 2 to the owner string; any other role yields an
     * empty label.
     */
    private String getRoleName(int role) {
        if (role == 1) {
            return context.getString(R.string.ty_manager);
        } else if (role == 2) {
            return context.getString(R.string.ty_owner);
        } else {
            return "";
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                if (family != null) {
                    headerViewHolder.nameItem.setSubtitle(family.getFamilyName());
                    // The room subtitle replaces the literal %s in the template with the count, so
                    // 3 rooms puts 3 in its place; a null room list counts as 0.
                    List rooms = family.getRooms();
                    headerViewHolder.roomItem.setSubtitle(rooms != null
                            ? context.getString(R.string._room).replace("%s", "" + rooms.size())
                            : context.getString(R.string._room).replace("%s", "0"));
                    headerViewHolder.locationItem.setSubtitle(family.getAddress());
                }
                // The edit state is applied on every bind in both directions, so a recycled header
                // never keeps the previous state.
                if (!editMode) {
                    headerViewHolder.nameItem.disableEdit();
                    headerViewHolder.roomItem.disableEdit();
                    headerViewHolder.locationItem.disableEdit();
                } else {
                    headerViewHolder.nameItem.enableEdit();
                    headerViewHolder.roomItem.enableEdit();
                    headerViewHolder.locationItem.enableEdit();
                }
                break;
            case 1:
                MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                // Offset by one for the header: position 1 binds members.get(0).
                final MemberBean member = members.get(position - 1);
                if (TextUtils.isEmpty(member.getHeadUrl())) {
                    memberViewHolder.avatar.setImageResource(R.drawable.personal_user_icon_default);
                    memberViewHolder.avatar.setActualImageResource(R.drawable.personal_user_icon_default);
                    memberViewHolder.avatar.setImageAlpha(255);
                    memberViewHolder.avatar.setBackgroundColor(Color.WHITE);
                } else {
                    memberViewHolder.avatar.setImageURI(Uri.parse(member.getHeadUrl()));
                }
                memberViewHolder.nameText.setText(member.getMemberName());
                // Visibility and text colours are reset before the status switch, because statuses
                // 1, 3 and 4 change them and holders are recycled.
                memberViewHolder.itemView.setVisibility(View.VISIBLE);
                memberViewHolder.accountText.setTextColor(context.getResources().getColor(R.color.family_text_border));
                memberViewHolder.adminText.setTextColor(context.getResources().getColor(R.color.family_text_border));
                switch (member.getMemberStatus()) {
                    case 1:// 等待验证
                        memberViewHolder.accountText.setVisibility(View.VISIBLE);
                        memberViewHolder.accountText.setText(context.getString(R.string.home_wait_join));
                        // For an open invitation (id 0, invitation id above 0), the role label is
                        // recoloured; getRoleText fills it with validity text below.
                        if (member.getMemberId() == 0 && member.getInvitationId() > 0) {
                            memberViewHolder.adminText.setTextColor(context.getResources().getColor(R.color.family_invite_operation_color));
                        }
                        break;
                    case 2:
                        // Status 2 shows the account line only when the account is non-empty.
                        if (TextUtils.isEmpty(member.getAccount())) {
                            memberViewHolder.accountText.setVisibility(View.GONE);
                        } else {
                            memberViewHolder.accountText.setVisibility(View.VISIBLE);
                            memberViewHolder.accountText.setText(member.getAccount());
                        }
                        break;
                    case 3:
                        // The view is hidden, but the row still counts in getItemCount and keeps
                        // its position.
                        memberViewHolder.itemView.setVisibility(View.GONE);

                        break;

                    case 4: // 已过期
                        memberViewHolder.accountText.setVisibility(View.VISIBLE);
                        // The account line is recoloured and shows the invitation-invalid text in
                        // place of an account.
                        memberViewHolder.accountText.setTextColor(context.getResources().getColor(R.color.family_invite_operation_color));
                        memberViewHolder.accountText.setText(context.getResources().getString(R.string.family_invitation_invalid));

                        break;
                    default:
                        // Any status outside 1 to 4 hides the account line.
                        memberViewHolder.accountText.setVisibility(View.GONE);
                        break;


                }
                // Set after the switch for every status, using the role or validity text from
                // getRoleText.
                memberViewHolder.adminText.setText(getRoleText(member));
                // The listener captures the member from this bind, so a click reports the member
                // shown rather than one looked up again by position.
                memberViewHolder.memberRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onMemberClick(member);
                        }

                    }
                });
                memberViewHolder.memberRow.setContentDescription(context.getString(R.string.auto_test_familyset_memberlist));
                break;
            case 2:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // Footer controls depend on the flags stored by setData, setAdmin and setOwner.
                if (!editMode) {
                    footerViewHolder.addMemberButton.setVisibility(View.GONE);
                } else {
                    footerViewHolder.addMemberButton.setVisibility(View.VISIBLE);
                }
                if (isAdmin) {
                    footerViewHolder.transferLayout.setVisibility(View.VISIBLE);
                } else {
                    footerViewHolder.transferLayout.setVisibility(View.GONE);
                }
                footerViewHolder.leaveButton.setText(isOwner ? R.string.family_delete : R.string.family_remove);
                break;
            default:
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnHeadFootClickListener(OnHeadFootClickListener listener) {
        headFootClickListener = listener;
    }

    public int getItemCount() {
        // Two fixed rows plus the members: 3 members give 5 rows, with the header at 0 and the
        // footer at 4.
        return null == members ? 2 : members.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // With 3 members, positions 1 to 3 are type 1. Position 4, or position 1 when the list is
        // empty or null, falls through to the footer type.
        if (position > 0 && members != null && members.size() > 0 && position <= members.size()) {
            return 1;
        }
        return 2;

    }

}
