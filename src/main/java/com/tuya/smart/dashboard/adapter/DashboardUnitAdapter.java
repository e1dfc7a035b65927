/*
 * Array adapter for a list of unit strings: each row inflates the layout given to the constructor
 * and writes the string into its tv_unit text view.
 */
package com.tuya.smart.dashboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calverex.dashboard.R;

import java.util.ArrayList;

public class DashboardUnitAdapter extends ArrayAdapter {
    private final int resourceId;

    public DashboardUnitAdapter(@NonNull Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.resourceId = resource;
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String item = (String) getItem(position);
        LayoutInflater lif = LayoutInflater.from(getContext());
        // A fresh row is inflated on every call and convertView is not reused; with a null root,
        // the layout's own root layout parameters are not applied.
        View view = lif.inflate(resourceId, null);
        TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        tv_unit.setText(item);
        return view;
    }

}
