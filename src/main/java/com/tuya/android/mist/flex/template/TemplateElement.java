/*
 * Read interface shared by parsed template values, indexed by String for objects and by Integer
 * for arrays.
 */
package com.tuya.android.mist.flex.template;

import java.util.Set;

public interface TemplateElement<Index> {

    Object getValueAt(Index index);

    Object getValue();

    Object clone();

    boolean containsExpressions();

    Set entrySet();

    boolean isEmpty();

}
