/*
 * Data classes that the material screens receive from the server and pass around: regions, monthly
 * totals, quarterly prices, first-material entries, approach records, usage statistics and the
 * small picker options. Every constructor parameter has a default, so Kotlin also gives each class
 * a no-argument constructor. A default only applies when an argument is left out; a null passed to
 * a String? field stays null, so readers must still check for it. The classes marked @Parcelize
 * implement Parcelable, so a whole record can travel in an Intent extra or a Bundle.
 */
package com.zenvevel.material.entity

import android.os.Parcelable
import com.zenvevel.common.view.entity.FileE
import kotlinx.android.parcel.Parcelize

/** A price region (QueryRegion). */
data class AreaEntity(val region_id: Int = 0, val region: String = "")

/** A section's monthly total of one first-material kind (StatisticsFristMaterial). */
data class MaterialStatisticsEntity(
    val material_type: String? = "",
    val material_name: String? = "",
    val material_model: String? = "",
    val material_unit: String? = "",
    val total_number: Double = 0.0,
    val total_price: Double = 0.0
)

/** One material's prices of a region and year, by quarter (QueryPriceTrendRegionList). */
data class PriceTrendEntity(
    val price_trend_region: String? = "",
    val year: String? = "",
    val material_name: String? = "",
    val material_model: String? = "",
    val material_unit: String? = "",
    val price_quarter1: Double = 0.0,
    val price_quarter2: Double = 0.0,
    val price_quarter3: Double = 0.0,
    val price_quarter4: Double = 0.0
)

/** A first-material entry (首批材料) with its section, supplier and files. */
@Parcelize
data class QueryFristMaterialE(
    val frist_material_id: Int = 0,
    val organ_id_union: Int = 0,
    val organ: String? = "",
    val frist_material_date: String? = "",
    val frist_material_no: String? = "",
    val material_type: String? = "",
    val material_name: String? = "",
    val material_model: String? = "",
    val material_unit: String? = "",
    val frist_material_number: String? = "",
    val frist_material_price: String? = "",
    val supply_id: Int = 0,
    val supply: String? = "",
    val frist_material_pdf: String? = "",
    val frist_material_remark: String? = "",
    val fileInfo: List<FileE> = listOf()
) : Parcelable

/**
 * Option rows for the chained material pickers: the type, name, model and unit lookups each return
 * a list of one of these four one-field classes.
 */
data class QueryTypeMaterialE(val material_type: String = "")
data class QueryNameMaterialE(val material_name: String = "")
data class QueryModelMaterialE(val material_model: String = "")
data class QueryUnitMaterialE(val material_unit: String = "")
/**
 * Supplier option returned by querySupply, an id paired with its name.
 */
data class QuerySupplyE(val supply_id: Int = 0, val supply: String = "")
/**
 * Supply-unit option from queryMaterialSupplyUnit, used by both the approach form and the
 * usage-statistic form.
 */
data class QuerySupplyUnitE(val supply_unit_id: Int = 0, val supply_unit: String = "")
/**
 * Section returned by queryOrgan in the usage-statistic and home contracts.
 */
data class QueryOrganE(val organ_id: Int = 0, val organ: String = "", val organ_type: Int = 0)

/** An approach (进场) record of a material with its section, supplier, pictures and files. */
@Parcelize
data class MaterialIntoE(
    val approach_count_id: Int = 0,
    val approach_count_organ_id_union: Int = 0,
    val organ: String? = "",
    val approach_count_serial: String? = "",
    val approach_count_material_info_id_union: Int = 0,
    val material_information_name: String? = "",
    val material_information_specification: String? = "",
    val material_information_Unit: String? = "",
    val inventory_details_quantity: Double = 0.0,
    val approach_count_time: String? = "",
    val approach_count_price: Double = 0.0,
    val approach_count_num: Double = 0.0,
    val approach_count_total: Double = 0.0,
    val approach_count_supply_unit_id_union: Int = 0,
    val supply_unit: String? = "",
    val approach_count_qualified: Int = 0,
    val approach_count_remark: String? = "",
    val approach_count_file_pic: String? = "",
    val pic_list: List<FileE>? = listOf(),
    val file_list: List<FileE>? = listOf()
) : Parcelable

/** A usage statistic (用量统计) of a material with its warning level. */
@Parcelize
data class MaterialStatisticE(
    val usage_statistics_id: Int = 0,
    val usage_statistics_organ_id_union: Int = 0,
    val use_organ: String? = "",
    val usage_statistics_material_info_id_union: Int = 0,
    val material_information_name: String? = "",
    val material_information_specification: String? = "",
    val material_information_Unit: String? = "",
    val usage_statistics_supply_unit_id_union: Int = 0,
    val supply_unit: String? = "",
    val usage_statistics_time: String? = "",
    val usage_statistics_quantity: Double = 0.0,
    val usage_statistics_price: Double = 0.0,
    val usage_statistics_amount: Double = 0.0,
    val usage_statistics_waring_level: String? = "",
    val usage_statistics_remark: String? = ""
) : Parcelable
