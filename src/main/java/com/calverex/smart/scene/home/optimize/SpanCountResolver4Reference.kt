/*
 * Wraps the fragment's createSpanCountResolver as an (Int) -> SpanCountResolverM function object;
 * invoke and createSpanCountResolver4 both pass the position straight through.
 */
package com.calverex.smart.scene.home.optimize

internal class SpanCountResolver4Reference(
    private val fragment: OptimizeManualListFragment,
) : (Int) -> OptimizeManualListFragment.SpanCountResolverM {
    fun createSpanCountResolver4(position: Int): OptimizeManualListFragment.SpanCountResolverM {
        return fragment.createSpanCountResolver(position)
    }

    override fun invoke(position: Int): OptimizeManualListFragment.SpanCountResolverM {
        return createSpanCountResolver4(position)
    }
}
