/*
 * Deprecated tab fragment that adds nothing to BaseFrameworkFragment.
 */
package com.tuya.smart.api.tab;

import com.tuya.smart.api.base.BaseFrameworkFragment;

@Deprecated
public class BaseTabFragment extends BaseFrameworkFragment {
}
