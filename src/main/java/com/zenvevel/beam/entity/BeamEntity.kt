package com.zenvevel.beam.entity

/** One precast beam: the address of its QR code picture and of its detail page. */
data class BeamEntity(
    val qr_code: String,
    val url: String
)
