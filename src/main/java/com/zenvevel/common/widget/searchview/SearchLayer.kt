/*
 * Shows a fading dialog layer with a search box, a paged result list and, when needRecord is set,
 * a keyword history stored per tableTag. A search submitted from the keyboard resets paging and
 * clears the adapter, then asks the host through Callback.loadData. The host answers with
 * updateData or loadError, which end the pending load. onLoadMore then requests later pages until
 * page reaches pageCount. History rows are read, inserted and deleted through keywordDao on the io
 * scheduler, while the chips in flowTvLayout are updated on the spot.
 */
package com.zenvevel.common.widget.searchview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.R
import com.zenvevel.common.base.BaseAdapter
import com.zenvevel.common.config.Constans
import com.zenvevel.common.database.AppDataBase
import com.zenvevel.common.database.entity.KeywordEntity
import com.zenvevel.common.util.DeviceUtil
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.widget.FlowTvLayout
import com.zenvevel.common.widget.RefreshRecyclerView
import com.jess.arms.utils.DeviceUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/**
 * Generic over the item type T and an adapter holding T; the same instance is registered as list,
 * chip and click listener.
 */
class SearchLayer<T, A : BaseAdapter<T>>(
    aty: Activity
    , private val tableTag: String
    , val adapter: A
    , private val callback: Callback<T>
    , private val autoFocus: Boolean = false
    , private val needRecord: Boolean = false
) : RefreshRecyclerView.OnLoadMoreCallBack, RefreshRecyclerView.OnItemChildClickCallBack,
    RefreshRecyclerView.OnItemClickCallBack, View.OnClickListener, FlowTvLayout.OnClickListener {
    private lateinit var keywordLayout: View
    private lateinit var tvContent: EditText
    private lateinit var listView: RefreshRecyclerView
    private lateinit var flowTvLayout: FlowTvLayout
    private lateinit var loadingView: ProgressBar
    /**
     * Used for the soft keyboard, resource lookups and, through its application context, the
     * database.
     */
    private var context = aty.baseContext
    private val layer: Layer
    /**
     * Set by loadData and cleared only by updateData or loadError, so a host that never answers
     * blocks further searches and paging.
     */
    private var isLoad: Boolean = false
    /**
     * Zero-based page index, reset to 0 on each new search.
     */
    private var page: Int = 0
    /**
     * Total page count reported by the host in updateData; starts at 1 so the first page is the
     * last one until the host says otherwise.
     */
    private var pageCount: Int = 1
    private var keyword: String? = null

    init {
        layer = AnyLayer.dialog(aty)
            .contentView(R.layout.searchview)
            .backgroundColorRes(R.color.color_dialog_background)
            .contentAnimator(object : Layer.AnimatorCreator {
                override fun createInAnimator(target: View): Animator =
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)

                override fun createOutAnimator(target: View): Animator =
                    ObjectAnimator.ofFloat(target, "alpha", 1f, 0f)
            })
            .onClickToDismiss({ dialog, _ ->
                if (needRecord && dialog.getView<EditText>(R.id.tvSearch).text.isNotEmpty()) {//保存搜索记录
                    // Dismissing with btnCancel stores any non-empty text in the search box as a
                    // history record for this tableTag. The insert runs on the io thread and emits
                    // nothing.
                    Observable.create(KeywordRecordSubscriber(dialog.getView(R.id.tvSearch)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
                }

                // Runs for every dismiss through btnCancel, whether or not a record was saved:
                // hides the keyboard, hides the result list and tells the host.
                KeyBoardUtil.hideSoftInput(context, dialog.getView(R.id.tvSearch))
                dialog.getView<View>(R.id.searchListView).visibility = View.GONE
                callback.layerDismiss()
            }, R.id.btnCancel)
            .bindData {
                // The lateinit view fields below are assigned only here, so methods that touch
                // them depend on this block having run.
                it.getView<View>(R.id.keywordLayout).visibility = if (needRecord) View.VISIBLE else View.GONE

                this.listView = it.getView(R.id.searchListView)
                this.tvContent = it.getView(R.id.tvSearch)
                this.flowTvLayout = it.getView(R.id.flowLayout)
                this.keywordLayout = it.getView(R.id.keywordLayout)
                this.loadingView = it.getView(R.id.loadingView)

                // When the stored status bar height exceeds the default dimension and the toolbar
                // starts above it, the toolbar's margins are reset using the status bar height.
                // For example, with a height of 80 against a default of 48 and toolbar.top at 0,
                // the toolbar is pushed down.
                if (Constans.status_bar_height > this.context.resources.getDimensionPixelSize(R.dimen.status_size_default)) {
                    val toolbar = it.getView<View>(R.id.toolbar)
                    if (toolbar != null) {
                        if (toolbar.top < Constans.status_bar_height) {
                            DeviceUtil.setMargins(
                                toolbar,
                                toolbar.left,
                                Constans.status_bar_height,
                                toolbar.right,
                                0
                            )
                        }
                    }
                }

                it.getView<View>(R.id.btnClear).setOnClickListener(this)
                // Returning false does not consume the action, so any default editor handling
                // still runs after the search starts.
                tvContent.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search(tvContent.text.toString())
                    }
                    false
                })
                if (autoFocus) {
                    tvContent.requestFocus()
                    DeviceUtils.showSoftKeyboard(context, tvContent)
                }
                initListView()
                if (needRecord) {
                    initFlowLayout()
                }
            }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnClear -> clearKeyword()
        }
    }

    /**
     * Tapping a history chip only copies its text into the box; the user still has to submit to
     * search.
     */
    override fun onClick(text: String, position: Int, view: TextView) {
        tvContent.setText(text)
    }

    /**
     * With pageCount 3, pages 0, 1 and 2 load; the next call makes page 3, and since 3 >= 3 the
     * list shows no more. Calls made while a load is pending are ignored without changing page.
     */
    override fun onLoadMore() {
        if (isLoad) return
        page++
        if (page >= pageCount) {
            listView.setNoMore()
        } else {
            loadData()
        }
    }

    /**
     * position indexes adapter.data directly, and the item is cast to T without a check.
     */
    override fun onItemClick(position: Int) {
        val item = adapter.data[position]
        callback.onItemClick(item as T)
    }

    override fun onItemChildClick(position: Int, clickId: Int) {
        val item = adapter.data[position]
        callback.onItemChildClick(item as T, position, clickId)
    }

    /**
     * Fills the chips from the stored keywords for this tableTag, mapping each entity to its
     * keyword text on the main thread.
     */
    private fun initFlowLayout() {
        flowTvLayout.setOnItemClickListener(this)
        AppDataBase.getDBInstance(context.applicationContext)
            .keywordDao
            .getAllKeywords(tableTag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map<List<String>> { entities -> entities.map { entity -> entity.keyword } }
            .subscribe(BiConsumer { list, _ ->
                flowTvLayout.setNewData(list)
            })
    }

    /**
     * Hooks the shared adapter and this layer's callbacks into the refresh list with a vertical
     * linear layout.
     */
    private fun initListView() {
        listView.init(
            LinearLayoutManager(context), adapter
            , null, this, false, this
            , this
        )
    }

    /**
     * Uses the current page and keyword, so callers must set both before calling.
     */
    private fun loadData() {
        isLoad = true
        loadingView.visibility = View.VISIBLE
        callback.loadData(page, keyword)
    }

    /**
     * A search submitted while a load is pending only shows a toast. Otherwise the keyword is
     * optionally recorded and the paging state is reset before the first page is requested.
     */
    private fun search(searchKeyword: String) {
        if (isLoad) {
            ToastUtil.show(context, R.string.is_loading_data)
        } else {
            adapter.keyword = searchKeyword
            if (needRecord) {
                flowTvLayout.addItem(searchKeyword)
                // The insert runs on the io thread and the observable never emits or completes.
                Observable.create(ObservableOnSubscribe<Any> {
                    AppDataBase.getDBInstance(context.applicationContext)
                        .keywordDao
                        .insert(KeywordEntity(searchKeyword, tableTag))
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
                // The history panel is hidden once results are shown.
                keywordLayout.visibility = View.GONE
            }
            listView.visibility = View.VISIBLE
            keyword = searchKeyword
            page = 0
            // Old results are cleared so the first page of the new keyword does not append to
            // them.
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            loadData()
        }
    }

    /**
     * Empties the chips at once, then deletes every stored keyword for this tableTag in the
     * background.
     */
    private fun clearKeyword() {
        flowTvLayout.removeAll()
        Observable.create(ObservableOnSubscribe<Any> {
            AppDataBase.getDBInstance(context.applicationContext)
                .keywordDao
                .deleteAll(tableTag)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun showSearchView() {
        layer.show()
    }

    /**
     * Reads the box text when subscribed on the io thread, so it stores whatever the box holds at
     * that moment.
     */
    private inner class KeywordRecordSubscriber(val view: EditText) : ObservableOnSubscribe<Any> {
        override fun subscribe(it: ObservableEmitter<Any>) {
            AppDataBase.getDBInstance(view.context.applicationContext)
                .keywordDao
                .insert(KeywordEntity(view.text.toString(), tableTag))
        }

    }

    /**
     * Ends the pending load and lets the list show its failure state, so the user can retry.
     */
    fun loadError() {
        isLoad = false
        loadingView.visibility = View.GONE
        listView.loadFail()
    }

    /**
     * Replaces pageCount with the host's latest value and passes the page's items to the list.
     */
    fun updateData(pageCount: Int, data: List<T>) {
        isLoad = false
        loadingView.visibility = View.GONE
        this.pageCount = pageCount
        listView.notifyData(data)
    }

    /**
     * Implemented by the host, which fetches each page and must reply with updateData or
     * loadError.
     */
    interface Callback<T> {
        fun layerDismiss()
        fun loadData(page: Int, keyword: String?)
        fun onItemChildClick(item: T, position: Int, clickId: Int)
        fun onItemClick(item: T)
    }

}
