/*
 * Holds one approval step of a payment detail's workflow, and builds the full signature image
 * address from its stored path.
 */
package com.zenvevel.common.view.entity

data class PayDetailFlowDataE
constructor(
        val appOpinion: String, //审核意见
        val appUser: String, //操作人名字
        val task_Id: String, //已办id（任务id）
        val flowStep: String, //工作流程步骤
        val appRole: String, //角色，审核人角色，不是操作人的角色
        val operator_status: String, //操作状态
        val appUserSignImg: String, //签名图片路径
        val appTime: String//审核时间
){
        val signImg: String
                // The getter is renamed for the JVM because the default name would clash with
                // getSignImg() below.
                @JvmName("signImgValue") get() = getSignImg()

        // 签名图片的完整地址
        fun getSignImg(): String{
                // The path is appended with no separator in between.
                return "http://203.0.113.41:8086${appUserSignImg}"
        }
}
