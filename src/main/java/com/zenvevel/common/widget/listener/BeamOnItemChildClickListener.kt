package com.zenvevel.common.widget.listener

import android.widget.TextView

/**
 * Clicks inside a beam report row: the beam field ([textView] shows the chosen beam) and the
 * beam-code field of the bridge [bridgeId]; [position] is the row's index.
 */
interface BeamOnItemChildClickListener {
    fun onBridgeClick(position: Int, textView: TextView)
    fun onBridgeCodeClick(position: Int, bridgeId: Int)
}
