package com.calverex.stencil.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** A device list adapter whose devices are replaced as a whole and compared with a diff. */
public interface IDevListAdapter<T> {

    void replaceDevices(List<T> devices);

    DiffUtil.DiffResult calculateDiff(List<T> oldDevices, List<T> newDevices);
}
