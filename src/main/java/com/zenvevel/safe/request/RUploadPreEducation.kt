package com.zenvevel.safe.request

/**
 * 给劳务人员班前教育
 */
data class RUploadPreEducation(
        /**
         * 班组ID
         */
        val organ_id_union: Int,
        /**
         * 班前教育时间
         */
        val education_time: String,
        /**
         * 给其进行班前教育的班组名称
         */
        val education_team: String,
        /**
         * 其所负责的工作区域
         */
        val education_work_are: String,
        /**
         * 其所负责的工作内容
         */
        val education_work_content: String,
        /**
         * 上述班组的负责人
         */
        val education_team_head: String,
        /**
         * 参与班组教育人员人数
         */
        val education_join_account_num: Int,
        /**
         * 参与者的名称  ,分隔
         */
        val education_join_account: String,
        /**
         * 此次班前教育的教育内容
         */
        val education_content: String,
        /**
         * 此次班前教育的教育内容对应的照片链接
         */
        var education_pic: String = "",
        /**
         * 此次班前教育的文件
         */
        val education_file: String = "",
        /**
         * 此次班前教育的教育内容对应的视频链接
         */
        var education_video: String = ""
)
