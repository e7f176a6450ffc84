/*
 * Hosts a tab bar over a ViewPager whose pages depend on the user's permissions. initData asks
 * PermissionOperateUtil which of the qrcode and WisdomBeamAbstract modules are granted, adds one
 * title and fragment for each returned entry, and finishes the activity when none come back. The
 * two fragments come from Dagger injection in setupActivityComponent, so that must happen before
 * initData or btnClick touch them. Tab selections, page swipes and the beam_report_update event
 * all lead to switchReportBtn, which shows the search icon only while the beam tab is current.
 * btnClick opens a month or a day report screen after an upload permission check, chosen by the
 * journal fragment's view type.
 */
package com.zenvevel.beam.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenvevel.beam.R
import com.zenvevel.beam.di.component.DaggerHomeComponent
import com.zenvevel.beam.di.module.HomeModule
import com.zenvevel.beam.mvp.contract.HomeContract
import com.zenvevel.beam.mvp.presenter.HomePresenter
import com.zenvevel.beam.mvp.ui.fragment.BeamFragment
import com.zenvevel.beam.mvp.ui.fragment.ProductionJournalFragment
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.widget.tabLayout.OnTabSelectListener
import com.jess.arms.di.component.AppComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.beam_activity_home.*
import org.simple.eventbus.Subscriber

class HomeActivity : IBaseActivity<HomePresenter>(), HomeContract.View, OnTabSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Both lateinit fragments are filled by inject(this) in setupActivityComponent; reading either
     * one before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var beamFragment: BeamFragment
    @Inject
    lateinit var productionJournalFragment: ProductionJournalFragment

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerHomeComponent.builder()
            .appComponent(appComponent)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.beam_activity_home
    }

    /**
     * Opting in to the event bus is what lets changeTimeDay receive beam_report_update posts.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun useFragment(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {

        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()
        val engs = arrayOf(
            PermissionOperateUtil.ModuleParentEng.qrcode,
            PermissionOperateUtil.ModuleParentEng.WisdomBeamAbstract
        )

        PermissionOperateUtil.queryPermission(
            baseContext,
            engs,
            PermissionOperateUtil.Action.QUERY
        ) {
            // A null or empty result means neither module was granted, so the activity closes
            // instead of showing an empty tab bar.
            if (it.isNullOrEmpty()) {
                finish()
                return@queryPermission
            }


            // Tabs follow the order of the returned list. The qrcode entry maps to the beam page
            // and every other entry maps to the production journal, so [qrcode,
            // WisdomBeamAbstract] gives the beam tab first and the journal tab second.
            it.forEach {
                when (it) {
                    PermissionOperateUtil.ModuleParentEng.qrcode -> {
                        titles.add(resources.getString(R.string.beam_app_name))
                        fragments.add(beamFragment)
                    }
                    else -> {
                        titles.add(resources.getString(R.string.beam_production_journal))
                        fragments.add(productionJournalFragment)
                    }
                }
            }
            // The search icon is refreshed only after the pager is attached, because
            // switchReportBtn reads the title of the current tab.
            tabLayout.attachViewPager(myViewPager, titles, fragments, this)
            switchReportBtn()
        }

        tabLayout.setOnTabSelectListener(this)
        myViewPager.addOnPageChangeListener(this)
    }

    fun btnClick(view: View) {
        when (view.id) {
            R.id.toReportTv, R.id.ivAdd -> {
                val intent = Intent()
                // View type 0 opens the month report, which needs YardLogMonth upload rights, and
                // 1 opens the day report, which needs YardLog upload rights; any other value does
                // nothing. Both routes pass the journal's selected time as the time extra.
                when (productionJournalFragment.getViewType()) {
                    0 -> {
                        PermissionOperateUtil.queryPermission(
                            this,
                            PermissionOperateUtil.ModuleParentEng.YardLogMonth,
                            PermissionOperateUtil.Action.UPLOAD,
                            needTip = true
                        ) {
                            if (it) {
                                intent.putExtra(
                                    "time",
                                    productionJournalFragment.getSelTime()
                                )
                                intent.setClass(this, BeamMonthReportActivity::class.java)
                                launchActivity(intent)
                            }
                        }
                    }

                    1 -> {
                        PermissionOperateUtil.queryPermission(
                            this,
                            PermissionOperateUtil.ModuleParentEng.YardLog,
                            PermissionOperateUtil.Action.UPLOAD,
                            needTip = true
                        ) {
                            if (it) {
                                intent.putExtra(
                                    "time",
                                    productionJournalFragment.getSelTime()
                                )
                                intent.setClass(this, BeamDayReportActivity::class.java)
                                launchActivity(intent)
                            }
                        }

                    }

                }
            }

            R.id.searchImg -> {
                beamFragment.showSearchView()

            }
        }

    }

    private fun switchReportBtn() {
        // With no tabs yet there is no title to read, so the method exits and leaves the icon as
        // it is.
        if (tabLayout.tabCount <= 0){
            return
        }
        // The beam tab is recognised by its title text, so this must match the string used when
        // the tabs were built.
        if (tabLayout.getTitleView(tabLayout.currentItem).text.toString() == getString(R.string.beam_app_name)) {
            searchImg.visibility = View.VISIBLE
        } else {
            searchImg.visibility = View.GONE
        }
    }


    override fun onTabSelect(position: Int) {
        switchReportBtn()
    }

    override fun onTabReselect(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        switchReportBtn()
    }

    /**
     * Any post on this tag re-checks the search icon; the payload is ignored.
     */
    @Subscriber(tag = "beam_report_update")
    private fun changeTimeDay(any: Any) {
        switchReportBtn()

    }


}
