/*
 * Drives a RecyclerView of family settings: one header row, one row per member and one footer row,
 * so there are always two more rows than members. getItemViewType maps each position to a code: 0
 * for the header, 1 for a member and 2 for the footer. onCreateViewHolder and onBindViewHolder
 * switch on the same codes to build and fill HeadViewHolder, MemberViewHolder or FootViewHolder.
 * The family, member list, edit mode and add flag are adapter state that every bind reads.
 * setMembers and setFamily trigger a refresh, while setAddEnabled only stores its flag. Clicks are
 * passed on through the two listener interfaces that the host registers.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.share.ShareExpiryDateFormatter;
import com.calverex.smart.family.utils.RoomUtils;
import com.calverex.smart.family.utils.EnergyConfigExtKt;
import com.calverex.smart.family.view.CustomAdaptiveItemView;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private FamilyBean family;

    /**
     * Set only through setMembers. It switches the header icons, the rounding of the last member
     * row and the footer's secondary text.
     */
    private boolean editMode;

    /**
     * Shows or hides the header's deviceItem and picks the footer action string. setAddEnabled
     * does not notify, so a change only appears on the next bind.
     */
    private boolean addEnabled;

    /**
     * Can be replaced by null through setMembers, which is why getItemCount and getItemViewType
     * test it.
     */
    private List<MemberBean> members = new ArrayList<>();

    private IThingUserPlugin userPlugin;

    private OnItemClickListener itemClickListener;
    private OnHeadFootClickListener headFootClickListener;
    private AbsDynamicDrawableService dynamicDrawableService;

    /**
     * Read once in the constructor. It is used to relabel the member row whose uid matches the
     * current user when the user type is 8.
     */
    private User user;

    /**
     * Looks up the user plugin and the dynamic drawable service before anything is bound. The
     * avatar code checks the drawable service for null, so it may be absent.
     */
    public FamilySettingAdapter(Context context, FamilyBean family) {
        userPlugin = PluginManager.service(IThingUserPlugin.class);
        dynamicDrawableService = (AbsDynamicDrawableService) MicroContext.getService(AbsDynamicDrawableService.class.getName());
        this.context = context;
        this.family = family;
        this.user = userPlugin.getUserInstance().getUser();
    }

    /**
     * A member with memberId 0 and a positive invitationId is a pending invitation. Its subtitle
     * is the validity time formatted by ShareExpiryDateFormatter. Every other member gets its role
     * label.
     */
    private String getMemberSubtitle(MemberBean memberBean) {
        if (memberBean.getMemberId() == 0L && memberBean.getInvitationId() > 0) {
            return ShareExpiryDateFormatter.format(context, memberBean.getValidTime());
        }
        return getRoleLabel(memberBean);
    }

    /**
     * Role codes 1, 2 and 0 map to fixed strings, and -1 uses the member's own custom role name.
     * Any other code gives an empty string, which leaves the role text blank.
     */
    private String getRoleLabel(MemberBean memberBean) {
        int role = memberBean.getRole();
        if (role == 1) {
            return context.getString(R.string.j2);
        }
        if (role == 2) {
            return context.getString(R.string.p2);
        }
        if (role == 0) {
            return context.getString(R.string.S);
        }
        if (role == -1) {
            return memberBean.getCustomRoleName();
        }
        return "";
    }

    /**
     * Rounds a group of stacked rows by looking only at the visible ones, so hidden rows never
     * break the first and last shapes. With three visible rows, the first gets drawable g, the
     * middle one the theme colour Q and the last drawable e. One visible row gets d, and none
     * visible leaves every background as it was. It must run after visibility has been decided.
     */
    private void updateItemBackgrounds(View[] items) {
        List<View> visibleItemList = new ArrayList<>();
        for (View item : items) {
            if (item.getVisibility() == View.VISIBLE) {
                visibleItemList.add(item);
            }
        }
        if (visibleItemList.size() == 1) {
            visibleItemList.get(0).setBackgroundResource(R.drawable.d);
        } else if (visibleItemList.size() > 1) {
            visibleItemList.get(0).setBackgroundResource(R.drawable.g);
            for (int i = 1; i < visibleItemList.size() - 1; i++) {
                visibleItemList.get(i).setBackgroundResource(com.calverex.smart.theme.R.color.Q);
            }
            visibleItemList.get(visibleItemList.size() - 1).setBackgroundResource(R.drawable.e);
        }
    }

    /**
     * The header and footer always exist, so a null or empty member list still gives 2 rows.
     */
    @Override
    public int getItemCount() {
        return members != null ? members.size() + 2 : 2;
    }


    /**
     * With 3 members, position 0 gives 0, positions 1 to 3 give 1 and position 4 gives 2. With no
     * members, position 1 is already the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position > 0 && members != null && members.size() > 0 && position <= members.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                HeadViewHolder holder = (HeadViewHolder) viewHolder;
                // When family is null, the header subtitles keep whatever the holder showed
                // before.
                if (family != null) {
                    holder.familyItem.setSubtitle(family.getFamilyName());
                    List<?> roomBeanList = family.getRooms();
                    // The room count replaces the literal "%s" in string b. Four rooms put "4" in
                    // its place, and a null room list puts "0".
                    holder.roomItem.setSubtitle(roomBeanList != null ?
                            context.getString(R.string.b).replace("%s", roomBeanList.size() + "")
                            : context.getString(R.string.b).replace("%s", "0"));

                    // An empty address shows placeholder e2. With an address, the city is shown
                    // only when it is non-empty; otherwise the previous subtitle stays.
                    if (TextUtils.isEmpty(family.getAddress())) {
                        holder.locationItem.setSubtitle(context.getString(R.string.e2));
                    } else {
                        L.i("FamilySettingAdapter", "getLocationCity:" + family.getLocationCity());
                        if (!TextUtils.isEmpty(family.getLocationCity()))
                            holder.locationItem.setSubtitle(family.getLocationCity());
                    }
                }

                // Header icons follow edit mode on every bind, because holders are reused.
                if (!editMode) {
                    holder.familyItem.hideIcons();
                    holder.roomItem.hideIcons();
                    holder.locationItem.hideIcons();
                } else {
                    holder.familyItem.showIcons();
                    holder.roomItem.showIcons();
                    holder.locationItem.showIcons();
                }

                if (addEnabled) {
                    holder.deviceItem.setVisibility(View.VISIBLE);
                } else {
                    holder.deviceItem.setVisibility(View.GONE);
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("show map entrance: ");
                stringBuilder.append(ThingMapUtils.isMapServiceAvailable());
                // The location row is only hidden here when the map service is unavailable. This
                // code never sets it back to VISIBLE.
                if (!ThingMapUtils.isMapServiceAvailable()) {
                    holder.locationItem.setVisibility(View.GONE);
                }

                // Runs last because the rounding depends on the visibility set above and on the
                // room, transfer and exit rows that the HeadViewHolder constructor may have
                // hidden.
                updateItemBackgrounds(new View[]{holder.familyItem,holder.roomItem,holder.locationItem,holder.transferItem,holder.exitItem,holder.deviceItem});
                break;

            case 1:
                MemberViewHolder memberViewHolder = (MemberViewHolder) viewHolder;
                // Member index is position minus one, because the header occupies position 0.
                final MemberBean member = members.get(position - 1);

                // The first member row gets drawable g. Outside edit mode, the last member row
                // (the one whose next position is the footer) gets e. With a single member, both
                // apply, and e overwrites g.
                if (position == 1) {
                    memberViewHolder.itemView.setBackgroundResource(R.drawable.g);
                }
                if (getItemViewType(position + 1) == 2) {
                    if (!editMode) {
                        memberViewHolder.itemView.setBackgroundResource(R.drawable.e);
                    }
                }


                // An empty head URL falls back to local drawable q. The dynamic drawable service
                // may swap in its own URI for that resource, and only a non-null answer is used.
                if (TextUtils.isEmpty(member.getHeadUrl())) {
                    // 服务接管
                    int res = R.drawable.q;
                    Uri uri = UriUtil.getUriForResourceId(res);
                    if (dynamicDrawableService != null) {
                        Uri localUri = dynamicDrawableService.getDrawableUri(res);
                        if (localUri != null) {
                            uri = localUri;
                        }
                    }
                    memberViewHolder.avatar.setImageURI(uri);
                } else {
                    memberViewHolder.avatar.setImageURI(Uri.parse(member.getHeadUrl()));
                }

                memberViewHolder.nameText.setText(member.getMemberName());
                // Reset to VISIBLE because status 3 hides the whole row and the holder may be
                // recycled.
                memberViewHolder.itemView.setVisibility(View.VISIBLE);

                // Both colours are reset to c before the switch, so colours set for an earlier
                // member do not carry over.
                memberViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.c));
                memberViewHolder.roleText.setTextColor(context.getResources().getColor(R.color.c));
                // Status 1 shows Z0 and, for a pending invitation, colours the role text e. Status
                // 2 shows the account if there is one. Status 3 hides the row, status 4 shows E in
                // colour e, and any other status hides the status text.
                switch (member.getMemberStatus()) {
                    case 1:
                        memberViewHolder.statusText.setVisibility(View.VISIBLE);
                        memberViewHolder.statusText.setText(context.getString(R.string.Z0));
                        if(member.getMemberId() == 0 && member.getInvitationId() > 0) {
                            memberViewHolder.roleText.setTextColor(context.getResources().getColor(R.color.e));

                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(member.getAccount())) {
                            memberViewHolder.statusText.setVisibility(View.VISIBLE);
                            memberViewHolder.statusText.setText(member.getAccount());
                        } else {
                            memberViewHolder.statusText.setVisibility(View.GONE);
                        }

                        break;
                    case 3:
                        memberViewHolder.itemView.setVisibility(View.GONE);
                        break;
                    case 4:
                        memberViewHolder.statusText.setVisibility(View.VISIBLE);
                        memberViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.e));
                        memberViewHolder.statusText.setText(context.getResources().getString(R.string.E));
                        break;
                    default:
                        memberViewHolder.statusText.setVisibility(View.GONE);
                        break;
                }

                // Set after the switch. For a pending invitation this is the formatted expiry, not
                // a role.
                memberViewHolder.roleText.setText(getMemberSubtitle(member));

                // A new listener is attached on each bind and captures this row's member. The
                // listener field is read at click time, so a listener registered later still
                // receives the click.
                memberViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onMemberItemClick(member);
                        }
                    }
                });

                // Applied after the status switch, so for a type-8 user's own row it replaces any
                // status text. Visibility is left as the switch set it, so a hidden status text
                // stays hidden.
                if (user != null && user.getUserType() == 8
                        && TextUtils.equals(member.getUid(), user.getUid())) {
                    memberViewHolder.statusText.setText(R.string.R);
                }
                break;

            case 2:
                FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
                // Outside edit mode, the secondary text is GONE and the divider INVISIBLE. In edit
                // mode, only the secondary text is made visible; the divider's visibility is not
                // touched here.
                if (!editMode) {
                    footViewHolder.secondaryText.setVisibility(View.GONE);
                    footViewHolder.divider.setVisibility(View.INVISIBLE);
                } else {
                    footViewHolder.secondaryText.setVisibility(View.VISIBLE);
                }
                // String C when adding is enabled, I0 otherwise.
                footViewHolder.actionText.setText(addEnabled ? R.string.C : R.string.I0);
                break;

            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // Unknown view types fall back to the member layout. Each layout is inflated without a
        // parent.
        switch (viewType) {
            case 0:
                view = View.inflate(context, R.layout.V, null);
                viewHolder = new HeadViewHolder(view);
                break;
            case 1:
                view = View.inflate(context, R.layout.I, null);
                viewHolder = new MemberViewHolder(view);
                break;
            case 2:
                view = View.inflate(context, R.layout.U, null);
                viewHolder = new FootViewHolder(view);
                break;

            default:
                view = View.inflate(context, R.layout.I, null);
                viewHolder = new MemberViewHolder(view);
                break;
        }
        return viewHolder;
    }


    /**
     * Stores the given list reference itself, together with the edit mode, then rebinds every row,
     * since both affect header, member and footer rows.
     */
    public void setMembers(List<MemberBean> memberList, boolean editMode) {
        this.members = memberList;
        this.editMode = editMode;
        super.notifyDataSetChanged();

    }

    public void setOnHeadFootClickListener(OnHeadFootClickListener listener) {
        this.headFootClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Does not notify, so the caller must trigger a refresh for the header and footer to change.
     */
    public void setAddEnabled(boolean enabled) {
        this.addEnabled = enabled;
    }

    /**
     * Only the header reads family, so only position 0 is rebound.
     */
    public void setFamily(FamilyBean family) {
        this.family = family;
        notifyItemChanged(0);
    }

    /**
     * Titles, click wiring and the per-configuration hiding of rows happen once, when the holder
     * is created. Bind-time code then only adjusts subtitles, icons, device and location
     * visibility, and backgrounds.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        CustomAdaptiveItemView familyItem;
        CustomAdaptiveItemView roomItem;
        CustomAdaptiveItemView locationItem;
        CustomAdaptiveItemView transferItem;
        CustomAdaptiveItemView exitItem;
        CustomAdaptiveItemView deviceItem;

        public HeadViewHolder(View itemView) {
            super(itemView);

            familyItem = itemView.findViewById(R.id.n);
            roomItem = itemView.findViewById(R.id.p);
            locationItem = itemView.findViewById(R.id.m);
            transferItem = itemView.findViewById(R.id.k);
            exitItem = itemView.findViewById(R.id.l);
            deviceItem = itemView.findViewById(R.id.o);

            // Makes the family row an accessibility target and places text t2 after deviceItem (id
            // o) in traversal order.
            familyItem.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            TextView textView=itemView.findViewById(R.id.t2);
            textView.setAccessibilityTraversalAfter(R.id.o);

            familyItem.setTitle(R.string.P);
            roomItem.setTitle(R.string.x1);
            locationItem.setTitle(R.string.G);
            transferItem.setTitle(R.string.y);
            exitItem.setTitle(R.string.x);
            deviceItem.setTitle(R.string.n0);

            // Header clicks call headFootClickListener directly, so it has to be registered before
            // the header can be tapped.
            ViewUtil.setOnClickListener(familyItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headFootClickListener.onFamilyClick();
                }
            });
            ViewUtil.setOnClickListener(roomItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headFootClickListener.onRoomClick();
                }
            });

            if (!RoomUtils.isFamilyRoomEnabled(context))
                roomItem.setVisibility(View.GONE);

            // The location row reports through onMemberClick.
            ViewUtil.setOnClickListener(locationItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headFootClickListener.onMemberClick();
                }
            });

            ViewUtil.setOnClickListener(deviceItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headFootClickListener.onDeviceClick();
                }
            });

            // The transfer and exit rows exist only when the energy app is supported. Otherwise
            // they are GONE before the first background pass.
            if (!EnergyConfigExtKt.isEnergyAppSupported()) {
                transferItem.setVisibility(View.GONE);
                exitItem.setVisibility(View.GONE);
            }

            ViewUtil.setOnClickListener(transferItem, this::onTransferClick);
            ViewUtil.setOnClickListener(exitItem, this::onExitClick);
        }

        private void onTransferClick(View v) {
            headFootClickListener.onTransferClick();
        }

        private void onExitClick(View v) {
            headFootClickListener.onExitClick();
        }
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nameText;
        TextView statusText;
        View moreView;
        TextView roleText;

        MemberViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.h0);
            // Full alpha is set once for the avatar.
            avatar.setImageAlpha(255);
            nameText = itemView.findViewById(R.id.L0);
            statusText = itemView.findViewById(R.id.K0);
            moreView = itemView.findViewById(R.id.a1);
            roleText = itemView.findViewById(R.id.W1);
        }
    }

    /**
     * Three separate click targets, each checking the listener at click time.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        TextView actionText;
        TextView secondaryText;
        RelativeLayout container;
        View divider;

        public FootViewHolder(View itemView) {
            super(itemView);
            actionText = itemView.findViewById(R.id.p2);
            secondaryText = itemView.findViewById(R.id.R1);
            container = itemView.findViewById(R.id.i1);
            divider = itemView.findViewById(R.id.v);

            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headFootClickListener != null) {
                        headFootClickListener.onFootActionClick();
                    }

                }
            });
            secondaryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headFootClickListener != null) {
                        headFootClickListener.onFootSecondaryClick();
                    }
                }
            });

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headFootClickListener != null) {
                        headFootClickListener.onFootContainerClick();
                    }
                }
            });
        }
    }

    /**
     * The first six methods serve the header rows and the last three the footer targets.
     */
    public interface OnHeadFootClickListener {
        void onFamilyClick();

        void onRoomClick();

        void onMemberClick();

        void onDeviceClick();

        void onTransferClick();

        void onExitClick();

        void onFootActionClick();

        void onFootSecondaryClick();

        void onFootContainerClick();
    }

    public interface OnItemClickListener {
        void onMemberItemClick(MemberBean member);
    }
}
