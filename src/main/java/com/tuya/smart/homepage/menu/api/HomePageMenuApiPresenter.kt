/*
 * Declares an empty marker interface with no members of its own.
 */
package com.tuya.smart.homepage.menu.api

interface HomePageMenuApiPresenter
