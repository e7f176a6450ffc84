package com.zenvevel.common.util

/** A value posted on the EventBus under a tag; subscribers read it from value. */
data class EventBusObject<T>(val value: T)
