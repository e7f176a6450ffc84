package com.zenvevel.common.view.entity

import java.io.Serializable

/**
 * Serializable with no serialVersionUID, so renaming or retyping a field can stop older serialized
 * instances from being read.
 */
data class LoginE(
    val account: String,//登录名
    val account_id: Int,//用户主键ID
    val account_job: String,//职位
    val account_name: String,//昵称
    val account_password: String,//密码
    val account_sign: String,//Sign
    val account_sign_url: String?,//Sign地址
    val account_pic: String,
    val account_special: Int,//是否特殊用户，用于跳过定位等检测
    val account_status: Int,//帐号状态，0=可用，1=不可用
    val organ: String,
    val organ_company: String,
    val organ_id: Int,
    val organ_id_union: Int,
    val organ_pid: Int,
    val account_attend_method: Int,//考勤方式：0人脸识别 1人员编号 2普通 3特殊
    val organ_type: Int,//隶属单位属性
    val staff_status: Int,//是否在职：0在职 1不在职 ，默认0
    var url: String?,//图片地址
    val userid: String,//职工号
    val account_attend_rule: Int//工作制设置：0 默认固定工作制  1 按班次排班
):Serializable
