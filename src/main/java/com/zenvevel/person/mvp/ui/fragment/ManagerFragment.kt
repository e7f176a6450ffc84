/*
 * The managers tab shows two lists: the organisation tree in orgList through AdapterOrg, and
 * accounts in personList through AdapterSearch. Both adapters are injected by Dagger, and initData
 * wires them to their lists and listeners. onLazyLoad asks the presenter for the tree, which comes
 * back through updateOrg. Tapping a tree node opens or closes it and asks for that organ's
 * accounts; the keyword search asks for accounts too. Both account queries come back through
 * updatePersons, so whichever answer arrives last fills personList.
 */
package com.zenvevel.person.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerManagerComponent
import com.zenvevel.person.di.module.ManagerModule
import com.zenvevel.person.mvp.contract.ManagerContract
import com.zenvevel.person.mvp.presenter.ManagerPresenter
import com.zenvevel.person.mvp.ui.activity.PersonDetail2Activity
import com.zenvevel.person.mvp.ui.adapter.AdapterOrg
import com.zenvevel.person.mvp.ui.adapter.AdapterSearch
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.person_fragment_manager.*
import javax.inject.Inject

/**
 * The managers tab: the organisation tree with head counts (tapping a node opens or closes it and
 * lists its accounts) and a keyword search; tapping an account opens its profile.
 */
class ManagerFragment : IBaseFragment<ManagerPresenter>(), ManagerContract.View, AdapterOrg.OnChildClickListener {

    @Inject
    lateinit var adapterOrg: AdapterOrg

    @Inject
    lateinit var adapterSearch: AdapterSearch

    /**
     * Only inject(this) sets the two lateinit adapters, so reading them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerManagerComponent.builder()
            .appComponent(appComponent)
            .managerModule(ManagerModule(this))
            .build()
            .inject(this)
    }

    override fun initView() = R.layout.person_fragment_manager

    override fun initData(savedInstanceState: Bundle?) {
        // Routes AdapterOrg's row taps to onChildClick below.
        adapterOrg.callback = this
        orgList.layoutManager = LinearLayoutManager(mContext)
        orgList.adapter = adapterOrg
        personList.layoutManager = LinearLayoutManager(mContext)
        personList.adapter = adapterSearch
        // The tapped PersonE goes to the profile screen as the "data" extra, with typePerson 1.
        adapterSearch.setOnItemClickListener { _, _, position ->
            launchActivity(Intent(mContext, PersonDetail2Activity::class.java)
                .putExtra("typePerson", 1).putExtra("data", adapterSearch.data[position]))
        }
        btnSearch.setOnClickListener {
            // A blank input shows a toast and sends no query; otherwise the trimmed keyword is
            // sent with page 0.
            if (tvSearchInput.text.isNullOrBlank()) ToastUtil.show(mContext, R.string.please_input_search_keyword)
            else mPresenter?.queryPerson(0, tvSearchInput.text.toString().trim())
        }
    }

    override fun onLazyLoad() {
        mPresenter?.getOrg()
    }

    override fun updateOrg(data: List<OrgEntity>) = adapterOrg.setNewData(data)

    /**
     * Only data.result reaches the adapter, and it replaces whatever personList showed before.
     */
    override fun updatePersons(data: NetListExt<PersonE>) = adapterSearch.setNewData(data.result)

    /**
     * toggle only changes rows after position, so the tapped node keeps its place. A node with no
     * leaves is left as it is, but its accounts are still queried.
     */
    override fun onChildClick(org: OrgEntity, position: Int, data: List<OrgEntity>) {
        adapterOrg.toggle(position)
        mPresenter?.queryOrganPersons(org.node.organ_id)
    }

    companion object {
        fun newInstance() = ManagerFragment()
    }
}
