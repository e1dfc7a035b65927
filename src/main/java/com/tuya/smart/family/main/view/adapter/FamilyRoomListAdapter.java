/*
 * Builds a form as one list with a fixed row order. The rows are a spacer, a header with the home
 * name input and location, a section title, one selectable row per room, an add-other-room footer
 * and a closing spacer. getItemViewType works out each row's kind from its position alone, and
 * onBindViewHolder hands off to one bind method per kind. The typed name, location and room
 * selections are kept in adapter fields, so rows rebuilt after scrolling or after updateHomeInfo
 * show current values. Changes are reported through four optional listener interfaces.
 */
package com.tuya.smart.family.main.view.adapter;

import android.content.Context;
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

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorIds;
import androidx.core.content.ContextCompat;
import unnamed.IconResolver;
import unnamed.LayoutIds;
import unnamed.MapConfig;
import unnamed.ScreenUtils;
import unnamed.StringIds;
import unnamed.ViewIds;

public class FamilyRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnLocationHeaderClickListener locationHeaderListener;

    public OnRoomListStateChangeListener roomListStateListener;

    public OnAddOtherRoomClickListener addOtherRoomListener;

    public OnHomeNameChangeListener homeNameListener;

    public Context context;

    /**
     * Rooms in display order; room i sits at adapter position i + 3. Toggling a row flips sel on
     * these same objects.
     */
    public List<RoomCheckBean> rooms = new ArrayList<>();

    /**
     * Shown in the header. updateHomeInfo keeps the old value when it is given an empty one.
     */
    public String location = "";

    /**
     * Mirrors the name input. Set by updateHomeInfo and by typing, and read when the header is
     * bound.
     */
    public String homeName = "";

    /**
     * When true, the header's name input container and location text get extra left margins of
     * 11dp and 20dp.
     */
    public boolean indented;



    public FamilyRoomListAdapter(Context context, boolean indented) {
        this.context = context;
        this.indented = indented;
    }

    @Override
    public int getItemCount() {
        // A null list adds no room rows, which leaves the five fixed rows.
        if (rooms == null) {
            return getHeaderCount();
        }
        // Example: 2 rooms give 2 + 5 = 7 rows.
        return rooms.size() + getHeaderCount();
    }

    /**
     * Keeps the caller's list and rebinds every row, because the room count moves the footer and
     * the closing spacer.
     */
    public void setRooms(List<RoomCheckBean> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // rows: spacer, create header, section title, rooms..., footer, spacer
        if (position <= 2) {
            // Positions 0, 1 and 2 are fixed; 10 is the spacer type, which binds nothing.
            if (0 == position) {
                return 10;
            } else if (1 == position) {
                return TYPE_CREATE_HEADER;
            } else if (2 == position) {
                return TYPE_SECTION_TITLE;
            }
        } else if (position == getFooterPosition()) {
            return TYPE_OTHER_FOOTER;
        } else if (position == getFooterPosition() + 1) {
            return 10;
        }

        return TYPE_ROOM_CHOOSE;
    }

    /**
     * Counts every row that is not a room: three above the rooms, plus the footer and the closing
     * spacer.
     */
    public final int getHeaderCount() {
        return 5;
    }

    public final int getFooterPosition() {
        // Three rows come before the rooms, so the footer follows the last room at size + 3.
        return rooms.size() + 3;
    }

    public final int getHomeNamePosition() {
        return 1;
    }

    /**
     * An empty or null location keeps the stored one, while homeName is replaced as given, even
     * with null. Only the header row is rebound.
     */
    public void updateHomeInfo(String location, String homeName) {

        if (!TextUtils.isEmpty(location)) {
            this.location = location;
        }

        this.homeName = homeName;

        notifyItemChanged(getHomeNamePosition());
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            // Spacer rows have nothing to bind.
            case 10:
                break;
            case TYPE_CREATE_HEADER:
                bindCreateHeader(holder);
                break;
            case TYPE_SECTION_TITLE:
                bindSectionTitle(holder);
                break;
            case TYPE_ROOM_CHOOSE:
                bindRoomChoose(holder);
                break;

            case TYPE_OTHER_FOOTER:
                bindAddOtherRoom(holder);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Spacer rows, like any unknown type, get the gray placeholder holder built by the
            // final return.
            case 10:
                new RoomDragTouchAdapter.PlaceholderViewHolder(View.inflate(context, LayoutIds.family_recycle_item_gray_bg, null));
                break;
            case TYPE_CREATE_HEADER:
                return new CreateHeaderViewHolder(View.inflate(context, LayoutIds.family_recycle_item_create_header, null));
            case TYPE_SECTION_TITLE:
                return new SectionTitleViewHolder(View.inflate(context, LayoutIds.family_recycle_item_section_title, null));
            case TYPE_ROOM_CHOOSE:
                return new RoomChooseViewHolder(View.inflate(context, LayoutIds.family_recycle_item_room_choose, null));

            case TYPE_OTHER_FOOTER:
                return new AddOtherRoomViewHolder(View.inflate(context, LayoutIds.family_recycle_item_other_footer, null));
            default:
                break;
        }
        return new RoomDragTouchAdapter.PlaceholderViewHolder(View.inflate(context, LayoutIds.family_recycle_item_gray_bg, null));
    }

    public final void bindAddOtherRoom(RecyclerView.ViewHolder holder) {

        AddOtherRoomViewHolder addOtherRoomViewHolder = (AddOtherRoomViewHolder) holder;

        // The listener field is read at click time, so it can be set after binding.
        addOtherRoomViewHolder.addOtherRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (addOtherRoomListener != null) {
                    addOtherRoomListener.onAddOtherRoomClick();
                }
            }
        });
    }

    public final void bindCreateHeader(final RecyclerView.ViewHolder holder) {
        CreateHeaderViewHolder createHeaderViewHolder = (CreateHeaderViewHolder) holder;

        final CleanEditText homeNameInput = createHeaderViewHolder.homeNameInput;
        // Indented mode pushes the name input container 11dp from the left.
        if (indented) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) createHeaderViewHolder.nameInputContainer.getLayoutParams();
            params.leftMargin = ScreenUtils.dpToPx(11.0f);
            createHeaderViewHolder.nameInputContainer.setLayoutParams(params);
        }

        // The watcher from an earlier bind is removed first, so neither the restore below nor a
        // later change notifies the listener more than once.
        if (createHeaderViewHolder.homeNameWatcher != null) {
            homeNameInput.removeTextChangedListener(createHeaderViewHolder.homeNameWatcher);
        }
        // Restores the stored name on rebind. With no name, the field is emptied and shows the
        // input hint, and the clear icon is shown only when text is present.
        if (!TextUtils.isEmpty(homeName)) {
            homeNameInput.setText(homeName);
            homeNameInput.setClearIconVisible(true);
        } else {
            homeNameInput.setText("");
            homeNameInput.setHint(context.getString(StringIds.input_family_name));
            homeNameInput.setClearIconVisible(false);
        }
        // Created anew on each bind and stored on the holder, so that the next bind can detach it.
        createHeaderViewHolder.homeNameWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The listener receives the full text after each change, and the clear icon tracks
                // whether any text remains.
                if (homeNameListener != null) {
                    homeNameListener.onHomeNameChanged(s);
                }
                homeNameInput.setClearIconVisible(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the field back into homeName, so that a later rebind of this row restores
                // what was typed.
                if (!TextUtils.isEmpty(homeNameInput.getText().toString())) {
                    homeName = homeNameInput.getText().toString();
                } else {
                    homeName = "";
                }

            }

        };
        homeNameInput.addTextChangedListener(createHeaderViewHolder.homeNameWatcher);

        // Tapping the clear icon empties the stored name and tells the listener before the field
        // itself is cleared.
        homeNameInput.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightClick(View v) {
                homeName = "";
                if (homeNameListener != null) {
                    homeNameListener.onHomeNameChanged("");
                }
                homeNameInput.setText("");
                homeNameInput.setClearIconVisible(false);
            }
        });

        // When focus is gained or lost, the cursor moves to the end of the text.
        homeNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Editable editable = homeNameInput.getText();
                if (editable != null) {
                    Selection.setSelection(editable, homeNameInput.getText().length());
                }
            }
        });

        String mapEntranceLog = "show map entrance: " + MapConfig.isMapEntranceEnabled();
        // When the map entrance is disabled, the whole location row is hidden.
        if (!MapConfig.isMapEntranceEnabled()) {
            createHeaderViewHolder.locationItemLayout.setVisibility(View.GONE);
        }

        if (indented) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) createHeaderViewHolder.locationView.getLayoutParams();
            params.leftMargin = ScreenUtils.dpToPx(20.0f);
            createHeaderViewHolder.locationView.setLayoutParams(params);
        }


        // With no location yet, the set-location hint is shown in place of text.
        if (TextUtils.isEmpty(location)) {
            createHeaderViewHolder.locationView.setHint(context.getString(StringIds.set_location));
        } else {
            createHeaderViewHolder.locationView.setText(location);
        }

        // The location text and its arrow trigger the same callback.
        createHeaderViewHolder.locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (locationHeaderListener != null) {
                    locationHeaderListener.onLocationHeaderClick();
                }
            }
        });

        createHeaderViewHolder.locationArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (locationHeaderListener != null) {
                    locationHeaderListener.onLocationHeaderClick();
                }
            }
        });

    }

    /**
     * Casts the holder and reads the room at index adapter position minus 3, so position 3 shows
     * rooms[0]. That index is fixed at bind time, and the click handler uses it later.
     */
    public final void bindRoomChoose(RecyclerView.ViewHolder holder) {
        final RoomChooseViewHolder roomHolder = (RoomChooseViewHolder) holder;
        // room rows start after the three header rows
        final int roomIndex = roomHolder.getAdapterPosition() - 3;

        roomHolder.roomNameView.setText(rooms.get(roomIndex).name);
        // The check icon follows the stored sel flag.
        IconResolver.setCheckState(roomHolder.checkView, rooms.get(roomIndex).sel);

        roomHolder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Flips the selection in the shared list, rebinds this row so the icon is redrawn,
                // then passes the whole list to the listener.
                rooms.get(roomIndex).sel = !rooms.get(roomIndex).sel;
                notifyItemChanged(roomHolder.getAdapterPosition());
                if (roomListStateListener != null) {
                    roomListStateListener.onRoomListChanged(rooms);
                }
            }
        });
    }

    /**
     * Sets the title text and the theme background, with padding of 16dp on the left, 18dp on top,
     * 12dp at the bottom and none on the right.
     */
    public final void bindSectionTitle(RecyclerView.ViewHolder holder) {
        SectionTitleViewHolder titleHolder = (SectionTitleViewHolder) holder;
        titleHolder.sectionTitleView.setText(context.getText(StringIds.which_room_has_device));
        titleHolder.sectionTitleView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.ty_theme_color_b1));
        int ml = ScreenUtils.dpToPx(16.0f);
        int mt = ScreenUtils.dpToPx(18.0f);
        int mb = ScreenUtils.dpToPx(12.0f);
        titleHolder.sectionTitleView.setPadding(ml, mt, 0, mb);

    }

    public interface OnAddOtherRoomClickListener {
        void onAddOtherRoomClick();
    }

    public interface OnLocationHeaderClickListener {
        void onLocationHeaderClick();
    }

    public interface OnRoomListStateChangeListener {
        void onRoomListChanged(List<RoomCheckBean> rooms);
    }

    public interface OnHomeNameChangeListener {
        void onHomeNameChanged(CharSequence homeName);
    }

    public static class SectionTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionTitleView;

        public SectionTitleViewHolder(View itemView) {
            super(itemView);
            sectionTitleView = (TextView) itemView.findViewById(ViewIds.tv);
        }
    }

    public static class CreateHeaderViewHolder extends RecyclerView.ViewHolder {

        public CleanEditText homeNameInput;
        public TextView locationView;
        public ImageView locationArrowView;

        public RelativeLayout nameItemLayout;

        public RelativeLayout locationItemLayout;

        public FrameLayout nameInputContainer;

        /**
         * The watcher attached by the last bind, kept so the next bind can remove it before adding
         * a new one.
         */
        public TextWatcher homeNameWatcher;


        public CreateHeaderViewHolder(View itemView) {
            super(itemView);
            homeNameInput = (CleanEditText) itemView.findViewById(ViewIds.et_home_name);
            nameInputContainer = (FrameLayout) itemView.findViewById(ViewIds.name_input_container);
            // The clear icon starts hidden until a bind decides whether there is text.
            homeNameInput.setClearIconVisible(false);

            locationView = (TextView) itemView.findViewById(ViewIds.tv_location);
            locationArrowView = (ImageView) itemView.findViewById(ViewIds.iv_location_arrow);

            nameItemLayout = (RelativeLayout) itemView.findViewById(ViewIds.family_creation_name_item);
            locationItemLayout = (RelativeLayout) itemView.findViewById(ViewIds.family_creation_location_item);
        }
    }

    public static class RoomChooseViewHolder extends RecyclerView.ViewHolder {

        public TextView roomNameView;
        public ImageView checkView;


        public RoomChooseViewHolder(View itemView) {
            super(itemView);

            roomNameView = (TextView) itemView.findViewById(ViewIds.tv_room);
            checkView = (ImageView) itemView.findViewById(ViewIds.iv_check);
        }
    }

    public static class AddOtherRoomViewHolder extends RecyclerView.ViewHolder {

        public TextView addOtherRoomView;

        public AddOtherRoomViewHolder(View itemView) {
            super(itemView);
            addOtherRoomView = (TextView) itemView.findViewById(ViewIds.tv_add_other_room);
        }
    }

    /**
     * View types for the header, title, room and footer rows; the spacer rows use the literal 10.
     */
    public final static int TYPE_CREATE_HEADER = 11;

    public final static int TYPE_SECTION_TITLE = 13;

    public final static int TYPE_ROOM_CHOOSE = 14;

    public final static int TYPE_OTHER_FOOTER = 15;

    /**
     * Each setter replaces any listener set before. A null setter argument silences that callback,
     * because every call site checks for null.
     */
    public void setAddOtherRoomClickListener(OnAddOtherRoomClickListener addOtherRoomListener) {
        this.addOtherRoomListener = addOtherRoomListener;
    }

    public void setHomeNameChangeListener(OnHomeNameChangeListener homeNameListener) {
        this.homeNameListener = homeNameListener;
    }

    public void setLocationHeaderClickListener(OnLocationHeaderClickListener locationHeaderListener) {
        this.locationHeaderListener = locationHeaderListener;
    }

    public void setRoomListStateChangeListener(OnRoomListStateChangeListener roomListStateListener) {
        this.roomListStateListener = roomListStateListener;
    }

    /**
     * Static accessors that return a given adapter's listeners and room list.
     */
    public static OnHomeNameChangeListener getHomeNameListener(FamilyRoomListAdapter adapter) {
        return adapter.homeNameListener;
    }

    public static OnLocationHeaderClickListener getLocationHeaderListener(FamilyRoomListAdapter adapter) {
        return adapter.locationHeaderListener;
    }

    public static List getRooms(FamilyRoomListAdapter adapter) {
        return adapter.rooms;
    }

    public static OnRoomListStateChangeListener getRoomListStateListener(FamilyRoomListAdapter adapter) {
        return adapter.roomListStateListener;
    }

    public static OnAddOtherRoomClickListener getAddOtherRoomListener(FamilyRoomListAdapter adapter) {
        return adapter.addOtherRoomListener;
    }

    /**
     * Sets homeName without notifying, so the header shows the new name only on its next bind.
     * Returns the value passed in.
     */
    public static String setHomeName(FamilyRoomListAdapter adapter, String homeName) {
        adapter.homeName = homeName;
        return homeName;
    }

}
