/*
 * Supplies a new Page2ChangeCallback each time the shared data source base calls createData.
 */
package com.calverex.smart.dpcore.datasource.source

import com.calverex.smart.dpcore.datasource.AbstractShareDataSource

class ViewPager2DataSource: AbstractShareDataSource<Page2ChangeCallback, String>() {
    override fun createData(): Page2ChangeCallback {
        return Page2ChangeCallback()
    }
}
