/*
 * Shows a single-choice project picker and maps the picked row to an organ id, caching the fetched
 * projects in two parallel lists. showDialog fills organList and its labels from
 * CommonRequestUtils.getProject. showDialogNow displays the labels, and getOrganId turns the
 * picked position into an id. clearCache empties both lists so the next showDialog fetches again.
 */
package com.zenvevel.common.util

import android.content.Context
import com.zenvevel.common.view.entity.Node
import com.zenvevel.common.view.layer.DialogUtil
import com.jess.arms.mvp.IView
import com.jess.arms.utils.DataHelper

object ProjectUtil {

    private const val ALL_STR = "全部项目"
    private var organList = arrayListOf<Node>()
    private var organListStr = arrayListOf<String>()

    fun showDialog(context: Context, view: IView, needAll: Boolean = true, needPermission: Boolean = true, onSelected: (str: String, id: Int) -> Unit) {
        // The cache is reused only when the labels hold one more entry than organList, i.e.
        // include the all label; labels built with needAll false fail this check and are fetched
        // again.
        if (organListStr.isNotEmpty() && organList.size + 1 == organListStr.size) showDialogNow(context, needAll, needPermission, onSelected)
        else CommonRequestUtils.getProject(context, view) { t ->
            organList.clear()
            organList.addAll(t)
            val l = arrayListOf<String>()
            if (needAll) l.add(ALL_STR)
            for (i in t) l.add(i.organ)
            organListStr.clear()
            organListStr.addAll(l)
            showDialogNow(context, needAll, needPermission, onSelected)
        }
    }

    fun showDialogNow(context: Context, needAll: Boolean = true, needPermission: Boolean = true, onSelected: (str: String, id: Int) -> Unit) {
        val hasAll = organListStr.contains(ALL_STR)
        if (hasAll && !needAll) organListStr.remove(ALL_STR)
        if (!hasAll && needAll) organListStr.add(ALL_STR)
        DialogUtil.showSinglePickDialog(context, "请选择项目", organListStr, object : DialogUtil.OnItemSelectedListener {
            override fun onItemSelected(selStr: String, position: Int) = onSelected.invoke(selStr, getOrganId(context, position, needAll, needPermission))
        })
    }

    fun getOrganId(context: Context, position: Int, needAll: Boolean, needPermission: Boolean): Int {
        return when {
            // With needAll, row 0 is the all label and organ i is row i+1, so position 3 maps to
            // organList[2]; row 0 gives the stored permission_node_id or 0.
            needAll && position == 0 -> if (needPermission) DataHelper.getIntergerSF(context, "permission_node_id") else 0
            needAll -> organList[position - 1].organ_id
            else -> organList[position].organ_id
        }
    }

    fun clearCache() {
        organList.clear()
        organListStr.clear()
    }
}
