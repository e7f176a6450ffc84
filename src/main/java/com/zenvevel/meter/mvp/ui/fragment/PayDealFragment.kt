/*
 * Shows one approval list, and typeDeal chooses both the request and how the rows are labelled.
 * initData restores the type and reads the stored account and UserId, passes the type to the
 * adapter and sets up listView with this fragment as callback. onLazyLoad forces a refresh. That
 * leads to onRefresh and loadListData, then the presenter answers through updatePayWait or
 * loadListError. A tap opens the detail screen for the row's periodId, and a "refresh_pay_data"
 * event reloads the list.
 */
package com.zenvevel.meter.mvp.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.PayWaitE
import com.zenvevel.common.view.mvp.ui.activity.LoginActivity
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.meter.R
import com.zenvevel.meter.di.component.DaggerPayDealComponent
import com.zenvevel.meter.di.module.PayDealModule
import com.zenvevel.meter.enumtype.TypeDeal
import com.zenvevel.meter.mvp.contract.PayDealContract
import com.zenvevel.meter.mvp.presenter.PayDealPresenter
import com.zenvevel.meter.mvp.ui.activity.ApproveDetailActivity
import com.zenvevel.meter.mvp.ui.adapter.AdapterDeal
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.meter_fragment_pay_deal.*

import javax.inject.Inject

import org.simple.eventbus.Subscriber

class PayDealFragment : IBaseFragment<PayDealPresenter>(), PayDealContract.View,
    RefreshRecyclerView.OnRefreshCallBack, RefreshRecyclerView.OnLoadMoreCallBack,
    RefreshRecyclerView.OnItemClickCallBack {
    /**
     * Stays NONE unless newInstance sets it; it is kept in the arguments, so a fragment that the
     * system re-creates has it too. NONE falls into the same branches as DONE in loadListData and
     * onItemClick.
     */
    private var typeDeal = TypeDeal.NONE
    companion object{
        /**
         * Sets both the field and the arguments. The field serves this instance, and the argument
         * survives when the system re-creates the fragment.
         */
        fun newInstance(typeDeal: TypeDeal): PayDealFragment {
            val fragment = PayDealFragment()
            fragment.typeDeal = typeDeal
            fragment.arguments = Bundle().apply { putSerializable("typeDeal", typeDeal) }
            return fragment
        }
    }

    /**
     * Filled by setupFragmentComponent, so it must not be read before injection.
     */
    @Inject
    lateinit var adapterDeal: AdapterDeal

    /**
     * Both stay empty until initData reads them from stored preferences, and every request sends
     * them.
     */
    private var loginName = ""
    private var tokenId = ""

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerPayDealComponent.builder()
            .appComponent(appComponent)
            .payDealModule(PayDealModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.meter_fragment_pay_deal
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The argument wins. When it is missing or not a TypeDeal, the field's current value is
        // kept.
        typeDeal = arguments?.getSerializable("typeDeal") as? TypeDeal ?: typeDeal
        loginName = DataHelper.getStringSF(context, "account")
        tokenId = DataHelper.getStringSF(context, "UserId")
        // Set before listView.init so that the first bind already uses the right time field,
        // labels and colors.
        adapterDeal.typeState = typeDeal

        listView.init(LinearLayoutManager(context), adapterDeal, this, this, false, this)
    }

    override fun onLazyLoad() {
        listView.forceRefresh()
    }

    /**
     * WAIT uses the waiting request. DEAL asks getPayDeal with "0", and DONE or NONE ask with "1".
     * No page number is passed.
     */
    override fun loadListData() {
        if (typeDeal == TypeDeal.WAIT)
            mPresenter?.getPayWait(loginName, tokenId)
        else if(typeDeal == TypeDeal.DEAL)
            mPresenter?.getPayDeal(loginName, tokenId, "0")
        else
            mPresenter?.getPayDeal(loginName, tokenId, "1")
    }

    override fun loadListError() {
        listView.loadFail()
    }

    override fun onRefresh() {
        // Resets the counter before the reload so that later load-more calls count from the first
        // page.
        page = 0
        loadListData()
    }

    override fun onLoadMore() {
        // Incremented before the check. With pageCount 3, the calls at page 1 and page 2 load, and
        // the next one marks the list as having no more.
        page++
        if (page < pageCount) {
            loadListData()
        } else {
            listView.setNoMore()
        }
    }

    override fun onItemClick(position: Int) {
        // The position indexes the adapter's current data, so it must come from the same list.
        val itemInfo = adapterDeal.data[position]
        // State passed to the detail screen: 0 waiting, 1 in process, 2 done
        val stateType = when (typeDeal) {
            TypeDeal.WAIT -> 0
            TypeDeal.DEAL -> 1
            else -> 2
        }
        launchActivity(ApproveDetailActivity.newsIntent(activity!!, stateType, loginName, tokenId, itemInfo.periodId))
    }

    /**
     * Only the first element of the response is used. An empty response clears the list.
     */
    override fun updatePayWait(t: List<PayWaitE>) {
        if (t.isEmpty()) {
            listView.notifyData(emptyList<Any>())
            return
        }else{
            // Any code other than "200" shows the server's info text. The first element's flowData
            // is still shown afterwards.
            if(t[0].msg.code!="200"){
                ToastUtil.show(context, t[0].msg.info)
                // Drop the stored user and go back to the login screen
                if(t[0].msg.code=="405"){
                    // Removing UserId forces a fresh login. Any exception from starting the login
                    // screen is swallowed.
                    DataHelper.removeSF(context, "UserId")
                    try { ArmsUtils.startActivity(LoginActivity::class.java) } catch (e: Exception) { }
                }
            }
        }
        listView.notifyData(t[0].flowData)
    }

    /**
     * Every live instance with the bus registered reacts, so one post reloads all three pages.
     */
    @Subscriber(tag = "refresh_pay_data")
    fun toRefreshData(value: EventBusObject<Int>) {
        listView.forceRefresh()
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
