/*
 * Keeps byte pieces in one shared list in the order they were added and joins them into a single
 * array. isOver checks only the newest piece, and the list keeps every piece until clear is
 * called, so a new message mixes with the old one unless the list is cleared first.
 */
package com.calverex.tutk;

import com.calverex.tutk.bean.PieceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分包数据管理类
 */
public class DataSplitManager {

    private static DataSplitManager sDataSplitManager;

    private DataSplitManager() {
        mDataList = new ArrayList<>();
    }

    private List<PieceBean> mDataList;


    public static DataSplitManager getInstance() {
        if (sDataSplitManager == null) {
            sDataSplitManager = new DataSplitManager();
        }
        return sDataSplitManager;
    }

    public void addPiece(byte[] data) {
        mDataList.add(new PieceBean(data));
    }

    public void clear() {
        mDataList.clear();
    }


    /**
     * Sums the piece lengths to size the result, then copies each piece at a running offset. For
     * example, pieces of 3 and 5 bytes give 8 bytes, with the second written from offset 3.
     */
    public byte[] generateData() {
        if (mDataList.isEmpty()) {
            return new byte[0];
        }
        int length = 0;
        for (PieceBean pieceBean : mDataList) {
            length += pieceBean.getData().length;
        }
        byte[] byteData = new byte[length];
        int start = 0;
        for (PieceBean pieceBean : mDataList) {
            System.arraycopy(pieceBean.getData(), 0, byteData, start, pieceBean.getData().length);
            start += pieceBean.getData().length;
        }
        return byteData;
    }


    /**
     * An empty list reports false.
     */
    public boolean isOver() {
        if (mDataList.isEmpty()) {
            return false;
        }
        PieceBean pieceBean = mDataList.get(mDataList.size() - 1);
        return pieceBean.getCounts() == pieceBean.getIndex();
    }

}
