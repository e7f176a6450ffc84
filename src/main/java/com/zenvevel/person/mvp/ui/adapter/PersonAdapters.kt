package com.zenvevel.person.mvp.ui.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.entity.WorkerAccountE
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.person.R
import com.zenvevel.person.entity.CheckE

/** One row of person_item_row: a title, a line below it, a note at the right and a check box. */
private fun BaseViewHolder.row(name: CharSequence?, info: String?, right: String?, check: Boolean?) {
    setText(R.id.tvName, name ?: "").setText(R.id.tvInfo, info ?: "").setText(R.id.tvRight, right ?: "")
        .setGone(R.id.cbCheck, check != null)
    getView<CheckBox>(R.id.cbCheck).isChecked = check == true
}

/** Accounts (manager search, people picker); ids in [checked] show checked when [checkable]. */
class AdapterSearch : BaseAdapter<PersonE>(R.layout.person_item_row) {
    val checked = mutableSetOf<Int>()
    var checkable = false

    override fun convert(helper: BaseViewHolder, item: PersonE) = helper.row(item.account_name,
        listOfNotNull(item.account_job, item.organ).joinToString(" · "), StringUtil.hideTel(item.account),
        if (checkable) item.account_id in checked else null)
}

/** The labour tab's workers, with the searched keyword marked in the names. */
class AdapterLabour : BaseAdapter<WorkerE>(R.layout.person_item_row) {

    @JvmName("markKeyword")
    fun setKeyword(keyword: String) {
        this.keyword = keyword
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: WorkerE) {
        val name = SpannableString(item.worker_name ?: "")
        val keyword = keyword.orEmpty()
        var at = if (keyword.isEmpty()) -1 else name.indexOf(keyword)
        while (at >= 0) {
            name.setSpan(ForegroundColorSpan(Color.RED), at, at + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            at = name.indexOf(keyword, at + keyword.length)
        }
        helper.row(name, workJob(item), item.organ, null)
    }
}

private fun workJob(w: WorkerE) = if (w.worker_type1.isNullOrBlank()) w.worker_type2 else "${w.worker_type1}-${w.worker_type2}"

/** Labourers to look at (type 0) or pick (1 one, 2 several); only worker_status 1 can be picked. */
class AdapterPersonWorker(private val type: Int) : BaseAdapter<WorkerE>(R.layout.person_item_row) {
    override fun convert(helper: BaseViewHolder, item: WorkerE) {
        helper.row(item.worker_name, workJob(item), if (item.worker_status == 1) "在场" else "离场",
            if (type == 0 || item.worker_status != 1) null else item.checked)
        helper.addOnClickListener(R.id.btnContent)
    }
}

/** Certified special-operation workers with their credentials, to look at (type 0) or pick. */
class AdapterSpecialWorker(private val type: Int) : BaseAdapter<WorkerAccountE>(R.layout.person_item_row) {
    override fun convert(helper: BaseViewHolder, item: WorkerAccountE) {
        helper.row(item.credentials_name, item.list?.joinToString("、") { "${it.credentials_type}${it.credentials_grade}" },
            item.list?.firstOrNull()?.let { "有效期至${it.credentials_valid_date}" }, if (type == 0) null else item.checked)
        helper.addOnClickListener(R.id.btnContent)
    }
}

/** Work items of a build node, marked when already in a daily log or a month plan. */
class AdapterPartialChild : BaseAdapter<PartialChildE>(R.layout.person_item_row) {
    override fun convert(helper: BaseViewHolder, item: PartialChildE) {
        helper.row(item.project_item_name, listOfNotNull(
            "已填日志".takeIf { item.rate_daily_progress_detail_id != 0 },
            item.rate_month_plan_detail_month?.takeIf { it.isNotEmpty() }?.let { "已做${it}计划" }).joinToString(" "),
            null, item.checked)
        helper.addOnClickListener(R.id.btnContent)
    }
}

/** Assessments: the month and who was assessed, the words, and the score. */
class AdapterCheck : BaseAdapter<CheckE>(R.layout.person_item_row) {
    override fun convert(helper: BaseViewHolder, item: CheckE) =
        helper.row("${item.check_month} ${item.account_name}", item.check_content, "${item.check_score}分", null)
}
