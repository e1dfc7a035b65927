/*
 * Shows a single-choice list of member roles in a RecyclerView. MenuItem.buildItems or
 * buildMenuItems builds the rows, onBindViewHolder draws each one by its type, and RightItemHolder
 * handles taps. Checkbox rows (admin, member, custom) keep a checked flag. A tap on any of them
 * clears every checked row and then checks the tapped one, so afterwards only that row is checked.
 * Extra rows show a footer instead and are enabled or disabled together through
 * setSpecialItemsEnabled. Every tap on a bound row reaches the OnItemClickListener with the tapped
 * MenuItem.
 */
package com.calverex.smart.family.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.bean.CustomRole;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ViewIds;

public class FamilyRightAdapter extends RecyclerView.Adapter<FamilyRightAdapter.RightItemHolder> {
    public Context context;
    /**
     * Only mode 0 sets the content descriptions in onBindViewHolder; any other value changes
     * nothing else here.
     */
    public int mode;
    /**
     * The caller's list is kept as given, and the click handler flips checked flags on these same
     * MenuItem objects in place.
     */
    public List<MenuItem> items;
    public OnItemClickListener listener;

    public FamilyRightAdapter(Context context, int mode, List<MenuItem> items, OnItemClickListener listener) {
        this.context = context;
        this.mode = mode;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The row type is also the view type, so a recycled holder is reused only for a row of the
        // same type, even though every type inflates the same layout.
        return items.get(position).type;
    }


    @Override
    public void onBindViewHolder(RightItemHolder holder, int position) {
        MenuItem right = items.get(position);

        // Checkbox rows show the subtitle and the check image and hide the footer; extra rows do
        // the reverse. The check image's selected state mirrors the checked flag.
        switch (right.type) {
            case MenuItem.CHECKBOX_ITEM_ADMIN:
            case MenuItem.CHECKBOX_ITEM_MEMBER:
            case MenuItem.CHECKBOX_ITEM_CUSTOM:
                holder.title.setText(right.title);
                holder.subTitle.setText(right.subTitle);
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.check.setSelected(right.isChecked());
                holder.check.setVisibility(View.VISIBLE);
                holder.footerText.setVisibility(View.GONE);
                holder.footerIcon.setVisibility(View.GONE);
                break;
            case MenuItem.EXTRA_ITEM_CHECK:
            case MenuItem.EXTRA_ITEM_BUTTON:
                holder.title.setText(right.title);
                holder.subTitle.setVisibility(View.GONE);
                holder.check.setVisibility(View.GONE);
                holder.footerText.setText(right.footer);
                holder.footerText.setVisibility(View.VISIBLE);
                holder.footerIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // In mode 0 only the admin and member rows get a content description; custom and extra
        // rows get none.
        if (mode == 0) {
            if (right.type == MenuItem.CHECKBOX_ITEM_ADMIN) {
                holder.itemView.setContentDescription(context.getResources().getString(StringIds.auto_test_addfamily_setCharacter_setadmin));
            } else if (right.type == MenuItem.CHECKBOX_ITEM_MEMBER) {
                holder.itemView.setContentDescription(context.getResources().getString(StringIds.auto_test_addfamily_setCharacter_setordinary));
            }
        }
        // A disabled row becomes INVISIBLE rather than GONE, so it keeps its slot and the rows
        // below do not move. It is also made unclickable.
        holder.itemView.setVisibility(MenuItem.isEnabled(right) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setEnabled(MenuItem.isEnabled(right));
    }

    @Override
    public RightItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RightItemHolder(View.inflate(context, LayoutIds.family_recycle_item_right_item, null));
    }

    /**
     * Only EXTRA_ITEM_CHECK and EXTRA_ITEM_BUTTON rows change; checkbox rows keep their enabled
     * flag. Every row is then rebound so onBindViewHolder applies the new visibility.
     */
    public void setSpecialItemsEnabled(boolean enabled) {
        for (MenuItem right : items) {
            switch (right.type) {
                case MenuItem.EXTRA_ITEM_CHECK:
                case MenuItem.EXTRA_ITEM_BUTTON:
                    MenuItem.setEnabled(right, enabled);
                    break;
                default:
                    break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * One row's data. type, title and subTitle are fixed at construction; checked, enabled, footer
     * and customRole can change afterwards.
     */
    public static class MenuItem {
        static final int CHECKBOX_ITEM_ADMIN = 0;
        static final int CHECKBOX_ITEM_MEMBER = 1;
        static final int CHECKBOX_ITEM_CUSTOM = 2;
        static final int EXTRA_ITEM_CHECK = 3;
        static final int EXTRA_ITEM_BUTTON = 4;
        // types 0-2 are checkable items, 3 and 4 are extra rows
        public boolean checked;
        public boolean enabled;
        public final String title;
        public final String subTitle;
        public final int type;
        public String footer;
        /**
         * Set only on the per-role custom rows that buildMenuItems adds; stays null on every row
         * from buildItems.
         */
        public CustomRole customRole;

        public MenuItem(int type, String title, String subTitle, String footer, boolean enabled) {
            this.type = type;
            this.title = title;
            this.subTitle = subTitle;
            this.footer = footer;
            this.enabled = enabled;
        }

        public static boolean isEnabled(MenuItem item) {
            return item.enabled;
        }

        /**
         * Returns the value just assigned, not the previous one.
         */
        public static boolean setEnabled(MenuItem item, boolean enabled) {
            return item.enabled = enabled;
        }


        /**
         * Builds at most three rows, in the order admin, member, custom. The admin row appears
         * only when extraRole is 2, the member row always, and the custom row only when showExtra
         * is true. role picks the checked row: 1 admin, 0 member, -1 custom, and any other value
         * checks none. Example: extraRole 2, role 0 and showExtra false give [admin unchecked,
         * member checked].
         */
        public static List<MenuItem> buildItems(Context context, boolean showExtra, int extraRole, int role, boolean enableExtraRole) {
            List<MenuItem> rightItems = new ArrayList<>();
            if (extraRole == 2) {
                MenuItem item = new MenuItem(CHECKBOX_ITEM_ADMIN, context.getString(StringIds.ty_manager), context.getString(StringIds.family_member_jurisdiction_manager_sub), "", true);
                item.setChecked(role == 1);
                rightItems.add(item);
            }

            MenuItem item = new MenuItem(CHECKBOX_ITEM_MEMBER, context.getString(StringIds.family_ordinary_member), context.getString(StringIds.family_member_jurisdiction_normal_sub), "", true);
            item.setChecked(role == 0);
            rightItems.add(item);

            if (showExtra) {
                item = new MenuItem(CHECKBOX_ITEM_CUSTOM, context.getString(StringIds.family_member_jurisdiction_custom), context.getString(StringIds.family_member_jurisdiction_custom_sub), "", true);
                item.setChecked(role == -1);
                rightItems.add(item);
            }

            return rightItems;
        }

        /**
         * The newest callers' form: the admin row only for an owner (currentRole 2), the member
         * row, and one custom row for each custom role of the home. role 1 checks admin, 0 member,
         * and -1 the custom row whose role id is checkedCustomRoleId.
         */
        public static List<MenuItem> buildMenuItems(Context context, int currentRole, int role, Long checkedCustomRoleId, List<CustomRole> customRoles) {
            // showExtra false stops buildItems from adding its generic custom row, so the only
            // custom rows are the per-role ones added below.
            List<MenuItem> rightItems = buildItems(context, false, currentRole, role, false);
            // A null list adds no custom rows. Example: role -1 with two roles, where
            // checkedCustomRoleId matches the second role's id, checks only the second custom row.
            // A null id leaves every custom row unchecked.
            if (customRoles != null) {
                for (CustomRole customRole : customRoles) {
                    MenuItem item = new MenuItem(CHECKBOX_ITEM_CUSTOM, customRole.getRoleName(), context.getString(StringIds.family_member_jurisdiction_custom_sub), "", true);
                    item.customRole = customRole;
                    item.setChecked(role == -1 && checkedCustomRoleId != null && checkedCustomRoleId == customRole.getRoleId());
                    rightItems.add(item);
                }
            }
            return rightItems;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public class RightItemHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subTitle;
        public final TextView footerText;
        public final ImageView footerIcon;
        public final ImageView check;

        public RightItemHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(ViewIds.tv_title);
            subTitle = (TextView) itemView.findViewById(ViewIds.tv_sub_title);

            footerText = (TextView) itemView.findViewById(ViewIds.tv_foot);
            footerIcon = (ImageView) itemView.findViewById(ViewIds.iv_foot);

            check = (ImageView) itemView.findViewById(ViewIds.iv_check);


            // One handler is attached per holder. It reads the position at tap time, so it still
            // points at the right item after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The position can be NO_POSITION (-1) during a layout change, and items.get
                    // would then throw, so such a tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MenuItem item = items.get(position);
                    // Only checkbox rows change the selection. Extra rows leave every checked flag
                    // as it is but still reach the listener below.
                    switch (getItemViewType()) {
                        case MenuItem.CHECKBOX_ITEM_ADMIN:
                        case MenuItem.CHECKBOX_ITEM_MEMBER:
                        case MenuItem.CHECKBOX_ITEM_CUSTOM:
                            // Every checked row is cleared and redrawn, so exactly one row ends up
                            // checked even if the list started with several. The tapped row is
                            // checked again afterwards even if it was already checked.
                            int size = items.size();
                            for (int i = 0; i < size; i++) {
                                MenuItem it = items.get(i);
                                if (it.isChecked()) {
                                    it.setChecked(false);
                                    notifyItemChanged(i);
                                }
                            }
                            item.setChecked(true);
                            notifyItemChanged(getAdapterPosition());
                            break;
                        default:
                            break;
                    }
                    // Runs for every tap after any change to the checked flags, so the listener
                    // sees the new selection.
                    if (listener != null) {
                        listener.onItemClick(FamilyRightAdapter.this, item);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FamilyRightAdapter adapter, MenuItem item);
    }

}
