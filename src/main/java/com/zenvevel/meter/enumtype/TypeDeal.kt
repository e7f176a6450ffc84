/*
 * Declares four states, with ordinals 0 for NONE through 3 for DONE.
 */
package com.zenvevel.meter.enumtype

enum class TypeDeal{
    NONE, WAIT, DEAL, DONE
}
