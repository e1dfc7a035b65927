package com.calverex.android.universal.base;

import com.calverex.android.universal.base.bean.TUNIReportBean;

/**
 * A report listener that takes each report whole instead of its type and values.
 */
public interface ITUNIChainListener extends ITUNIPluginCallListener {
    void onChainReport(TUNIReportBean reportBean);
}
