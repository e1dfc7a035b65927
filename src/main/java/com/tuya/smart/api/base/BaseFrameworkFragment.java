/*
 * Adds nothing to the AndroidX Fragment, so subclasses get only its behaviour.
 */
package com.tuya.smart.api.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFrameworkFragment extends Fragment {
}
