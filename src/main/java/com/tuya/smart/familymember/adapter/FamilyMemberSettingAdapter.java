/*
 * Shows one family member's settings as a RecyclerView list: a header at position 0, one row for
 * each security device in the devices list, and a footer last. MemberViewState holds the member
 * and the viewer, together with permission flags that init derives from them once. Each bind reads
 * those flags to show or hide arrows, rows and footer actions. setRoomCount, setMemberName and
 * setRole change the state and rebind only the header, while setDevices redraws the whole list.
 * Taps go to three optional listeners. The header listener must be set before the header holder is
 * created, because that holder attaches its handlers only in its constructor.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.ui.kit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorIds;
import unnamed.DensityUtils;
import unnamed.IconResolver;
import unnamed.LayoutIds;
import unnamed.RoleNames;
import unnamed.StringIds;
import unnamed.ThemeColors;
import unnamed.ViewIds;

public class FamilyMemberSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values for the three kinds of row; getItemViewType, onCreateViewHolder and
     * onBindViewHolder must agree on them.
     */
    private static final int TYPE_HEADER = 23;
    private static final int TYPE_DEVICE = 24;
    private static final int TYPE_FOOTER = 25;

    public interface OnMemberHeaderClickListener {
        void onNameClick();

        void onAccountClick();

        void onRoleClick();

        void onRoomsClick();

        void onScenesClick();
    }

    public interface OnMemberFooterClickListener {
        void onInviteAgain();

        void onCancelInvite();

        void onRemoveMember();
    }

    /**
     * setDevices can replace this with null, and every reader treats null as an empty list.
     */
    public List<MemberDeviceBean> devices = new ArrayList<>();

    /**
     * Keeps the given list as is and redraws every row, header included, because the header's
     * security section title depends on whether the list is empty.
     */
    public void setDevices(List<MemberDeviceBean> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    public interface OnSecurityDeviceClickListener {
        void onDeviceClick(String devId);
    }

    public Context context;

    public MemberViewState state;
    public LayoutInflater inflater;
    public OnMemberHeaderClickListener headerListener;
    public OnMemberFooterClickListener footerListener;
    public OnSecurityDeviceClickListener securityDeviceListener;

    public FamilyMemberSettingAdapter(Context context, MemberViewState state) {
        this.context = context;
        this.state = state;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Header and footer are always present. Example: 3 devices give 5 rows, with the header at 0,
     * devices at 1 to 3 and the footer at 4; no devices or a null list give 2 rows.
     */
    @Override
    public int getItemCount() {
        return devices != null ? 2 + devices.size() : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Device rows run from position 1 to devices.size(), so device index is position - 1. A
        // null list counts as empty, matching getItemCount.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position > 0 && devices != null && devices.size() > 0 && position <= devices.size()) {
            return TYPE_DEVICE;
        } else {
            return TYPE_FOOTER;
        }
    }

    /**
     * Adds ALIGN_PARENT_END to the view's RelativeLayout params, so the view must sit in a
     * RelativeLayout or the cast fails. Because holders are recycled, a rebind that shows the
     * arrow again clears the rule with clearAlignToEnd.
     */
    public final void alignToEnd(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        view.setLayoutParams(params);
    }

    /**
     * Undoes alignToEnd and has the same RelativeLayout requirement.
     */
    private void clearAlignToEnd(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        view.setLayoutParams(params);
    }

    /**
     * IconSpec.setCount also switches the operate icon and its size to match the count, and then
     * only the header is rebound.
     */
    public void setRoomCount(int count) {
        state.roomIcon().setCount(count);
        refreshHeader();
    }

    public void setSceneCount(int count) {
        state.sceneIcon().setCount(count);
        refreshHeader();
    }

    /**
     * The header is always position 0.
     */
    public final void refreshHeader() {
        notifyItemChanged(0);
    }

    /**
     * Only the header is rebound; device and footer rows keep their earlier binding until
     * something else rebinds them.
     */
    public void setState(MemberViewState state) {
        this.state = state;
        refreshHeader();
    }

    public void setMemberName(String name) {
        MemberViewState.memberOf(state).setMemberName(name);
        refreshHeader();
    }

    /**
     * Changes the role on the member bean only. canEditRole, readOnly and viewerIsAdmin were fixed
     * in init and stay as they were, while isOwner reads the new role each time it is called.
     */
    public void setRole(int role) {
        state.member().setRole(role);
        refreshHeader();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type that onCreateViewHolder used, so each cast matches the
        // holder built for that position.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                bindHeader((HeaderHolder) holder);
                break;
            case TYPE_DEVICE:
                bindDevice((DeviceHolder) holder, position);
                break;
            case TYPE_FOOTER:
                bindFooter((FooterHolder) holder);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(LayoutIds.family_recycle_item_member_header, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(LayoutIds.family_recycle_item_member_footer, parent, false));
        } else {
            // Any type other than header and footer gets a device row.
            return new DeviceHolder(LayoutInflater.from(context).inflate(LayoutIds.family_recycle_item_security_device, parent, false));
        }
    }

    public final void bindDevice(DeviceHolder holder, int i) {
        final MemberDeviceBean device = devices.get(i - 1);

        // An empty or null icon URL falls back to the default user image.
        if (TextUtils.isEmpty(device.icon)) {
            holder.icon.setActualImageResource(R.drawable.personal_user_icon_default);
        } else {
            holder.icon.setImageURI(Uri.parse(device.icon));
        }
        holder.deviceName.setText(device.deviceName);
        holder.room.setText(device.room);
        // relation 0 shows the unbound text and any other value the bound text; setText receives a
        // string resource id here.
        holder.relation.setText(device.relation == 0 ? StringIds.family_relation_unbind : StringIds.family_relation_bind);

        // Only an admin viewer sees the arrow. Otherwise the relation text is aligned to the end
        // to take the arrow's place. Both branches set the alignment explicitly because the holder
        // may come from another device row.
        int visibility;
        if(state.isViewerAdmin()){
            visibility = View.VISIBLE;
            clearAlignToEnd(holder.relation);
        } else {
            visibility = View.GONE;
            alignToEnd(holder.relation);
        }
        holder.arrow.setVisibility(visibility);
        // A new handler is set on each bind so that it captures this position's device. With no
        // device listener a tap is only tracked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (securityDeviceListener != null) {
                    securityDeviceListener.onDeviceClick(device.devId);
                }
            }
        });
    }

    public final void bindFooter(FooterHolder holder) {
        // Invite actions show only when the member id is not positive and the state is editable.
        // Remove shows only when the state is editable and the id is non-zero. Example: id 0 on an
        // editable state shows invite and hides remove, id 5 does the reverse, and a read-only
        // state hides both.
        if(MemberViewState.memberOf(state).getMemberId() > 0 || state.isReadOnly()){
            holder.inviteOperation.setVisibility(View.GONE);
        } else {
            holder.inviteOperation.setVisibility(View.VISIBLE);
        }
        if(state.isReadOnly() || MemberViewState.memberOf(state).getMemberId() == 0){
            holder.removeMember.setVisibility(View.GONE);
        } else {
            holder.removeMember.setVisibility(View.VISIBLE);
        }

        // With no footer listener, this bind attaches no click handlers.
        if (footerListener == null) {
            return;
        }
        holder.inviteAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                footerListener.onInviteAgain();
            }
        });
        holder.inviteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                footerListener.onCancelInvite();
            }
        });
        holder.removeMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                footerListener.onRemoveMember();
            }
        });
    }

    public final void bindHeader(HeaderHolder holder) {
        holder.nameText.setText(MemberViewState.memberOf(state).getMemberName());
        int visibility;
        // The name arrow shows when the viewer can change this member's role or is this member.
        // When the arrow is hidden, the name moves to the end in its place.
        if(state.canEditRole() || state.isSelf()){
            visibility = View.VISIBLE;
            clearAlignToEnd(holder.nameText);
        } else {
            visibility = View.GONE;
            alignToEnd(holder.nameText);
        }
        holder.nameArrow.setVisibility(visibility);

        // An empty head URL falls back to the default user image.
        if (TextUtils.isEmpty(MemberViewState.memberOf(state).getHeadUrl())) {
            holder.headIcon.setActualImageResource(R.drawable.personal_user_icon_default);
        } else {
            holder.headIcon.setImageURI(Uri.parse(MemberViewState.memberOf(state).getHeadUrl()));
        }
        // subtitle supplies the account, or instead an unbound, invitation or not-logged-in text.
        holder.accountText.setText(MemberViewState.titleOf(state, context));
        // The alignment is reset first, so only the hidden-arrow branch below moves the text to
        // the end.
        clearAlignToEnd(holder.accountText);
        // The arrow shows only for an editable member with no account and a non-zero id. When
        // isViewerMember matches, the text keeps its place and the arrow is forced visible just
        // below.
        if(TextUtils.isEmpty(MemberViewState.memberOf(state).getAccount())
                && state.canEditRole() && MemberViewState.memberOf(state).getMemberId() != 0){
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
            if(!state.isViewerMember()){
                alignToEnd(holder.accountText);
            }
        }
        holder.accountArrow.setVisibility(visibility);
        if(state.isViewerMember()){
            holder.accountArrow.setVisibility(View.VISIBLE);
        }

        // Without an account the role row is hidden, and its text and arrow are left as they were.
        if (TextUtils.isEmpty(MemberViewState.memberOf(state).getAccount())) {
            holder.roleRow.setVisibility(View.GONE);
        } else {
            holder.roleRow.setVisibility(View.VISIBLE);
            // In a read-only state the role arrow is hidden and the text is aligned to the end;
            // otherwise the arrow shows and the alignment is cleared.
            holder.roleText.setText(RoleNames.forRole(state.member().getRole()));
            if (state.isReadOnly()) {
                visibility = View.GONE;
                alignToEnd(holder.roleText);
            } else {
                visibility = View.VISIBLE;
                clearAlignToEnd(holder.roleText);
            }
            holder.roleArrow.setVisibility(visibility);
        }

        // The rooms and scenes rows show only for an owner record the viewer can edit. A zero
        // count shows empty text rather than 0.
        if (state.isOwner() && state.canEditRole()) {
            holder.roomsRow.setVisibility(View.VISIBLE);
            holder.scenesRow.setVisibility(View.VISIBLE);
            holder.roomCount.setText(state.roomIcon().count() == 0 ? "" : state.roomIcon().count() + "");
            holder.sceneCount.setText(state.sceneIcon().count() == 0 ? "" : state.sceneIcon().count() + "");
            if (state.isReadOnly()) {
                holder.roomsOperate.setVisibility(View.GONE);
                holder.scenesOperate.setVisibility(View.GONE);
                alignToEnd(holder.roomCount);
                alignToEnd(holder.sceneCount);
            } else {
                holder.roomsOperate.setVisibility(View.VISIBLE);
                holder.scenesOperate.setVisibility(View.VISIBLE);
                clearAlignToEnd(holder.roomCount);
                clearAlignToEnd(holder.sceneCount);
                // A positive count shows the arrow icon tinted with the theme arrow color. Zero
                // shows the add icon from IconResolver and clears the tint, so a filter left from
                // an earlier bind does not stay.
                if(state.roomIcon().count() > 0) {
                    holder.roomsOperate.setImageResource(state.roomIcon().icon());
                    holder.roomsOperate.setColorFilter(ThemeColors.getColor(context, ColorIds.family_themed_list_item_arrow_color), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.roomsOperate.setImageDrawable(IconResolver.getDrawable(context, state.roomIcon().icon(), true));
                    holder.roomsOperate.setColorFilter(null);
                }
                if(state.sceneIcon().count() > 0) {
                    holder.scenesOperate.setImageResource(state.sceneIcon().icon());
                    holder.scenesOperate.setColorFilter(ThemeColors.getColor(context, ColorIds.family_themed_list_item_arrow_color), PorterDuff.Mode.SRC_IN);
                } else {
                    holder.scenesOperate.setImageDrawable(IconResolver.getDrawable(context, state.sceneIcon().icon(), true));
                    holder.scenesOperate.setColorFilter(null);
                }
                // Sizes come from IconSpec in dp, 8 by 14 for the arrow and 22 by 22 for the add
                // icon, and are converted to pixels here.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.roomsOperate.getLayoutParams();
                params.width = DensityUtils.dpToPx(state.roomIcon().width());
                params.height = DensityUtils.dpToPx(state.roomIcon().height());
                holder.roomsOperate.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) holder.scenesOperate.getLayoutParams();
                params.width = DensityUtils.dpToPx(state.sceneIcon().width());
                params.height = DensityUtils.dpToPx(state.sceneIcon().height());
                holder.scenesOperate.setLayoutParams(params);
            }
        } else {
            holder.roomsRow.setVisibility(View.GONE);
            holder.scenesRow.setVisibility(View.GONE);
        }

        // The section title above the device rows shows only when there is at least one device.
        if (devices == null || devices.size() == 0) {
            holder.securitySectionTitle.setVisibility(View.GONE);
        } else {
            holder.securitySectionTitle.setVisibility(View.VISIBLE);
        }

    }

    public void setFooterClickListener(OnMemberFooterClickListener listener) {
        this.footerListener = listener;
    }

    /**
     * Must be called before the header holder is created; a later call does not reach a header
     * that already exists.
     */
    public void setHeaderClickListener(OnMemberHeaderClickListener headerActions) {
        this.headerListener = headerActions;
    }

    public void setSecurityDeviceClickListener(OnSecurityDeviceClickListener listener) {
        this.securityDeviceListener = listener;
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public RelativeLayout nameRow;
        public RelativeLayout accountRow;
        public RelativeLayout roleRow;
        public SimpleDraweeView headIcon;
        public RelativeLayout roomsRow;
        public RelativeLayout scenesRow;

        public TextView nameText;
        public TextView accountText;
        public TextView roleText;
        public TextView roomCount;
        public TextView sceneCount;
        public TextView securitySectionTitle;

        public ImageView nameArrow;
        public ImageView accountArrow;
        public ImageView roleArrow;
        public ImageView roomsOperate;
        public ImageView scenesOperate;

        public HeaderHolder(View itemView) {
            super(itemView);
            nameRow = (RelativeLayout) itemView.findViewById(ViewIds.rl_member_name);
            accountRow = (RelativeLayout) itemView.findViewById(ViewIds.rl_linked_account);
            roleRow = (RelativeLayout) itemView.findViewById(ViewIds.rl_member_role);
            headIcon = (SimpleDraweeView) itemView.findViewById(ViewIds.iv_head_icon);
            roomsRow = (RelativeLayout) itemView.findViewById(ViewIds.rl_family_rooms);
            scenesRow = (RelativeLayout) itemView.findViewById(ViewIds.rl_family_scenes);
            nameText = (TextView) itemView.findViewById(ViewIds.tv_member_name);
            accountText = (TextView) itemView.findViewById(ViewIds.tv_member_account);
            roleText = (TextView) itemView.findViewById(ViewIds.tv_member_role);
            roomCount = (TextView) itemView.findViewById(ViewIds.tv_room_count);
            sceneCount = (TextView) itemView.findViewById(ViewIds.tv_scene_count);
            securitySectionTitle = (TextView) itemView.findViewById(ViewIds.tv_security_section_title);
            nameArrow = (ImageView) itemView.findViewById(ViewIds.iv_name_arrow);
            accountArrow = (ImageView) itemView.findViewById(ViewIds.iv_account_arrow);
            roleArrow = (ImageView) itemView.findViewById(ViewIds.iv_role_arrow);
            roomsOperate = (ImageView) itemView.findViewById(ViewIds.iv_rooms_operate);
            scenesOperate = (ImageView) itemView.findViewById(ViewIds.iv_scenes_operate);

            setClickListeners();
        }

        /**
         * With no header listener at construction time nothing is attached, so this holder's rows
         * stay without click handlers for as long as the holder lives.
         */
        public final void setClickListeners() {
            if (headerListener == null)
                return;
            nameRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    headerListener.onNameClick();

                }
            });
            accountRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    headerListener.onAccountClick();
                }
            });
            roleRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    headerListener.onRoleClick();

                }
            });
            roomsRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    headerListener.onRoomsClick();

                }
            });
            scenesRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    headerListener.onScenesClick();

                }
            });
        }
    }

    public static class DeviceHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView icon;
        public TextView room;
        public TextView deviceName;
        public TextView relation;
        public ImageView arrow;

        public DeviceHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(ViewIds.iv_device);
            room = (TextView) itemView.findViewById(ViewIds.tv_room_name);
            deviceName = (TextView) itemView.findViewById(ViewIds.tv_device_name);
            relation = (TextView) itemView.findViewById(ViewIds.tv_device_relation);
            arrow = (ImageView) itemView.findViewById(ViewIds.iv_arrow);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public LinearLayout inviteOperation;
        public TextView inviteAgain;
        public TextView inviteCancel;
        public TextView removeMember;

        public FooterHolder(View itemView) {
            super(itemView);
            inviteOperation = (LinearLayout) itemView.findViewById(ViewIds.ll_invite_operation);
            inviteAgain = (TextView) itemView.findViewById(ViewIds.tv_invite_again);
            inviteCancel = (TextView) itemView.findViewById(ViewIds.tv_invite_cancel);
            removeMember = (TextView) itemView.findViewById(ViewIds.tv_remove_member);
        }
    }

    /**
     * init computes the flags from member, viewer and viewerRole once, at construction; only owner
     * is recomputed later, by isOwner.
     */
    public static class MemberViewState {
        public MemberBean member;
        public boolean canEditRole;
        public boolean viewerIsAdmin;
        public boolean readOnly;
        public boolean owner = false;
        public boolean self;
        public User viewer;
        public int viewerRole;

        // operate icons of the rooms and scenes rows (count, icon, width, height)
        public IconSpec roomIcon;
        public IconSpec sceneIcon;


        /**
         * member and viewer must be non-null, since init reads the uid of both.
         */
        public MemberViewState(MemberBean member, int role, User viewer) {
            this.member = member;
            this.viewerRole = role;
            this.viewer = viewer;
            init();
        }

        public IconSpec roomIcon() {
            return roomIcon;
        }

        public IconSpec sceneIcon() {
            return sceneIcon;
        }

        public MemberBean member() {
            return member;
        }

        /**
         * canEditRole needs a viewer role of at least 1 that is strictly above the member's role.
         * Example: viewerRole 2 with member role 1 gives canEditRole true and, unless self,
         * readOnly false; viewerRole 1 with member role 1 gives false, so readOnly is true. Both
         * icons start as the add icon with a zero count.
         */
        public final void init() {
            self = TextUtils.equals(viewer.getUid(), member.getUid());
            owner = member.getRole() == -1;
            viewerIsAdmin = viewerRole >= 1;
            canEditRole = member.getRole() < viewerRole && viewerRole >= 1;
            readOnly = self || !canEditRole;
            roomIcon = new IconSpec(0, R.drawable.family_add_icon, 22, 22);
            sceneIcon = new IconSpec(0, R.drawable.family_add_icon, 22, 22);
        }

        public boolean canEditRole() {
            return canEditRole;
        }

        public boolean isViewerAdmin() {
            return viewerIsAdmin;
        }

        /**
         * Recomputes owner from the member's current role on every call, so unlike the other flags
         * it follows setRole.
         */
        public boolean isOwner() {
            owner = member.getRole() == -1;
            return owner;
        }

        public boolean isReadOnly() {
            return readOnly;
        }

        public boolean isSelf() {
            return self;
        }

        /**
         * Compares the user type and the uids on every call instead of caching the result.
         */
        public boolean isViewerMember() {
            return viewer != null && viewer.getUserType() == 8
                    && TextUtils.equals(member.getUid(), viewer.getUid());
        }

        public static MemberBean memberOf(MemberViewState state) {
            return state.member;
        }

        /**
         * Later checks override earlier ones. A pending invitation (member id 0, invitation id
         * above 0) replaces the account text: status 4 gives one text, and any other status gives
         * the waiting text. The viewer-match check then overrides any of these.
         */
        public final String subtitle(Context ctx) {
            String text = TextUtils.isEmpty(member.getAccount())
                    ? ctx.getString(StringIds.family_relation_unbind)
                    : member.getAccount();

            if (member.getMemberId() == 0 && member.getInvitationId() > 0) {
                text = member.getMemberStatus() == 4
                        ? ctx.getString(StringIds.family_invitation_invalid)
                        : ctx.getString(StringIds.home_wait_join);
            }
            if (viewer != null && viewer.getUserType() == 8 &&
                    TextUtils.equals(member.getUid(), viewer.getUid())) {
                text = ctx.getString(StringIds.family_not_login);
            }

            return text;
        }

        public static String titleOf(MemberViewState state, Context ctx) {
            return state.subtitle(ctx);
        }


        /**
         * Count, drawable and size in dp of a row's operate icon.
         */
        public static class IconSpec {
            public int width;
            public int height;
            public int count;
            public int icon;

            public IconSpec(int count, int icon, int width, int height) {
                this.count = count;
                this.icon = icon;
                this.width = width;
                this.height = height;
            }

            public int count() {
                return count;
            }

            public int height() {
                return height;
            }

            public int icon() {
                return icon;
            }

            public int width() {
                return width;
            }

            /**
             * Any non-zero count, negative included, switches to the arrow at 8 by 14 dp; zero
             * returns to the add icon at 22 by 22 dp.
             */
            public void setCount(int count) {
                this.count = count;
                if (count != 0) {
                    icon = R.drawable.family_arrow;
                    width = 8;
                    height = 14;
                } else {
                    icon = R.drawable.family_add_icon;
                    width = 22;
                    height = 22;
                }
            }
        }

    }
}
