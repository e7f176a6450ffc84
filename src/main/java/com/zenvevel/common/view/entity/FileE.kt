/*
 * Carries an uploaded file's name, size, upload-time name and URL as an Android Parcelable;
 * writeToParcel and the Parcel constructor must handle the four fields in the same order.
 */
package com.zenvevel.common.view.entity

import android.os.Parcel
import android.os.Parcelable

data class FileE(
    val file_name: String? = "",//文件名称
    val file_size: Int = 0,//文件大小
    val org_name: String? = "",//上传时的文件名称
    val url: String = ""//文件url
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(file_name)
        writeInt(file_size)
        writeString(org_name)
        writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileE> = object : Parcelable.Creator<FileE> {
            override fun createFromParcel(source: Parcel): FileE = FileE(source)
            override fun newArray(size: Int): Array<FileE?> = arrayOfNulls(size)
        }
    }
}
