/*
 * Hosts three PayDealFragment pages for the WAIT, DEAL and DONE states in a ViewPager under a
 * radio group. Each control follows the other. A page change checks the matching radio button, and
 * a check moves the pager without animation. Each listener returns early when the other side
 * already matches, which stops the two from calling each other back and forth.
 */
package com.zenvevel.meter.mvp.ui.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.zenvevel.common.base.IBaseFragment
import com.zenvevel.meter.R
import com.zenvevel.meter.di.component.DaggerMeasurePayComponent
import com.zenvevel.meter.di.module.MeasurePayModule
import com.zenvevel.meter.enumtype.TypeDeal
import com.zenvevel.meter.mvp.contract.MeasurePayContract
import com.zenvevel.meter.mvp.presenter.MeasurePayPresenter
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.meter_fragment_measure_pay.*

class MeasurePayFragment : IBaseFragment<MeasurePayPresenter>(), MeasurePayContract.View {
    // Page order must match the order of the radio group's children, because both listeners map by
    // index.
    private val fragments = mutableListOf<Fragment>()

    companion object{
        fun newInstance(): MeasurePayFragment {
            return MeasurePayFragment()
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Injection creates the presenter and must run before initData uses the fragment.
        DaggerMeasurePayComponent.builder()
            .appComponent(appComponent)
            .measurePayModule(MeasurePayModule(this))
            .build()
            .inject(this)
    }

    override fun initView(): Int {
        return R.layout.meter_fragment_measure_pay
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run first, since the page limit and the adapter's count both read fragments.size.
        initFragments()
        viewPager.setScanScroll(false)
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not reload
        // the other lists.
        viewPager.offscreenPageLimit = fragments.size
        // getItem returns the stored instances, so the same three fragments are reused rather than
        // rebuilt.
        viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount() = fragments.size

            override fun getItem(position: Int) = fragments[position]
        }
        // Keep the radio buttons and the pager in sync
        viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Without this check, checking the button would fire the radio listener and call
                // setCurrentItem again.
                if (myRadioGroup.checkedRadioButtonId == myRadioGroup.getChildAt(position).id) return
                myRadioGroup.check(myRadioGroup.getChildAt(position).id)
            }
        })
        // pos is the checked button's child index, and it is used directly as the page index.
        myRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            val pos = myRadioGroup.indexOfChild(group.findViewById(checkedId))
            if (pos == viewPager.currentItem) return@setOnCheckedChangeListener
            viewPager.setCurrentItem(pos, false)
        }
    }

    // Left empty because each child page loads its own list on its own lazy load.
    override fun onLazyLoad() {
    }

    private fun initFragments(){
        // Cleared so that a second initData call does not add three more pages.
        fragments.clear()
        fragments.add(PayDealFragment.newInstance(TypeDeal.WAIT))
        fragments.add(PayDealFragment.newInstance(TypeDeal.DEAL))
        fragments.add(PayDealFragment.newInstance(TypeDeal.DONE))
    }
}
