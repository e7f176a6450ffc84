package com.zenvevel.safe.mvp.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.PermissionOperateUtil
import com.zenvevel.common.util.StatementUtil
import com.zenvevel.quality.utils.MapShowUtil
import com.zenvevel.common.widget.multiview.AdapterVideo
import com.zenvevel.safe.R
import com.zenvevel.safe.di.component.DaggerSafeInspectionDetailComponent
import com.zenvevel.safe.di.module.SafeInspectionDetailModule
import com.zenvevel.safe.entity.DailyInspectionE
import com.zenvevel.safe.entity.DailyInspectionListE
import com.zenvevel.safe.mvp.contract.SafeInspectionDetailContract
import com.zenvevel.safe.mvp.presenter.SafeInspectionDetailPresenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.android.synthetic.main.safe_activity_safe_inspection_detail.*

import org.simple.eventbus.Subscriber

/**
 * Shows one daily inspection record, including a map pin, attachments, carbon-copy names and the
 * scoring button. Depending on the result and status codes, it also shows rectification and review
 * cards and a context action in the title bar's tvRight.
 */
class SafeInspectionDetailActivity : IBaseActivity<SafeInspectionDetailPresenter>(), SafeInspectionDetailContract.View {

    /**
     * Three separate video adapters keep each attachment section's list apart: adapterVideo1 feeds
     * the inspection's own videos, adapterVideo2 the rectification reply and adapterVideo3 the
     * review reply.
     */
    @Inject
    lateinit var adapterVideo1: AdapterVideo
    @Inject
    lateinit var adapterVideo2: AdapterVideo
    @Inject
    lateinit var adapterVideo3: AdapterVideo

    /**
     * Assigned from myMapView in initData and only read after that, which is why later calls use
     * the non-null assertion.
     */
    private var aMap: AMap? = null

    /**
     * The record last passed to setDetailData; stays null until the presenter delivers a non-empty
     * list, and btnClick reads it to pick the target screen.
     */
    private var dailyE: DailyInspectionE? = null

    /**
     * Kept so the "changeBtnScore" event can reload the same record without reading the intent
     * again.
     */
    private var dailyInspectionId: Int = 0

    /**
     * Only 1 or 2 are ever assigned: getToDoScore sets it, and btnClick opens the assessment
     * detail for 1 and the scoring screen for any other value.
     */
    private var proceScoreId = 2 //处置评分按钮状态

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerSafeInspectionDetailComponent.builder().appComponent(appComponent)
                .safeInspectionDetailModule(SafeInspectionDetailModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.safe_activity_safe_inspection_detail

    /**
     * The MapView must receive onCreate before its map is read; scroll gestures are then disabled,
     * so the pin placed by addMarker stays where the camera puts it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.safe_daily_check_detail)
        // Hidden at first; setDetailData shows it again only for certain status and account
        // combinations.
        findViewById<TextView>(R.id.tvRight).visibility = View.GONE
        myMapView.onCreate(savedInstanceState)
        aMap = myMapView.map
        MapShowUtil.showMap(aMap!!)
        aMap?.uiSettings?.isScrollGesturesEnabled = false

        // A missing "id" extra falls back to 0, which is still sent to the presenter as is.
        dailyInspectionId = intent.getIntExtra("id", 0)

        // The answer comes back asynchronously through updateData, which is where the views are
        // filled.
        mPresenter?.getData(dailyInspectionId)
    }

    /**
     * Fills every view from one record, then branches on the result code: any result other than 3
     * shows copy recipients and the score button, and result 3 shows the rectification card plus
     * cards and actions chosen by daily_inspection_status.
     */
    private fun setDetailData(dailyInspectionE: DailyInspectionE) {
        tvSection.text = dailyInspectionE.organ
        tvProName.text = dailyInspectionE.inspection_project_name
        // Prefix and pile are joined with no separator.
        tvMileagePile.text = dailyInspectionE.inspection_project_pile_prefix + dailyInspectionE.inspection_project_pile
        tvInspectionTheme.text = dailyInspectionE.daily_inspection_title
        tvDangerType.text = StatementUtil.getDangerInspectionStr(dailyInspectionE.trouble_type)
        tvFqr.text = dailyInspectionE.account_name
        tvStartTime.text = dailyInspectionE.daily_inspection_submit_time
        tvXjr.text = dailyInspectionE.account_name_check
        tvPatrolTime.text = dailyInspectionE.daily_inspection_date
        tvInspectionContent.text = dailyInspectionE.daily_inspection_content
        tvInspectionLocation.text = dailyInspectionE.daily_inspection_position

        /** 地图物标显示 */
        if (dailyInspectionE.daily_inspection_position_x.isNotEmpty() && dailyInspectionE.daily_inspection_position_y.isNotEmpty()) {
            // Y is passed as latitude and X as longitude; both strings go through BigDecimal,
            // whose constructor throws NumberFormatException on text that is not a number.
            addMarker(BigDecimal(dailyInspectionE.daily_inspection_position_y).toDouble(), BigDecimal(dailyInspectionE.daily_inspection_position_x).toDouble())
        }

        tvInspectionRemarks.text = dailyInspectionE.daily_inspection_remark
        // Only the value 1 reads as yes; any other value, including 0, reads as no.
        tvRisk.text = getString(if (dailyInspectionE.daily_inspection_danger_area == 1) R.string.yes else R.string.no)

        /** 附件显示 */
        showFj(dailyInspectionE)

        // showInspectionResult also colours tvInspectionResult as a side effect, so this
        // assignment sets both text and colour.
        tvInspectionResult.text = showInspectionResult(dailyInspectionE.daily_inspection_result)

        // Copy recipients and the score button are handled here only when the result is not 3; for
        // result 3 the copy names go to tvCsrRectification instead.
        if (dailyInspectionE.daily_inspection_result != 3) {
            if (dailyInspectionE.list.isEmpty()) layoutCsMan.visibility = View.GONE
            else {
                layoutCsMan.visibility = View.VISIBLE
                tvCsMan.text = showCsManName(dailyInspectionE.list)
                // A non-empty list can still produce blank text, for example a single entry whose
                // name is empty or only spaces, so the row is hidden again in that case.
                if (tvCsMan.text.toString().trim().isBlank()) layoutCsMan.visibility = View.GONE
                else layoutCsMan.visibility = View.VISIBLE
            }

            // Visibility is decided first, then the button label and proceScoreId from
            // daily_inspection_activity.
            getToCheckScore(dailyInspectionE)

            getToDoScore(dailyInspectionE)
        }

        // Everything below applies only to result 3.
        if (dailyInspectionE.daily_inspection_result != 3) return

        //整改要求
        cvRectificationContent.visibility = View.VISIBLE
        tvRectifier.text = dailyInspectionE.account_name_rec
        tvRectificationTime.text = dailyInspectionE.rec_time
        tvRectificationRequire.text = dailyInspectionE.rec_require
        tvReviewer.text = dailyInspectionE.account_name_return
        tvCsrRectification.text = showCsManName(dailyInspectionE.list)
        tvCompletedTime.text = dailyInspectionE.daily_inspection_limit

        val tvRight = findViewById<TextView>(R.id.tvRight)

        //待回复
        if (dailyInspectionE.daily_inspection_status == 3) {
            tvRight.text = getString(R.string.safe_rectification_reply)
            if (dailyInspectionE.rec_union == DataHelper.getIntergerSF(this, "accountId")) tvRight.visibility = View.VISIBLE
            else tvRight.visibility = View.GONE
        }
        else if (dailyInspectionE.daily_inspection_status == 5 || dailyInspectionE.daily_inspection_status == 6 || dailyInspectionE.daily_inspection_status == 7){
            //整改反馈
            tvRectificationCase.visibility = View.VISIBLE
            cvRectificationReply.visibility = View.VISIBLE

            // Avatar paths are relative and need the record's server prefix; GlideUtil gets a
            // placeholder resource to show in case the image does not load.
            val photoHead1 = dailyInspectionE.server + dailyInspectionE.account_rec_pic
            GlideUtil.display(this, photoHead1, ivHeadRectification, R.mipmap.img_personal_mine)
            tvRectificationReplyName.text = dailyInspectionE.account_name_rec
            tvRectificationReplyTime.text = dailyInspectionE.rec_reply_time
            tvRectificationReplyContent.text = dailyInspectionE.rec_reply
            showRectificationReplyFj(dailyInspectionE)

            if (dailyInspectionE.daily_inspection_status == 5) {
                tvRight.text = getString(R.string.safe_review_reply)
                // Only the account stored as return_union gets the review action for status 5.
                if (dailyInspectionE.return_union == DataHelper.getIntergerSF(this, "accountId"))
                    tvRight.visibility = View.VISIBLE
                else tvRight.visibility = View.GONE
            } else {
                //复查反馈
                cvReviewReply.visibility = View.VISIBLE

                val photoHead2 = dailyInspectionE.server + dailyInspectionE.account_return_pic
                GlideUtil.display(this, photoHead2, ivHeadReview, R.mipmap.img_personal_mine)
                tvReviewReplyName.text = dailyInspectionE.account_name_return
                tvReviewReplyTime.text = dailyInspectionE.return_time
                tvReviewReplyContent.text = dailyInspectionE.return_reply
                showReviewReplyFj(dailyInspectionE)

                // Hidden by default for 6 and 7; only the status 7 branch below can show it again.
                tvRight.visibility = View.GONE

                // The score checks already ran in the earlier branch only for results other than
                // 3, so status 6 runs them here for result 3 records.
                if (dailyInspectionE.daily_inspection_status == 6 ) {
                    //检查评分状态
                    getToCheckScore(dailyInspectionE)
                    getToDoScore(dailyInspectionE)

                    tvReviewReplyResult.text = getString(R.string.pass)
                    tvReviewReplyResult.setTextColor(ContextCompat.getColor(this, R.color.color_green))
                }
                if (dailyInspectionE.daily_inspection_status == 7) {
                    // When the current account is not account_id_union, tvRight keeps the GONE set
                    // above.
                    if (dailyInspectionE.account_id_union == DataHelper.getIntergerSF(this, "accountId")) { //发起人才显示
                        // A value of zero or less allows a new inspection to be started from this
                        // one; any positive value hides the action.
                        if (dailyInspectionE.daily_inspection_child <= 0) { //无子计划可以继续发起
                            tvRight.text = getString(R.string.safe_initiate_check)
                            tvRight.visibility = View.VISIBLE
                        } else tvRight.visibility = View.GONE
                    }

                    tvReviewReplyResult.text = getString(R.string.fail)
                    tvReviewReplyResult.setTextColor(ContextCompat.getColor(this, R.color.color_pink))
                }
            }
        }
    }

    /**
     * Handles clicks on tvRight and btnScores; for tvRight, the status checks match the labels
     * setDetailData gave the button, so each label opens its own screen.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvRight -> { //整改，复查，新增
                if (dailyE!!.daily_inspection_status == 3) launchActivity(SafeReplyRectificationActivity.newsIntent(this, dailyE!!))
                if (dailyE!!.daily_inspection_status == 5) launchActivity(SafeReplyRecheckActivity.newsIntent(this, dailyE!!))
                // Status 7 opens the add screen with this record's daily_inspection_id under the
                // "id" extra.
                if (dailyE!!.daily_inspection_status == 7) launchActivity(Intent(this, AddDailyInspectionActivity::class.java).putExtra("id", dailyE!!.daily_inspection_id))
            }
            R.id.btnScores -> { //进入评分界面
                // Ignores the click until the presenter has delivered a record.
                if (dailyE == null) return
                if (proceScoreId == 1) {
                    val view = Intent(this,SafeAssessmentDetailActivity::class.java)
                    // The assessment detail is keyed by report_id_union, not by the inspection id.
                    view.putExtra("id",dailyE!!.report_id_union)
                    launchActivity(view)
                } else {
                    // The scoring screen gets the organ, the inspection id and a year made by
                    // parsing the first four characters of daily_inspection_date as an Int.
                    launchActivity(ScoresAssessmentActivity.newsIntent(
                            this,
                            dailyE!!.organ_id,
                            dailyE!!.daily_inspection_id,
                            dailyE!!.daily_inspection_date.substring(0,4).toInt()
                    ))
                }
            }
        }
    }

    /**
     * An activity value of 1 switches the button to viewing the existing assessment; any other
     * value switches it to scoring.
     */
    private fun getToDoScore(dataE: DailyInspectionE) {
        if (dataE.daily_inspection_activity == 1){
            proceScoreId = 1
            btnScores.setText(getString(R.string.safe_look_assessment_detail))
        }else{
            proceScoreId = 2
            btnScores.setText(getString(R.string.safe_scores_assessment))
        }
    }

    /**
     * Makes btnScores visible when the stored account is in the copy list or the permission query
     * reports true. This method only ever shows the button; it never hides it.
     */
    private fun getToCheckScore(dataE: DailyInspectionE) {
        dataE.list.forEach {
            if (it.account_id_copy == DataHelper.getIntergerSF(this, "accountId")) {
                btnScores.visibility = View.VISIBLE
            }
        }
        // The result arrives through the trailing lambda as a Boolean, so the button may become
        // visible after this method has returned.
        PermissionOperateUtil.queryPermission(
                context = this,
                module_parent_eng = PermissionOperateUtil.ModuleParentEng.SafeInspectionReport,
                action = PermissionOperateUtil.Action.UPLOAD,
                needTip = false
        ){
            if (it) btnScores.visibility = View.VISIBLE
        }
    }

    /**
     * Joins the names with commas, e.g. entries named A and B give "A,B"; an empty list gives "".
     */
    private fun showCsManName(data: List<DailyInspectionListE>): String {
        val sb = StringBuilder()
        data.forEach { sb.append(it.account_name_copy).append(",") }
        // Drops the trailing comma left by the loop.
        if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    /**
     * Returns the label and colours tvInspectionResult at the same time: 1 gives pass in green, 2
     * gives warning in pink, and any other code gives the rectify label.
     */
    private fun showInspectionResult(resultId: Int): String {
        return when (resultId) {
            1 -> { //合格
                tvInspectionResult.setTextColor(ContextCompat.getColor(this, R.color.color_green))
                getString(R.string.pass)
            }
            2 -> { //警告
                tvInspectionResult.setTextColor(ContextCompat.getColor(this, R.color.color_pink))
                getString(R.string.safe_speak_warning)
            }
            else -> { //整改
                tvInspectionResult.setTextColor(ContextCompat.getColor(this, R.color.color_2))
                getString(R.string.safe_check_rectify)
            }
        }
    }

    /**
     * Builds full URLs by splitting the comma-separated picture and video fields and prefixing
     * each part with server, e.g. "a.jpg,b.jpg" with server "S/" gives "S/a.jpg" and "S/b.jpg"; a
     * value with no comma is added whole.
     */
    private fun showFj(dailyInspectionE: DailyInspectionE) {
        /**
         * 图片相关
         */
        val server = dailyInspectionE.server
        val photoPath = mutableListOf<String>()
        if (dailyInspectionE.daily_inspection_pic.isNotEmpty()) {
            if (dailyInspectionE.daily_inspection_pic.contains(",")) {
                dailyInspectionE.daily_inspection_pic.split(",")
                        .forEach { photoPath.add(server + it) }
            } else {
                photoPath.add(server + dailyInspectionE.daily_inspection_pic)
            }
        }
        val photoShowPath = mutableListOf<String>()
        photoPath.forEach { photoShowPath.add(it) }

        // Both conditions test the same thing; an empty list hides the picture block.
        if (photoShowPath.isEmpty() || photoShowPath.size == 0) {
            layoutPicture.visibility = View.GONE
        } else {
            layoutPicture.visibility = View.VISIBLE
            pictureList.setNewData(photoShowPath)
        }

        /**
         * 视频相关
         */
        val videoPath = mutableListOf<String>()
        if (dailyInspectionE.daily_inspection_video.isNotEmpty()) {
            if (dailyInspectionE.daily_inspection_video.contains(",")) {
                dailyInspectionE.daily_inspection_video.split(",")
                        .forEach { videoPath.add(server + it) }
            } else {
                videoPath.add(server + dailyInspectionE.daily_inspection_video)
            }
        }
        val videoShowPath = mutableListOf<String>()
        videoPath.forEach { videoShowPath.add(it) }

        if (videoShowPath.isEmpty() || videoShowPath.size == 0) {
            layoutVideo.visibility = View.GONE
        } else {
            layoutVideo.visibility = View.VISIBLE
            // The adapter's data was cleared in updateData before this call.
            adapterVideo1.notifyData(videoShowPath)
            videoList.setData(adapterVideo1)
        }

        // The whole attachment section is hidden only when there are neither pictures nor videos.
        if (photoShowPath.isEmpty() && videoShowPath.isEmpty()) layoutFj.visibility = View.GONE
    }

    /**
     * Same splitting and prefixing as showFj, applied to return_pic and return_video, filling the
     * review views and adapterVideo3; unlike showFj, there is no outer container to hide.
     */
    private fun showReviewReplyFj(dailyInspectionE: DailyInspectionE) {
        /**
         * 图片相关
         */
        val server = dailyInspectionE.server
        val photoPath = mutableListOf<String>()
        if (dailyInspectionE.return_pic.isNotEmpty()) {
            if (dailyInspectionE.return_pic.contains(",")) {
                dailyInspectionE.return_pic.split(",")
                        .forEach { photoPath.add(server + it) }
            } else {
                photoPath.add(server + dailyInspectionE.return_pic)
            }
        }
        val photoShowPath = mutableListOf<String>()
        photoPath.forEach { photoShowPath.add(it) }

        if (photoShowPath.isEmpty() || photoShowPath.size == 0) {
            layoutPictureReview.visibility = View.GONE
        } else {
            layoutPictureReview.visibility = View.VISIBLE

            pictureListReview.setNewData(photoShowPath)
        }

        /**
         * 视频相关
         */
        val videoPath = mutableListOf<String>()
        if (dailyInspectionE.return_video.isNotEmpty()) {
            if (dailyInspectionE.return_video.contains(",")) {
                dailyInspectionE.return_video.split(",")
                        .forEach { videoPath.add(server + it) }
            } else {
                videoPath.add(server + dailyInspectionE.return_video)
            }
        }
        val videoShowPath = mutableListOf<String>()
        videoPath.forEach { videoShowPath.add(it) }

        if (videoShowPath.isEmpty() || videoShowPath.size == 0) {
            layoutVideoReview.visibility = View.GONE
        } else {
            layoutVideoReview.visibility = View.VISIBLE
            adapterVideo3.notifyData(videoShowPath)
            videoListReview.setData(adapterVideo3)
        }
    }

    /**
     * Same pattern for rec_pic and rec_video, feeding the rectification reply views and
     * adapterVideo2.
     */
    private fun showRectificationReplyFj(dailyInspectionE: DailyInspectionE) {
        /**
         * 图片相关
         */
        val server = dailyInspectionE.server
        val photoPath = mutableListOf<String>()
        if (dailyInspectionE.rec_pic.isNotEmpty()) {
            if (dailyInspectionE.rec_pic.contains(",")) {
                dailyInspectionE.rec_pic.split(",")
                        .forEach { photoPath.add(server + it) }
            } else {
                photoPath.add(server + dailyInspectionE.rec_pic)
            }
        }
        val photoShowPath = mutableListOf<String>()
        photoPath.forEach { photoShowPath.add(it) }

        if (photoShowPath.isEmpty() || photoShowPath.size == 0) {
            layoutPictureRectification.visibility = View.GONE
        } else {
            layoutPictureRectification.visibility = View.VISIBLE

            pictureListRectification.setNewData(photoShowPath)
        }

        /**
         * 视频相关
         */
        val videoPath = mutableListOf<String>()
        if (dailyInspectionE.rec_video.isNotEmpty()) {
            if (dailyInspectionE.rec_video.contains(",")) {
                dailyInspectionE.rec_video.split(",")
                        .forEach { videoPath.add(server + it) }
            } else {
                videoPath.add(server + dailyInspectionE.rec_video)
            }
        }
        val videoShowPath = mutableListOf<String>()
        videoPath.forEach { videoShowPath.add(it) }

        if (videoShowPath.isEmpty() || videoShowPath.size == 0) {
            layoutVideoRectification.visibility = View.GONE
        } else {
            layoutVideoRectification.visibility = View.VISIBLE

            adapterVideo2.notifyData(videoShowPath)
            videoListRectification.setData(adapterVideo2)
        }
    }

    /**
     * Places one fixed pin with the custom icon and animates the camera to zoom level 15 on it.
     */
    private fun addMarker(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.draggable(false)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.daily_map_pin)))
        // Clears earlier overlays so a reload triggered by "changeBtnScore" leaves a single pin.
        aMap!!.clear()
        aMap!!.addMarker(markerOptions)
        val update = CameraUpdateFactory.newLatLngZoom(latLng, 15f)
        aMap!!.animateCamera(update)
    }

    /**
     * Called by the presenter with the loaded records; an empty list is ignored and leaves the
     * current screen as it was.
     */
    override fun updateData(data: List<DailyInspectionE>) {
        if (data.isEmpty()) return

        // Clearing all three video adapters first stops a reload from appending duplicate entries
        // to the lists.
        adapterVideo1.data.clear()
        adapterVideo2.data.clear()
        adapterVideo3.data.clear()

        // Only the first record is used; dailyE is stored before rendering so btnClick sees the
        // same record.
        dailyE = data[0]
        setDetailData(data[0])
    }

    override fun useEventBus(): Boolean = true

    /**
     * Reloads the same record when the "changeBtnScore" event arrives, which re-runs setDetailData
     * and its button logic.
     */
    @Subscriber(tag = "changeBtnScore")
    private fun updateChangeBtnScore(type: Any) {
        mPresenter?.getData(dailyInspectionId)
    }

    /**
     * Closes this screen when the "toChoseDetail" event arrives.
     */
    @Subscriber(tag = "toChoseDetail")
    private fun updateChoseDetail(type: Any) {
        killMyself()
    }

    /**
     * The MapView needs these lifecycle calls forwarded to it to render and release correctly.
     */
    override fun onResume() {
        super.onResume()
        myMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        myMapView.onPause()
    }

    /**
     * The map is destroyed before the activity's own teardown.
     */
    override fun onDestroy() {
        myMapView.onDestroy()
        super.onDestroy()
    }



}
