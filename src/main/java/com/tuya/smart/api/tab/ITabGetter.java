package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/*
 * @描述 创建tab的管理类
 */
public interface ITabGetter {
    /*
     *  根据上下文创建一个视图，可情况而定决定要不要复用，否则每次get都会去调用该方法
     * */
    View createContentView(Context context);

    /*
     *
     * <p>Returns a tab fragment.</p>
     * */
    Fragment getTabFragment();

}
