/*
 * Builds the home settings list: a gray spacer, a header for the home name and location, a section
 * title, one checkable row for each RoomCheckBean, an add-room row and a closing spacer. Row types
 * come from fixed offsets around the room list, and bindRoomItem maps an adapter position back to
 * a room by subtracting three. The header keeps the typed name in searchText and the chosen
 * location in locationName so that a rebind restores them; updateHeader sets both from outside and
 * redraws only the header. Name edits, location taps, room checks and add-room taps go to four
 * optional listeners.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.base.utils.SizeUtils;
import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.utils.RoomUtils;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

import java.util.ArrayList;
import java.util.List;

public class FamilyRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * setRooms replaces this list, and toggling a room's check flips sel on these same objects.
     */
    private List<RoomCheckBean> rooms = new ArrayList<>();
    /**
     * Shown in the header's location field; updateHeader only overwrites it with a non-empty name,
     * so an empty name leaves the previous one in place.
     */
    private String locationName = "";
    private OnLocationHeaderClickListener locationClickListener;
    private OnHomeNameChangeListener homeNameListener;
    private OnRoomListStateChangeListener stateChangeListener;
    private OnAddOtherRoomClickListener addRoomListener;

    /**
     * Current home-name text. The header's text watcher, its clear icon and updateHeader write it,
     * and each bind of the header reads it back.
     */
    private String searchText = "";
    /**
     * Selects the indented header layout applied in bindHeader.
     */
    private boolean showGrayBg = false;

    public FamilyRoomListAdapter(Context context, boolean showGrayBg) {
        this.context = context;
        this.showGrayBg = showGrayBg;
    }

    public void setOnAddRoomListener(OnAddOtherRoomClickListener listener) {
        this.addRoomListener = listener;
    }

    public void setOnHomeNameChangeListener(OnHomeNameChangeListener homeNameListener) {
        this.homeNameListener = homeNameListener;
    }

    public void setOnLocationClickListener(OnLocationHeaderClickListener locationClickListener) {
        this.locationClickListener = locationClickListener;
    }

    public void setOnStateChangeListener(OnRoomListStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void setRooms(List<RoomCheckBean> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With family rooms enabled there are five extra rows around the rooms, so 3 rooms give 8
        // rows.
        return rooms != null ? rooms.size() + getHeaderCount() : getHeaderCount();
    }

    /**
     * Number of rows besides the room items.
     *
     * @return
     */
    private int getHeaderCount() {
        boolean isSupport = RoomUtils.isFamilyRoomEnabled(context);
        if (isSupport) {
            return 5;
        } else {
            return 2;
        }
    }

    /**
     * Index of the home header row, used by updateHeader to redraw only that row.
     */
    private int getHeaderPosition() {
        return 1;
    }

    private int getRoomsEndPosition() {
        // The add-room row follows the gray spacer, the header, the section title and every room,
        // so with 3 rooms it is at position 6.
        return rooms.size() + 2 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 are the spacer (10), the header (11) and the section title (13).
        // After them come the rooms (14), then the add-room row (15) at getRoomsEndPosition() and
        // a final spacer (10) right after it. With 3 rooms this gives: 0 spacer, 1 header, 2
        // title, 3 to 5 rooms, 6 add room, 7 spacer.
        if (position <= 2) {
            if (position == 0) {
                return 10;
            } else if (position == 1) {
                return 11;
            } else if (position == 2) {
                //Section title
                return 13;
            }
        } else {
            if (position == getRoomsEndPosition()) {
                return 15;
            } else if (position == getRoomsEndPosition() + 1) {
                return 10;
            }
        }
        return 14;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Spacer rows, type 10, need no binding.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 11:
                bindHeader(viewHolder);
                break;
            case 14:
                bindRoomItem(viewHolder);
                break;
            case 15:
                bindAddRoom(viewHolder);
                break;
            case 13:
                bindSectionTitle(viewHolder);
                break;
            case 10:
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // The switch receives a view type, not a position, and each type gets its own holder and
        // layout. Spacer rows reuse the gray background holder from RoomDragTouchAdapter.
        switch (position) {
            case 10:
                return new RoomDragTouchAdapter.GrayBgViewHolder(View.inflate(context, R.layout.item_gray_bg, null));
            case 11:
                return new HomeHeaderViewHolder(View.inflate(context, R.layout.item_home_header, null));
            case 13:
                return new HomeSectionTitleViewHolder(View.inflate(context, R.layout.item_section_title, null));
            case 14:
                return new SimpleRoomViewHolder(View.inflate(context, R.layout.item_room, null));
            case 15:
                return new HomeAddOtherRoomVH(View.inflate(context, R.layout.item_add_other_room, null));
            default:
                return new RoomDragTouchAdapter.GrayBgViewHolder(View.inflate(context, R.layout.item_gray_bg, null));
        }
    }

    private void bindSectionTitle(@NonNull RecyclerView.ViewHolder sectionTitle) {
        HomeSectionTitleViewHolder viewHolder = (HomeSectionTitleViewHolder) sectionTitle;
        viewHolder.titleView.setText(context.getText(R.string.room_section_title));
        viewHolder.titleView.setBackgroundColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.page_background));
        int marginLeft = SizeUtils.dp2px(16.0F); //16dp
        int marginTop = SizeUtils.dp2px(18.0F); //18dp
        int marginBottom = SizeUtils.dp2px(12.0F); //12dp
        viewHolder.titleView.setPadding(marginLeft, marginTop, 0, marginBottom);
    }

    private void bindHeader(@NonNull RecyclerView.ViewHolder header) {
        HomeHeaderViewHolder viewHolder = (HomeHeaderViewHolder) header;
        CleanEditText nameEdit = viewHolder.nameEdit;

        // Shifts the name field right by 11 dp in the gray background variant.
        if (showGrayBg) {
            RelativeLayout.LayoutParams containerLP = (RelativeLayout.LayoutParams) viewHolder.nameContainer.getLayoutParams();
            containerLP.leftMargin = SizeUtils.dp2px(11.0F);
            viewHolder.nameContainer.setLayoutParams(containerLP);
        }

        // The watcher from an earlier bind is removed first, so neither the restore below nor a
        // later change reports to the listener more than once.
        if (viewHolder.nameWatcher != null) {
            nameEdit.removeTextChangedListener(viewHolder.nameWatcher);
        }
        // Restores the text saved in searchText, so a header rebound after scrolling or after
        // updateHeader shows what was typed. With no saved text the field is cleared and shows the
        // hint.
        if (!TextUtils.isEmpty(searchText)) {
            nameEdit.setText(searchText);
            nameEdit.setClearIconVisible(true);
        } else {
            nameEdit.setText("");
            nameEdit.setHint(context.getString(R.string.home_name_hint));
            nameEdit.setClearIconVisible(false);
        }
        viewHolder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change is reported to the listener as it happens, and the clear icon
                // follows whether any text is left.
                if (homeNameListener != null) {
                    homeNameListener.onHomeNameChanged(s);
                }

                if (!TextUtils.isEmpty(s)) {
                    nameEdit.setClearIconVisible(true);
                } else {
                    nameEdit.setClearIconVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saved after each change so that a later bind of the header can restore it.
                if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                    searchText = nameEdit.getText().toString();
                } else {
                    searchText = "";
                }
            }
        };
        nameEdit.addTextChangedListener(viewHolder.nameWatcher);

        // The clear icon empties searchText and tells the listener before clearing the field.
        // Clearing the field also runs the watcher attached above.
        nameEdit.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightDrawableClick(View rightDrawable) {
                searchText = "";
                if (homeNameListener != null) {
                    homeNameListener.onHomeNameChanged("");
                }
                nameEdit.setText("");
                nameEdit.setClearIconVisible(false);
            }
        });

        //When the focus changes, move the cursor to the end of the text.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Editable editable = nameEdit.getText();
                if (editable != null) {
                    Selection.setSelection(editable, nameEdit.getText().length());
                }
            }
        });

        new StringBuilder().append("show map entrance: ").append(ThingMapUtils.isMapServiceAvailable());

        // Only the unavailable case changes these views; when the map service is available the
        // layout is left as inflated.
        if (!ThingMapUtils.isMapServiceAvailable()) {
            viewHolder.mapEntrance.setVisibility(View.GONE);
            viewHolder.headerContainer.setBackgroundResource(R.drawable.bg_round_all);//All corners round when the map entrance is hidden
            viewHolder.mapDivider.setVisibility(View.GONE);
        }

        // Indents the location field by 20 dp in the gray background variant.
        if (showGrayBg) {
            RelativeLayout.LayoutParams container = (RelativeLayout.LayoutParams) viewHolder.locationView.getLayoutParams();
            container.leftMargin = SizeUtils.dp2px(20.0F);
            viewHolder.locationView.setLayoutParams(container);
        }
        // An empty locationName shows the location hint instead of text.
        if (TextUtils.isEmpty(locationName)) {
            viewHolder.locationView.setHint(context.getString(R.string.location_hint));
        } else {
            viewHolder.locationView.setText(locationName);
        }
        // Tapping either the location text or its icon triggers the same location callback.
        viewHolder.locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationClickListener != null) {
                    locationClickListener.onLocationClick();
                }
            }
        });
        viewHolder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationClickListener != null) {
                    locationClickListener.onLocationClick();
                }
            }
        });
    }

    private void bindRoomItem(RecyclerView.ViewHolder holder) {
        SimpleRoomViewHolder viewHolder = (SimpleRoomViewHolder) holder;
        // The adapter position is read from the holder rather than passed in. Subtracting the
        // three leading rows gives the index into rooms, so position 3 is room 0.
        int currentPos = holder.getAdapterPosition();
        int currentRealPos = currentPos - 3;
        // The first room gets rounded top corners. Later rooms get rounded bottom corners only
        // when the add-room row follows; otherwise they get the layout's own background saved in
        // the holder. With 3 rooms at positions 3 to 5: room 0 top, room 1 default, room 2 bottom.
        if (currentRealPos == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_round_top);
        } else {
            // This checks the next row; the last room sits right before the add-room row.
            int pos = currentPos + 1;
            boolean neighborFooter = getItemViewType(pos) == 15;
            if (neighborFooter) {
                holder.itemView.setBackgroundResource(R.drawable.bg_round_bottom);//Bottom corners are round
            } else {
                holder.itemView.setBackground(viewHolder.defaultBg);
            }
        }

        viewHolder.nameView.setText(rooms.get(currentRealPos).name);
        ThemeAdaptUtils.applyCheckState(viewHolder.checkIcon, rooms.get(currentRealPos).sel);

        // The room index is fixed at bind time; after a toggle, notifyItemChanged rebinds the row
        // and sets a new listener with the current index.
        int roomIndex = currentRealPos;

        viewHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the room's sel in place, redraws only this row, and reports the whole
                // list, including the change, to the state listener.
                rooms.get(roomIndex).sel = !rooms.get(roomIndex).sel;
                FamilyRoomListAdapter.this.notifyItemChanged(viewHolder.getAdapterPosition());
                if (stateChangeListener != null) {
                    stateChangeListener.onRoomListChanged(rooms);
                }
            }
        });
    }

    static class SimpleRoomViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkIcon;
        Drawable defaultBg;

        public SimpleRoomViewHolder(View itemView) {
            super(itemView);
            // Keeps the layout's original background so that middle rooms can return to it after
            // the holder was used for a first or last room.
            defaultBg = itemView.getBackground();
            nameView = itemView.findViewById(R.id.tv_room_name);
            checkIcon = itemView.findViewById(R.id.iv_room_check);
        }
    }

    private void bindAddRoom(@NonNull RecyclerView.ViewHolder holder) {
        HomeAddOtherRoomVH viewHolder = (HomeAddOtherRoomVH) holder;
        // Set on each bind; taps reach the add-room listener only when one is set.
        viewHolder.addRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addRoomListener != null) {
                    addRoomListener.onAddRoomClick();
                }
            }
        });
    }

    static class HomeAddOtherRoomVH extends RecyclerView.ViewHolder {
        TextView addRoomView;

        public HomeAddOtherRoomVH(@NonNull View itemView) {
            super(itemView);
            addRoomView = itemView.findViewById(R.id.tv_add_other_room);
        }
    }

    private static class HomeHeaderViewHolder extends RecyclerView.ViewHolder {
        CleanEditText nameEdit;
        TextView locationView;
        FrameLayout nameContainer;
        ImageView locationIcon;
        RelativeLayout headerContainer;
        RelativeLayout mapEntrance;
        View mapDivider;
        /**
         * The watcher added by the latest bind, kept so that the next bind can remove it before
         * adding a new one.
         */
        TextWatcher nameWatcher;

        public HomeHeaderViewHolder(View itemView) {
            super(itemView);
            nameEdit = itemView.findViewById(R.id.et_home_name);
            nameContainer = (FrameLayout) itemView.findViewById(R.id.fl_name_container);
            // The clear icon stays hidden until bindHeader finds text to restore.
            nameEdit.setClearIconVisible(false);
            locationView = itemView.findViewById(R.id.tv_location);
            locationIcon = itemView.findViewById(R.id.iv_location_icon);
            headerContainer = itemView.findViewById(R.id.rl_header);
            mapEntrance = itemView.findViewById(R.id.rl_map_entrance);
            mapDivider = itemView.findViewById(R.id.map_divider);
        }
    }

    private static class HomeSectionTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HomeSectionTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_section_title);
        }
    }

    /**
     * An empty name keeps the current location, while searchText is always replaced; a null or
     * empty value clears the name field on the redraw. Only the header row at position 1 is
     * redrawn, and its bind restores both values.
     */
    public void updateHeader(String name, String searchText) {
        if (!TextUtils.isEmpty(name)) {
            this.locationName = name;
        }
        this.searchText = searchText;
        notifyItemChanged(getHeaderPosition());
    }

    public interface OnLocationHeaderClickListener {
        void onLocationClick();
    }

    public interface OnHomeNameChangeListener {
        void onHomeNameChanged(CharSequence charSequence);
    }

    public interface OnRoomListStateChangeListener {
        void onRoomListChanged(List<RoomCheckBean> beanList);
    }

    public interface OnAddOtherRoomClickListener {
        void onAddRoomClick();
    }

}
