/*
 * Hosts three ParentFragment pages under tabs, with a search bar that forwards keywords to the
 * page on the current tab. loadData builds an RContact request from the keyword, the two date
 * labels and the page index, and hands it to the presenter. Row button clicks arrive through the
 * SearchLayer callback. They either open ContactDetailActivity with the row's contract id or show
 * the row's child contacts in a bottom dialog built by showChildView, whose rows open details too.
 */
package com.zenvevel.contact.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.KeyBoardUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.util.defaultValue
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.HViewPager
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.RoundImageView
import com.zenvevel.common.widget.searchview.SearchLayer
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.contact.R
import com.zenvevel.contact.config.Entity.ContactChildE
import com.zenvevel.contact.config.Entity.ContactE
import com.zenvevel.contact.config.Request.RContact
import com.zenvevel.contact.di.component.DaggerHomeComponent
import com.zenvevel.contact.di.module.HomeModule
import com.zenvevel.contact.mvp.contract.HomeContract
import com.zenvevel.contact.mvp.presenter.HomePresenter
import com.zenvevel.contact.mvp.ui.adapter.AdapterChild
import com.zenvevel.contact.mvp.ui.adapter.AdapterParent
import com.zenvevel.contact.mvp.ui.fragment.ParentFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View, SearchLayer.Callback<ContactE> {

    /**
     * onItemChildClick reads the clicked row from this layer's adapter by position, so the layer
     * must be assigned before a click arrives.
     */
    private lateinit var layer: SearchLayer<ContactE, AdapterParent>

    private var isSearch = false
    override fun useFragment(): Boolean {
        return true
    }

    /**
     * permission_node_id is the value DataHelper holds under that key; the keyword and both date
     * labels pass through defaultValue with an empty fallback.
     */
    override fun loadData(page: Int, keyword: String?) {
        mPresenter?.getData(
            RContact(
                center_company_id = 0,
                permission_node_id = DataHelper.getIntergerSF(this, "permission_node_id"),
                search = defaultValue(keyword, ""),
                s_time = defaultValue(findViewById<TextView>(R.id.tvStartDate).text.toString(), ""),
                e_time = defaultValue(findViewById<TextView>(R.id.tvEndDate).text.toString(), ""),
                process_detail_type = 21,
                page_index = page
            )
        )

    }

    override fun onItemClick(item: ContactE) {

    }

    private lateinit var dialogListView: RefreshRecyclerView

    /**
     * For btnChild, the row's child list is asserted non-null, so a null list throws, and is shown
     * in a dialog; btnContent passes the row's contract_id as "id".
     */
    override fun onItemChildClick(item: ContactE, position: Int, clickId: Int) {
        if (clickId == R.id.btnChild) {
            showChildView(layer.adapter.data[position].child!!)
        } else if (clickId == R.id.btnContent) {
            Intent(this, ContactDetailActivity::class.java).let {
                it.putExtra("id", layer.adapter.data[position].contract_id)
                launchActivity(it)
            }
        }
    }

    override fun layerDismiss() {
        isSearch = false
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(HomeModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.contact_activity_home
    }

    override fun updateData(data: NetListExt<ContactE>) {

    }

    override fun initData(savedInstanceState: Bundle?) {

        findViewById<HViewPager>(R.id.viewPager).setScanScroll(false)

        // Order matters: attachViewPager pairs fragments with titles by index, and both search
        // handlers pick a fragment by the tab layout's currentTab, so tab 0 is
        // ParentFragment.newInstance(1).
        val fragments = listOf(
            ParentFragment.newInstance(1),
            ParentFragment.newInstance(2),
            ParentFragment.newInstance(3)
        )
        val titles = listOf("我的申请", "我的审批", "我的可见")
        findViewById<SlidingTabLayout>(R.id.tabLayout).attachViewPager(
            findViewById(R.id.viewPager),
            titles,
            fragments,
            this
        )

        findViewById<EditText>(R.id.searchText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                // A search runs only for the search action with non-blank text. Any other editor
                // action, or a blank box, shows the prompt toast and returns false, so the event
                // is not consumed.
                if (p1 == EditorInfo.IME_ACTION_SEARCH && !(findViewById<EditText>(R.id.searchText).text.isNullOrBlank())) {
                    KeyBoardUtil.hideSoftInput(this@HomeActivity, findViewById(R.id.searchText))
                    // The keyboard is hidden first, then only the page on the current tab receives
                    // the text.
                    fragments[findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab].showSearch(
                        findViewById<EditText>(
                            R.id.searchText
                        ).text.toString()
                    )
                    return true
                } else {
                    ToastUtil.show(baseContext, "请输入搜索关键字")
                    return false
                }
            }
        })

        // The icon swaps the normal header for the search bar; cancelling swaps back and calls
        // showSearch() with no keyword on the current page.
        findViewById<RoundImageView>(R.id.ivSearch).setOnClickListener {
            findViewById<LinearLayout>(R.id.layoutSearch).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutNormal).visibility = View.GONE
        }

        findViewById<TextView>(R.id.btnSearchCancel).setOnClickListener {
            findViewById<LinearLayout>(R.id.layoutSearch).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutNormal).visibility = View.VISIBLE
            fragments[findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab].showSearch()
        }


    }


    /**
     * Builds a new bottom dialog on each call, dimmed to half and closable by an outside touch or
     * the back key; binding reassigns dialogListView to the latest dialog's list.
     */
    private fun showChildView(data: List<ContactChildE>) {
        AnyLayer.dialog(this)
            .contentView(R.layout.contact_dialog_child)
            .gravity(Gravity.BOTTOM)
            .backgroundDimAmount(0.5f)
            .cancelableOnTouchOutside(true)
            .cancelableOnClickKeyBack(true)
            .contentAnimator(DialogUtil.unifyAnimatorBottom)
            .bindData(object : Layer.DataBinder {
                override fun bindData(layer: Layer) {
                    dialogListView = layer.getView(R.id.dialogListView)
                    dialogListView.init(
                        LinearLayoutManager(baseContext),
                        AdapterChild(0, data),
                        null,
                        null,
                        true,
                        null,
                        object : RefreshRecyclerView.OnItemChildClickCallBack {
                            override fun onItemChildClick(position: Int, clickId: Int) {
                                if (clickId == R.id.btnApproval) {

                                } else if (clickId == R.id.btnContent) {
                                    Intent(this@HomeActivity, ContactDetailActivity::class.java).let {
                                        // Child rows pass contract_id_2, not contract_id, as "id",
                                        // indexed into the same list the adapter was built from.
                                        it.putExtra("id", data[position].contract_id_2)
                                        launchActivity(it)
                                    }
                                }
                            }
                        }
                    )
                }
            })
            .show()
    }
}
