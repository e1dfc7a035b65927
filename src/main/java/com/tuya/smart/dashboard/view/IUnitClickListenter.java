package com.tuya.smart.dashboard.view;

import android.view.View;

/**
 * Click callback for dashboard units, carrying the home id and list position.
 */
public interface IUnitClickListenter {
/**
 * unit点击监听器
 *
 * @param homeId 家庭id
 * @param view view
 */
void onUnitClick(int homeId, View view, int position);
}
