/*
 * Shows a paged list of workers that can be filtered by section, worker type and a search keyword,
 * with each page fetched through the presenter. The section dialog, type dialog, search button,
 * search box and editor action each update their matching field and then call onLazyLoad to reload
 * the list. onRefresh and onLoadMore set the inherited page counter before loadListData queries
 * the presenter. setQueryStaffWorkerSuc records the total page count and passes the results to the
 * list, while loadListError steps the counter back. Tapping a row opens a detail screen for that
 * worker.
 */
package com.zenvevel.person.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.SectionUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerLabourComponent
import com.zenvevel.person.di.module.LabourModule
import com.zenvevel.person.mvp.contract.LabourContract
import com.zenvevel.person.mvp.presenter.LabourPresenter
import com.zenvevel.person.mvp.ui.activity.PersonDetail2Activity
import com.zenvevel.person.mvp.ui.adapter.AdapterLabour
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.person_fragment_labour.*
import javax.inject.Inject

class LabourFragment : IBaseFragment<LabourPresenter>(), LabourContract.View, RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack
        , RefreshRecyclerView.OnItemClickCallBack, View.OnClickListener, DialogUtil.OnItemSelectedListener {

    @Inject
    lateinit var adapterLabour: AdapterLabour

    private var keyword: String? = null
    private var sectionId: Int = 0
    private var workerType: Int = 0

    // Read lazily from shared preferences, so the fragment needs a context the first time it is
    // used, which is in initData.
    private val organIdDefault: Int by lazy { DataHelper.getIntergerSF(context, "permission_node_id") }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerLabourComponent
                .builder()
                .appComponent(appComponent)
                .labourModule(LabourModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int {
        return R.layout.person_fragment_labour
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The section filter starts at the stored node id and changes only when the section dialog
        // returns another id.
        sectionId = organIdDefault
        tvType.text = getString(R.string.person_labour)
        workerType = 1         //1 劳务工人

        // This fragment is passed as the refresh, load-more and item-click callback, so those
        // overrides below drive the list.
        listView.init(LinearLayoutManager(activity), adapterLabour, this, this, false, this)

        layoutSection.setOnClickListener(this)
        layoutType.setOnClickListener(this)

        btnSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // isNullOrBlank makes input that is only spaces show the toast instead of running
                // a search.
                if (tvSearchInput.text.isNullOrBlank()) {
                    ToastUtil.show(mContext, R.string.please_input_search_keyword)
                } else {
                    search(tvSearchInput.text.toString())
                }
            }
        })
        tvSearchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Emptying the box clears the keyword in both the adapter and the query and
                // reloads from page 0, so the filter is dropped without pressing search.
                if (tvSearchInput.text.isNullOrBlank()) {
                    KeyBoardUtil.hideSoftInput(mContext, tvSearchInput)
                    adapterLabour.setKeyword("")
                    keyword = null
                    page = 0
                    onLazyLoad()
                }
            }

        })
        tvSearchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                if (tvSearchInput.text.isNullOrBlank()) {
                    KeyBoardUtil.hideSoftInput(mContext, tvSearchInput)
                    ToastUtil.show(mContext, R.string.please_input_search_keyword)

                }
                // The event is consumed only for the search action with non-blank text. Any other
                // action returns false, so the default editor handling still runs.
                if (p1 == EditorInfo.IME_ACTION_SEARCH && !tvSearchInput.text.isNullOrBlank()) {
                    search(tvSearchInput.text.toString())
                    return true
                }
                return false
            }

        })
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.layoutSection -> {
                // The callback sets the label and sectionId before reloading, so the reload
                // already queries the chosen section.
                SectionUtil.showDialog(activity!!, this) { name: String, id: Int ->
                    tvSection.text = name
                    sectionId = id
                    onLazyLoad()
                }
            }
            R.id.layoutType -> {
                DialogUtil.showSinglePickDialog(activity!!, getString(R.string.person_select_person_type),
                        resources.getStringArray(R.array.person_select_person_type).toList(), this)
            }
        }
    }

    override fun loadListData() {
        // The query uses the stored keyword, not the search box text, so unsubmitted edits to the
        // box do not change what later pages load.
        mPresenter?.queryStaffWorker(sectionId, workerType, page, keyword ?: "")
    }

    override fun loadListError() {
        // The counter is stepped back so a retry asks for the same page again. For example, if
        // page 2 fails, page returns to 1 and the next load-more requests 2 again.
        if (page > 0) page--
        listView.loadFail()
    }

    override fun onRefresh() {
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // The counter is raised before the check. With pageCount 3, pages 1 and 2 are loaded, and
        // the next call reaches 3 and marks the list as having no more.
        page++
        if (page < pageCount)
            loadListData()
        else
            listView.setNoMore()
    }

    override fun onItemClick(position: Int) {
        // position indexes the adapter's data directly.
        val e = adapterLabour.data[position]

        val intent = Intent(activity, PersonDetail2Activity::class.java)
        intent.putExtra("typePerson", 2)
        // The whole worker and its worker_type are sent as extras.
        intent.putExtra("worker", e)
        intent.putExtra("typeWorker", e.worker_type)
        launchActivity(intent)
    }

    override fun onItemSelected(selStr: String, position: Int) {
        tvType.text = selStr
        // The type is matched by its label text. The person_labour label gives 1, and any other
        // choice gives 2.
        workerType = if (selStr == getString(R.string.person_labour)) 1 else 2
        onLazyLoad()
    }

    override fun setQueryStaffWorkerSuc(t: NetListExt<WorkerE>) {
        // onLoadMore compares the page counter against this stored total.
        pageCount = t.total_pages
        listView.notifyData(t.result)
    }

    private fun search(keyword: String) {
        KeyBoardUtil.hideSoftInput(mContext, tvSearchInput)
        // The keyword is stored so that later pages use it, and the adapter receives it as well.
        this.keyword = keyword
        adapterLabour.setKeyword(keyword)
        page = 0
        onLazyLoad()
    }

    companion object {
        fun newInstance(): LabourFragment {
            return LabourFragment()
        }
    }

}
