package com.zenvevel.material.request

import com.google.gson.annotations.SerializedName

/** A first-material entry to add (id 0) or edit; frist_material_pdf is set from the uploaded files. */
data class RAddEditFristMaterial(
    val frist_material_id: Int,
    val organ_id_union: Int,
    val frist_material_date: String,
    val frist_material_no: String,
    val material_type: String,
    val material_name: String,
    val material_model: String,
    val material_unit: String,
    val frist_material_number: String,
    val frist_material_price: String,
    val supply_id: Int,
    var frist_material_pdf: String = "",
    val frist_material_remark: String = ""
)

data class RDelFristMaterial(val frist_material_id: Int)

/** A page of first-material entries of a section tree, by name, model and supply day (blank: any). */
data class RQueryFristMaterial(
    val organ_node: Int,
    val material_name: String,
    val material_model: String,
    val frist_material_date: String,
    val page: Int,
    val page_size: Int = 10
)

data class RQueryNameMaterial(
    @SerializedName("material_type") val materialType: String = "",
    @SerializedName("organ_node") val nodeId: Int = 0
)

data class RQueryModelMaterial(
    @SerializedName("material_type") val materialType: String = "",
    @SerializedName("material_name") val materialName: String = "",
    @SerializedName("organ_node") val nodeId: Int = 0
)

data class RQueryUnitMaterial(
    val material_type: String,
    val material_name: String,
    val material_model: String,
    val organ_node: Int
)

data class RQuerySupply(val organ_id_union: Int)

data class RQueryOrgan(val organ_node: Int, val organ_type: Int = 3)

/** The materials (with their stock) of a section. */
data class RQueryMaterialInformation(val material_info_organ_id_union: Int)

data class RQuerySupplyUnit(val supply_unit_organ_id_union: Int)

data class RQueryMaterialName(val material_info_organ_id_union: Int)

data class RQueryMaterialSpec(val material_info_organ_id_union: Int, val material_information_name: String)

/** A page of approach records of a section (0: all). */
data class RQueryMaterialInto(val approach_count_organ_id_union: Int, val page: Int, val page_size: Int = 10)

/** An approach record to add. */
data class RUploadMaterialInto(
    val approach_count_organ_id_union: Int,
    val approach_count_material_info_id_union: Int,
    val approach_count_supply_unit_id_union: Int,
    val approach_count_serial: String,
    val approach_count_qualified: Int,
    val approach_count_time: String,
    val approach_count_num: Double,
    val approach_count_price: Double,
    val approach_count_total: Double,
    val approach_count_file_pic: String,
    val approach_count_remark: String
)

/** An approach record to change, by its id. */
data class RUpdateMaterialInto(
    val approach_count_id: Int,
    val approach_count_organ_id_union: Int,
    val approach_count_material_info_id_union: Int,
    val approach_count_supply_unit_id_union: Int,
    val approach_count_serial: String,
    val approach_count_qualified: Int,
    val approach_count_time: String,
    val approach_count_num: Double,
    val approach_count_price: Double,
    val approach_count_total: Double,
    val approach_count_file_pic: String,
    val approach_count_remark: String
)

/** The dosage warning levels of a section. */
data class RQueryMaterialWarning(val dosage_warning_organ_id_union: Int)

/** Usage statistics: one by id, or a page of a section's (0: all). */
data class RQueryMaterialStatistic(
    val usage_statistics_id: Int = 0,
    val usage_statistics_organ_id_union: Int = 0,
    val page: Int = 0,
    val page_size: Int = 10
)

/** A usage statistic to add. */
data class RUploadMaterialStatistics(
    val usage_statistics_organ_id_union: Int,
    val usage_statistics_material_info_id_union: Int,
    val usage_statistics_supply_unit_id_union: Int,
    val usage_statistics_time: String,
    val usage_statistics_quantity: Double,
    val usage_statistics_price: Double,
    val usage_statistics_amount: Double,
    val usage_statistics_waring_level: String,
    val usage_statistics_remark: String
)

/** A usage statistic to change, by its id. */
data class RUpdateMaterialStatistics(
    val usage_statistics_id: Int,
    val usage_statistics_organ_id_union: Int,
    val usage_statistics_material_info_id_union: Int,
    val usage_statistics_supply_unit_id_union: Int,
    val usage_statistics_time: String,
    val usage_statistics_quantity: Double,
    val usage_statistics_price: Double,
    val usage_statistics_amount: Double,
    val usage_statistics_waring_level: String,
    val usage_statistics_remark: String
)

data class RDeleteMaterialStatistics(val usage_statistics_id: Int)
