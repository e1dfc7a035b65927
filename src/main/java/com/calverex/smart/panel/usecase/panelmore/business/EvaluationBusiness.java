package com.calverex.smart.panel.usecase.panelmore.business;

import com.calverex.smart.android.network.Business;

/**
 * The panel-more use case's cloud calls of its kind; the use case's model makes one and calls none
 * of its own yet, so it holds only what Business gives.
 */
public class EvaluationBusiness extends Business {
}
