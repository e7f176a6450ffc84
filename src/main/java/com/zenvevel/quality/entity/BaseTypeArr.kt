/*
 * Data class bundling a mutable CodeArr list with name, times and true_name; equality and hashing
 * use all four.
 */
package com.zenvevel.quality.entity

data class BaseTypeArr(val code_arr:MutableList<CodeArr>
                       ,val name:Int, val times:String, val true_name:String){
}
