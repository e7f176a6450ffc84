/*
 * Passes the week picker's chosen index to WeekBridgeActivity.onWeekSel, using the same list the
 * picker labels came from.
 */
package com.zenvevel.log.mvp.ui.activity

import com.zenvevel.common.base.NetListExt
import com.zenvevel.log.mvp.model.entity.WeekInformE

internal class WeekSelectListener(
        private val activity: WeekBridgeActivity,
        private val netListExt: NetListExt<WeekInformE>
) : (String, Int) -> Unit {
    override fun invoke(selStr: String, i: Int) {
        activity.onWeekSel(netListExt.result[i])
    }

}
