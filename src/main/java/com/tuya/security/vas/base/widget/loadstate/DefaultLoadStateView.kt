/*
 * A load state container that builds its own empty, error and loading children from three layouts
 * and lets callers set their texts, icon and error button. The inflated children start hidden, so
 * only content can show until one of the parent's show methods is called. Each setter looks up its
 * target by id inside the matching child and does nothing if either is missing.
 */
package com.tuya.security.vas.base.widget.loadstate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import unnamed.ActionClickListener
import unnamed.VasLayouts
import unnamed.VasViewIds

class DefaultLoadStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LoadStateView(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).apply {
            // Every view added here must carry one of the ids the parent accepts, because the
            // parent's onViewAdded throws for any other id.
            this.inflate(VasLayouts.vas_default_load_state_empty, this@DefaultLoadStateView)
            this.inflate(VasLayouts.vas_default_load_state_error, this@DefaultLoadStateView)
            this.inflate(VasLayouts.vas_default_load_state_loading, this@DefaultLoadStateView)
        }
        // The getters find these children by id after inflation, so hiding them here leaves any
        // content child as the only one visible.
        loadView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    /**
     * errorAction is a string resource id. The button keeps its layout's visibility until this
     * call makes it visible, with the click wrapped in ActionClickListener.
     */
    fun setErrorAction(errorAction: Int, action: (View) -> Unit) {
        errorView?.apply {
            val btn = this.findViewById<TextView>(VasViewIds.error_btn)
            btn?.apply {
                this.setText(errorAction)
                this.setOnClickListener(ActionClickListener(action))
                this.visibility = View.VISIBLE
            }
        }
    }

    fun setEmptyIcon(emptyIcon: Int) {
        emptyView?.apply {
            val icon = this.findViewById<ImageView>(VasViewIds.error_icon)
            icon?.apply {
                this.setImageResource(emptyIcon)
            }
        }
    }

    fun setEmptyMessage(emptyMessage: Int) {
        emptyView?.apply {
            val message = this.findViewById<TextView>(VasViewIds.empty_message)
            message?.apply {
                this.setText(emptyMessage)
            }
        }
    }

    fun setErrorMessage(errorMessage: Int) {
        errorView?.apply {
            val message = this.findViewById<TextView>(VasViewIds.error_message)
            message?.apply {
                this.setText(errorMessage)
            }
        }
    }

    fun setLoadingMessage(loadingMessage: Int) {
        loadView?.apply {
            val message = this.findViewById<TextView>(VasViewIds.message_loading)
            message?.apply {
                this.setText(loadingMessage)
            }
        }
    }


}
