// Stand-in for the maker's staggered grid of the home cards on pads, which the first commit lacks
// (no registry serves it): the library's vertical staggered grid, two columns as on phones.
package androidx.recyclerview.widget.pad

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class PadStaggeredGridLayoutManager : StaggeredGridLayoutManager(2, VERTICAL)
