/*
 * Lets the user pick a section in a single-choice dialog and reports the chosen label together
 * with an organ id. Fetched sections stay cached in this object's two lists across calls until
 * clearCache empties them. organListStr holds the labels, with ALL_STR first when wanted, and
 * organList holds the matching nodes.
 */
package com.zenvevel.common.util

import android.content.Context
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.mvp.IView
import com.jess.arms.utils.DataHelper

//标段对话框
object SectionUtil {
    private const val ALL_STR = "全部标段"

    private var organList = arrayListOf<Node>()
    private var organListStr = arrayListOf<String>()


    fun showDialog(
        context: Context, view: IView, needAll: Boolean = true, needPermission: Boolean=true,
        onSelected: (text: String, position: Int) -> Unit
    ) {
        // The cache counts as valid only when there is one more label than there are nodes, which
        // means ALL_STR plus every node; lists built with needAll false are equal in size, so they
        // are fetched again on the next call.
        if (organListStr.isEmpty() || (organList.size + 1) != organListStr.size)//数据为空或数据不匹配才重新获取数据
            CommonRequestUtils.getSection(
                context, view, false,
                {
                    organList.clear()
                    organList.addAll(it)
                    val list = ArrayList<String>()
                    if (needAll) list.add(ALL_STR)
                    for (node in it) list.add(node.organ)
                    organListStr.clear()
                    organListStr.addAll(list)
                    showDialogNow(context, needAll,needPermission, onSelected)
                }, {
                    showDialog2(
                        context
                    )
                }
            )
        else showDialogNow(context, needAll,needPermission, onSelected)
    }

    private fun showDialogNow(
        context: Context, needAll: Boolean = true, needPermission: Boolean =true,
        onSelected: (text: String, position: Int) -> Unit
    ) {
        var contains = organListStr.contains(ALL_STR)
        if (contains && !needAll) organListStr.remove(ALL_STR)
        if (!contains && needAll) organListStr.add(ALL_STR)

        DialogUtil.showSinglePickDialog(context, "请选择标段", organListStr) { s, position ->
            onSelected(s, getOrganId(context, position, needAll, needPermission))
        }
    }


    /**
     * Row 0 of a list that has the all entry maps to the stored permission_node_id, or to 0
     * without needPermission. Other rows shift down by one, so with node ids 7 and 9, row 2 yields
     * 9.
     */
    private fun getOrganId(context: Context, i: Int, needAll: Boolean, needPermission: Boolean): Int {
        return if (needAll && i == 0)
            if(needPermission) DataHelper.getIntergerSF(context, "permission_node_id") else 0
        else organList[if (needAll) i - 1 else i].organ_id
    }

    /** Tells the user that no sections could be had. */
    private fun showDialog2(context: Context) = DialogUtil.showDialog(context, "暂无标段数据")

    fun clearCache() {
        organList.clear()
        organListStr.clear()
    }
}
