/*
 * Reassembles data that arrives in pieces. addPiece wraps each raw byte array in a PieceBean and
 * appends it to one list shared through getInstance. generateData joins the pieces' data, and
 * isOver judges completion from the latest piece. Pieces build up until clear empties the list.
 */
package com.tuya.tutk;

import com.calverex.tutk.bean.PieceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段解决数据分段的逻辑解析
 */
public class DataSplitManager {

    /**
     * Holds the pieces in the order they were added; nothing sorts or deduplicates them, so a
     * piece added twice is joined twice.
     */
    private List<PieceBean> mDataList = new ArrayList<>();

    private static DataSplitManager sDataSplitManager;

    private DataSplitManager() {
    }

    public static DataSplitManager getInstance() {
        if (sDataSplitManager == null) {
            sDataSplitManager = new DataSplitManager();
        }
        return sDataSplitManager;
    }

    public void addPiece(byte[] pieceBytes) {
        PieceBean pieceBean = new PieceBean(pieceBytes);
        mDataList.add(pieceBean);
    }

    public void clear(){
        mDataList.clear();
    }

    /**
     * 生成数据
     */
    public byte[] generateData() {
        // With no pieces the result is a zero-length array, not null.
        if(mDataList.isEmpty()){
            return new byte[0];
        }
        // A first pass sums the lengths so the result is allocated once; for example, pieces of 3
        // and 5 bytes give an 8-byte array, with the second copied at offset 3.
        int totalCount = 0;
        for (PieceBean pieceBean : mDataList) {
            totalCount += pieceBean.getData().length;
        }
        byte[] finalData = new byte[totalCount];
        int counter = 0;
        for (PieceBean pieceBean : mDataList) {
            System.arraycopy(pieceBean.getData(), 0, finalData, counter,pieceBean.getData().length);
            counter += pieceBean.getData().length;
        }
        return finalData;
    }

    /**
     * 检测是否结束
     */
    public boolean isOver() {
        // Only the most recently added piece is compared, and an empty list counts as not
        // finished.
        if (mDataList.isEmpty()) {
            return false;
        }
        PieceBean pieceBean = mDataList.get(mDataList.size() - 1);
        return pieceBean.getCounts() == pieceBean.getIndex();
    }
}
