/*
 * Stand-in for the view accessors that the Kotlin Android Extensions compiler plug-in generated for the
 * layout activity_standard_sig_mesh (`import kotlinx.android.synthetic.main.activity_standard_sig_mesh.*`).
 * The plug-in is gone from Kotlin 2, so its output is written out here as plain code: one extension
 * property per view id that the callers use, on the receiver they use it from, each a findViewById of the
 * id that the build's R gives the layout's view. The layout (unnamed.LayoutIds.activity_standard_sig_mesh,
 * src/main/res/layout/r_7f0da837.xml) holds these views under the pinned ids named beside each property.
 */
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_standard_sig_mesh

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** @id/r_7f0a4900 */
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(0x7f0a4900)

/** @id/r_7f0a4901 */
val Activity.tvGroupTitle: TextView get() = findViewById(0x7f0a4901)

/** @id/r_7f0a4902 */
val Activity.tvCancel: TextView get() = findViewById(0x7f0a4902)

/** @id/r_7f0a4903 */
val Activity.tvSave: TextView get() = findViewById(0x7f0a4903)

/** @id/r_7f0a4904 */
val Activity.tvTipDesc: TextView get() = findViewById(0x7f0a4904)

/** @id/r_7f0a4905 */
val Activity.rvAddedView: RecyclerView get() = findViewById(0x7f0a4905)

/** @id/r_7f0a4906 */
val Activity.rvNotAddView: RecyclerView get() = findViewById(0x7f0a4906)
