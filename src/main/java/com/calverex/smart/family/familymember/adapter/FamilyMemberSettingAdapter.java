/*
 * RecyclerView adapter that shows one family member's settings as a header row, one row per
 * security device, and a footer row. getItemViewType maps position 0 to type 23 (header),
 * positions 1 to devices.size() to type 24 (device) and the last position to type 25 (footer);
 * onCreateViewHolder and onBindViewHolder both dispatch on those codes. MemberWrapper computes its
 * permission flags once, from the member, the viewer's role and the current user. The bind methods
 * use those flags to show or hide icons, arrows and footer buttons, and align text to the parent's
 * end where an icon is hidden. Clicks go to three listener interfaces supplied by the owner. The
 * header listener is read when a header holder is constructed, while the footer and device
 * listeners are read at bind time.
 */
package com.calverex.smart.family.familymember.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.base.utils.FamilyRightUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Drives the header, footer and device-arrow rules. setMember replaces it, and setMemberName
     * and setMemberRole change its bean in place.
     */
    private MemberWrapper member;
    private Context context;
    private FamilyPermissionBean permission;
    /**
     * Starts as an empty list, so the count is 2 before setDevices. A null list passed later is
     * treated everywhere here as having no devices.
     */
    private List<MemberDeviceBean> devices = new ArrayList<>();
    private LayoutInflater inflater;
    private OnMemberHeaderClickListener headerClickListener;
    private OnMemberFooterClickListener footerClickListener;
    private OnSecurityDeviceClickListener securityDeviceClickListener;
    /**
     * Looked up once from MicroContext; when it is null, default icons use the plain resource URI.
     */
    private AbsDynamicDrawableService drawableService = (AbsDynamicDrawableService) MicroContext.a(AbsDynamicDrawableService.class.getName());

    public FamilyMemberSettingAdapter(Context context, MemberWrapper memberWrapper) {
        this.context = context;
        member = memberWrapper;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both alignment helpers cast to RelativeLayout.LayoutParams, so the view must sit directly in
     * a RelativeLayout.
     */
    private void alignToEnd(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The rule is added to the existing params; a
        // rebind that shows the icon or arrow again clears it with clearAlignToEnd.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        view.setLayoutParams(layoutParams);
    }

    private void clearAlignToEnd(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        view.setLayoutParams(layoutParams);
    }

    private void refreshHeader() {
        // The header is always at position 0, so only that row is rebound.
        notifyItemChanged(0);
    }

    private void bindSecurityDevice(SecurityDeviceViewHolder holder, int position) {
        // position 0 is the header, so devices start at position 1
        MemberDeviceBean memberDeviceBean = devices.get(position - 1);
        // With no icon URL, the default drawable's URI is asked from the theme service first,
        // falling back to the resource URI when the service is missing or returns null.
        if (TextUtils.isEmpty(memberDeviceBean.icon)) {
            int drawableId = R.drawable.q;
            Uri uri = UriUtil.getUriForResourceId(drawableId);
            if (null != drawableService) {
                uri = drawableService.getDrawableUri(drawableId);
                if (null == uri) {
                    uri = UriUtil.getUriForResourceId(drawableId);
                }
            }
            holder.icon.setImageURI(uri);
        } else {
            holder.icon.setImageURI(Uri.parse(memberDeviceBean.icon));
        }
        holder.nameText.setText(memberDeviceBean.deviceName);
        holder.roomText.setText(memberDeviceBean.room);
        // Relation 0 shows string H0; any other value shows G0.
        holder.relationText.setText(memberDeviceBean.relation == 0 ? R.string.H0 : R.string.G0);
        // Each branch both sets and clears the rule, so a recycled row never keeps the alignment
        // from its previous bind.
        if (member.isAdmin()) {
            holder.arrow.setVisibility(View.VISIBLE);
            clearAlignToEnd(holder.relationText);
        } else {
            holder.arrow.setVisibility(View.GONE);
            alignToEnd(holder.relationText);
        }
        // The listener captures this row's bean; with no device listener set, the click does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (securityDeviceClickListener != null) {
                    securityDeviceClickListener.onDeviceClick(memberDeviceBean.devId);
                }
            }
        });
    }

    private void bindFooter(MemberFooterViewHolder holder) {
        // Example: memberId 0 and not manageable shows the container; memberId 5 and manageable
        // hides it.
        if (member.memberBean.getMemberId() <= 0 && !member.isManageable()) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }

        // Example: memberId 5 and not manageable shows the permission button; memberId 0 hides it.
        if (!member.isManageable() && member.memberBean.getMemberId() != 0) {
            holder.permissionButton.setVisibility(View.VISIBLE);
        } else {
            holder.permissionButton.setVisibility(View.GONE);
        }

        // With no footer listener at bind time, this bind attaches no click handlers to the three
        // buttons.
        if (footerClickListener == null) {
            return;
        }
        holder.unlinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerClickListener.onUnlinkClick();
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerClickListener.onRemoveClick();
            }
        });
        holder.permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerClickListener.onPermissionClick();
            }
        });
    }

    private void bindHeader(MemberHeaderViewHolder holder) {
        holder.nameText.setText(member.memberBean.getMemberName());
        // The edit icon appears for members the viewer outranks or for the viewer's own entry;
        // otherwise the name takes the freed space.
        if (member.isOutranked() || member.isSelf()) {
            holder.editIcon.setVisibility(View.VISIBLE);
            clearAlignToEnd(holder.nameText);
        } else {
            holder.editIcon.setVisibility(View.GONE);
            alignToEnd(holder.nameText);
        }

        // set header avatar
        if (TextUtils.isEmpty(member.memberBean.getHeadUrl())) {
            // Same fallback chain as the device icon: theme service URI, else plain resource URI.
            int drawableId = R.drawable.q;
            Uri uri = UriUtil.getUriForResourceId(drawableId);
            if (null != drawableService) {
                uri = drawableService.getDrawableUri(drawableId);
                if (null == uri) {
                    uri = UriUtil.getUriForResourceId(drawableId);
                }
            }
            holder.avatar.setImageURI(uri);
        } else {
            holder.avatar.setImageURI(Uri.parse(member.memberBean.getHeadUrl()));
        }
        holder.accountText.setText(member.getDisplayName(context));
        // Cleared first so each bind starts from the same state before the branch below may re-add
        // the rule.
        clearAlignToEnd(holder.accountText);
        // The owner icon appears for an outranked, existing member with no account. Otherwise it
        // is hidden and the account text is end-aligned unless the member is the owner.
        if (TextUtils.isEmpty(member.memberBean.getAccount()) && member.isOutranked() && member.memberBean.getMemberId() != 0) {
            holder.ownerIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ownerIcon.setVisibility(View.GONE);
            if (!member.isOwner()) {
                alignToEnd(holder.accountText);
            }
        }

        // Runs after the branch above, so for the owner the icon is shown even when that branch
        // hid it.
        if (member.isOwner()) {
            holder.ownerIcon.setVisibility(View.VISIBLE);
        }

        holder.roleContainer.setVisibility(View.VISIBLE);

        holder.roleText.setText(FamilyRightUtils.getRoleName(context, member.getMemberBean().getRole(), member.getMemberBean().getCustomRole()));

        // A manageable member gets no arrow, and the role text moves to the end to fill the space.
        if (member.isManageable()) {
            holder.arrowIcon.setVisibility(View.GONE);
            alignToEnd(holder.roleText);
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            clearAlignToEnd(holder.roleText);
        }
        // Shows the devices label only when at least one device row follows.
        if (null == devices || devices.size() == 0) {
            holder.devicesText.setVisibility(View.GONE);
        } else {
            holder.devicesText.setVisibility(View.VISIBLE);
        }
    }

    public void setFooterClickListener(OnMemberFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setHeaderClickListener(OnMemberHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setSecurityDeviceClickListener(OnSecurityDeviceClickListener securityDeviceClickListener) {
        this.securityDeviceClickListener = securityDeviceClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 devices give 5 rows (header, 3 devices, footer); null or empty gives 2.
        if (devices != null) {
            return 2 + devices.size();
        } else {
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // header, devices, footer
        if (position == 0) {
            // Example with 2 devices: position 0 gives 23, positions 1 and 2 give 24, and position
            // 3 gives 25. With no devices, position 1 gives 25.
            return 23;
        } else if ((position > 0 && devices != null && devices.size() > 0) &&
                (position <= devices.size())) {
            return 24;
        } else {
            return 25;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 23:
                bindHeader((MemberHeaderViewHolder) viewHolder);
                break;
            case 25:
                bindFooter((MemberFooterViewHolder) viewHolder);
                break;
            case 24:
                bindSecurityDevice((SecurityDeviceViewHolder) viewHolder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 23) {
            holder = new MemberHeaderViewHolder(inflater.inflate(R.layout.K, viewGroup, false));
        } else if (viewType == 25) {
            holder = new MemberFooterViewHolder(inflater.inflate(R.layout.J, viewGroup, false));
        } else {
            // Any type other than 23 or 25 gets a device row.
            View view = LayoutInflater.from(context).inflate(R.layout.T, viewGroup, false);
            holder = new SecurityDeviceViewHolder(view);
        }
        return holder;
    }

    public void setPermission(FamilyPermissionBean permission) {
        // Only the header row is rebound after storing the value.
        this.permission = permission;
        notifyItemChanged(0);
    }

    public void setMember(MemberWrapper member) {
        this.member = member;
        refreshHeader();
    }

    public void setMemberName(String name) {
        // Only the header is rebound; the wrapper's flags keep the values computed in initFlags.
        this.member.memberBean.setMemberName(name);
        refreshHeader();
    }

    public void setMemberRole(int role, CustomRole customRole) {
        // Updates the bean's role and custom role for the role label; the flags from initFlags are
        // left as they were.
        this.member.getMemberBean().setRole(role);
        this.member.getMemberBean().setCustomRole(customRole);
        refreshHeader();
    }

    public void setDevices(List<MemberDeviceBean> devices) {
        this.devices = devices;
        // A full refresh, because the item count and every device and footer position can shift.
        notifyDataSetChanged();
    }

    class MemberHeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout avatarContainer;
        RelativeLayout nameContainer;
        RelativeLayout roleContainer;
        SimpleDraweeView avatar;
        TextView nameText;
        TextView accountText;
        TextView roleText;
        TextView devicesText;
        ImageView editIcon;
        ImageView ownerIcon;
        ImageView arrowIcon;

        /**
         * bindClickListeners runs only here, so a header listener set after this holder is created
         * is not attached to it.
         */
        public MemberHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarContainer = itemView.findViewById(R.id.c1);
            nameContainer = itemView.findViewById(R.id.b1);
            roleContainer = itemView.findViewById(R.id.d1);
            avatar = itemView.findViewById(R.id.h0);
            nameText = itemView.findViewById(R.id.v2);
            accountText = itemView.findViewById(R.id.u2);
            roleText = itemView.findViewById(R.id.w2);
            devicesText = itemView.findViewById(R.id.O2);
            editIcon = itemView.findViewById(R.id.l0);
            ownerIcon = itemView.findViewById(R.id.V);
            arrowIcon = itemView.findViewById(R.id.p0);
            bindClickListeners();
        }

        private void bindClickListeners() {
            // Without a listener, the three header containers get no click handlers.
            if (headerClickListener == null) {
                return;
            }
            avatarContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerClickListener.onAvatarClick();
                }
            });
            nameContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerClickListener.onNameClick();
                }
            });
            roleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerClickListener.onRoleClick();
                }
            });
        }
    }

    static class MemberFooterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView unlinkButton;
        TextView removeButton;
        TextView permissionButton;

        public MemberFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.w0);
            unlinkButton = itemView.findViewById(R.id.m2);
            removeButton = itemView.findViewById(R.id.n2);
            permissionButton = itemView.findViewById(R.id.A2);
        }
    }

    static class SecurityDeviceViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView roomText;
        TextView nameText;
        TextView relationText;
        ImageView arrow;

        public SecurityDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.c0);
            roomText = itemView.findViewById(R.id.I2);
            nameText = itemView.findViewById(R.id.d2);
            relationText = itemView.findViewById(R.id.e2);
            arrow = itemView.findViewById(R.id.X);
        }
    }

    public interface OnMemberHeaderClickListener {
        void onAvatarClick();

        void onNameClick();

        void onRoleClick();
    }

    public interface OnMemberFooterClickListener {
        void onUnlinkClick();

        void onPermissionClick();

        void onRemoveClick();
    }

    public interface OnSecurityDeviceClickListener {
        void onDeviceClick(String devId);
    }

    /**
     * Bundles a MemberBean with the viewer's role and the current user, and holds the permission
     * flags derived from them once at construction.
     */
    public static class MemberWrapper {
        private MemberBean memberBean;
        private int viewerRole;
        private User currentUser;
        private boolean pendingRole = false;
        private boolean outranked, self, admin, manageable, canUnbind;
        private AvailableExtraData leftExtra, rightExtra;

        public MemberWrapper(MemberBean memberBean, int viewerRole, User user) {
            this.memberBean = memberBean;
            this.viewerRole = viewerRole;
            this.currentUser = user;
            initFlags();
        }

        private String getDisplayName(Context context) {
            // Falls back to string H0 when the member has no account.
            String memberName = TextUtils.isEmpty(memberBean.getAccount()) ? context.getString(R.string.H0) : memberBean.getAccount();
            // A member with no member id but a positive invitation id shows string E when the
            // member status is 4, otherwise Z0.
            if (memberBean.getMemberId() == 0 && memberBean.getInvitationId() > 0) {
                //Invited member, not yet linked.
                memberName = context.getString(memberBean.getMemberStatus() == 4 ?
                        R.string.E : R.string.Z0);
            }
            // Applied last, so the viewer's own entry with user type 8 shows string R regardless
            // of the branches above.
            if (currentUser != null && currentUser.getUserType() == 8 &&
                    TextUtils.equals(memberBean.getUid(), currentUser.getUid())) {
                memberName = context.getString(R.string.R);
            }
            return memberName;
        }

        private void initFlags() {
            // currentUser must be non-null here, since its uid is read directly.
            self = TextUtils.equals(currentUser.getUid(), memberBean.getUid());
            pendingRole = memberBean.getRole() == -1;
            admin = viewerRole >= 1;
            // Example: viewer role 2 and member role 0 gives outranked true and manageable false;
            // viewer 1 and member 1 gives outranked false and manageable true.
            outranked = memberBean.getRole() < viewerRole && viewerRole >= 1;
            manageable = self || !outranked;
            canUnbind = !self && viewerRole == 2;
            // Example: viewer role 2, another user, member id 7, status 0 and a non-empty account
            // gives canUnbind true; status 1 or an empty account gives false.
            canUnbind = canUnbind && memberBean.getMemberId() > 0 &&
                    !(memberBean.getMemberStatus() == 1) &&
                    !TextUtils.isEmpty(memberBean.getAccount());
            leftExtra = new AvailableExtraData(0, R.drawable.b,
                    22, 22);
            rightExtra = new AvailableExtraData(0, R.drawable.b,
                    22, 22);
        }

        public MemberBean getMemberBean() {
            return memberBean;
        }

        public boolean isOutranked() {
            return outranked;
        }

        public boolean isAdmin() {
            return admin;
        }

        public boolean isManageable() {
            return manageable;
        }

        public boolean isSelf() {
            return self;
        }

        public boolean isOwner() {
            // Same test as the last branch of getDisplayName: user type 8 and a matching uid.
            return currentUser != null && currentUser.getUserType() == 8 &&
                    TextUtils.equals(memberBean.getUid(), currentUser.getUid());
        }

        /**
         * Holds a type, a drawable resource and a width and height, set once in the constructor.
         */
        public static class AvailableExtraData {
            private int type, res, width, height;

            public AvailableExtraData(int type, int res, int width, int height) {
                this.type = type;
                this.res = res;
                this.width = width;
                this.height = height;
            }
        }
    }
}
