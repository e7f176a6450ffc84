/*
 * Defines the view and model interfaces of the quality screens: inspection, assessment and
 * procedure-inspection lists, their detail and approval screens, and models for screens with no
 * view methods. Each Model returns RxJava Observables wrapping NetResponse, mostly around a
 * NetListExt page, and each View exposes the callbacks a presenter uses to hand results over.
 */
package com.zenvevel.quality.mvp.contract

import com.zenvevel.common.base.BaseListView
import com.zenvevel.common.base.BaseView
import com.zenvevel.common.base.NetListExt
import com.zenvevel.common.base.NetResponse
import com.zenvevel.quality.entity.*
import com.zenvevel.quality.request.*
import com.jess.arms.mvp.IModel
import io.reactivex.Observable

/** The quality home: tabs only. */
interface HomeContract {
    /**
     * Neither side adds methods, so the home screen declares no data calls beyond the base
     * interfaces.
     */
    interface View : BaseView
    interface Model : IModel
}

/** 日常巡检 list. */
interface QualityInspectionContract {
    interface View : BaseListView {
        fun updateList(ext: NetListExt<DailyQualityInspectionE>)
    }

    interface Model : IModel {
        fun queryQualityDailyInspection(r: RQualityInspection): Observable<NetResponse<NetListExt<DailyQualityInspectionE>>>
    }
}

/** 考核 list. */
interface QualityAssessmentContract {
    interface View : BaseListView {
        fun updateList(ext: NetListExt<QueryQualityInspectionReportE>)
    }

    interface Model : IModel {
        fun queryQualityInspectionReport(r: RQueryQualityInspectionReport): Observable<NetResponse<NetListExt<QueryQualityInspectionReportE>>>
    }
}

/**
 * Reuses the assessment list's query and request type, but its view takes a plain List rather than
 * a NetListExt, so the page wrapper is dropped before the view sees it.
 */
interface QualityAssessmentDetailContract {
    interface View : BaseView {
        fun setDetailDataSuc(listExt: List<QueryQualityInspectionReportE>)
    }

    interface Model : IModel {
        fun queryQualityInspectionReport(r: RQueryQualityInspectionReport): Observable<NetResponse<NetListExt<QueryQualityInspectionReportE>>>
    }
}

/** 工序报验 list. */
interface ProcessContract {
    interface View : BaseListView {
        /**
         * updateList takes ProcedureInspectEntity, so of the three model calls only
         * queryProcedureInspect yields rows it can show; the other two return ProcessE and OrganE.
         */
        fun updateList(ext: NetListExt<ProcedureInspectEntity>)
    }

    interface Model : IModel {
        fun queryQualityProcessInspection(r: RProcess): Observable<NetResponse<NetListExt<ProcessE>>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
        /**
         * Passes its filters as separate arguments instead of a request object: a date range, a
         * status, group and project ids, and a page.
         */
        fun queryProcedureInspect(start_date: String, end_date: String, procedure_inspect_status: Int, group_id: Int, project_id: Int, page: Int): Observable<NetResponse<NetListExt<ProcedureInspectEntity>>>
    }
}

interface ProcessAdd2Contract {
    interface View : BaseView {
        fun setBridgeList(result: List<BridgeEntity>)
        fun setTunnelList(result: List<TunnelEntity>)
        /**
         * BaseTypeArr is also the element type of BridgeDetailEntity.type_arr, which
         * queryBridgeById returns.
         */
        fun setNumberList(result: List<BaseTypeArr>)
        /**
         * Carries no result, so only the fact of success reaches the view.
         */
        fun uploadSuccess()
    }

    interface Model : IModel {
        fun queryBridgeById(bridgeId: Int): Observable<NetResponse<NetListExt<BridgeDetailEntity>>>
        /**
         * queryBridge and queryTunnel take a section id and feed the project pickers, and
         * queryBridgeById then narrows to one bridge.
         */
        fun queryBridge(section: Int): Observable<NetResponse<NetListExt<BridgeEntity>>>
        fun queryTunnel(section: Int): Observable<NetResponse<NetListExt<TunnelEntity>>>
        /**
         * Sends every field as its own argument; pictures go as one String here, whereas
         * ProcedureInspectEntity returns them as a List of Strings.
         */
        fun uploadProcedureInspect(organ_id_union: Int, project_unit_type: Int, project_unit_id: Int, project_unit_part: String, project_unit_no: String, project_unit_desc: String, procedure_inspect_pic: String, procedure_inspect_quality: Int, procedure_inspect_hide: Int, procedure_inspect_record: String, procedure_inspect_record_id: Int, procedure_inspect_address: String, procedure_inspect_longitude: String, procedure_inspect_latitude: String, procedure_inspect_checker: Int): Observable<NetResponse<Any>>
    }
}

interface ProcessApproval2Contract {
    interface View : BaseView {
        fun setViewData(entity: ProcedureInspectEntity)
        fun checkSuccess()
    }

    interface Model : IModel {
        /**
         * Resubmits a whole inspection, status and remark included, with the upload's fields plus
         * the id; several Strings that are non-null in uploadProcedureInspect are nullable here.
         */
        fun updateProcedureInspect(procedure_inspect_id: Int, groupId: Int, project_unit_type: Int, project_unit_id: Int, project_unit_part: String?, project_unit_no: String?, project_unit_desc: String?, procedure_inspect_pic: String?, procedure_inspect_quality: Int, procedure_inspect_hide: Int, procedure_inspect_record: String?, procedure_inspect_record_id: Int, procedure_inspect_address: String?, procedure_inspect_longitude: String?, procedure_inspect_latitude: String?, procedure_inspect_checker: Int, procedure_inspect_status: Int, procedure_inspect_remark: String?): Observable<NetResponse<Any>>
        /**
         * Changes only the status and remark of one inspection, and the remark may be null.
         */
        fun checkProcedureInspect(procedureInspectId: Int, procedureInspectStatus: Int, procedureInspectRemark: String?): Observable<NetResponse<Any>>
        fun queryProcedureInspect(r: QueryProcedureInspectReport): Observable<NetResponse<NetListExt<ProcedureInspectEntity>>>
    }
}

interface ProcessDetailApprovalContract {
    interface View : BaseView {
        fun setViewData(entity: ProcedureInspectEntity)
        fun checkSuccess()
    }

    interface Model : IModel {
        /**
         * Returns a list, but setViewData takes one ProcedureInspectEntity, so a single entity
         * must be picked from the list before the view gets it.
         */
        fun queryProcedureInspect(entity: QueryProcedureInspectReport): Observable<NetResponse<NetListExt<ProcedureInspectEntity>>>
        fun checkProcedureInspect(procedureInspectId: Int, procedureInspectStatus: Int, procedureInspectRemark: String?): Observable<NetResponse<Any>>
    }
}

interface ProcessDetail2Contract {
    interface View : BaseView {
        fun setViewData(entity: ProcedureInspectEntity)
    }

    interface Model : IModel {
        /**
         * Read-only counterpart of the approval detail: the same query, with no check call and no
         * checkSuccess.
         */
        fun queryProcedureInspect(entity: QueryProcedureInspectReport): Observable<NetResponse<NetListExt<ProcedureInspectEntity>>>
    }
}

/** Models of screens the first commit no longer has (创优专检, the older daily inspection). */
interface ProcessAddContract {
    interface View : BaseView
    interface Model : IModel {
        /**
         * Upload and update share RProcessAdd, so the request body alone does not say which of the
         * two is meant.
         */
        fun uploadQualityProcessInspection(r: RProcessAdd): Observable<NetResponse<Any>>
        fun updateQualityProcessInspection(r: RProcessAdd): Observable<NetResponse<Any>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
    }
}

interface ProcessDetailContract {
    interface View : BaseView
    interface Model : IModel {
        fun queryQualityProcessInspectionInfo(r: RProcessDetail): Observable<NetResponse<NetListExt<ProcessE>>>
        fun approvalQualityProcessInspection(r: RApprovalProcess): Observable<NetResponse<Any>>
    }
}

interface DailyInspectionAddContract {
    interface View : BaseView
    interface Model : IModel {
        fun uploadSafeDailyInspection(r: RInspectionAdd): Observable<NetResponse<Any>>
        fun querySafeDailyInspectionPosition(r: RQueryLocate): Observable<NetResponse<NetListExt<InspectionLocateE>>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
    }
}

interface DailyInspectionDetailContract {
    interface View : BaseView
    interface Model : IModel {
        fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>
    }
}

/**
 * Its view adds nothing to BaseListView, so no list callback for these model results is declared
 * here.
 */
interface InspectionContract {
    interface View : BaseListView
    interface Model : IModel {
        fun querySafeDailyInspection(r: RInspection): Observable<NetResponse<NetListExt<DailyInspectionE>>>
        fun queryOrgan(r: ROrgan): Observable<NetResponse<NetListExt<OrganE>>>
    }
}
