/*
 * Gives every subclass a fragment tag equal to its runtime class's fully qualified name, so
 * distinct subclasses get distinct tags.
 */
package com.calverex.smart.light.base.fragment;

import com.calverex.stencil.base.fragment.BaseFragment;

public class LightBaseFragment extends BaseFragment {
    @Override
    protected String getFragmentTag() {
        return getClass().getName();
    }
}
