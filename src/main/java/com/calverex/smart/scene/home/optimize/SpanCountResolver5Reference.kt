/*
 * Wraps the fragment's createSpanCountResolver as an (Int) -> SpanCountResolverM function object;
 * invoke and createSpanCountResolver5 both pass the position straight through, as in
 * SpanCountResolver4Reference.
 */
package com.calverex.smart.scene.home.optimize

internal class SpanCountResolver5Reference(
    private val fragment: OptimizeManualListFragment,
) : (Int) -> OptimizeManualListFragment.SpanCountResolverM {
    fun createSpanCountResolver5(position: Int): OptimizeManualListFragment.SpanCountResolverM {
        return fragment.createSpanCountResolver(position)
    }

    override fun invoke(position: Int): OptimizeManualListFragment.SpanCountResolverM {
        return createSpanCountResolver5(position)
    }
}
