/*
 * Defines immutable value holders for contract records, child contract records, a two-level
 * contract type tree and a detailed contract view; they carry data and have no logic of their own
 * beyond the equals, hashCode, toString, copy and componentN functions that Kotlin generates for
 * data classes. ContactE nests its child records as a list of ContactChildE. ContactType1
 * optionally nests ContactType2 entries. ContactDetail adds an optional list of FileE attachments.
 * There is no shared state and no required call order, because every property is a read-only val
 * fixed when the object is constructed.
 */
package com.zenvevel.contact.config

import com.zenvevel.common.view.entity.FileE

/**
 * Entity declares no properties or functions and serves only as a namespace; the classes inside
 * are nested rather than inner, so a caller builds one as Entity.ContactE(...) without ever
 * creating an Entity.
 */
class Entity {

    /**
     * Holds one child record inside ContactE.child, with every property name ending in _2. Every
     * property is non-nullable, so a missing value must arrive as a real Int or String or
     * construction fails. Generated equality compares every field, so two children that differ
     * only in revise_info_now_time are not equal.
     */
    data class ContactChildE(
        val approve_process_id_union_2: Int,
        val contract_abstract_2: String,
        val contract_confirm_2: Int,
        val contract_duty_part_2: String,
        val contract_duty_person_2: String,
        val contract_file_2: String,
        val contract_first_2: String,
        val contract_id_2: Int,
        val contract_name_2: String,
        val contract_number_2: String,
        val contract_performance_2: Int,
        val contract_phone_2: String,
        val contract_second_2: String,
        val contract_second_phone_2: String,
        val contract_second_situation_2: String,
        val contract_sign_time_2: String,
        val contract_state_2: Int,
        val contract_text_2: String,
        val contract_establish_2: String,
        val contract_total_money_2: String,
        val contract_type_value_2: Int,
        val contract_unit_2: String,
        val contract_urgent_2: Int,
        val create_time_2: String,
        val create_user_2: Int,
        val organ_2: String,
        val contract_node_process_2: String,
        val organ_id_union_2: Int,
        val revise_account_read_account_ids_2: String,
        val revise_account_review_account_ids_2: String,
        val revise_account_review_type_2: Int,
        val revise_account_reviewed_account_ids_2: String,
        val revise_info_id_2: Int,
        val revise_info_process_id_union_2: Int,
        val revise_info_id_union_2: Int,
        val revise_info_now_level_2: Int,
        val approve_revise_info_title_2: String,
        val revise_info_now_name_2: String,
        val revise_info_now_time_2: String,
        val revise_info_state_2: Int,
        val revise_info_sub_account_id_union_2: Int,
        val revise_info_sub_time_2: String,
        val revise_info_total_level_2: Int
    )

    /**
     * Top-level contract record whose child list is non-nullable, so a contract with no children
     * must carry an empty list rather than null. Creation time is kept twice, as the create_time
     * String and the create_time_unix Long. Nothing here keeps the two in step, so code that sorts
     * on one and shows the other can disagree. The total amount is a String, so it must be parsed
     * before any arithmetic.
     */
    data class ContactE(
        val contract_abstract: String,
        val contract_authority: String,
        val contract_child_confirm: Int,
        val contract_child_submit: String,
        val contract_child_submit_int: Int,
        val contract_confirm: Int,
        val contract_duty_part: String,
        val contract_duty_person: String,
        val contract_file: String,
        val contract_first: String,
        val contract_id: Int,
        val contract_name: String,
        val contract_node: String,
        val contract_node_name: String,
        val contract_node_process: String,
        val contract_node_type: String,
        val contract_node_unit_name: String,
        val contract_number: String,
        val contract_performance: Int,
        val contract_phone: String,
        val contract_pid: Int,
        val contract_second: String,
        val contract_second_name: String,
        val contract_second_situation: String,
        val contract_sign_time: String,
        val contract_state: Int,
        val contract_child_state: Int,
        val contract_text: String,
        val contract_total_money: String,
        val contract_type_name: String,
        val contract_type_value: Int,
        val contract_unit: String,
        val contract_urgent: Int,
        val create_time: String,
        val create_time_unix: Long,
        val create_user: Int,
        val organ: String,
        val contract_establish: String,
        val contract_establish_child: String,
        val organ_id: Int,
        val organ_id_union: Int,
        val revise_account_read_account_ids: String,
        val revise_account_review_account_ids: String,
        val revise_account_review_type: Int,
        val revise_account_reviewed_account_ids: String,
        val revise_info_id: Int,
        val revise_info_process_id_union: Int,
        val revise_info_id_union: Int,
        val revise_info_now_level: Int,
        val approve_revise_info_title: String,
        val revise_info_now_name: String,
        val revise_info_now_time: String,
        val revise_info_state: Int,
        val revise_info_sub_account_id_union: Int,
        val revise_info_sub_time: String,
        val revise_info_total_level: Int,
        val need_approve: Int,
        val child: List<ContactChildE>
    )

    /**
     * Top level of the contract type tree. A null node and an empty node list are different
     * values, and callers that walk the tree must guard against null before iterating. Nothing in
     * these classes checks that a nested entry's contract_type_pid equals this entry's
     * contract_type_id.
     */
    data class ContactType1(
        val contract_order: Int,
        val contract_type_id: Int,
        val contract_type_level: Int,
        val contract_type_name: String,
        val contract_type_pid: Int,
        val contract_type_value: Int,
        val node: List<ContactType2>?
    )


    /**
     * Second level of the type tree. It has the same fields as ContactType1 except node, so the
     * tree can never nest deeper than two levels.
     */
    data class ContactType2(
        val contract_order: Int,
        val contract_type_id: Int,
        val contract_type_level: Int,
        val contract_type_name: String,
        val contract_type_pid: Int,
        val contract_type_value: Int
    )

    /**
     * Detailed contract view that shares most of ContactE's core fields. It has no child list,
     * need_approve or contract_establish fields, and it adds file_ls, a nullable FileE list kept
     * separate from the contract_file String. The String contract_child_submit and the Int
     * contract_child_submit_int are set independently, so a record may hold "1" beside 47 with no
     * error; any code that reads one should not assume it agrees with the other.
     */
    data class ContactDetail(
        val contract_abstract: String,//合同工程摘要
        val contract_authority: String,//合同工程授权
        val contract_child_confirm: Int,//是否已确认添加的下级合同，否0是1
        val contract_child_submit: String,//是否立项下级合同,否0是1(1对应审批结束2 其他)-1是待审批or审核中
        val contract_child_submit_int: Int,//下级合同立项状态（0是未提交1是待审批21是待审核22是审核中23是已通过47是未通过）
        val contract_confirm: Int,//合同工程是否标记完成
        val contract_duty_part: String,//合同单位责任部门
        val contract_duty_person: String,//合同单位责任人
        val contract_file: String,//合同工程附件
        val contract_first: String,//合同工程负责人
        val contract_id: Int,
        val contract_name: String,//合同工程名称
        val contract_node: String,//合同工程节点
        val contract_node_name: String,//合同工程节点当前节点名字
        val contract_node_process: String,//合同工程节点进度
        val contract_node_type: String,//合同工程节点类型id
        val contract_node_unit_name: String,//合同工程节点类型名字
        val contract_number: String,//合同工程编号
        val contract_performance: Int,//合同工程履约业绩
        val contract_phone: String,//合同工程电话
        val contract_pid: Int,//合同工程父级id
        val contract_second: String,//合同工程第二负责人
        val contract_second_name: String,//合同工程第二负责人姓名
        val contract_second_situation: String,//合同工程第二负责人联系方式
        val contract_sign_time: String,//合同工程签订日期拼接中线
        val contract_state: Int,//合同工程当前完成状态2未审批13已归档
        val contract_text: String,//合同工程内容摘要
        val contract_total_money: String,//合同工程总金额
        val contract_type_name: String,//合同工程类别名称
        val contract_type_value: Int,//合同工程类别值
        val contract_unit: String,//合同工程委托单位
        val contract_urgent: Int,//合同工程加急(0无1是)
        val create_time: String,//合同工程创建时间拼接中线
        val create_time_unix: Long,
        val create_user: Int,
        val organ: String,
        val organ_id: Int,
        val organ_id_union: Int,
        val revise_account_read_account_ids: String,//审核只读审核人id多个逗号拼接
        val revise_account_review_account_ids: String,//逗号拼接审核人id
        val revise_account_review_type: Int,//审核类型公开0不公开1
        val revise_account_reviewed_account_ids: String,//逗号拼接已审核人id
        val revise_info_id: Int,//合同工程变更表id
        val revise_info_process_id_union: Int,//合同工程变更流程id
        val approve_revise_info_title: String,
        val revise_info_id_union: Int,
        val revise_info_now_level: Int,//合同工程变更表当前等级
        val revise_info_now_name: String,//合同工程变更表当前节点名字
        val revise_info_now_time: String,//合同工程变更表当前时间
        val revise_info_state: Int,
        val revise_info_sub_account_id_union: Int,
        val revise_info_sub_time: String,//合同工程变更表提交时间拼接中线
        val revise_info_total_level: Int,
        val file_ls: List<FileE>?
    )

}
