/*
 * Shows a read-only detail screen for one of two kinds of record passed in through the launching
 * Intent: a person record (PersonE) or a worker record (WorkerE). initData reads the typePerson
 * extra to choose the branch. It reveals only the header and card views that belong to that
 * branch, then hands the parceled object to a fill method that copies its fields into TextViews.
 * Person records carry integer codes, which the get* helpers turn into string resources, while
 * worker records already carry display text. The epidemic card is shown for both kinds and is
 * filled last from whichever record arrived.
 */
package com.zenvevel.person.mvp.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.zenvevel.common.base.IBaseActivity
import com.zenvevel.common.util.GlideUtil
import com.zenvevel.common.util.StringUtil
import com.zenvevel.common.view.entity.PersonE
import com.zenvevel.common.view.entity.WorkerE
import com.zenvevel.common.widget.RoundImageView
import com.zenvevel.person.R
import com.zenvevel.person.di.component.DaggerPersonDetail2Component
import com.zenvevel.person.di.module.PersonDetail2Module
import com.zenvevel.person.mvp.contract.PersonDetail2Contract
import com.zenvevel.person.mvp.presenter.PersonDetail2Presenter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils

/**
 * initData only ever sets branch views to VISIBLE, apart from layoutWorkerPhone, which it sets to
 * GONE; every other view keeps whatever visibility the layout gives it.
 */
class PersonDetail2Activity : IBaseActivity<PersonDetail2Presenter>(), PersonDetail2Contract.View {
    override fun setupActivityComponent(appComponent: AppComponent) {
        // Builds the Dagger component from the app-wide component and a module holding this
        // activity as the contract View, then injects this activity's fields.
        DaggerPersonDetail2Component.builder()
                .appComponent(appComponent)
                .personDetail2Module(PersonDetail2Module(this))
                .build()
                .inject(this)
    }

    /**
     * Returns the layout resource id to the base class instead of inflating views here.
     */
    override fun initView(savedInstanceState: Bundle?) = R.layout.person_activity_person_detail2

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("")
        // A missing extra defaults to 1, so the person branch runs; every other value, 0 included,
        // takes the worker branch.
        typePerson = intent.getIntExtra("typePerson", 1)

        // The epidemic card is revealed before the branch, so it shows even when the parceled
        // record is absent and nothing else gets filled.
        findViewById<CardView>(R.id.cvEpidemic).visibility = View.VISIBLE

        if (typePerson == 1) {
            // getParcelableExtra returns null if the "data" extra is missing; the let below is
            // then skipped and the cards stay visible but unfilled.
            person = intent.getParcelableExtra("data")
            findViewById<ImageView>(R.id.ivPeopleAdmin).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layoutName).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cvPersonInfo).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cvOtherInfo).visibility = View.VISIBLE
            person?.let { setManagerDetailData(it); setEpidemicData(it) }
        } else {
            worker = intent.getParcelableExtra("worker")
            worker?.let {
                // worker_type 1 picks the labour layout with its own other-info card and no phone
                // row. Any other value reuses the person layout's cvOtherInfo card, whose job,
                // education and training rows setWorkerManageDetailData fills.
                when {
                    it.worker_type == 1 -> {
                        findViewById<ImageView>(R.id.ivPeopleLabour).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.layoutWorkerName).visibility = View.VISIBLE
                        findViewById<CardView>(R.id.cvWorkerPersonInfo).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layoutWorkerPhone).visibility = View.GONE
                        findViewById<CardView>(R.id.cvWorkerOtherInfo).visibility = View.VISIBLE
                        setWorkerDetailData(it)
                    }
                    else -> {
                        findViewById<ImageView>(R.id.ivPeopleLabour).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.layoutWorkerName).visibility = View.VISIBLE
                        findViewById<CardView>(R.id.cvWorkerPersonInfo).visibility = View.VISIBLE
                        findViewById<CardView>(R.id.cvOtherInfo).visibility = View.VISIBLE
                        setWorkerManageDetailData(it)
                    }
                }
                // Runs for both worker kinds, after the branch-specific fill.
                setEpidemicWorkerData(it)
            }
        }
    }

    /**
     * initData sets at most one of person and worker, chosen by typePerson.
     */
    private var person: PersonE? = null
    private var worker: WorkerE? = null
    private var typePerson = 1

    /**
     * Person epidemic values are partly integer codes: origin is shown raw, while virus and return
     * status go through getVirus and getFugong, e.g. account_return 2 shows person_fugong_2.
     */
    private fun setEpidemicData(it: PersonE) {
        findViewById<TextView>(R.id.tvWhereCome).text = it.account_from
        findViewById<TextView>(R.id.tvEpidemicInfo).text = getVirus(it.account_virus)
        findViewById<TextView>(R.id.tvReworkCase).text = getFugong(it.account_return)
    }

    /**
     * Writes into the same three TextViews as setEpidemicData, but worker records already hold
     * text, so no code lookup is applied.
     */
    private fun setEpidemicWorkerData(it: WorkerE) {
        findViewById<TextView>(R.id.tvWhereCome).text = it.worker_from
        findViewById<TextView>(R.id.tvEpidemicInfo).text = it.worker_virus
        findViewById<TextView>(R.id.tvReworkCase).text = it.worker_return
    }

    @SuppressLint("SetTextI18n")
    private fun setManagerDetailData(it: PersonE) {
        // url must be non-null or the !! throws a NullPointerException; GlideUtil also receives
        // the img_personal_mine resource along with the target image view.
        GlideUtil.display(baseContext, it.url!!, findViewById<RoundImageView>(R.id.imageHead), R.mipmap.img_personal_mine)
        findViewById<TextView>(R.id.tvName).text = it.account_name
        findViewById<TextView>(R.id.tvJob).text = it.account_job
        findViewById<TextView>(R.id.tvType).text = getString(R.string.person_manager)
        // The ID number passes through StringUtil.hideIdNumber before display, while the phone on
        // the next line is shown as stored; that tvPhone text is what btnClick dials.
        findViewById<TextView>(R.id.tvIdNumber).text = StringUtil.hideIdNumber(it.account_id_card)
        findViewById<TextView>(R.id.tvPhone).text = it.account
        findViewById<TextView>(R.id.tvInOrgan).text = it.organ
        findViewById<TextView>(R.id.tvCompany).text = it.organ_company
        findViewById<TextView>(R.id.tvInDate).text = it.account_in_time
        findViewById<TextView>(R.id.tvOutDate).text = it.account_out_time
        // Only attend method 1 shows the `is` string; every other value, 0 included, shows `not`.
        findViewById<TextView>(R.id.tvPunch).text = if (it.account_attend_method == 1) getString(R.string.`is`) else getString(R.string.not)
        findViewById<TextView>(R.id.tvJobStatus).text = it.account_professional
        // From here down to the safety contract, integer codes are translated by the get* helpers,
        // and a 0 code shows an empty string.
        findViewById<TextView>(R.id.tvJobTechnical).text = getTechnical(it.account_technology)
        findViewById<TextView>(R.id.tvEducation).text = getEducational(it.account_education)
        findViewById<TextView>(R.id.tvSchoolMajor).text = it.account_study_profession
        findViewById<TextView>(R.id.tvGraduationTime).text = it.account_study_time
        findViewById<TextView>(R.id.tvWorkTime).text = it.account_worker_time
        findViewById<TextView>(R.id.tvSafeTrain).text = getSafeStudy(it.account_safe_study)
        findViewById<TextView>(R.id.tvPhysicalCase).text = getBody(it.account_body)
        findViewById<TextView>(R.id.tvContractLabor).text = getContract(it.account_contract)
        findViewById<TextView>(R.id.tvSafeSecurity).text = getSafeContract(it.account_safe_contract)
        findViewById<TextView>(R.id.tvRemark).text = it.account_remark
    }

    @SuppressLint("SetTextI18n")
    private fun setWorkerDetailData(it: WorkerE) {
        findViewById<TextView>(R.id.tvWorkerName).text = it.worker_name
        // Joins both job parts with a hyphen when worker_type1 has text, e.g. "A" and "B" give
        // "A-B"; a null or blank worker_type1 shows worker_type2 alone.
        findViewById<TextView>(R.id.tvWorkerJob).text =
                if (it.worker_type1.isNullOrBlank()) it.worker_type2
                else "${it.worker_type1}-${it.worker_type2}"
        findViewById<TextView>(R.id.tvWorkerSex).text = it.worker_sex
        // worker_age is converted to text and a fixed suffix is appended.
        findViewById<TextView>(R.id.tvWorkerAge).text = it.worker_age.toString() + "岁"
        findViewById<TextView>(R.id.tvWorkerNation).text = it.worker_nation
        // initData calls this method only when worker_type is 1, so the labour string is what
        // shows here.
        findViewById<TextView>(R.id.tvWorkerType).text = getString(if (it.worker_type == 1) R.string.person_labour else R.string.person_manager)
        findViewById<TextView>(R.id.tvWorkerSection).text = it.organ
        findViewById<TextView>(R.id.tvWorkerIdNumber).text = StringUtil.hideIdNumber(it.worker_identify)   //隐藏身份证号
        findViewById<TextView>(R.id.tvWorkerInDate).text = it.worker_intime
        findViewById<TextView>(R.id.tvWorkerOutDate).text = it.worker_outtime
        findViewById<TextView>(R.id.tvWorkerOperationCertificate).text = it.worker_certification
        findViewById<TextView>(R.id.tvWorkerLicenseExpireTime).text = it.worker_certification_date
        findViewById<TextView>(R.id.tvWorkerSafeTrain).text = it.worker_safe_study
        findViewById<TextView>(R.id.tvWorkerPhysicalCase).text = it.worker_body
        findViewById<TextView>(R.id.tvWorkerContractLabor).text = it.worker_contract
        findViewById<TextView>(R.id.tvWorkerSafeSecurity).text = it.worker_safe_contract
        findViewById<TextView>(R.id.tvWorkerAddress).text = it.worker_addr
        findViewById<TextView>(R.id.tvWorkerRemark).text = it.worker_remark
    }

    /**
     * Fills the same header rows as setWorkerDetailData plus the masked phone, then the person
     * layout's job, education and training rows from the worker's *_mag fields, and finally the
     * shared training, health, contract and remark rows.
     */
    @SuppressLint("SetTextI18n")
    private fun setWorkerManageDetailData(it: WorkerE) {
        findViewById<TextView>(R.id.tvWorkerName).text = it.worker_name
        findViewById<TextView>(R.id.tvWorkerJob).text =
                if (it.worker_type1.isNullOrBlank()) it.worker_type2
                else "${it.worker_type1}-${it.worker_type2}"

        findViewById<TextView>(R.id.tvWorkerSex).text = it.worker_sex
        findViewById<TextView>(R.id.tvWorkerAge).text = it.worker_age.toString() + "岁"
        findViewById<TextView>(R.id.tvWorkerNation).text = it.worker_nation
        findViewById<TextView>(R.id.tvWorkerType).text = getString(if (it.worker_type == 1) R.string.person_labour else R.string.person_manager)
        findViewById<TextView>(R.id.tvWorkerSection).text = it.organ
        findViewById<TextView>(R.id.tvWorkerIdNumber).text = StringUtil.hideIdNumber(it.worker_identify)   //隐藏身份证号
        findViewById<TextView>(R.id.tvWorkerPhone).text = StringUtil.hideTel(it.worker)   //隐藏手机号

        findViewById<TextView>(R.id.tvWorkerInDate).text = it.worker_intime
        findViewById<TextView>(R.id.tvWorkerOutDate).text = it.worker_outtime

        findViewById<TextView>(R.id.tvJobStatus).text = it.worker_profession_mag
        findViewById<TextView>(R.id.tvJobTechnical).text = it.worker_profession_mag
        findViewById<TextView>(R.id.tvEducation).text = it.worker_education_mag
        findViewById<TextView>(R.id.tvSchoolMajor).text = it.worker_stu_mag
        findViewById<TextView>(R.id.tvGraduationTime).text = it.worker_stu_time_mag
        findViewById<TextView>(R.id.tvWorkTime).text = it.worker_time_mag

        findViewById<TextView>(R.id.tvSafeTrain).text = it.worker_safe_study
        findViewById<TextView>(R.id.tvPhysicalCase).text = it.worker_body
        findViewById<TextView>(R.id.tvContractLabor).text = it.worker_contract
        findViewById<TextView>(R.id.tvSafeSecurity).text = it.worker_safe_contract
        findViewById<TextView>(R.id.tvRemark).text = it.worker_remark
    }

    /**
     * Only the tvToCall view id is handled; clicks from any other view fall through the when and
     * do nothing. The dialed number is the trimmed text of tvPhone, and setManagerDetailData is
     * the only shown method that writes it.
     */
    fun btnClick(view: View) {
        when (view.id) {
            R.id.tvToCall -> {
                DeviceUtils.openDial(this, findViewById<TextView>(R.id.tvPhone).text.toString().trim())
            }
        }
    }

    /**
     * Maps the technology code to a string resource: 0 gives an empty string, 1 through 19 give
     * their matching person_technology_N, and any other value, e.g. 25 or -1, falls to
     * person_technology_20.
     */
    private fun getTechnical(technology: Int): String {
        return when (technology) {
            0 -> ""
            1 -> getString(R.string.person_technology_1)
            2 -> getString(R.string.person_technology_2)
            3 -> getString(R.string.person_technology_3)
            4 -> getString(R.string.person_technology_4)
            5 -> getString(R.string.person_technology_5)
            6 -> getString(R.string.person_technology_6)
            7 -> getString(R.string.person_technology_7)
            8 -> getString(R.string.person_technology_8)
            9 -> getString(R.string.person_technology_9)
            10 -> getString(R.string.person_technology_10)
            11 -> getString(R.string.person_technology_11)
            12 -> getString(R.string.person_technology_12)
            13 -> getString(R.string.person_technology_13)
            14 -> getString(R.string.person_technology_14)
            15 -> getString(R.string.person_technology_15)
            16 -> getString(R.string.person_technology_16)
            17 -> getString(R.string.person_technology_17)
            18 -> getString(R.string.person_technology_18)
            19 -> getString(R.string.person_technology_19)
            else -> getString(R.string.person_technology_20)
        }
    }

    /**
     * Follows the same pattern: 0 is empty, 1 to 5 map directly, and 6 or any other unmatched
     * value shows person_educational_6.
     */
    private fun getEducational(educational: Int): String {
        return when (educational) {
            0 -> ""
            1 -> getString(R.string.person_educational_1)
            2 -> getString(R.string.person_educational_2)
            3 -> getString(R.string.person_educational_3)
            4 -> getString(R.string.person_educational_4)
            5 -> getString(R.string.person_educational_5)
            else -> getString(R.string.person_educational_6)
        }
    }

    /**
     * Uses a three-way mapping: 0 is empty, 1 gives the first string and every other value the
     * second; getBody, getContract and getVirus follow the same shape.
     */
    private fun getSafeStudy(safeStudy: Int): String {
        return when (safeStudy) {
            0 -> ""
            1 -> getString(R.string.person_safe_study_1)
            else -> getString(R.string.person_safe_study_2)
        }
    }

    private fun getBody(body: Int): String {
        return when (body) {
            0 -> ""
            1 -> getString(R.string.person_body_1)
            else -> getString(R.string.person_body_2)
        }
    }

    private fun getContract(contract: Int): String {
        return when (contract) {
            0 -> ""
            1 -> getString(R.string.person_contract_1)
            else -> getString(R.string.person_contract_2)
        }
    }

    /**
     * Shares the person_contract strings with getContract, so equal codes show identical text in
     * the two contract rows.
     */
    private fun getSafeContract(safeContract: Int): String {
        return when (safeContract) {
            0 -> ""
            1 -> getString(R.string.person_contract_1)
            else -> getString(R.string.person_contract_2)
        }
    }

    private fun getVirus(virus: Int): String {
        return when (virus) {
            0 -> ""
            1 -> getString(R.string.person_virus_1)
            else -> getString(R.string.person_virus_2)
        }
    }

    /**
     * 0 gives an empty string, 1 and 2 their own strings, and 3 or any other value, e.g. -1, shows
     * person_fugong_3.
     */
    private fun getFugong(fugong: Int): String {
        return when (fugong) {
            0 -> ""
            1 -> getString(R.string.person_fugong_1)
            2 -> getString(R.string.person_fugong_2)
            else -> getString(R.string.person_fugong_3)
        }
    }
}
