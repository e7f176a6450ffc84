/*
 * Shows a project's bridge or tunnel progress in a horizontal list inside a dialog, with three
 * time modes chosen by a radio group: overall (0), one week (1) and a date range (2). Each mode
 * change and each new date or week selection goes through getData, which asks the presenter for
 * progress. The presenter answers through setTunnelData, setBridgeData and setWeekList, which
 * build a fresh adapter or week list. The week list depends on the month shown in weekMonthTv, and
 * weekly queries wait until onSel has stored a week.
 */
package com.zenvevel.bim.mvp.ui.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvevel.bim.R
import com.zenvevel.bim.config.BaseDialogFragment
import com.zenvevel.bim.di.component.DaggerBimDialogComponent
import com.zenvevel.bim.di.module.BimDialogModule
import com.zenvevel.bim.mvp.contract.BimDialogContract
import com.zenvevel.bim.mvp.model.entity.BridgeTypeProgress
import com.zenvevel.bim.mvp.model.entity.TunnelProgressEntity
import com.zenvevel.bim.mvp.model.entity.TunnelTypeProgress
import com.zenvevel.bim.mvp.presenter.BimDialogPresenter
import com.zenvevel.bim.mvp.ui.adapter.BridgeProgressPlanAdapter
import com.zenvevel.bim.mvp.ui.adapter.TunnelProgressPlanAdapter
import com.zenvevel.bim.mvp.ui.widgets.RangeDatePickerView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.util.TimeUtil
import com.zenvevel.common.view.entity.WeekInformE
import com.zenvevel.common.view.layer.DialogUtil
import com.zenvevel.common.widget.DatePickerMonthDialog
import com.zenvevel.common.widget.SinglePickDialog
import com.jess.arms.di.component.AppComponent

class BimDialogFragment :
    BaseDialogFragment<BimDialogPresenter>(),
    BimDialogContract.View,
    RangeDatePickerView.CallBack,
    View.OnClickListener {
    /**
     * Rebuilt on every bridge result rather than updated in place.
     */
    var bridgeProgressPlanAdapter: BridgeProgressPlanAdapter? = null
    private var projectId = 0
    /**
     * Passed unchanged to every progress query; it is not read anywhere else here, so its meaning
     * is set by the presenter. It stays 0 unless setType runs before initData's first fetch.
     */
    private var type = 0
    lateinit var rangeDatePickerView: RangeDatePickerView
    /**
     * Progress mode: 0 overall, 1 weekly, 2 date range. It decides both which query getData sends
     * and how setTunnelData shapes the rows.
     */
    private var timeType = 0
    var tunnelProgressPlanAdapter: TunnelProgressPlanAdapter? = null
    /**
     * Stays null until setWeekList returns a non-empty list, and while it is null weekly mode
     * fetches nothing.
     */
    private var weekInformE: WeekInformE? = null
    /**
     * Builds the Dagger component with the app component and a module holding this view, then
     * injects the presenter into this fragment.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBimDialogComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .bimDialogModule(BimDialogModule(this))
            .build()
            .inject(this)
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setId(id: Int) {
        projectId = id
    }

    override fun initView(): Int {
        return R.layout.bim_fragment_bim_dialog
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Created before any click listener is set, so the lateinit field is ready when onClick
        // calls show on it.
        rangeDatePickerView = RangeDatePickerView()
        rangeDatePickerView.setCallBack(this)
        requireView().findViewById<TextView>(R.id.progress_chart_begin_time).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.progress_chart_end_time).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.weekMonthTv).text = TimeUtil.getCurrentTime("yyyy-MM")
        requireView().findViewById<TextView>(R.id.weekMonthTv).setOnClickListener(this)
        // Loads the weeks of the current month at start-up. The result later feeds the week picker
        // and the first week selection.
        mPresenter?.queryWeekInform(requireView().findViewById<TextView>(R.id.weekMonthTv).text.toString())
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.myRecycler).layoutManager = linearLayoutManager
        requireView().findViewById<TextView>(R.id.progress_chart_begin_time).text = TimeUtil.firstDate
        requireView().findViewById<TextView>(R.id.progress_chart_end_time).text =
            TimeUtil.getCurrentTime()

        (requireView().findViewById<RadioGroup>(R.id.progress_chart_rg))
            .setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.progress_chart_rb1) {
                    timeType = 0
                    requireView().findViewById<LinearLayout>(R.id.timeLl).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.weekTimeLl).visibility = View.GONE
                } else if (checkedId == R.id.progress_chart_rb2) {
                    timeType = 1
                    requireView().findViewById<LinearLayout>(R.id.timeLl).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.weekTimeLl).visibility =
                        View.VISIBLE
                } else if (checkedId == R.id.progress_chart_rb3) {
                    timeType = 2
                    requireView().findViewById<LinearLayout>(R.id.timeLl).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.weekTimeLl).visibility =
                        View.GONE
                }
                getData()
            }
        // Initial load runs in overall mode, since timeType is still 0.
        getData()
    }

    /**
     * Range-picker result. Both date texts are replaced and the data is fetched again. This fetch
     * uses the dates only when the mode is 2.
     */
    override fun onDateSel(date1: String, date2: String) {
        requireView().findViewById<TextView>(R.id.progress_chart_begin_time).text = date1
        requireView().findViewById<TextView>(R.id.progress_chart_end_time).text = date2
        getData()
    }

    /**
     * Overall mode sends empty date strings, and range mode sends the two texts shown on screen.
     */
    fun getData() {
        when (timeType) {
            0 -> mPresenter?.queryProgress(projectId, "", "", type)
            2 -> mPresenter?.queryProgress(
                projectId,
                requireView().findViewById<TextView>(R.id.progress_chart_begin_time).text.toString(),
                requireView().findViewById<TextView>(R.id.progress_chart_end_time).text.toString(),
                type
            )
            else -> {
                // Weekly mode queries only with a stored week. With no week yet, or with no
                // presenter, the let yields null and nothing is requested; onSel sends the fetch
                // once a week arrives.
                if (weekInformE?.let { week_information ->
                        mPresenter?.queryProgress(projectId, week_information, type)
                    } == null) {
                    return
                }
            }
        }
    }

    override fun setWeekList(netListExt: NetListExt<WeekInformE>) {
        // An empty or null result leaves the previous picker listener and selected week in place.
        if (netListExt.result.isNullOrEmpty()) return
        val list = ArrayList<String>()
        // substring(5) drops the first five characters of each start and end string, and this
        // label matches the one onSel writes.
        netListExt.result!!.forEachIndexed { _, week_information ->
            list.add(
                String.format(
                    "第%d周（%s 至 %s）", week_information.week_plan_serial,
                    week_information.week_plan_start!!.substring(5),
                    week_information.week_plan_end!!.substring(5)
                )
            )
        }
        // Each new week list replaces the earlier click listener, so the picker always indexes
        // into the latest result.
        requireView().findViewById<TextView>(R.id.weekTv).setOnClickListener {
            val singlePickDialog = SinglePickDialog("", list, object : DialogUtil.OnItemSelectedListener {
                override fun onItemSelected(selStr: String, position: Int) {
                    onSel(netListExt.result!![position])
                }
            })
            singlePickDialog.show(childFragmentManager, "singlePickDialog")
        }
        // Picks the first week automatically. In weekly mode this also triggers the fetch.
        onSel(netListExt.result!![0])
    }

    fun onSel(week_information: WeekInformE) {
        requireView().findViewById<TextView>(R.id.weekTv).text = String.format(
            "第%d周（%s 至 %s）", week_information.week_plan_serial,
            week_information.week_plan_start!!.substring(5), week_information.week_plan_end!!.substring(5)
        )
        weekInformE = week_information
        // Outside weekly mode the week is only remembered, ready for a later switch to mode 1.
        if (timeType == 1) getData()
    }

    override fun setTunnelData(tunnelProgressEntity: TunnelProgressEntity) {
        // Overall mode reduces the data to a single row built from the entry with location type 1.
        if (timeType == 0) {
            var open = 0.0
            var main = 0.0
            // only the first entry with location type 1 is taken
            for (progress in tunnelProgressEntity.type_progress) {
                if (progress.location_type == 1) {
                    // Unparseable numbers become 0.0. For example, length "120.5" and
                    // length_finish "abc" give the row values "120.5" and "0.0".
                    open = progress.length.toDoubleOrNull() ?: 0.0
                    main = progress.length_finish.toDoubleOrNull() ?: 0.0
                    break
                }
            }
            val lists = ArrayList<TunnelTypeProgress>()
            // Only the first two fields come from data here. The other fields are fixed as two
            // empty strings and -1.
            lists.add(TunnelTypeProgress(open.toString(),main.toString(),"","",-1))
            tunnelProgressPlanAdapter =
                TunnelProgressPlanAdapter(lists)
        } else
             tunnelProgressPlanAdapter =
                TunnelProgressPlanAdapter(tunnelProgressEntity.type_progress.toMutableList())
        requireView().findViewById<RecyclerView>(R.id.myRecycler).adapter =
            tunnelProgressPlanAdapter
    }

    override fun setBridgeData(bridgeProcessEntity: List<BridgeTypeProgress>) {
        bridgeProgressPlanAdapter = BridgeProgressPlanAdapter(bridgeProcessEntity.toMutableList())
        requireView().findViewById<RecyclerView>(R.id.myRecycler).adapter =
            bridgeProgressPlanAdapter
    }

    override fun setData(data: Any?) {}

    override fun onClick(v: View?) {
        // The month text opens a month picker, and the chosen month reloads that month's weeks.
        // Any other click, which can only come from the two date texts, opens the range picker.
        if (v != null && v.id == R.id.weekMonthTv)
            DialogUtil.showMonthDialog(context!!, DatePickerMonthDialog.OnMonthSelectedListener { _, _, month ->
                requireView().findViewById<TextView>(R.id.weekMonthTv).text = month
                mPresenter?.queryWeekInform(requireView().findViewById<TextView>(R.id.weekMonthTv).text.toString())
            })
        else
            rangeDatePickerView.show(childFragmentManager, "progress_chart_time")
    }

    override fun onStart() {
        super.onStart()

        val window = dialog!!.window
        val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Sizes come from the activity's default display, so the dialog scales with the screen.
        val display = windowManager.defaultDisplay  //为获取屏幕宽、高

        //宽度设置为屏幕的0.9，高度为0.8
        window!!.setLayout((display.width * 0.9).toInt(), (display.height * 0.8).toInt())
        // Colour 0 is fully transparent, so only the layout's own background shows around the
        // content.
        window.setBackgroundDrawable(ColorDrawable(0))

        // The flag exists only from API 21, and it lets the window draw the system bar
        // backgrounds.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    companion object {
        /**
         * Returns a bare instance; setType and setId must be called on it before the view is
         * created, or the first query uses 0 for both.
         */
        fun newInstance() = BimDialogFragment()
    }
}
