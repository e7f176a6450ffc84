/*
 * Builds a tabbed weekly-plan screen whose tabs depend on which of three week-plan modules the
 * user may query. initData asks PermissionOperateUtil for the allowed modules, and its callback
 * fills two index-aligned lists of titles and child list fragments. It then creates one radio
 * button per title and attaches a ViewPager adapter over the fragment list. The radio group and
 * the pager are kept in step in both directions. Each listener returns early when the other side
 * already matches, so they do not keep re-triggering each other. getType and getSelTime read the
 * current pager page, so they need the view to exist and the callback to have run.
 */
package com.zenvevel.log.mvp.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.common.util.EventBusObject
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.log.R
import com.zenvevel.log.di.component.DaggerLogWeekComponent
import com.zenvevel.log.di.module.LogWeekModule
import com.zenvevel.log.mvp.contract.LogWeekContract
import com.zenvevel.log.mvp.model.entity.WeekInformE
import com.zenvevel.log.mvp.presenter.LogWeekPresenter
import com.jess.arms.di.component.AppComponent
import org.simple.eventbus.EventBus

class LogWeekFragment : IBaseFragment<LogWeekPresenter>(), LogWeekContract.View {

    companion object {
        fun newInstance() = LogWeekFragment()
    }

    /**
     * Child pages, index-aligned with listName and the radio buttons; the pager adapter overwrites
     * entries with the instances it actually attaches.
     */
    val fragments = mutableListOf<LogWeekListFragment>()

    /**
     * Filled in the same order as fragments, so title i labels page i.
     */
    private var listName: MutableList<String> = ArrayList() // 顶部标题

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerLogWeekComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .logWeekModule(LogWeekModule(this))
                .build()
                .inject(this)
    }

    override fun initView(): Int {
        return R.layout.log_fragment_log_week
    }

    override fun initData(savedInstanceState: Bundle?) {
        initFragments()
    }

    private fun initFragments() {
        // Both lists are emptied first so that refilling them does not append duplicate pages.
        fragments.clear()
        listName.clear()
        // The order of this array drives the comparison in the callback: the first entry maps to
        // tunnel (type 1), the second to bridge (type 2), and anything else to road (type 3).
        val engs = arrayOf(PermissionOperateUtil.ModuleParentEng.TunnelWeekPlan, PermissionOperateUtil.ModuleParentEng.BridgeWeekPlan, PermissionOperateUtil.ModuleParentEng.RoadWeekPlan)
        PermissionOperateUtil.queryPermission(
                context!!,
                engs,
                PermissionOperateUtil.Action.QUERY) {
            // With no permitted modules, no buttons, adapter or listeners are set up.
            if (it == null || it.isEmpty()) return@queryPermission

            // Pages follow the order of the returned list, not of engs; a result of [RoadWeekPlan,
            // TunnelWeekPlan] puts road on page 0 and tunnel on page 1.
            it.forEach { eng ->
                when (eng) {
                    engs[0] -> {
                        listName.add(getString(R.string.tunnel))
                        fragments.add(LogWeekListFragment.newInstance(1))
                    }
                    engs[1] -> {
                        listName.add(getString(R.string.bridge))
                        fragments.add(LogWeekListFragment.newInstance(2))
                    }
                    else -> {
                        listName.add(getString(R.string.log_road))
                        fragments.add(LogWeekListFragment.newInstance(3))
                    }
                }
            }

            // The buttons must exist before the listeners, because the page listener looks up the
            // group's child at each position.
            initRadioButton(listName)
            initListener()
        }
    }

    private fun initRadioButton(listStr: List<String>) {
        for (i in listStr.indices) {
            val radioButton = RadioButton(context)
            radioButton.buttonDrawable = null
            radioButton.background = ContextCompat.getDrawable(this.context!!, R.drawable.select_white)// 设置按钮背景色
            radioButton.text = listStr[i]                            // 设置按钮文本
            radioButton.textSize = 15F                          // 设置字体大小
            radioButton.setTextColor(ContextCompat.getColorStateList(this.context!!, R.color.select_white_black))
            radioButton.gravity = Gravity.CENTER                    // 设置文本居中
            // The check listener does not depend on this id; it turns the checked button back into
            // a position through indexOfChild.
            radioButton.id = i
            val params = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f)
            params.setMargins(this.context!!.resources.getDimensionPixelSize(R.dimen.dm_margin_5), this.context!!.resources.getDimensionPixelSize(R.dimen.dm_margin_xxs), this.context!!.resources.getDimensionPixelSize(R.dimen.dm_margin_5), this.context!!.resources.getDimensionPixelSize(R.dimen.dm_margin_xxs))  // 设置RadioButton边距
            requireView().findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton, params)
            requireView().findViewById<RadioGroup>(R.id.radioGroup).visibility = View.VISIBLE
            // The first button is checked before initListener installs the check listener, so this
            // does not move the pager, which starts on page 0 anyway.
            if (i == 0) {
                radioButton.isChecked = true
            }
        }
    }

    private fun initListener() {
        requireView().findViewById<ViewPager>(R.id.myViewPager).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            // FragmentPagerAdapter may return a fragment the child FragmentManager already holds
            // instead of calling getItem. Storing it back keeps fragments[position] pointing at
            // the attached instance that getSelTime reads.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position)
                fragments[position] = fragment as LogWeekListFragment
                return fragment
            }

            override fun getCount(): Int = fragments.size
        }
        requireView().findViewById<ViewPager>(R.id.myViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Posts an "update_report" event on every page change. The matching button is then
            // checked only if it is not already checked, which avoids a loop with the check
            // listener.
            override fun onPageSelected(position: Int) {
                EventBus.getDefault().post(EventBusObject(1), "update_report")
                val currentRdoId = requireView().findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
                if (currentRdoId == requireView().findViewById<RadioGroup>(R.id.radioGroup).getChildAt(position).id) {
                    return
                }
                requireView().findViewById<RadioGroup>(R.id.radioGroup).check(requireView().findViewById<RadioGroup>(R.id.radioGroup).getChildAt(position).id)
            }
        })
        // Maps the checked button to its position and switches page without animation. It returns
        // when the pager already shows that page, as happens after onPageSelected checks the
        // button.
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { radioGroup, checkedId ->
            val radio = radioGroup.findViewById<RadioButton>(checkedId)
            val index = requireView().findViewById<RadioGroup>(R.id.radioGroup).indexOfChild(radio)
            if (index == requireView().findViewById<ViewPager>(R.id.myViewPager).currentItem) {
                return@setOnCheckedChangeListener
            }
            requireView().findViewById<ViewPager>(R.id.myViewPager).setCurrentItem(index, false)
        }
    }

    override fun onLazyLoad() {
    }

    /**
     * Returns the pager's page index, not the 1 to 3 type given to the list fragments; with only
     * bridge permitted, it returns 0.
     */
    fun getType(): Int {
        return requireView().findViewById<ViewPager>(R.id.myViewPager).currentItem
    }

    /**
     * Delegates to the list fragment on the current page; the list is empty when no module was
     * permitted.
     */
    fun getSelTime(): WeekInformE {
        return fragments[requireView().findViewById<ViewPager>(R.id.myViewPager).currentItem].getWeekInformE()
    }

}

/** Property forms of [LogWeekFragment.getSelTime] and [LogWeekFragment.getType], as HomeActivity reads them. */
val LogWeekFragment.selTime: WeekInformE get() = getSelTime()
val LogWeekFragment.type: Int get() = getType()
