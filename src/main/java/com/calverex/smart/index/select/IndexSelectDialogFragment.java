/*
 * Full-screen bottom dialog that lists options with section headers, a side index bar and a search
 * box. It reports a pick, a cancel or a locate request through an IThingOptionCallback. Callers
 * such as CommonPicker fill fields through the setters before showing it. onViewCreated then runs
 * initData, which may put the located entry at the head of the shared options list, and
 * setupViews, which builds both lists and their listeners from that data. Typing in the search box
 * fills a second list with filtered matches, and onStart sizes the window to the screen minus the
 * status bar.
 */
package com.calverex.smart.index.select;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.adapter.IndexSelectListAdapter;
import com.calverex.smart.index.select.adapter.IndexSelectedListAdapter;
import com.calverex.smart.index.select.adapter.decoration.DividerItemDecoration;
import com.calverex.smart.index.select.adapter.decoration.SectionItemDecoration;
import com.calverex.smart.index.select.api.IThingIndexSelectModel;
import com.calverex.smart.index.select.api.IThingIndexSelectView;
import com.calverex.smart.index.select.api.IThingOptionCallback;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;
import com.calverex.smart.index.select.util.OptionCommonUtils;
import com.calverex.smart.index.select.util.ScreenUtil;
import com.calverex.smart.index.select.view.SideIndexBar;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener: search text watcher, click handler, side index listener, and
 * item-select target for both list adapters.
 */
public class IndexSelectDialogFragment extends DialogFragment implements TextWatcher, View.OnClickListener,
        SideIndexBar.OnIndexTouchedChangedListener, IThingIndexSelectView, IThingIndexSelectModel {
    //log tag
    private final String TAG = IndexSelectDialogFragment.class.getSimpleName();

    private ThingCommonSearchView searchView;
    private TextView indexHintView;
    private SideIndexBar sideIndexBar;
    private IThingOptionCallback callback;
    private RecyclerView listView;
    private RecyclerView selectedListView;
    private ThingCommonClearEditText clearEditText;
    private LinearLayoutManager listLayoutManager;
    private IndexSelectListAdapter adapter;
    private IndexSelectedListAdapter selectedListAdapter;

    private boolean searchVisible;
    /**
     * Held by reference, not copied: initData removes or inserts the located entry in this list,
     * and the caller's list changes with it.
     */
    private List<IThingOptionEntity> options = new ArrayList<>();
    private List<IThingOptionEntity> selectedOptions = new ArrayList<>();
    /**
     * Rows for the search result list; replaced on every search text change.
     */
    private List<IThingOptionEntity> filteredOptions;

    /**
     * When true, the located entry becomes row 0, and the side bar and the divider decoration
     * receive the same flag.
     */
    private boolean showDefaultItem;

    private LocatedAreaOptionEntity locatedArea;
    /**
     * Mode code handed to the list adapter: initData picks 123 when no located area was supplied
     * and 132 when one was.
     */
    private int listType;

    /**
     * Filled by updateScreenSize in onStart and used only for the window layout.
     */
    private int screenHeight;
    private int screenWidth;

    private String title;

    private boolean animEnabled = false;
    /**
     * Window animation style; setAnimRes replaces it only with a positive id.
     */
    private int animRes = R.style.dialogTheme;

    /**
     * Countdown of scroll callbacks left before the side index indicator hides; starts full at
     * five.
     */
    private int scrollCounter = SIDE_INDEX_BAR_EXIST_SCROLLING_COUNT;
    private static final int SIDE_INDEX_BAR_EXIST_SCROLLING_COUNT = 5;

    private View rootView;
    /**
     * 如果在一定次数内都没滚动，则侧面index indicator显示消失
     */
    private void hideIndexAfterScrolls() {
        if (sideIndexBar != null) {
            // Post-decrement: from 5, calls one to five bring the counter to 0. The sixth call
            // sees 0, hides the indicator and refills the counter, so the indicator hides on the
            // sixth onScrolled callback after the last reset.
            if (this.scrollCounter-- == 0) {
                sideIndexBar.hideIndicator();
                resetScrollCounter();
            }
        }
    }

    private void initData() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            // Read here because onViewCreated runs before onStart, so onStart already sees the
            // flag.
            animEnabled = arguments.getBoolean("is_enable_anim");
        }

        if (locatedArea == null) {
            // Without a located area from the caller, a placeholder entry is built from two string
            // resources so the default row still has content.
            locatedArea = new LocatedAreaOptionEntity(getString(R.string.defaultCancelText), "", getString(R.string.defaultLocateName), "0");
            listType = 123;
        } else {
            listType = 132;
        }
        //如果list的第一个已是LocatedAreaOptionEntity类型，先去除掉，防止生成两个LocateAreaOption
        if (options != null && options.size() > 0 && options.get(0) instanceof LocatedAreaOptionEntity) {
            // Only index 0 is checked, so a located entry elsewhere in the list stays.
            options.remove(0);
        }
        // The entry is inserted at index 0 only when the default item is enabled.
        if (showDefaultItem) {
            if (options != null) {
                options.add(0, locatedArea);
            }
        }

        // Starts as the full list; only afterTextChanged fills the search result list.
        filteredOptions = options;

    }


    /**
     * Depends on initData having run: the adapter and decorations take options and listType as
     * they stand at this point.
     */
    private void setupViews() {
        ImageView cancelIV = rootView.findViewById(com.calverex.smart.uispecs.R.id.cancelIcon);
        cancelIV.setOnClickListener(this);
        cancelIV.setVisibility(View.VISIBLE);
        TextView titleTV = rootView.findViewById(com.calverex.smart.uispecs.R.id.titleText);
        View checkView = rootView.findViewById(com.calverex.smart.uispecs.R.id.checkView);
        checkView.setVisibility(View.GONE);
        titleTV.setVisibility(View.VISIBLE);
        // An empty or null title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }

        selectedListView = rootView.findViewById(R.id.selectedListId);
        selectedListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The search result list starts from the empty selectedOptions list; afterTextChanged
        // feeds it the real rows.
        selectedListAdapter = new IndexSelectedListAdapter(getActivity(), selectedOptions);
        selectedListView.setAdapter(selectedListAdapter);
        selectedListAdapter.setOnItemSelectListener(this);
        selectedListView.addItemDecoration(new DividerItemDecoration(getActivity()), 0);


        listView = rootView.findViewById(R.id.listRecyclerId);

        listLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        listView.setLayoutManager(listLayoutManager);
        listView.setHasFixedSize(true);
        // Both decorations share the options list with the adapter, so the located entry from
        // initData shows up in the headers, dividers and rows alike.
        listView.addItemDecoration(new SectionItemDecoration(getActivity(), options), 0);
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), options, showDefaultItem), 1);//offset_compatible_default_item

        adapter = new IndexSelectListAdapter(getActivity(), options, listType);
        adapter.setEnabled(true);
        adapter.setOnItemSelectListener(this);
        adapter.setLayoutManager(listLayoutManager);

        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Every scroll step counts down toward hiding the side indicator.
                hideIndexAfterScrolls();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The adapter is told only once scrolling has stopped, not on each scroll
                    // step.
                    adapter.onScrollIdle();
                }
            }
        });

        indexHintView = rootView.findViewById(R.id.titleTextId);
        sideIndexBar = rootView.findViewById(R.id.sideIndexBarId);
        sideIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(getActivity()));
        // The bar shows its hint in indexHintView, reports touches to onIndexChanged, and gets the
        // same showDefaultItem flag as the list decorations.
        sideIndexBar.setOverlayTextView(indexHintView).setOnIndexChangedListener(this).setShowDefaultItem(showDefaultItem);


        searchView = rootView.findViewById(R.id.searchViewId);
        searchView.setSearchViewBackground(getActivity().getResources().getDrawable(R.drawable.searchBackground));
        searchView.setCancelClickListener(this);
        // The search box is hidden entirely when search was not enabled.
        searchView.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
        searchView.addTextChangedListener(this);
        searchView.setEditTextFocusChangeListener(IndexSelectDialogFragment::onEditFocusChanged);
        // Tapping the search cancel hides the search result list.
        searchView.setCancelClickListener(this::onCancelClick);
        clearEditText = searchView.getCommonClearEditText();
        clearEditText.setEditHint(getString(R.string.searchHintText));

        // 边到边显示时自行处理 insets
        if (Api35E2EUtil.isEdgeToEdgeEnabled(requireActivity().getApplication())) {
            // Insets are handled here only in edge-to-edge mode; otherwise the default inset
            // handling applies.
            ViewCompat.setOnApplyWindowInsetsListener(rootView.findViewById(R.id.insetsTargetId), (v, insets) -> applyTopInsets(v, insets));
            ViewCompat.setOnApplyWindowInsetsListener(listView, (v, insets) -> applyListInsets(v, insets));
        }
    }

    private void onCancelClick(View view) {
        selectedListView.setVisibility(View.GONE);
    }

    /**
     * Empty: focus changes of the search field have no effect.
     */
    private static void onEditFocusChanged(View v, boolean hasFocus) {

    }

    private WindowInsetsCompat applyTopInsets(View v, WindowInsetsCompat insets) {
        // Zeroes the top and bottom padding and returns CONSUMED, so this view takes no vertical
        // spacing from the system bars.
        v.setPadding(
                v.getPaddingLeft(),
                0,
                v.getPaddingRight(),
                0);

        return WindowInsetsCompat.CONSUMED;
    }

    private WindowInsetsCompat applyListInsets(View v, WindowInsetsCompat insets) {
        Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Keeps any positive side padding from the layout and falls back to the bar or cutout
        // inset only when it is zero. For example, left padding 0 with a 48 px cutout gives 48,
        // while left padding 16 keeps 16. The bottom always takes the inset so the last rows clear
        // the navigation bar, and the top is 0.
        v.setPadding(
                v.getPaddingLeft() > 0 ? v.getPaddingLeft() : navigationInsets.left,
                0,
                v.getPaddingRight() > 0 ? v.getPaddingRight() : navigationInsets.right,
                navigationInsets.bottom
        );
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * update screenHeight & screenWidth；
     */
    private void updateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bar areas, so the size covers the whole display, not
        // just the app area.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.calverex.smart.uispecs.R.id.cancelIcon) {
            // Cancel reports onCancel and then dismisses; both happen only when a callback is set.
            if (callback != null) {
                callback.onCancel();
                dismiss();
            }
        } else if (i == R.id.searchViewId) {
            // A click on the search view itself hides the result list.
            selectedListView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onItemSelected(int position, IThingOptionEntity optionEntity) {
        // The dismiss is requested before the callback is told of the pick.
        dismiss();
        if (callback != null) {
            callback.onSelected(position, optionEntity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        updateScreenSize();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Bottom gravity with a height of screen minus status bar: for example, a 2400 px
            // display with an 80 px status bar gives 2320 px, which leaves the status bar
            // uncovered.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(screenWidth, screenHeight - ScreenUtil.getStatusBarHeight(getActivity()));
            // The animation applies only when enabled through newInstance; animRes defaults to
            // dialogTheme.
            if (animEnabled) {
                window.setWindowAnimations(animRes);
            }
        }
    }


    @Override
    public void onLocateClick() {
        if (callback != null) {
            callback.onLocate();
        }
    }


    @Override
    public void onIndexChanged(String index, int position) {
        // Jumps the list to the touched section and restarts the hide countdown, so the indicator
        // stays up while the bar is in use.
        adapter.scrollToSection(index);
        resetScrollCounter();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String curStr = s.toString();
        // Empty text clears the results and hides the result list. Any other text shows the list
        // with matches filtered from the full options list, which may start with the located
        // entry.
        if (TextUtils.isEmpty(curStr)) {
            filteredOptions = new ArrayList<>();
            selectedListView.setVisibility(View.GONE);
        } else {
            selectedListView.setVisibility(View.VISIBLE);
            filteredOptions = OptionCommonUtils.filterOptions(this.options, curStr);
            if (filteredOptions.isEmpty()) {
                filteredOptions = new ArrayList<>();
            }
        }
        // The result list is refreshed on every change, including a change to empty.
        selectedListAdapter.updateData(filteredOptions);
    }

    @SuppressLint("ResourceType")
    public void setAnimRes(@StyleRes int res) {
        // Non-positive ids keep the current style. CommonPicker passes its themeRes, which stays 0
        // unless that field is assigned, so dialogTheme remains.
        animRes = res <= 0 ? animRes : res;
    }

    /**
     * hold options
     *
     * @param options list of IThingOptionEntity
     */
    public void setOptions(List<IThingOptionEntity> options) {
        // Stores the reference; initData later edits this same list.
        this.options = options;
    }

    /**
     * search view getter
     *
     * @return searchView
     */
    public ThingCommonSearchView getSearchView() {
        return searchView;
    }

    /**
     * static factory
     *
     * @param enableAnim holder for enabling animation or not
     * @return new instance IndexSelectDialogFragment
     */
    public static IndexSelectDialogFragment newInstance(boolean enableAnim) {
        IndexSelectDialogFragment dialogFragment = new IndexSelectDialogFragment();
        Bundle bundle = new Bundle();
        // Only this flag goes into the arguments bundle, which the fragment framework restores on
        // recreation; the other settings are plain fields set after construction.
        bundle.putBoolean("is_enable_anim", enableAnim);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenTheme);
        // Keeps the keyboard hidden on the host activity's window as well; onStart does the same
        // for the dialog's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in rootView because setupViews looks up every child view through it.
        rootView = inflater.inflate(R.layout.pickerLayout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come before setupViews, which builds the adapters from the prepared
        // options and listType.
        initData();
        setupViews();
    }

    private void resetScrollCounter() {
        // Refilled when an index is touched and after each hide.
        this.scrollCounter = SIDE_INDEX_BAR_EXIST_SCROLLING_COUNT;
    }

    public void selectItem(LocatedAreaOptionEntity entity, int position) {
        // Uses the adapter created in setupViews, so it only works once the view exists;
        // CommonPicker reaches this method through the fragment tag.
        adapter.updateLocatedArea(entity, position);
    }

    public void setLocatedArea(LocatedAreaOptionEntity locatedArea) {
        // Must be set before the view is created, because initData reads it once there.
        this.locatedArea = locatedArea;
    }

    public void setCallback(IThingOptionCallback callback) {
        this.callback = callback;
    }

    public void setDefaultItemEnabled(boolean showDefaultItem) {
        // Read in initData and setupViews, so it must be set before the view is created.
        this.showDefaultItem = showDefaultItem;
    }

    public void setSearchVisible(boolean searchVisible) {
        this.searchVisible = searchVisible;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
