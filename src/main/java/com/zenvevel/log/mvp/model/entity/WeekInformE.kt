/*
 * Holds one week plan's end, serial number, start and month, and packs it into an Android Parcel
 * so it can be passed between components.
 */
package com.zenvevel.log.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable

data class WeekInformE(
        val week_plan_end: String,
        val week_plan_serial: Int,
        val week_plan_start: String, val week_plan_month: String): Parcelable {
        /**
         * Reads the fields in the exact order writeToParcel writes them, and a null string is read
         * back as empty text.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "") {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(week_plan_end)
                parcel.writeInt(week_plan_serial)
                parcel.writeString(week_plan_start)
                parcel.writeString(week_plan_month)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Named CREATOR so the Parcelable framework can rebuild single instances and arrays.
         */
        companion object CREATOR : Parcelable.Creator<WeekInformE> {
                override fun createFromParcel(parcel: Parcel): WeekInformE {
                        return WeekInformE(parcel)
                }

                override fun newArray(size: Int): Array<WeekInformE?> {
                        return arrayOfNulls(size)
                }
        }
}
