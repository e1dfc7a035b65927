/*
 * Holds one item's two span values, spanX and spanY, fixed at construction.
 */
package androidx.recyclerview.widget

class StaggeredItem(val spanX: Int, val spanY: Int)
