/*
 * Shows a list of places as rows, each with a city name and, at the first row of each section, a
 * section heading. updateData sorts the items and gives the same order to a ContactsSectionIndexer
 * before loading them, so adapter positions and indexer positions agree. getView then builds or
 * reuses a row, and populateDataForRow asks the indexer whether that position opens a section.
 * Search mode hides every heading.
 */
package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.tuya.smart.uispecs.component.contact.ContactItemInterface;
import com.tuya.smart.uispecs.component.contact.ContactsSectionIndexer;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ContactItemComparator;

public class PlaceAdapter extends ArrayAdapter<ContactItemInterface> {
    private int resource;
    private boolean inSearchMode = false;
    /**
     * Reassigned on every row bind, so these only ever refer to the row bound most recently.
     */
    TextView sectionTextView;
    TextView cityName;
    private ContactsSectionIndexer indexer = null;

    public PlaceAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
        indexer = new ContactsSectionIndexer(new ArrayList<ContactItemInterface>());
    }

    /**
     * Only PlaceFacadeBean items are filled in; for any other item the row keeps whatever text and
     * heading visibility it already had.
     */
    public void populateDataForRow(View parentView, ContactItemInterface cii, int position) {
        sectionTextView = (TextView) parentView.findViewById(R.id.sectionTextView);
        cityName = (TextView) parentView.findViewById(com.tuya.smart.scene.R.id.tv_city_name);

        String curLabel;

        if (cii instanceof PlaceFacadeBean) {

            PlaceFacadeBean city = (PlaceFacadeBean) cii;



            if (inSearchMode) {
                sectionTextView.setVisibility(View.GONE);
            } else if (indexer.isFirstItemInSection(position)) {
                curLabel = indexer.getSectionTitle(cii.getItemForIndex());
                sectionTextView.setText(curLabel);
                sectionTextView.setVisibility(View.VISIBLE);
            } else {
                sectionTextView.setVisibility(View.GONE);
            }

            cityName.setText(city.getCity());
        }
    }

    public void updateData(List<ContactItemInterface> contacts) {
        // Collections.sort reorders the caller's list in place. The indexer must see this sorted
        // order, since populateDataForRow checks its positions against adapter positions.
        Collections.sort(contacts, new ContactItemComparator());
        indexer.initPositions(contacts);
        clear();
        addAll(contacts);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactItemInterface contactItem = getItem(position);
        LinearLayout itemView;

        // New rows are the inflated layout wrapped in a LinearLayout, which is why a recycled
        // convertView can be cast back to LinearLayout below.
        if (convertView == null) {
            itemView = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);
            vi.inflate(resource, itemView, true);
        } else {
            itemView = (LinearLayout) convertView;
        }
        populateDataForRow(itemView, contactItem, position);
        return itemView;
    }

    public boolean isInSearchMode() {
        return inSearchMode;
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    public ContactsSectionIndexer getIndexer() {
        return indexer;
    }

    public void setIndexer(ContactsSectionIndexer indexer) {
        this.indexer = indexer;
    }


}
