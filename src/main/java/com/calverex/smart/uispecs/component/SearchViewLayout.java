/*
 * Keeps a full list of ISearchBean items and, as text is typed into a single-line field that
 * starts hidden, rebuilds the matching subset and the display names shown in a list beneath it.
 * The toolbar item added by bindToolbar toggles the field and clears its text. Through the text
 * watcher, that clearing re-runs filter with an empty key, which empties and hides the results.
 * setData replaces the items and filters again against whatever text is in the field. found and
 * the adapter's names are filled in step, so a clicked row's position picks its bean straight from
 * found.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.uispecs.component.searchview.ISearchBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A search over a list of {@link ISearchBean}: the toolbar's search item shows a text field, the
 * items whose filter names hold the typed text are listed under it, and a picked item goes to the
 * listener.
 */
public class SearchViewLayout extends LinearLayout {

    public interface SearchSelectListener {
        void onSearchSelected(ISearchBean iSearchBean);
    }

    private final EditText input;
    private final ListView results;
    private final ArrayAdapter<String> names;
    /**
     * data holds every item given to setData, and found holds the matches in the same order as the
     * rows the adapter shows.
     */
    private final List<ISearchBean> data = new ArrayList<>();
    private final List<ISearchBean> found = new ArrayList<>();
    private SearchSelectListener listener;

    public SearchViewLayout(Context context) {
        this(context, null);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setVisibility(GONE);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        results = new ListView(context);
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        results.setAdapter(names);
        results.setVisibility(GONE);
        addView(results, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including setText("") from the toolbar item, so
                // clearing the field also clears and hides the results.
                filter(s.toString());
            }
        });
        results.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // position indexes found directly because filter adds each bean and its show name
                // together, keeping the two lists aligned.
                listener.onSearchSelected(found.get(position));
            }
        });
    }

    /** Adds the search item to the toolbar; it shows or hides the text field. */
    public void bindToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.getMenu().add("Search").setOnMenuItemClickListener(item -> {
            // Each tap flips the field between shown and gone; its text is cleared in both
            // directions.
            boolean open = input.getVisibility() != VISIBLE;
            input.setVisibility(open ? VISIBLE : GONE);
            input.setText("");
            return true;
        });
    }

    public void setSearchSelectListener(SearchSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<ISearchBean> beans) {
        data.clear();
        if (beans != null) {
            data.addAll(beans);
        }
        // Filters again with the current text so the shown rows match the new items, for example
        // when the data is replaced while a query is still typed.
        filter(input.getText().toString());
    }

    private void filter(String text) {
        found.clear();
        names.clear();
        // Matching is a case-insensitive substring test on the trimmed text, and ROOT keeps
        // lowercasing the same under any device locale; a blank query matches nothing, so the list
        // hides.
        String key = text.trim().toLowerCase(Locale.ROOT);
        if (!key.isEmpty()) {
            for (ISearchBean bean : data) {
                String[] filterNames = bean.getFilterName();
                for (int i = 0; filterNames != null && i < filterNames.length; i++) {
                    if (filterNames[i] != null && filterNames[i].toLowerCase(Locale.ROOT).contains(key)) {
                        found.add(bean);
                        names.add(bean.getShowName());
                        // Stops at the first matching filter name, so a bean with several matching
                        // names is listed once.
                        break;
                    }
                }
            }
        }
        // The list shows only when at least one item matched.
        results.setVisibility(found.isEmpty() ? GONE : VISIBLE);
    }
}
