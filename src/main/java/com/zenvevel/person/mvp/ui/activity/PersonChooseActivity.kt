/*
 * Drives the picker as two panes. The presenter's flattened tree fills the organ list, the first
 * organ is selected automatically, and each selection asks for that organ's accounts; a reply is
 * dropped unless it matches the current organId. In multi-pick mode the chosen map holds the
 * picks: the person adapter's checked ids are rebuilt from it on every organ switch, and each
 * toggle updates the map, the adapter and the organ row's checked count together.
 */
package com.zenvevel.person.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerPersonChooseComponent
import com.zenvevel.person.di.module.PersonChooseModule
import com.zenvevel.person.mvp.contract.PersonChooseContract
import com.zenvevel.person.mvp.presenter.PersonChoosePresenter
import com.zenvevel.person.mvp.ui.adapter.AdapterOrg
import com.zenvevel.person.mvp.ui.adapter.AdapterSearch
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import kotlinx.android.synthetic.main.person_activity_person_choose.*

/**
 * Picks project people by organisation (/personnel/PersonChoose): tapping an organ lists its
 * accounts. "type" 1 returns the tapped person at once as "data" (PersonE); type 2 checks people in
 * any organs and returns them with the button as "data", a HashMap of organ_id to the people
 * checked there. "organNode" (default: the permission node) is the top of the tree shown.
 */
class PersonChooseActivity : IBaseActivity<PersonChoosePresenter>(), PersonChooseContract.View, AdapterOrg.OnChildClickListener {

    // Filled from the presenter's flat pre-order list; this screen listens for its taps.
    private val adapterOrg = AdapterOrg()
    private val adapterPerson = AdapterSearch()
    // Maps organ_id to the people checked in that organ; an organ with no picks has no key.
    private val chosen = HashMap<Int, ArrayList<PersonE>>()
    // 1 means single pick with an immediate return; any other value enables check boxes and the
    // confirm button.
    private var type = 1
    // The organ whose people are shown now; it is used to match replies and to choose the bucket
    // for toggles.
    private var organId = 0

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerPersonChooseComponent.builder()
            .appComponent(appComponent)
            .personChooseModule(PersonChooseModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?) = R.layout.person_activity_person_choose

    override fun initData(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
        setTitle(R.string.person_please_select_person)
        // The confirm button is hidden in single-pick mode, where a tap on a person already
        // returns.
        if (type == 1) findViewById<View>(R.id.tvRight).visibility = View.GONE
        adapterPerson.checkable = type != 1
        adapterOrg.callback = this
        orgList.layoutManager = LinearLayoutManager(this)
        orgList.adapter = adapterOrg
        personList.layoutManager = LinearLayoutManager(this)
        personList.adapter = adapterPerson
        adapterPerson.setOnItemClickListener { _, _, position -> choose(adapterPerson.data[position], position) }
        // Without an "organNode" extra, the stored "permission_node_id" is the top; the presenter
        // clamps negatives to 0.
        mPresenter?.getOrg(intent.getIntExtra("organNode", DataHelper.getIntergerSF(this, "permission_node_id")))
    }

    override fun updateOrg(data: List<OrgEntity>) {
        adapterOrg.setNewData(data)
        // Selects the first organ as if tapped, which loads its people; an empty tree selects
        // nothing.
        data.firstOrNull()?.let { onChildClick(it, 0, data) }
    }

    override fun onChildClick(org: OrgEntity, position: Int, data: List<OrgEntity>) {
        // Marks only the tapped entity, compared by identity, and clears the mark on all the
        // others.
        data.forEach { it.node.checked = it === org }
        adapterOrg.notifyDataSetChanged()
        organId = org.node.organ_id
        mPresenter?.getPersons(organId)
    }

    override fun updatePersons(organId: Int, data: List<PersonE>) {
        // Drops a reply for an organ that is no longer selected, such as after a quick second tap.
        if (organId != this.organId) return
        adapterPerson.checked.clear()
        // Rebuilds the checks from chosen, because the adapter's checked ids belonged to the
        // previous organ.
        chosen[organId]?.forEach { adapterPerson.checked.add(it.account_id) }
        adapterPerson.setNewData(data)
    }

    private fun choose(person: PersonE, position: Int) {
        // Single pick sends the tapped PersonE back as "data" and closes without touching chosen.
        if (type == 1) {
            setResult(Activity.RESULT_OK, Intent().putExtra("data", person))
            finish()
            return
        }
        val list = chosen.getOrPut(organId) { ArrayList() }
        // If add reports the id as newly added, the person is appended; otherwise this is a second
        // tap, so the id and every entry with that account_id are removed.
        if (adapterPerson.checked.add(person.account_id)) list.add(person)
        else {
            adapterPerson.checked.remove(person.account_id)
            list.removeAll { it.account_id == person.account_id }
        }
        // Removing empty buckets keeps chosen empty when nothing is picked, which btnClick relies
        // on.
        if (list.isEmpty()) chosen.remove(organId)
        // Only the current organ's row gets the count; for example, checking two people in organ 5
        // sets its checked_counts to 2.
        adapterOrg.data.find { it.node.organ_id == organId }?.node?.checked_counts = list.size
        adapterOrg.notifyDataSetChanged()
        // Only the tapped row is redrawn in the person list, while the whole organ list is redrawn
        // for the count.
        adapterPerson.notifyItemChanged(position)
    }

    fun btnClick(view: View) {
        // Nothing checked in any organ gives a prompt and keeps the screen open.
        if (chosen.isEmpty()) {
            ToastUtil.show(this, R.string.person_please_select_person)
            return
        }
        // The HashMap is put in the Intent whole, so each value needs to be serializable.
        setResult(Activity.RESULT_OK, Intent().putExtra("data", chosen))
        finish()
    }
}
