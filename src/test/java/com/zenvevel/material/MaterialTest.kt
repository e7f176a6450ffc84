/*
 * Robolectric tests that drive the material module through its screens against the server started
 * with StubServer. Each test logs in, opens the module from the main screen, switches the tabs of
 * its SlidingTabLayout, and reads each list's rows as lists of texts. Rows are read by laying the
 * RecyclerView out at a fixed large size, so every row is a child. Pick dialogs are found by
 * walking the window's view tree. Writes made through the forms are checked both in the refreshed
 * list and by querying the server with stored, and the last two tests check the warning-level rule
 * directly and the forms' refusal toasts.
 */
package com.zenvevel.material

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.common.widget.tabLayout.SlidingTabLayout
import com.zenvevel.material.entity.QueryMaterialWarningE
import com.zenvevel.material.mvp.presenter.AddWarnPresenter
import com.zenvevel.material.mvp.ui.activity.AddIntoActivity
import com.zenvevel.material.mvp.ui.activity.AddMaterialActivity
import com.zenvevel.material.mvp.ui.activity.AddWarnActivity
import com.zenvevel.material.mvp.ui.activity.DetailsIntoActivity
import com.zenvevel.material.mvp.ui.activity.DetailsWarnActivity
import com.zenvevel.material.mvp.ui.activity.HomeActivity
import com.zenvevel.material.mvp.ui.fragment.ApproachFragment
import com.zenvevel.material.mvp.ui.fragment.MaterialFragment
import com.zenvevel.material.mvp.ui.fragment.MaterialIntoFragment
import com.zenvevel.material.mvp.ui.fragment.MaterialWarnFragment
import com.zenvevel.material.mvp.ui.fragment.PriceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StubServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The material jobs (物资管理), each started from login and the home screen's material entry. */
@RunWith(RobolectricTestRunner::class)
class MaterialTest : ServerTest() {

    /** Each test starts from the stand-in's starting rows. */
    @Before
    fun freshServer() {
        // Reusing the port keeps the address the app calls unchanged, and stop has to come first
        // so that start can bind that same port again.
        val port = server.port()
        server.stop()
        server = StubServer.start(port)
    }

    private fun materialHome(): HomeActivity {
        // login() gives the intent that start launches, and clicking monitor_rl on the screen it
        // reaches starts HomeActivity, which next then picks up.
        val main = start<Activity>(login())
        main.findViewById<View>(com.ixrato.jianli.R.id.monitor_rl).performClick()
        return next(main)
    }

    /**
     * Waits until from has asked to start an activity, then takes that intent off Robolectric's
     * queue and starts it. peek leaves the intent queued, so each call consumes one launch, in the
     * order the launches were made.
     */
    private fun <T : Activity> next(from: Activity): T {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /**
     * single() throws unless there is exactly one fragment of type F, and view!! throws if its
     * view is not yet created, so callers wait for that view first.
     */
    private inline fun <reified F : Fragment> HomeActivity.page(): View =
        supportFragmentManager.fragments.filterIsInstance<F>().single().view!!

    /** Taps the tab's title and waits for its first rows. */
    private inline fun <reified F : Fragment> HomeActivity.tab(i: Int, rows: Boolean = true): RefreshRecyclerView {
        (findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(i).parent as View).performClick()
        // The tapped page's fragment and view may appear only after the tap is handled, so
        // page<F>() is not called before they exist.
        waitUntil { supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view != null }
        val list = page<F>().findViewById<RefreshRecyclerView>(R.id.myRecycler)
        // a page beside the shown one loads once hidden and once shown: both answers are in once no loading shows
        waitUntil { !list.isRefreshing && (!rows || rows(list).isNotEmpty()) && window.decorView.findViewById<View>(R.id.tvLoading)?.isShown != true }
        return list
    }

    private fun rows(list: RefreshRecyclerView): List<List<String>> {
        val rv = list.recyclerView
        // Without an item animator, rows removed by a delete stop being children at once instead
        // of lingering while they animate out, so counts such as size == 1 settle.
        rv.itemAnimator = null
        // Laying out at 1080 by 6000 pixels makes every row of these short lists a child, so child
        // i is row i. Rows below 6000 pixels would not be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 6000)
        // Each row becomes its texts. Blank children and the end-of-list row showing 没有更多数据了 are
        // dropped, so a list of four records yields four entries.
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }.filter { it.isNotEmpty() && it != listOf("没有更多数据了") }
    }

    /** Taps the view [id] of the list's row that shows [text]. */
    private fun RefreshRecyclerView.tapRow(text: String, id: Int? = null) {
        // The index into the filtered rows is used as a child index, which matches as long as no
        // dropped child comes before the row.
        val i = rows(this).indexOfFirst { text in it }
        // check throws IllegalStateException naming the text when no row shows it.
        check(i >= 0) { "no row $text" }
        val row = recyclerView.getChildAt(i)
        (if (id == null) row else row.findViewById(id)).performClick()
    }

    /**
     * Returns a visible TextView whose whole text equals text, or null. Children are searched last
     * to first at each level, so a view drawn later wins; only the TextView's own visibility is
     * checked, not its parents'.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text && v.visibility == View.VISIBLE) v
    else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** The row showing [text] in the list of the topmost pick dialog. */
    private fun Activity.dialogRow(text: String): View? {
        // Collects every RecyclerView with id listView under v, depth first. The last one found is
        // taken as the list of the topmost pick dialog.
        fun lists(v: View): List<View> = if (v is RecyclerView && v.id == R.id.listView) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } }.orEmpty()
        // Only the activity's own window is searched. The result is null when there is no such
        // list or no row with the text.
        return lists(window.decorView).lastOrNull()?.let { find(it, text) }
    }

    /** Taps the row of the pick dialog that shows [text]. */
    private fun Activity.pick(text: String) {
        // A pick list fills only once its rows are answered, so the row is waited for before it is
        // used.
        waitUntil { dialogRow(text) != null }
        var v = dialogRow(text)!!
        // The matching TextView sits inside the row, so parents are climbed until the view that
        // holds the click listener is reached.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** Taps [id] until its pick dialog offers [text] (its rows are asked for once the section is chosen), then picks it. */
    private fun Activity.choose(id: Int, text: String) {
        // While the row is missing, the condition taps id and yields false, so the tap is repeated
        // on every check until the dialog offers text. An earlier tap may open the dialog before
        // its rows were asked for.
        waitUntil { dialogRow(text) != null || click(id).let { false } }
        pick(text)
    }

    private fun Activity.ensure() {
        // The confirm dialog appears only after the preceding tap is handled, so its btnEnsure is
        // waited for before the click.
        waitUntil { window.decorView.findViewById<View>(R.id.btnEnsure) != null }
        window.decorView.findViewById<View>(R.id.btnEnsure).performClick()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, s: String) = findViewById<TextView>(id).setText(s)
    /**
     * The latest toast of the test, so an assertion right after an action reads the toast that
     * this action raised, provided it raised one.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * post sends op with filter as its body. The rows are read from ext.result of the JSON answer,
     * each as an object whose fields the tests read by name.
     */
    private fun stored(op: String, filter: String): List<JsonObject> =
        JsonParser.parseString(post(op, filter)).asJsonObject.getAsJsonObject("ext").getAsJsonArray("result").map { it.asJsonObject }

    /**
     * Today's year and month, in the same form that the statistics page's timeTv shows.
     */
    private val thisMonth = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date())

    @Test
    fun monthlyTotalsOfTheSections() {
        // Two records of one material this month: 10 t at 4000 and 5 t at 4200. The monthly row
        // adds them to 15吨 and 10 × 4000 + 5 × 4200 = 61000元.
        for ((n, p) in listOf("10" to "4000", "5" to "4200"))
            post("UploadFristMaterial", """{"organ_id_union":3,"frist_material_date":"$thisMonth-02","material_type":"钢材","material_name":"圆钢",
                "material_model":"HPB300 Φ10","material_unit":"吨","frist_material_number":"$n","frist_material_price":"$p","supply_id":1}""")
        val home = materialHome()
        assertEquals("物资管理", home.text(R.id.toolbar_title))
        // The order of these titles gives the indexes that are passed to tab.
        assertEquals(listOf("材料统计", "首批材料", "价格趋势", "材料进场", "用量预警"), texts(home.findViewById(R.id.tabLayout)))
        val list = home.tab<MaterialFragment>(0)
        assertEquals(thisMonth, home.page<MaterialFragment>().findViewById<TextView>(R.id.timeTv).text.toString())
        assertEquals(listOf(listOf("圆钢", "钢材  HPB300 Φ10", "15吨", "61000元")), rows(list))
    }

    @Test
    fun priceTrendOfARegionThisYear() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        post("UploadPriceTrendRegionList", """{"price_trend_region":"华南","year":"$year","material_name":"圆钢","material_model":"HPB300 Φ10",
            "material_unit":"吨","price_quarter1":3800,"price_quarter2":3850,"price_quarter3":3900,"price_quarter4":3950}""")
        val home = materialHome()
        val list = home.tab<PriceFragment>(2)
        home.page<PriceFragment>().findViewById<View>(R.id.areaRl).performClick()
        home.pick("华南")
        // The list shows another region's rows first, and waiting until they are gone makes sure
        // the rows read are 华南's.
        waitUntil { !list.isRefreshing && rows(list).none { "${year}年 华东" in it } }
        // MONTH counts from 0, so May (4) gives quarter 4 / 3 + 1 = 2. Quarters after the current
        // one show -- instead of their price.
        val quarter = (Calendar.getInstance().get(Calendar.MONTH)) / 3 + 1
        val prices = listOf("3800元", "3850元", "3900元", "3950元").mapIndexed { i, p -> if (i < quarter) p else "--" }
        assertTrue(listOf("圆钢", "HPB300 Φ10（吨）", "${year}年 华南") + prices in rows(list))
    }

    @Test
    fun firstMaterialsFilteredAndDeleted() {
        val home = materialHome()
        val list = home.tab<MaterialIntoFragment>(1)
        assertEquals(listOf(
            listOf("普通硅酸盐水泥", "P.O 42.5", "2026-10-08", "30吨", "470元", "14100元", "单号：", "RK-2610-01", "供应商：", "示例水泥有限公司"),
            listOf("普通硅酸盐水泥", "P.O 42.5", "2026-11-20", "50吨", "480元", "24000元", "单号：", "RK-2611-03", "供应商：", "示例水泥有限公司"),
            listOf("螺纹钢", "HRB400 Φ16", "2026-11-18", "12.5吨", "4200元", "52500元", "单号：", "RK-2611-02", "供应商：", "示例钢铁有限公司"),
            listOf("螺纹钢", "HRB400 Φ16", "2026-11-05", "20吨", "4200元", "84000元", "单号：", "RK-2611-01", "供应商：", "示例钢铁有限公司")), rows(list))
        home.page<MaterialIntoFragment>().findViewById<View>(R.id.nameTv).performClick()
        home.pick("螺纹钢")
        // Filtering by 螺纹钢 leaves its two records of the four.
        waitUntil { !list.isRefreshing && rows(list).size == 2 }
        // btnDel of the row numbered RK-2611-02 asks for confirmation, which ensure gives.
        list.tapRow("RK-2611-02", R.id.btnDel)
        home.ensure()
        waitUntil { rows(list).size == 1 }
        // The server then holds three records for node 2, and their ids are compared in the order
        // the query returns them.
        assertEquals(listOf(4, 3, 1), stored("QueryFristMaterial", """{"organ_node":2}""").map { it["frist_material_id"].asInt })
    }

    @Test
    fun firstMaterialAddedThenEdited() {
        val home = materialHome()
        val list = home.tab<MaterialIntoFragment>(1)
        home.page<MaterialIntoFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val add = next<AddMaterialActivity>(home)
        assertEquals("新增材料", add.text(R.id.toolbar_title))
        // The section is picked first, because the supplier list refuses to open without one.
        add.click(R.id.sectionTv); add.pick("第一施工项目部")
        add.type(R.id.timeTv, "2026-12-01")
        add.type(R.id.noTv, "RK-2612-01")
        add.click(R.id.supplierTv); add.pick("示例钢铁有限公司")
        add.click(R.id.materialTypeTv); add.pick("钢材")
        add.click(R.id.materialNameTv); add.pick("圆钢")
        add.click(R.id.materialModelTv); add.pick("HPB300 Φ10")
        add.click(R.id.unitTv); add.pick("吨")
        add.type(R.id.supplierCountTv, "8")
        add.type(R.id.priceTv, "3900")
        // The total is count times price, shown with two decimals: 8 × 3900 = 31200.00元.
        assertEquals("31200.00元", add.text(R.id.statisticTv))
        add.click(R.id.tvRight)
        waitUntil { add.isFinishing }
        assertEquals("新增成功", toast)
        waitUntil { !list.isRefreshing && rows(list).any { "RK-2612-01" in it } }
        list.tapRow("RK-2612-01", R.id.btnEdit)
        val edit = next<AddMaterialActivity>(home)
        // The edit screen opens filled with the record's saved values.
        assertEquals(listOf("编辑材料", "第一施工项目部", "示例钢铁有限公司", "圆钢", "8"),
            listOf(R.id.toolbar_title, R.id.sectionTv, R.id.supplierTv, R.id.materialNameTv, R.id.supplierCountTv).map { edit.text(it) })
        edit.type(R.id.priceTv, "4000")
        edit.click(R.id.tvRight)
        waitUntil { edit.isFinishing }
        assertEquals("编辑成功", toast)
        // The record is looked up on the server by node and date. Its price is now 4000, while the
        // count, supplier and number are unchanged.
        val row = stored("QueryFristMaterial", """{"organ_node":3,"frist_material_date":"2026-12-01"}""").single()
        assertEquals(listOf("4000", "8", "1", "RK-2612-01"),
            listOf("frist_material_price", "frist_material_number", "supply_id", "frist_material_no").map { row[it].asString })
        // The refreshed list shows the new total, 8 × 4000 = 32000元.
        waitUntil { rows(list).any { "32000元" in it } }
    }

    @Test
    fun approachRecordAdded() {
        val home = materialHome()
        val list = home.tab<ApproachFragment>(3)
        home.page<ApproachFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val add = next<AddIntoActivity>(home)
        assertEquals("新增材料", add.text(R.id.toolbar_title))
        add.click(R.id.cardTop); add.pick("第一施工项目部")
        add.choose(R.id.tvMaterialName, "普通硅酸盐水泥(P.O 42.5 - 吨)")
        // Picking the material fills in its model, its unit and the total quantity on hand.
        assertEquals(listOf("P.O 42.5", "吨", "200"), listOf(R.id.tvModel, R.id.tvUnit, R.id.tvMaterialAll).map { add.text(it) })
        add.choose(R.id.tvSupplier, "示例水泥有限公司")
        add.type(R.id.etInCome, "JC-2612-01")
        add.type(R.id.etPrice, "480")
        add.type(R.id.etIntoNum, "10")
        // 480 × 10 = 4800.00元.
        assertEquals("4800.00元", add.text(R.id.tvTotal))
        add.click(R.id.tvRight)
        // Saving asks for confirmation before the record is sent.
        add.ensure()
        waitUntil { add.isFinishing }
        waitUntil { !list.isRefreshing && rows(list).any { "JC-2612-01" in it } }
        val row = stored("QueryMaterialManagementApproachCount", """{"approach_count_serial":"JC-2612-01"}""").single()
        // The chosen section, material and supplier are stored as ids. The total comes back as a
        // number, hence 4800.0.
        assertEquals(listOf("3", "2", "2", "4800.0", "普通硅酸盐水泥"), listOf("approach_count_organ_id_union", "approach_count_material_info_id_union",
            "approach_count_supply_unit_id_union", "approach_count_total", "material_information_name").map { row[it].asString })
    }

    @Test
    fun approachRecordShownThenEdited() {
        val home = materialHome()
        val list = home.tab<ApproachFragment>(3)
        // Tapping the whole row, rather than a button in it, opens the record's detail.
        list.tapRow("JC-2611-01")
        val detail = next<DetailsIntoActivity>(home)
        assertEquals(listOf("进场详情", "第一施工项目部", "螺纹钢", "HRB400 Φ16", "20", "4200元", "84000元", "示例钢铁有限公司", "是", "外观检查合格"),
            listOf(R.id.toolbar_title, R.id.tvOrgan, R.id.tvMaterialName, R.id.tvModel, R.id.tvIntoNum, R.id.tvPrice, R.id.tvTotal,
                R.id.tvSupplier, R.id.tvQualified, R.id.tvRemark).map { detail.text(it) })
        // ivSearch on the detail screen opens the edit form.
        detail.click(R.id.ivSearch)
        val edit = next<AddIntoActivity>(detail)
        assertEquals(listOf("编辑材料", "JC-2611-01", "4200", "84000元"), listOf(R.id.toolbar_title, R.id.etInCome, R.id.etPrice, R.id.tvTotal).map { edit.text(it) })
        edit.type(R.id.etPrice, "4300")
        // The 20 units read from the detail at the new price give 4300 × 20 = 86000.00元.
        assertEquals("86000.00元", edit.text(R.id.tvTotal))
        edit.click(R.id.tvRight)
        edit.ensure()
        // Saving closes both the form and the detail screen it was opened from.
        waitUntil { edit.isFinishing && detail.isFinishing }
        waitUntil { !list.isRefreshing && rows(list).any { "86000元" in it } }
    }

    @Test
    fun usageStatisticAddedWithItsWarningLevel() {
        val home = materialHome()
        val list = home.tab<MaterialWarnFragment>(4)
        // The single starting row: 85 × 4200 = 357000元.
        assertEquals(listOf(listOf("螺纹钢", "HRB400 Φ16", "2026-11-20", "85吨", "4200元", "357000元", "预警等级：", "一级预警", "使用单位：", "第一施工项目部")), rows(list))
        home.page<MaterialWarnFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val add = next<AddWarnActivity>(home)
        assertEquals("新增用量统计", add.text(R.id.toolbar_title))
        add.click(R.id.tvOrgan); add.pick("第一施工项目部")
        add.choose(R.id.tvMaterial, "螺纹钢(HRB400 Φ16 - 吨)")
        add.choose(R.id.tvSupplyUnit, "示例钢铁有限公司")
        add.type(R.id.etQuantity, "95")
        add.type(R.id.etPrice, "4200")
        waitUntil { add.text(R.id.tvLevel).isNotEmpty() } // the warning levels are asked beside the materials and suppliers
        // 95 × 4200 = 399000元. The level comes from the warning levels the form loaded for this
        // material.
        assertEquals(listOf("399000元", "二级预警"), listOf(add.text(R.id.tvAmount), add.text(R.id.tvLevel)))
        add.click(R.id.tvRight)
        waitUntil { add.isFinishing }
        assertEquals("新增成功", toast)
        waitUntil { !list.isRefreshing && rows(list).size == 2 }
        // The new statistic is stored with id 2, and its numbers come back as decimals.
        val row = stored("QueryMaterialManagementUsageStatistics", """{"usage_statistics_id":2}""").single()
        assertEquals(listOf("二级预警", "399000.0", "95.0"), listOf("usage_statistics_waring_level", "usage_statistics_amount", "usage_statistics_quantity").map { row[it].asString })
    }

    @Test
    fun usageStatisticShownEditedAndDeleted() {
        val home = materialHome()
        val list = home.tab<MaterialWarnFragment>(4)
        // itemContent is the part of the row that opens the detail.
        list.tapRow("357000元", R.id.itemContent)
        val detail = next<DetailsWarnActivity>(home)
        waitUntil { detail.text(R.id.tvLevel).isNotEmpty() }
        assertEquals(listOf("用量详情", "第一施工项目部", "螺纹钢(HRB400 Φ16)", "85吨", "357000元", "一级预警", "桥墩钢筋"),
            listOf(R.id.toolbar_title, R.id.tvOrgan, R.id.tvMaterial, R.id.tvQuantity, R.id.tvAmount, R.id.tvLevel, R.id.tvRemark).map { detail.text(it) })
        detail.click(R.id.ivEdit)
        val edit = next<AddWarnActivity>(detail)
        // Waiting until the form holds the loaded record keeps that load from overwriting the
        // quantity typed next.
        waitUntil { edit.text(R.id.tvAmount) == "357000元" }
        edit.type(R.id.etQuantity, "101")
        // Raising the quantity to 101 moves the computed level to 三级预警 before the form is saved.
        waitUntil { edit.text(R.id.tvLevel) == "三级预警" }
        edit.click(R.id.tvRight)
        waitUntil { edit.isFinishing }
        // Saving refreshes both the still-open detail screen and the list.
        waitUntil { detail.text(R.id.tvLevel) == "三级预警" && rows(list).any { "三级预警" in it } }
        list.tapRow("三级预警", R.id.btnEdit)
        home.ensure()
        waitUntil { rows(list).isEmpty() }
        // After the confirmation, no statistic is left on the server.
        assertEquals(0, stored("QueryMaterialManagementUsageStatistics", "{}").size)
    }

    @Test
    fun warningLevelFollowsTheShareOfTheStockUsed() {
        // Three levels named 1级 to 3级, with thresholds of 80, 90 and 100 percent of the stock.
        val levels = listOf(80.0, 90.0, 100.0).mapIndexed { i, p -> QueryMaterialWarningE("", 0, 0, "", i, "${i + 1}级", 3, p, 1, "") }
        // With a stock of 100: 50 is below 80, so there is no level; 85 reaches 80, so 1级; 95
        // reaches 90, so 2级; and 130 passes 100, so 3级.
        assertEquals(listOf("", "1级", "2级", "3级"), listOf(50.0, 85.0, 95.0, 130.0).map { AddWarnPresenter.warnLevel(it, 100.0, levels) })
        // Reaching a threshold exactly is that threshold's level.
        assertEquals(listOf("1级", "2级"), listOf(80.0, 90.0).map { AddWarnPresenter.warnLevel(it, 100.0, levels) })
        // A stock of 0 gives no level rather than a ratio.
        assertEquals("", AddWarnPresenter.warnLevel(50.0, 0.0, levels))
        assertEquals("", AddWarnPresenter.warnLevel(95.0, 100.0, listOf()))
    }

    @Test
    fun formsRefuseWhatIsMissingOrMalformed() {
        val home = materialHome()
        home.tab<MaterialIntoFragment>(1)
        home.page<MaterialIntoFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val material = next<AddMaterialActivity>(home)
        // Saving an empty form stops at the first missing field, the section.
        material.click(R.id.tvRight)
        assertEquals("请选择标段", toast)
        // The supplier list needs a section first, and the material name list needs a material
        // type first.
        material.click(R.id.supplierTv)
        assertEquals("请先选择标段", toast)
        material.click(R.id.materialNameTv)
        assertEquals("请先选择材料类型", toast)

        home.tab<ApproachFragment>(3)
        home.page<ApproachFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val into = next<AddIntoActivity>(home)
        into.click(R.id.cardTop); into.pick("第一施工项目部")
        into.choose(R.id.tvMaterialName, "螺纹钢(HRB400 Φ16 - 吨)")
        into.type(R.id.etInCome, "JC-1")
        // A price ending in a dot is refused only when saving.
        into.type(R.id.etPrice, "12.")
        into.click(R.id.tvRight)
        assertEquals("单价格式有误，请重新输入", toast)

        home.tab<MaterialWarnFragment>(4)
        home.page<MaterialWarnFragment>().findViewById<View>(R.id.tvAdd).performClick()
        val warn = next<AddWarnActivity>(home)
        // The usage form also wants its section before it offers the material list.
        warn.click(R.id.tvMaterial)
        assertEquals("请选择标段", toast)
        warn.click(R.id.tvOrgan); warn.pick("第一施工项目部")
        warn.click(R.id.tvRight)
        assertEquals("请选择材料名称", toast)
    }
}
