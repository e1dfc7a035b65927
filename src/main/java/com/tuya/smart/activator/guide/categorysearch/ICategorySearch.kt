/*
 * Declares an interface with no members, so implementers take on no obligations.
 */
package com.tuya.smart.activator.guide.categorysearch

interface ICategorySearch {
}
