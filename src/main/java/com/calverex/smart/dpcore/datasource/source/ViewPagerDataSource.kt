/*
 * Supplies a new PagerWrapper each time the shared data source base calls createData.
 */
package com.calverex.smart.dpcore.datasource.source

import com.calverex.smart.dpcore.datasource.AbstractShareDataSource

class ViewPagerDataSource: AbstractShareDataSource<PagerWrapper,String>() {
    override fun createData(): PagerWrapper {
        return PagerWrapper()
    }
}
