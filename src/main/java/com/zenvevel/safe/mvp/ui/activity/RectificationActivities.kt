/*
 * Two screens of the rectification flow. The add screen collects a section, a date, the content,
 * and a responsible person picked on another screen and returned through onActivityResult. It
 * sends them, posts the list update tag, and closes after two seconds. The detail screen loads the
 * notice and its replies, and shows the reject button only when the last reply has no deny
 * account. It sends text replies, and reloads after a reply or whenever an event with that same
 * update tag arrives.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jess.arms.di.component.AppComponent
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.config.NavigateUtil
import com.zenvevel.common.util.RxTimer
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.putExtra
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerDialog
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerRectificationAddComponent
import com.zenvevel.safe.di.component.DaggerRectificationDetailComponent
import com.zenvevel.safe.di.module.RectificationAddModule
import com.zenvevel.safe.di.module.RectificationDetailModule
import com.zenvevel.safe.entity.RectificationDetailE
import com.zenvevel.safe.entity.RectificationE
import com.zenvevel.safe.mvp.contract.RectificationAddContract
import com.zenvevel.safe.mvp.contract.RectificationDetailContract
import com.zenvevel.safe.mvp.presenter.RectificationAddPresenter
import com.zenvevel.safe.mvp.presenter.RectificationDetailPresenter
import com.zenvevel.safe.mvp.ui.adapter.AdapterRectificationDetail
import com.zenvevel.safe.request.RRectificationAdd
import kotlinx.android.synthetic.main.safe_activity_rectification_add.*
import kotlinx.android.synthetic.main.safe_activity_rectification_detail.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/** 新增整改通知: the section, what to put right, who does it and by when. */
class RectificationAddActivity : IBaseActivity<RectificationAddPresenter>(), RectificationAddContract.View {
    /**
     * Both stay 0 until picked, and 0 fails the submit check.
     */
    private var sectionId = 0
    private var personId = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationAddComponent.builder().appComponent(appComponent)
            .rectificationAddModule(RectificationAddModule(this)).build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_rectification_add

    override fun initData(savedInstanceState: Bundle?) = setTitle(R.string.safe_rectification_notice_add)

    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvSection -> SectionUtil.showDialog(this, this, false) { name, id ->
                tvSection.text = name
                sectionId = id
            }
            // Request code 2001 is the one onActivityResult accepts; the result comes back as a
            // PersonE under "data".
            R.id.tvPerson -> NavigateUtil.newIntent("/personnel/PersonChoose").putExtra("type", 1)?.navigation(this, 2001)
            R.id.tvDate -> DialogUtil.showDatePickerDialog(this, object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(dateInts: IntArray, dateStrs: Array<String>, s: String) {
                    tvDate.text = s
                }
            })
            R.id.tvRight -> {
                if (sectionId == 0 || personId == 0 || tvDate.text.isBlank() || etContent.text.isBlank()) {
                    ToastUtil.show(this, R.string.please_input_full_info)
                    return
                }
                mPresenter?.add(RRectificationAdd(organ_id_union = sectionId, rectify_content = etContent.text.toString().trim(),
                    rectify_account_id = personId, rectify_date = tvDate.text.toString()))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || requestCode != 2001) return
        data?.getParcelableExtra<PersonE>("data")?.let {
            personId = it.account_id
            tvPerson.text = it.account_name
        }
    }

    override fun uploadSuccessful() {
        // The payload is 1, with the tag RectificationDetailActivity subscribes to in onRejected,
        // so an open detail screen also reloads.
        EventBus.getDefault().post(1, "update_rectification_list")
        val layer = DialogUtil.showSuccess(this, null, R.string.submit_successful)
        layer.show()
        timer = RxTimer().apply {
            timer(2000) {
                layer.dismiss()
                killMyself()
            }
        }
    }
}

/** 整改详情: the notice, its replies and their rejections; a reply is added below, the last one may be rejected. */
class RectificationDetailActivity : IBaseActivity<RectificationDetailPresenter>(), RectificationDetailContract.View {
    /**
     * The notice id from the "id" extra, or 0 if absent. It is reused for every reload and passed
     * on to the reject screen.
     */
    private var id = 0
    private val adapter = AdapterRectificationDetail()

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerRectificationDetailComponent.builder().appComponent(appComponent)
            .rectificationDetailModule(RectificationDetailModule(this)).build().inject(this)
    }

    override fun useEventBus() = true

    override fun initView(savedInstanceState: Bundle?) = R.layout.safe_activity_rectification_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_rectification_detail)
        id = intent.getIntExtra("id", 0)
        replyList.layoutManager = LinearLayoutManager(this)
        replyList.adapter = adapter
        mPresenter?.query(id)
    }

    override fun setNotice(e: RectificationE) {
        tvNoticeContent.text = e.rectify_content
        tvNoticePerson.text = e.rectify_account_name
        tvNoticeDate.text = e.rectify_date
    }

    override fun setReplies(data: List<RectificationDetailE>) {
        adapter.setNewData(data)
        // Visible only when the last reply's deny_account_id_union is 0. An empty list gives null,
        // which is not 0, so the button hides; this also keeps the reject click below from calling
        // last() on an empty list.
        btnReject.visibility = if (data.lastOrNull()?.deny_account_id_union == 0) View.VISIBLE else View.GONE
    }

    fun btnClick(view: View) {
        when (view.id) {
            // The reply sends no media: both lists are empty.
            R.id.btnReply -> if (etReply.text.isBlank()) ToastUtil.show(this, R.string.please_input_full_info)
            else mPresenter?.reply(emptyList(), emptyList(), id, etReply.text.toString().trim())
            R.id.btnReject -> launchActivity(Intent(this, RectificationRejectActivity::class.java).putExtra("id", id)
                .putExtra("replyId", adapter.data.last().rectify_reply_id))
        }
    }

    /**
     * Reloads the notice and replies, so the new reply appears and the reject button is
     * re-evaluated.
     */
    override fun replySuccessful() {
        etReply.setText("")
        mPresenter?.query(id)
    }

    /**
     * Any post with this tag, including the add screen's, triggers a full reload of the current
     * notice.
     */
    @Subscriber(tag = "update_rectification_list")
    fun onRejected(any: Any) = mPresenter?.query(id)
}
