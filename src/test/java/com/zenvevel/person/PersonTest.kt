/*
 * Drives the person module's screens under Robolectric from a logged-in home: browsing managers
 * and labourers, opening profiles, the pickers that hand a result back to their caller, and the
 * assessment lists. Pickers are reached through ARouter routes with Int or Boolean extras, or are
 * built directly from an intent with Robolectric. Their answers are then read from the shadow's
 * result code and result intent. Lists are read as the visible texts of each row after a
 * fixed-size layout, and names() drops the tree's arrow, so tests can find and click rows by name.
 */
package com.zenvevel.person

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixrato.jianli.ServerTest
import com.zenvevel.common.view.entity.OrgEntity
import com.zenvevel.common.view.entity.PartialChildE
import com.zenvevel.common.view.entity.PartialNode
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.entity.WorkerAccountE
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.common.widget.RefreshRecyclerView
import com.zenvevel.person.mvp.ui.activity.PartialListActivity
import com.zenvevel.person.mvp.ui.activity.PersonWorkerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The person module's jobs, each started from login and home as a user does. */
@RunWith(RobolectricTestRunner::class)
class PersonTest : ServerTest() {

    /**
     * Each call logs in and starts a fresh main screen, so two routes in one test begin from
     * separate screens.
     */
    private fun home(): Activity = start(login())

    /** Follows a route from home with extras, as the pickers' callers do, and starts its screen. */
    private fun route(path: String, vararg extras: Pair<String, Any>): Activity {
        // The route needs a host activity to start from, which also gives next() a screen to
        // watch.
        val home = home()
        // greenChannel() makes the route skip ARouter's interceptors.
        val card = ARouter.getInstance().build(path).greenChannel()
        // Int values go in with withInt. Every other value is cast to Boolean, so an extra of any
        // other type throws ClassCastException.
        extras.forEach { (k, v) -> if (v is Int) card.withInt(k, v) else card.withBoolean(k, v as Boolean) }
        card.navigation(home)
        return next(home)
    }

    /**
     * The peek waits without consuming, and nextStartedActivity then consumes, so repeated calls
     * on one screen walk through its launches in order.
     */
    private fun next(from: Activity): Activity {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return start(shadowOf(from).nextStartedActivity)
    }

    /** The texts of each row of a list, after laying it out. */
    private fun rows(list: RecyclerView): List<List<String>> {
        // The RecyclerView only creates children for rows it has laid out, so the 1080×4000 px
        // pass makes every row that fits readable. No rows are filtered out here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /**
     * Only non-empty texts of visible TextViews count, gathered depth-first through each
     * ViewGroup. Only the TextView's own visibility is checked, so text inside a hidden parent
     * still counts.
     */
    override fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() && v.visibility == View.VISIBLE }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first text of each row, past the tree's open/close arrow. */
    private fun names(list: RecyclerView) = rows(list).map { r -> r.first { it != "▾" && it != "▸" } }

    private fun click(list: RecyclerView, name: String) {
        // The row's position in names() is used as the child index. check() reports the names
        // present when the one asked for is missing.
        val i = names(list).indexOf(name)
        check(i >= 0) { "no row $name in ${names(list)}" }
        list.getChildAt(i).performClick()
    }

    /**
     * Accepts either a RefreshRecyclerView, whose inner recyclerView is used, or a plain
     * RecyclerView. Any other view type throws ClassCastException.
     */
    private fun Activity.list(id: Int): RecyclerView = findViewById<View>(id).let { if (it is RefreshRecyclerView) it.recyclerView else it as RecyclerView }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Lists load asynchronously, so tests wait for a known name before reading or clicking.
     */
    private fun Activity.waitRows(id: Int, name: String) = waitUntil { names(list(id)).contains(name) }

    @Test
    fun browseManagersAndOpenAProfile() {
        val h = home()
        // The home screen's human_number entry opens the managers screen.
        h.findViewById<View>(com.ixrato.jianli.R.id.human_number).performClick()
        val main = next(h)
        main.waitRows(R.id.orgList, "第一监理部")
        // The org tree starts collapsed, showing one unit and its head count.
        assertEquals(listOf(listOf("▸", "第一监理部", "5人")), rows(main.list(R.id.orgList)))
        main.findViewById<EditText>(R.id.tvSearchInput).setText("李建")
        main.findViewById<View>(R.id.btnSearch).performClick()
        main.waitRows(R.id.personList, "李建国")
        assertEquals(listOf("李建国"), names(main.list(R.id.personList)))
        click(main.list(R.id.personList), "李建国")
        val detail = next(main)
        assertEquals("李建国", detail.text(R.id.tvName))
        assertEquals("工程师", detail.text(R.id.tvJobTechnical))
        // The ID number is shown masked, keeping its first six and last four characters.
        assertEquals("420102******1234", detail.text(R.id.tvIdNumber))
        assertEquals("13800000202", detail.text(R.id.tvPhone))
        detail.findViewById<View>(R.id.tvToCall).performClick()
        // The call button starts an intent with the "tel:" URI of the shown number.
        assertEquals("tel:13800000202", shadowOf(detail).nextStartedActivity.data.toString())
    }

    @Test
    fun browseLabourersAndOpenAProfile() {
        val main = route("/personnel/MainActivity")
        // Tab 1 of the person main screen is the labour list.
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        main.waitRows(R.id.listView, "张大山")
        assertEquals(listOf("张大山", "李小河", "陈石头"), names(main.list(R.id.listView)))
        click(main.list(R.id.listView), "张大山")
        val detail = next(main)
        assertEquals("张大山", detail.text(R.id.tvWorkerName))
        assertEquals("钢筋班-钢筋工", detail.text(R.id.tvWorkerJob))
        assertEquals("420102******1111", detail.text(R.id.tvWorkerIdNumber))
        // This labourer has no phone number, so the phone row is hidden rather than shown empty.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.layoutWorkerPhone).visibility)
    }

    @Test
    fun idNumberEndingInXIsMasked() {
        // Changes worker 4's ID number to one ending in X before any screen loads it, so the
        // masking must keep the X.
        post("UpdateStaffWorker", """{"worker_id":4,"worker_identify":"42010219900101123X"}""")
        val main = route("/personnel/MainActivity")
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        main.waitRows(R.id.listView, "陈石头")
        click(main.list(R.id.listView), "陈石头")
        val detail = next(main)
        assertEquals("420102******123X", detail.text(R.id.tvWorkerIdNumber))
    }

    @Test
    fun pickOnePerson() {
        // With type 1 a single tap ends the pick, setting RESULT_OK and returning that person as
        // "data".
        val pick = route("/personnel/PersonChoose", "type" to 1)
        pick.waitRows(R.id.personList, "李建国")
        assertEquals(listOf("测试监理", "李建国", "王芳"), names(pick.list(R.id.personList)))
        click(pick.list(R.id.personList), "李建国")
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        assertEquals(202, shadowOf(pick).resultIntent.getParcelableExtra<PersonE>("data")!!.account_id)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun pickPeopleOfSeveralOrgans() {
        val pick = route("/personnel/PersonChoose", "type" to 2, "organNode" to 1)
        pick.waitRows(R.id.orgList, "第一施工项目部")
        pick.findViewById<View>(R.id.tvRight).performClick()
        // Confirming with nobody picked shows a toast and returns nothing.
        assertEquals(pick.getString(R.string.person_please_select_person), ShadowToast.getTextOfLatestToast())
        click(pick.list(R.id.orgList), "第一监理部")
        pick.waitRows(R.id.personList, "李建国")
        click(pick.list(R.id.personList), "李建国")
        click(pick.list(R.id.personList), "王芳")
        // A second tap on the same person unchecks them, so only 李建国 stays picked in that unit.
        click(pick.list(R.id.personList), "王芳")
        click(pick.list(R.id.orgList), "第一施工项目部")
        pick.waitRows(R.id.personList, "赵强")
        click(pick.list(R.id.personList), "赵强")
        // Each unit row shows its picked count out of its head count, e.g. "已选1/5人".
        assertEquals(listOf(listOf("▾", "示例高速公路项目", "6人"), listOf("▾", "第一监理部", "已选1/5人"), listOf("第一施工项目部", "已选1/2人"),
            listOf("第二施工项目部", "0人"), listOf("第三施工项目部", "0人")),
            rows(pick.list(R.id.orgList)))
        pick.findViewById<View>(R.id.tvRight).performClick()
        val data = shadowOf(pick).resultIntent.getSerializableExtra("data") as HashMap<Int, ArrayList<PersonE>>
        // The result maps each organ id to the account ids picked in it: organ 2 → [202], organ 3
        // → [204].
        assertEquals(mapOf(2 to listOf(202), 3 to listOf(204)), data.mapValues { e -> e.value.map { it.account_id } })
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun pickOneOrganisationUnit() {
        // With type 0 and needPermission false, one tap returns the unit at once.
        val pick = route("/personnel/OrgChoose", "type" to 0, "needPermission" to false)
        pick.waitRows(R.id.listView, "第一施工项目部")
        assertEquals(listOf("示例高速公路项目", "第一监理部", "第一施工项目部", "第二施工项目部", "第三施工项目部"), names(pick.list(R.id.listView)))
        click(pick.list(R.id.listView), "第一施工项目部")
        val data = shadowOf(pick).resultIntent.getSerializableExtra("data") as ArrayList<OrgEntity>
        assertEquals(listOf(3), data.map { it.node.organ_id })
    }

    /** Without permission lookup, checking a node checks what is below it, and the topmost checked nodes return. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun pickSeveralUnitsCascades() {
        val pick = route("/personnel/OrgChoose", "type" to 1, "needPermission" to false)
        pick.waitRows(R.id.listView, "第一施工项目部")
        click(pick.list(R.id.listView), "第一监理部")
        click(pick.list(R.id.listView), "第三施工项目部")
        // the last unchecked child checks its parent too
        val tree = (pick.list(R.id.listView).adapter as com.zenvevel.person.mvp.ui.adapter.AdapterOrg).data
        // After the two taps every node in the tree is checked.
        assertEquals(listOf(true, true, true, true, true), tree.map { it.node.checked })
        pick.findViewById<View>(R.id.tvRight).performClick()
        val data = shadowOf(pick).resultIntent.getSerializableExtra("data") as ArrayList<OrgEntity>
        // Only the topmost checked node comes back, so the result is the root's id 1 alone.
        assertEquals(listOf(1), data.map { it.node.organ_id })
    }

    @Test
    fun pickLabourers() {
        val home = home()
        // Built directly from an intent with type 2 and organNode 2, rather than through a route.
        val pick = Robolectric.buildActivity(PersonWorkerActivity::class.java,
            Intent(home, PersonWorkerActivity::class.java).putExtra("type", 2).putExtra("organNode", 2)).setup().get()
        pick.waitRows(R.id.listView, "张大山")
        click(pick.list(R.id.listView), "李小河") // off site: cannot be picked
        pick.findViewById<View>(R.id.btnSure).performClick()
        assertEquals(pick.getString(R.string.person_please_select_person), ShadowToast.getTextOfLatestToast())
        click(pick.list(R.id.listView), "张大山")
        pick.findViewById<View>(R.id.btnSure).performClick()
        // The result is set while the screen finishes, so the test waits for it to finish before
        // reading it.
        waitUntil { pick.isFinishing }
        val data = shadowOf(pick).resultIntent.getParcelableArrayListExtra<WorkerE>("data")!!
        assertEquals(listOf(1), data.map { it.worker_id })
    }

    @Test
    fun pickSpecialWorkersAndViewOne() {
        // With type 2 the screen is a picker that returns the chosen account ids.
        val pick = route("/personnel/SpecialWorkerActivity", "type" to 2, "organNode" to 1)
        pick.waitRows(R.id.listView, "吴师傅")
        click(pick.list(R.id.listView), "吴师傅")
        pick.findViewById<View>(R.id.btnSure).performClick()
        waitUntil { pick.isFinishing }
        val data = shadowOf(pick).resultIntent.getParcelableArrayListExtra<WorkerAccountE>("data")!!
        assertEquals(listOf(302), data.map { it.account_id })

        // Without a type the same route opens for viewing, and tapping a row opens a profile.
        val view = route("/personnel/SpecialWorkerActivity", "organNode" to 2)
        view.waitRows(R.id.listView, "刘师傅")
        assertEquals(listOf("刘师傅", "吴师傅"), names(view.list(R.id.listView)))
        click(view.list(R.id.listView), "刘师傅")
        val detail = next(view)
        assertEquals("刘师傅", detail.text(R.id.tvWorkerName))
        assertEquals("电工作业低压", detail.text(R.id.tvWorkerOperationCertificate))
    }

    /** Items already in a daily log can only be picked for builds of the listed types. */
    @Test
    fun pickWorkItems() {
        val home = home()
        val node = PartialNode("", 12, 2, "1#桥", 10, 3)
        // Started with isLog true. The 12 given to the node comes back in the result as "nodeId".
        val pick = Robolectric.buildActivity(PartialListActivity::class.java, Intent(home, PartialListActivity::class.java)
            .putExtra("node", node).putExtra("type", 2).putExtra("isLog", true)).setup().get()
        pick.waitRows(R.id.listView, "1#墩 桩基")
        click(pick.list(R.id.listView), "2#墩 桩基")
        // The refused item shows a toast and stays unpicked.
        assertEquals(pick.getString(R.string.person_tip_choose_partial_log), ShadowToast.getTextOfLatestToast())
        click(pick.list(R.id.listView), "1#墩 桩基")
        pick.findViewById<View>(R.id.btnSure).performClick()
        waitUntil { pick.isFinishing }
        val result = shadowOf(pick).resultIntent
        // Only the allowed item comes back, identified by its project_item_id.
        assertEquals(listOf(3), result.getParcelableArrayListExtra<PartialChildE>("data")!!.map { it.project_item_id })
        assertEquals(12, result.getIntExtra("nodeId", 0))
    }

    @Test
    fun assessmentLists() {
        val self = route("/personnel/CheckBySelfList")
        // Each self-assessment row shows its period and name, the remark, and the score.
        self.waitRows(R.id.listView, "2026-11 测试监理")
        assertEquals(listOf(listOf("2026-11 测试监理", "按时完成旁站与巡视，资料归档及时。", "92分"), listOf("2026-10 测试监理", "质量抽检覆盖不足，已整改。", "88分")),
            rows(self.list(R.id.listView)))
        val other = route("/personnel/CheckByOtherList")
        other.waitRows(R.id.listView, "2026-11 李建国")
        assertEquals(listOf("2026-11 李建国"), names(other.list(R.id.listView)))
    }

    /** The labour tab filters by type and keyword; an emptied search box lists everyone again. */
    @Test
    fun labourFilters() {
        val main = route("/personnel/MainActivity")
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        main.waitRows(R.id.listView, "张大山")
        // The labour fragment is found among the activity's fragments. single() fails if there is
        // not exactly one.
        val fragment = main.supportFragmentManagerFragments().filterIsInstance<com.zenvevel.person.mvp.ui.fragment.LabourFragment>().single()
        // onItemSelected is called directly, as the type dropdown would call it. Index 1 with the
        // manager label lists only managers.
        fragment.onItemSelected(main.getString(R.string.person_manager), 1)
        main.waitRows(R.id.listView, "周明")
        assertEquals(listOf("周明"), names(main.list(R.id.listView)))
        fragment.onItemSelected(main.getString(R.string.person_labour), 0)
        waitUntil { names(main.list(R.id.listView)) == listOf("张大山", "李小河", "陈石头") }
        val tab = fragment.requireView() // the managers tab has a search box of its own
        tab.findViewById<EditText>(R.id.tvSearchInput).setText("大山")
        tab.findViewById<View>(R.id.btnSearch).performClick()
        waitUntil { names(main.list(R.id.listView)) == listOf("张大山") }
        // Emptying the box, with no search pressed, is enough to bring the full list back.
        tab.findViewById<EditText>(R.id.tvSearchInput).setText("")
        waitUntil { names(main.list(R.id.listView)) == listOf("张大山", "李小河", "陈石头") }
        // The whole filter sequence stays on this screen and starts nothing.
        assertFalse(main.isFinishing)
        assertNull(shadowOf(main).peekNextStartedActivity())
    }

    /**
     * The cast to FragmentActivity throws ClassCastException for any other activity.
     */
    private fun Activity.supportFragmentManagerFragments() =
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
}
