/*
 * Hosts tabbed pages for pre-education, assessment and communication, adding a tab only for each
 * module that the permission query returns, and finishing when it returns none. Tab selection
 * controls the date button, which shows only on the pre-education tab. Organ choices come back
 * through onActivityResult and are re-posted on EventBus under a tag for each tab. A pre-education
 * choice is also stored in organId, which btnClick needs before it opens monthly statistics. An
 * "update_organ_id" event can also set organId, so the value is shared between the result path and
 * the event path.
 */
package com.zenvevel.safe.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.widget.tabLayout.OnTabSelectListener
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerSafeEducationComponent
import com.zenvevel.safe.di.module.SafeEducationModule
import com.zenvevel.safe.entity.SafeEvent
import com.zenvevel.safe.mvp.contract.SafeEducationContract
import com.zenvevel.safe.mvp.presenter.SafeEducationPresenter
import com.zenvevel.safe.mvp.ui.fragment.PreEducationFragment
import com.zenvevel.safe.mvp.ui.fragment.SafeAssessmentFragment
import com.zenvevel.safe.mvp.ui.fragment.SafeCommunicationFragment
import com.jess.arms.di.component.AppComponent
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SafeEducationActivity : IBaseActivity<SafeEducationPresenter>(), SafeEducationContract.View, OnTabSelectListener {
    override fun useEventBus(): Boolean {
        return true
    }

    override fun useFragment(): Boolean {
        return true
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSafeEducationComponent
            .builder()
            .appComponent(appComponent)
            .safeEducationModule(SafeEducationModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.safe_activity_education
    }

    override fun initData(savedInstanceState: Bundle?) {
        // ViewPager keeps this many pages on each side of the current one; with at most three
        // tabs, every created fragment stays alive.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3

        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        val engs = arrayOf(
            PermissionOperateUtil.ModuleParentEng.SafeEducation,
            PermissionOperateUtil.ModuleParentEng.SafeExamine,
            PermissionOperateUtil.ModuleParentEng.SafeCommunicate
        )
        // Tabs are built inside the callback, so the pager and tab layout stay empty until the
        // permission result arrives.
        PermissionOperateUtil.queryPermission(
            baseContext,
            engs,
            PermissionOperateUtil.Action.QUERY
        ) { supportEngs ->
            if (supportEngs.isNullOrEmpty()) {
                finish()
                return@queryPermission
            }

            // Tab order follows the returned order; [SafeExamine, SafeEducation] puts assessment
            // at 0 and pre-education at 1, so preEducationTab becomes 1 because fragments.size is
            // read before the add.
            supportEngs.forEach {
                when (it) {
                    PermissionOperateUtil.ModuleParentEng.SafeEducation -> {
                        preEducationTab = fragments.size
                        titles.add(resources.getString(R.string.safe_pre_education))
                        fragments.add(PreEducationFragment.newInstance())
                    }
                    PermissionOperateUtil.ModuleParentEng.SafeExamine -> {
                        titles.add(resources.getString(R.string.safe_assessment))
                        fragments.add(SafeAssessmentFragment.newInstance())
                    }

                    else -> {
                        // Any entry other than the first two cases, SafeCommunicate included,
                        // becomes a communication tab.
                        titles.add(resources.getString(R.string.safe_communication))
                        fragments.add(SafeCommunicationFragment.newInstance())
                    }
                }
            }

            findViewById<SlidingTabLayout>(R.id.tabLayout).attachViewPager2(
                findViewById(R.id.viewPager),
                titles,
                fragments,
                this@SafeEducationActivity
            )
            findViewById<SlidingTabLayout>(R.id.tabLayout).setOnTabSelectListener(this@SafeEducationActivity)
            // Sets the date button for the page that is already current, without waiting for a tab
            // change.
            onTabSelect(findViewById<ViewPager>(R.id.viewPager).currentItem)
        }
    }

    /**
     * 0 means no organ is chosen yet; btnClick refuses to continue until the value is non-zero.
     */
    private var organId = 0

    /**
     * Stays -1 when pre-education is not permitted; no tab position matches it, so the date button
     * stays hidden.
     */
    private var preEducationTab = -1

    fun btnClick(view: View) {
        if (organId == 0) {
            ToastUtil.show(this, getString(R.string.safe_please_select_organ))
            return
        }

        Intent(this, EduMonthlyStatisticsActivity::class.java).apply {
            putExtra("organId", organId)
            launchActivity(this)
        }
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
        // preEducationTab is the position of the pre-education tab, or -1 when that module is
        // not permitted.
        if (position == preEducationTab) {
            findViewById<ImageView>(R.id.btnDate).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.btnDate).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Each request code maps to the EventBus tag of the tab that started the organ
                // picker.
                21001 -> getOrgan(data, "update_list_pre_education")
                21002 -> getOrgan(data, "update_list_assessment")
                21003 -> getOrgan(data, "update_list_communication")
            }
        }
    }

    private fun getOrgan(data: Intent?, tag: String) {
        if (data != null) {
            // A result without a "data" extra is ignored; otherwise only the first selected organ
            // is used.
            if (data.getSerializableExtra("data") == null) return
            val list = data.getSerializableExtra("data") as ArrayList<OrgEntity>
            val entity = list[0]

            // Only pre-education choices update organId; the other tabs just receive the
            // broadcast.
            if (tag == "update_list_pre_education") {
                organId = entity.node.organ_id
            }
            // Posts the organ's name and id as a SafeEvent under the given tag, so only
            // subscribers of that tab's tag react.
            EventBus.getDefault().post(SafeEvent(entity.node.organ, entity.node.organ_id), tag)
        }
    }

    @Subscriber(tag = "update_organ_id")
    private fun updateOrganIs(eve: EventBusObject<Int>) {
        organId = eve.value
    }
}
