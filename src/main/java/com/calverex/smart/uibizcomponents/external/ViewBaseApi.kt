package com.calverex.smart.uibizcomponents.external

/**
 * The view side of a native business component: a component's container (such as
 * [NativeCmpBaseContainer]) draws its own background, border and corners. No caller reaches a
 * container through this type, so it names no members.
 */
interface ViewBaseApi
