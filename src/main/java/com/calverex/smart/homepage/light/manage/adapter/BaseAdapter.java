/*
 * Base RecyclerView adapter that holds the shown list and a backup list, both starting as empty
 * ArrayLists. Subclasses may replace data. DraggableController reorders and removes rows through
 * getData.
 */
package com.calverex.smart.homepage.light.manage.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter基类
 **/
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    /**
     * Adapter数据集
     **/
    protected List<T> data;

    /**
     * 原Adapter数据集备份
     **/
    protected List<T> backupData;


    /**
     * 上下文对象
     **/
    protected Context context;

    public BaseAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
        this.backupData = new ArrayList<>();
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getBackupData(){
        return backupData;
    }
}
