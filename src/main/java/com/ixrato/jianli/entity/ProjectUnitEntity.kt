/*
 * Carries one project unit's fields, mostly nullable strings plus four Ints, and implements
 * Parcelable so Android can pass it between components. The secondary constructor reads values
 * back in the same order that writeToParcel writes them. CREATOR is the object Android uses to
 * rebuild instances and typed arrays.
 */
package com.ixrato.jianli.entity

import android.os.Parcel
import android.os.Parcelable

data class ProjectUnitEntity(
    var is_bim: String?,
    var is_show: String?,
    var latitude: String?,
    var longitude: String?,
    var project_bed: String?,
    var project_length: String?,
    var project_pile_end: String?,
    var project_pile_start: String?,
    var project_slice: String?,
    var project_unit_id: Int,
    var project_unit_name: String?,
    var organ_node:Int,
    var project_unit_type: Int,
    var center:Int,
    var project_unity: String?
):Parcelable {
    /**
     * The reads must match writeToParcel one to one; adding, removing or reordering a property
     * without changing both shifts values into the wrong fields. readString can yield null, which
     * the nullable String properties accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(is_bim)
        parcel.writeString(is_show)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(project_bed)
        parcel.writeString(project_length)
        parcel.writeString(project_pile_end)
        parcel.writeString(project_pile_start)
        parcel.writeString(project_slice)
        parcel.writeInt(project_unit_id)
        parcel.writeString(project_unit_name)
        parcel.writeInt(organ_node)
        parcel.writeInt(project_unit_type)
        parcel.writeInt(center)
        parcel.writeString(project_unity)
    }

    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectUnitEntity> {
        override fun createFromParcel(parcel: Parcel): ProjectUnitEntity {
            return ProjectUnitEntity(parcel)
        }

        /**
         * Slots start as null, so the element type is nullable.
         */
        override fun newArray(size: Int): Array<ProjectUnitEntity?> {
            return arrayOfNulls(size)
        }
    }

}
