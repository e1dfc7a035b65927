/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.calverex.smart.ai.aiassistant.inter

interface OnSeeMoreClickListener {
}
