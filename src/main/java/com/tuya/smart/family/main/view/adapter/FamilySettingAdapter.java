/*
 * Drives a family settings screen in a RecyclerView with three row kinds: a head row (family name,
 * room count, location), one row per member, and a footer row (add member, transfer, leave or
 * delete). Position 0 is always the head, positions 1..n map to members at index position - 1, and
 * the last position is the footer. Callers push data through updateMembers and updateFamily and
 * set the deletable and transferable flags; every bind reads the current fields, so the flags show
 * once the affected row is rebound. Row clicks go through ViewTrackerAgent and then to the two
 * caller-supplied listener interfaces.
 */
package com.tuya.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorIds;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringIds;
import com.calverex.smart.map.utils.ThingMapUtils;
import unnamed.TimeFormatter;

public class FamilySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OnItemClickListener itemClickListener;
    public OnHeadFootClickListener headFootClickListener;
    public List<MemberBean> members = new ArrayList<>();
    public FamilyBean family;
    /**
     * Read once in the constructor; a later change of the signed-in user is not picked up by this
     * adapter.
     */
    public User user;
    public boolean deletable;
    /**
     * Shows or hides the head rows' arrows and the footer's add-member button; set only through
     * updateMembers.
     */
    public boolean editable;
    public boolean transferable;

    public FamilySettingAdapter(Context context, FamilyBean family) {
        super();
        this.context = context;
        this.family = family;
        user = ThingHomeSdk.getUserInstance().getUser();
    }

    @Override
    public int getItemCount() {
        // Two extra rows for head and footer; with 3 members this returns 5, and with null or
        // empty members it returns 2 (head plus footer).
        return null != members ? members.size() + 2: 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the head, 1 a member, 2 the footer; onCreateViewHolder and onBindViewHolder
        // both switch on these same numbers.
        if (position == 0) {
            return 0;
        } else if (position <= 0 || members == null || members.size() <= 0 || position > members.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Role 1 maps to the ty_manager string and role 2 to ty_owner; any other role yields an empty
     * label.
     */
    public final String getRoleText(int role) {
        if (role == 1) {
            return context.getString(StringIds.ty_manager);
        } else if (role == 2) {
            return context.getString(StringIds.ty_owner);
        } else {
            return "";
        }
    }

    public final String getMemberLabel(MemberBean info) {
        String ret;
        // A member with no member id but a positive invitation id is labelled with its formatted
        // valid time instead of a role.
        if (info.getMemberId() == 0 && info.getInvitationId() > 0) {
            ret = TimeFormatter.format(context, info.getValidTime());
        } else {
            ret = getRoleText(info.getRole());
        }

        return ret;
    }

    /**
     * Refreshes the whole list, not just member rows, because editable also changes the head
     * arrows and the footer button.
     */
    public void updateMembers(List<MemberBean> members, boolean editable) {
        this.members = members;
        this.editable = editable;
        super.notifyDataSetChanged();
    }

    public void setHeadFootClickListener(OnHeadFootClickListener headFootClickListener) {
        this.headFootClickListener = headFootClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not notify; the footer text changes the next time the footer is bound.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setTransferable(boolean transferable){
        this.transferable = transferable;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
        case 0:
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            if (family != null) {
                headViewHolder.nameItem.setSubtitle(family.getFamilyName());
                List<?> rooms = family.getRooms();
                String roomText = null;
                // A family with no room list shows the room string with a count of 0.
                if (rooms != null) {
                    //将文字中的“%s”替换为房间数
                    roomText = context.getString(StringIds._room).replace("%s", rooms.size() + "");
                } else {
                    roomText = context.getString(StringIds._room).replace("%s", 0 + "");
                }
                headViewHolder.roomItem.setSubtitle(roomText);
            }

            if (!editable) {
                headViewHolder.nameItem.hideArrows();
                headViewHolder.roomItem.hideArrows();
                headViewHolder.locationItem.hideArrows();
            } else {
                headViewHolder.nameItem.showArrows();
                headViewHolder.roomItem.showArrows();
                headViewHolder.locationItem.showArrows();
            }

            String message = "show map entrance: " + ThingMapUtils.isMapServiceAvailable();
            // Only hides the location row; nothing here makes it visible again.
            if (!ThingMapUtils.isMapServiceAvailable()) {
                headViewHolder.locationItem.setVisibility(View.GONE);
            }

            break;

        case 2:
            FooterViewHolder footViewHolder = (FooterViewHolder) holder;
            if (!editable) {
                footViewHolder.addMemberButton.setVisibility(View.GONE);
            } else {
                footViewHolder.addMemberButton.setVisibility(View.VISIBLE);
            }
            if(transferable){
                footViewHolder.transferView.setVisibility(View.VISIBLE);
            }else{
                footViewHolder.transferView.setVisibility(View.GONE);
            }
            // Picks the family_delete text when deletable is set, family_remove otherwise.
            footViewHolder.leaveButton.setText(deletable ? StringIds.family_delete : StringIds.family_remove);
            break;
        case 1:
            final MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            // Position 1 is the first member, so the list index is one less than the adapter
            // position.
            final MemberBean member = members.get(position - 1);
            if (TextUtils.isEmpty(member.getHeadUrl())) {
                memberViewHolder.headIcon.setActualImageResource(R.drawable.personal_user_icon_default);
            } else {
                memberViewHolder.headIcon.setImageURI(Uri.parse(member.getHeadUrl()));
            }
            
            memberViewHolder.nameView.setText(member.getMemberName());

            // Reset before the status switch because a recycled holder may still carry the hidden
            // state or warning colors from another member.
            memberViewHolder.itemView.setVisibility(View.VISIBLE);
            memberViewHolder.accountView.setTextColor(context.getResources().getColor(ColorIds.family_themed_list_item_subtitle_color));
            memberViewHolder.adminView.setTextColor(context.getResources().getColor(ColorIds.family_themed_list_item_subtitle_color));
            switch (member.getMemberStatus()) {
                case 1:
                    memberViewHolder.accountView.setVisibility(View.VISIBLE);
                    memberViewHolder.accountView.setText(context.getString(StringIds.home_wait_join));
                    // For a pending invitation, the label from getMemberLabel is the valid time,
                    // and it is drawn in the warning color.
                    if (member.getMemberId() == 0 && member.getInvitationId() > 0) {
                        memberViewHolder.adminView.setTextColor(context.getResources().getColor(ColorIds.family_themed_warning_color));
                    }
                    break;
                case 2:
                    if(TextUtils.isEmpty(member.getAccount())){
                        memberViewHolder.accountView.setVisibility(View.GONE);
                    }else{
                        memberViewHolder.accountView.setVisibility(View.VISIBLE);
                        memberViewHolder.accountView.setText(member.getAccount());
                    }
                    break;
                case  3:
                    // Status 3 hides the row's view, though the row still counts in getItemCount.
                    memberViewHolder.itemView.setVisibility(View.GONE);
                    break;
                case  4:
                    memberViewHolder.accountView.setVisibility(View.VISIBLE);
                    memberViewHolder.accountView.setTextColor(context.getResources()
                            .getColor(ColorIds.family_themed_warning_color));
                    memberViewHolder.accountView.setText(context.getResources().getString(StringIds.family_invitation_invalid));
                    break;
                default:
                    memberViewHolder.accountView.setVisibility(View.GONE);
            }

            memberViewHolder.adminView.setText(getMemberLabel(member));
            memberViewHolder.memberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The listener is read at click time, so one set after binding still receives
                    // the click.
                    if (itemClickListener != null) {
                        itemClickListener.onMemberClick(member);
                    }
                }
            });
            memberViewHolder.memberView.setContentDescription(context.getString(StringIds.auto_test_familyset_memberlist));
            // Runs after the status switch, so for the signed-in user of this type its text
            // replaces whatever account text was set above.
            if(user != null && user.getUserType() == 8){
                if (TextUtils.equals(member.getUid(), user.getUid())) {
                    memberViewHolder.accountView.setText(StringIds.family_not_login);
                }
            }
            break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
        case 0:
            return new HeadViewHolder(View.inflate(context, LayoutIds.family_recycle_item_setting_head, null));
        case 1:
            return new MemberViewHolder(View.inflate(context, LayoutIds.family_recycle_item_member, null));
        case 2:
            return new FooterViewHolder(View.inflate(context, LayoutIds.family_recycle_item_setting_bottom, null));
        }
        // Unknown view types fall back to a member row.
        return new MemberViewHolder(View.inflate(context, LayoutIds.family_recycle_item_member, null));
    }

    /**
     * Only the head row reads family, so only position 0 is refreshed.
     */
    public void updateFamily(FamilyBean family) {
        this.family = family;
        notifyItemChanged(0);
    }

    /**
     * Inner (non-static) so its click handlers can reach the adapter's context and
     * headFootClickListener.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public AdaptiveItemView nameItem;
        public AdaptiveItemView roomItem;
        public AdaptiveItemView locationItem;

        public HeadViewHolder(View itemView) {
            super(itemView);
            nameItem = itemView.findViewById(ViewIds.aiv_family_name);
            roomItem = itemView.findViewById(ViewIds.aiv_room_manage);
            locationItem = itemView.findViewById(ViewIds.aiv_family_location);

            nameItem.setTitle(StringIds.family_name);
            roomItem.setTitle(StringIds.room_manage);
            locationItem.setTitle(StringIds.family_location);

            // headFootClickListener is read on each click rather than captured here, so it can be
            // set after the holder is created.
            nameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    headFootClickListener.onFamilyNameClick();
                }
            });
            nameItem.setContentDescription(context.getString(StringIds.auto_test_familyset_name));
            roomItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    headFootClickListener.onRoomManageClick();
                }
            });
            roomItem.setContentDescription(context.getString(StringIds.auto_test_familyset_room));
            locationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    headFootClickListener.onLocationClick();
                }
            });
            locationItem.setContentDescription(context.getString(StringIds.auto_test_familyset_location));
        }
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView headIcon;
        public TextView nameView;
        public TextView accountView;
        public TextView adminView;
        public View memberView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(ViewIds.iv_head_icon);
            // 0xFF is full opacity for the avatar image.
            headIcon.setImageAlpha(0xFF);
            nameView = itemView.findViewById(ViewIds.member_name);
            accountView = itemView.findViewById(ViewIds.member_account);
            memberView = itemView.findViewById(ViewIds.rl_family_member);
            adminView = itemView.findViewById(ViewIds.tv_admin);
        }
    }

    /**
     * Views are found and click handlers attached once per holder; per-position state is set in
     * onBindViewHolder.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView leaveButton;
        public RelativeLayout transferView;
        public TextView addMemberButton;

        public FooterViewHolder(View itemView) {
            super(itemView);
            leaveButton = itemView.findViewById(ViewIds.tv_leave_family);
            addMemberButton = itemView.findViewById(ViewIds.tv_add_member);
            transferView = itemView.findViewById(ViewIds.rl_transfer_family);

            // Each footer handler checks the listener for null at click time before forwarding.
            leaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (headFootClickListener != null) {
                        headFootClickListener.onLeaveClick();
                    }
                }
            });
            leaveButton.setContentDescription(context.getString(StringIds.auto_test_familyset_remove));

            addMemberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (headFootClickListener != null) {
                        headFootClickListener.onAddMemberClick();
                    }
                }
            });
            addMemberButton.setContentDescription(context.getString(StringIds.auto_test_familyset_memberadd));

            transferView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (headFootClickListener != null) {
                        headFootClickListener.onTransferClick();
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onMemberClick(MemberBean member);
    }

    /**
     * Head rows call the name, room and location methods, and footer rows call the add-member,
     * transfer and leave methods.
     */
    public interface OnHeadFootClickListener {
        void onFamilyNameClick();

        void onAddMemberClick();

        void onLocationClick();

        void onTransferClick();

        void onLeaveClick();

        void onRoomManageClick();
    }
}
