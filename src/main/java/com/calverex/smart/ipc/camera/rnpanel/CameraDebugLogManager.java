/*
 * Collects matching log lines for camera debugging. addFilterLog tests each line against tag
 * substrings and message substrings, and the constructor adds "IPC_RN_" to the message ones. A
 * match goes to the installed ILogInterception, or it is buffered when none is set.
 * getFilterLogList hands out the buffer and empties it, while clearFilterLogList drops it.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.log.ILogInterception;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraDebugLogManager {

    //记录所有的CameraDebugLogManager
    public static ConcurrentHashMap<String, CameraDebugLogManager> mCameraDebugLogManagerHolder = new ConcurrentHashMap<>();

    private ILogInterception mFilterLogInterception;

    private List<String> mFilterTagList = new ArrayList<>();
    //message prefix filter
    private List<String> mFilterMsgPrefixList = new ArrayList<>();

    /**
     * Copy-on-write lets addFilterLog append while another thread copies or clears the buffer.
     */
    private CopyOnWriteArrayList<String> mFilterLogList = new CopyOnWriteArrayList<>();

    private boolean mIsFilterLog = true;

    private static final String IPC_PREFIX = "[IPC] ";

    public CameraDebugLogManager() {
        mFilterMsgPrefixList.add("IPC_RN_");
    }


    /**
     * Tag filters are checked before message filters, and the first hit returns, so a line is
     * recorded once even if several filters match. Matching uses contains, so "IPC_RN_" anywhere
     * in the message counts.
     */
    public void addFilterLog(String tag, String log) {
        try {
            if (mIsFilterLog) {
                for (String filterTag : mFilterTagList) {
                    if (tag.contains(filterTag)) {
                        if (mFilterLogInterception != null) {
                            mFilterLogInterception.log(0, tag, log);
                        } else {
                            mFilterLogList.add(log);
                        }
                        return;
                    }
                }
                for (String filterLogPrefix : mFilterMsgPrefixList) {
                    if (log.contains(filterLogPrefix)) {
                        if (mFilterLogInterception != null) {
                            mFilterLogInterception.log(0, tag, log);
                        } else {
                            mFilterLogList.add(log);
                        }
                        return;
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public void clearFilterLogList() {
        try {
            mFilterLogList.clear();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Nullable
    public List<String> getFilterLogList() {
        try {
            if (!mFilterLogList.isEmpty()) {
                // Returns a copy and empties the buffer, so each line is handed out once; an empty
                // buffer gives null, not an empty list.
                CopyOnWriteArrayList<String> filterLogList = (CopyOnWriteArrayList<String>) mFilterLogList.clone();
                mFilterLogList.clear();
                return filterLogList;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }

    /**
     * While set, matched lines go to it at level 0 instead of the buffer; passing null goes back
     * to buffering.
     */
    public void setFilterLogInterception(ILogInterception filterLogInterception) {
        mFilterLogInterception = filterLogInterception;
    }

}
