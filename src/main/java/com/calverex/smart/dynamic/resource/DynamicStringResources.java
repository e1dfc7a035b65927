/*
 * Builds a Resources over the base's assets, display metrics and configuration, and overrides only
 * getText and the two getString forms. Each of these asks delivered first and falls back to the
 * packaged lookup when it gets null.
 */
package com.calverex.smart.dynamic.resource;

import android.content.res.Resources;

import java.util.Map;

/**
 * The resources of a wrapped context: the packaged ones, except that a string resource whose
 * entry name has a delivered text (and that the interceptor lets through) reads as that text.
 */
class DynamicStringResources extends Resources {
    private final Map<String, String> strings;
    private final DynamicResource.IDynamicInterceptor interceptor;

    @SuppressWarnings("deprecation")
    DynamicStringResources(Resources base, Map<String, String> strings, DynamicResource.IDynamicInterceptor interceptor) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.strings = strings;
        this.interceptor = interceptor;
    }

    /**
     * Null means use the packaged value: the interceptor refused the id, the id has no entry name
     * (NotFoundException), or the map has no text under that name.
     */
    private String delivered(int id) {
        if (interceptor != null && !interceptor.intercept(this, id)) {
            return null;
        }
        try {
            return strings.get(getResourceEntryName(id));
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        String text = delivered(id);
        return text != null ? text : super.getText(id);
    }

    @Override
    public String getString(int id) throws NotFoundException {
        String text = delivered(id);
        return text != null ? text : super.getString(id);
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        String text = delivered(id);
        // Delivered text is formatted with the configuration's first locale, so number formatting
        // follows that locale.
        return text != null ? String.format(getConfiguration().getLocales().get(0), text, formatArgs)
                : super.getString(id, formatArgs);
    }
}
