/*
 * Searches the index select list by text: filterOptions lowercases the filter once, then keeps, in
 * list order, each option other than the located entry whose display name or sort text contains
 * it, with contains absorbing null fields.
 */
package com.calverex.smart.index.select.util;

import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The index select page's search.
 */
public final class OptionCommonUtils {

    private OptionCommonUtils() {
    }

    /** The options (not the located entry) whose name or sort text holds the filter, in any case. */
    public static List<IThingOptionEntity> filterOptions(List<IThingOptionEntity> options, String filter) {
        List<IThingOptionEntity> found = new ArrayList<>();
        // Null input yields an empty list, never null.
        if (options == null || filter == null) {
            return found;
        }
        // The root locale keeps case folding the same whatever the device language; an empty
        // filter matches every option that has a non-null name or sort text.
        String wanted = filter.toLowerCase(Locale.ROOT);
        for (IThingOptionEntity option : options) {
            if (option instanceof LocatedAreaOptionEntity) {
                continue;
            }
            if (contains(option.getDisplayName(), wanted) || contains(option.getSortText(), wanted)) {
                found.add(option);
            }
        }
        return found;
    }

    private static boolean contains(String text, String wanted) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(wanted);
    }
}
