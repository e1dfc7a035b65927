/*
 * Shows a searchable, alphabet-indexed option list in a fragment and passes the user's choices to
 * an IThingOptionCallback. Callers must configure it through the setters before the view is
 * created. onViewCreated then runs initData, which rebuilds the head of the options list and picks
 * the adapter mode, followed by initViews, which builds the main list, the search results list,
 * the side index bar and the search box from that state. Typing into the search box filters the
 * same options into the second list. Item clicks from both lists, the close button and the locate
 * entry are forwarded to the callback.
 */
package com.calverex.smart.dashboard.city.selector;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.R;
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

import java.util.ArrayList;
import java.util.List;

public class IndexSelectDialogFragment2 extends Fragment implements TextWatcher,
        View.OnClickListener, SideIndexBar.OnIndexTouchedChangedListener,
        IThingIndexSelectView, IThingIndexSelectModel {

    private View rootView;
    private RecyclerView selectedRecyclerView;
    private RecyclerView indexRecyclerView;
    private TextView indexHintView;
    private SideIndexBar sideIndexBar;
    private ThingCommonClearEditText clearEditText;
    private ThingCommonSearchView searchView;

    /**
     * Refers to the options list itself after initData, and to a filtered or empty list after each
     * search edit; only the search results adapter is fed from it.
     */
    private List<IThingOptionEntity> displayList;
    /**
     * Shared by reference with the list adapter and both item decorations. It must be a mutable
     * list, because initData may remove and insert at index 0.
     */
    private List<IThingOptionEntity> options = new ArrayList<>();
    private boolean locatedEnabled;
    /**
     * Entry put at the head of the list when locatedEnabled is set; initData builds a default one
     * when none was supplied.
     */
    private LocatedAreaOptionEntity locatedOption;
    private String title;
    /**
     * Set in initData to 123 when the default located entry had to be built, or 132 when the
     * caller supplied one, then passed to IndexSelectListAdapter.
     */
    private int adapterMode;
    private IndexSelectedListAdapter selectedAdapter;
    private IThingOptionCallback optionCallback;
    private IndexSelectListAdapter listAdapter;
    private LinearLayoutManager indexLayoutManager;
    /**
     * Counts scroll callbacks down from initialCount; see onListScrolled.
     */
    private int scrollCounter = 5;
    private final int initialCount = 5;
    private boolean searchEnabled;
    /**
     * Empty list the search results adapter starts on; afterTextChanged later hands the adapter
     * other lists through updateData.
     */
    private final List<IThingOptionEntity> selectedOptions = new ArrayList<>();
    private boolean animEnabled = false;
    private int themeResId = R.style.dialogTheme;

    /**
     * Reads the fields set by the setters and initData, so it must run after initData and after
     * rootView has been inflated.
     */
    private void initViews() {
        ImageView closeImg = rootView.findViewById(com.calverex.smart.uispecs.R.id.closeImageId);
        closeImg.setOnClickListener(this);
        closeImg.setVisibility(View.VISIBLE);

        TextView titleTv = rootView.findViewById(com.calverex.smart.uispecs.R.id.titleTextViewId);
        View doneView = rootView.findViewById(com.calverex.smart.uispecs.R.id.rightActionId);
        doneView.setVisibility(View.GONE);
        titleTv.setVisibility(View.VISIBLE);
        // Without a title, the text from the layout stays as it is.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        this.selectedRecyclerView = rootView.findViewById(R.id.selectedListId);
        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        selectedRecyclerView.setLayoutManager(selectedLayoutManager);
        // The search results list starts on the empty selectedOptions; afterTextChanged swaps in
        // results and toggles its visibility.
        this.selectedAdapter = new IndexSelectedListAdapter(getActivity(), selectedOptions);
        selectedRecyclerView.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(this);
        selectedRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()), 0);

        indexRecyclerView = rootView.findViewById(R.id.listRecyclerId);
        this.indexLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        indexRecyclerView.setLayoutManager(indexLayoutManager);
        indexRecyclerView.setHasFixedSize(true);

        // Both decorations read the same options list as the adapter; the section decoration sits
        // at index 0 and the divider at index 1, and RecyclerView draws them in that order.
        indexRecyclerView.addItemDecoration(new SectionItemDecoration(getActivity(), options), 0);
        indexRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), options,
                locatedEnabled), 1);
        listAdapter = new IndexSelectListAdapter(getActivity(), options, adapterMode);
        listAdapter.setIndexEnabled(true);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setLayoutManager(indexLayoutManager);
        indexRecyclerView.setAdapter(listAdapter);
        indexRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the settled state is acted on; dragging and settling states fall through.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        listAdapter.onScrollIdle();
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step counts down toward resetting the side index bar.
                onListScrolled();
            }
        });

        indexHintView = rootView.findViewById(R.id.titleTextId);
        sideIndexBar = rootView.findViewById(R.id.sideIndexBarId);
        // The bar gets the navigation bar height and shows the touched letter in indexHintView.
        sideIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(getActivity()));
        sideIndexBar.setOverlayTextView(this.indexHintView)
                .setOnIndexTouchedChangedListener(this)
                .setLocatedEnabled(locatedEnabled);

        searchView = rootView.findViewById(R.id.searchViewId);
        Resources res = getActivity().getResources();
        Drawable drawable = res.getDrawable(R.drawable.searchBackground);
        searchView.setSearchViewBackground(drawable);
        searchView.setCancelClickListener(this);
        // The search box appears only if setSearchEnabled(true) was called before the view was
        // created.
        searchView.setVisibility(searchEnabled ? View.VISIBLE : View.GONE);
        searchView.addTextChangedListener(this);
        searchView.setCancelClickListener(v -> hideSelectedList(v));
        String text = getString(com.calverex.dashboard.R.string.searchEditHint);
        searchView.getCommonClearEditText().setEditHint(text);
        clearEditText = searchView.getCommonClearEditText();
        String searchText = getString(R.string.searchHintText);
        clearEditText.setEditHint(searchText);
    }

    /**
     * Cancel handler for the search view: it hides the search results list and leaves the main
     * list untouched.
     */
    private void hideSelectedList(View view){
        selectedRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Reads the animation flag that newInstance stored, settles the located entry and the adapter
     * mode, and replaces any located entry at the head of the list instead of stacking a second
     * one.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            animEnabled = bundle.getBoolean("is_enable_anim");
        }
        // The default entry uses the cancel text, an empty field, the locate name and "0", and is
        // paired with mode 123.
        if (locatedOption == null) {
            locatedOption = new LocatedAreaOptionEntity(getString(R.string.defaultCancelText),
                    "", getString(R.string.defaultLocateName), "0");
            adapterMode = 123;
        } else {
            adapterMode = 132;
        }
        // Removing a leading located entry first lets a second run, for example after the view is
        // recreated, swap it out. Example: [Located, A, B] with locatedEnabled becomes [Located',
        // A, B]; with it off, it becomes [A, B].
        boolean options = this.options != null && this.options.size() > 0;
        boolean optionsEntityEquals = options && this.options.get(0) instanceof LocatedAreaOptionEntity;
        if (options && optionsEntityEquals) {
            this.options.remove(0);
        }
        if (locatedEnabled) {
            // A null options list stays null; initData does not create one.
            if (this.options != null) {
                this.options.add(0, locatedOption);
            }
        }
        // Same list object, not a copy.
        displayList = this.options;
    }

    /**
     * Stores the animation flag under is_enable_anim, where initData reads it back; all other
     * settings still go through the setters.
     */
    public static IndexSelectDialogFragment2 newInstance(boolean animEnabled) {
        IndexSelectDialogFragment2 dialogFragment = new IndexSelectDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_enable_anim", animEnabled);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void resetScrollCounter() {
        this.scrollCounter = initialCount;
    }

    /**
     * Uses a post-decrement. With the counter at 5 the checks see 5, 4, 3, 2, 1, 0, so the sixth
     * scroll step since the last reset clears the side bar's index and restarts the count. Returns
     * early until the bar exists.
     */
    private void onListScrolled() {
        if (sideIndexBar == null) {
            return;
        }
        if (scrollCounter-- == 0) {
            sideIndexBar.resetIndex();
            resetScrollCounter();
        }
    }

    /**
     * Scrolls the main list to the touched letter's section and restarts the count, so the scroll
     * this causes gets six steps before the bar's index is reset.
     */
    @Override
    public void onIndexChanged(String alphabet, int position) {
        listAdapter.scrollToSection(alphabet);
        resetScrollCounter();
    }

    @Override
    public void onLocateClick() {
        if (optionCallback != null) {
            optionCallback.onLocate();
        }
    }

    /**
     * Empty text clears and hides the results list. Otherwise the list is shown with the matches
     * from OptionCommonUtils.filterOptions, and an empty result is replaced by a new list before
     * the adapter receives it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String filter = s.toString();
        if (TextUtils.isEmpty(filter)) {
            displayList = new ArrayList<>();
            selectedRecyclerView.setVisibility(View.GONE);
        } else {
            selectedRecyclerView.setVisibility(View.VISIBLE);
            displayList = OptionCommonUtils.filterOptions(options, filter);
            if (displayList.isEmpty()) {
                displayList = new ArrayList<>();
            }
        }
        selectedAdapter.updateData(displayList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setOptions(List<IThingOptionEntity> options) {
        this.options = options;
    }

    /**
     * Delegates to the list adapter, so it can only be called after initViews has created it.
     */
    public void updateLocatedOption(LocatedAreaOptionEntity option, int mode) {
        listAdapter.updateLocatedOption(option, mode);
    }

    /**
     * Receives clicks from both the main list and the search results list, and forwards the
     * position and entity as the firing adapter reports them.
     */
    @Override
    public void onItemClick(int position, IThingOptionEntity entity) {
        if (optionCallback != null) {
            optionCallback.onSelected(position, entity);
        }
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public void setLocatedOption(LocatedAreaOptionEntity locatedOption) {
        this.locatedOption = locatedOption;
    }

    public void setOptionCallback(IThingOptionCallback optionCallback) {
        this.optionCallback = optionCallback;
    }

    /**
     * The close button reports cancel and returns; a view with id searchViewId hides the results
     * list; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == com.calverex.smart.uispecs.R.id.closeImageId) {
            if (optionCallback != null) {
                optionCallback.onCancel();
            }
            return;
        } else if (id == R.id.searchViewId) {
            selectedRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the host activity's window, not only this fragment, to keep the soft keyboard
        // hidden when it opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds it to the container.
        rootView = inflater.inflate(R.layout.pickerLayout, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData must come first, because it edits options and sets adapterMode, and initViews
        // reads both while building the adapters.
        initData();
        initViews();
    }

    public void setLocatedEnabled(boolean locatedEnabled) {
        this.locatedEnabled = locatedEnabled;

    }

    public void setTitle(String title) {
        this.title = title;
    }
}
