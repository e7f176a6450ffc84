/*
 * Collects a two-part numeric entry through its own on-screen digit keys and writes it into a
 * caller-supplied TextView. Key presses go through onClick to setEditClickText or
 * deleteEditClcikText. These edit one of two StringBuffers, chosen by focusEdit, and then copy
 * that buffer into the matching EditText. Clicks, focus changes and touches on the two fields keep
 * focusEdit current, so init must set it before any key or dismiss call. Confirm joins the buffers
 * into one number, checks it against the two bounds, writes the text out, clears everything and
 * only then calls the callback.
 */
package com.zenvevel.common.widget

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenvevel.common.R
import com.zenvevel.common.base.BaseDialog
import com.zenvevel.common.util.ToastUtil

/**
 * Bottom-sheet number pad for a value split across two fields: the first holds whole thousands and
 * the second holds the remainder with up to three decimals. aNumber and bNumber bound the accepted
 * total, and the two bounds may come in either order. The defaults give the no-argument constructor
 * that the system re-creates it with.
 */
class DialogKeyBord(private var aNumber: Double = 0.0, private var bNumber: Double = 0.0, private var outEdited: TextView? = null,
                    private var rangeStr: String? = null,
                    private var mileageStr: String = "",
                    private val callback: Callback? = null) : BaseDialog(), View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Called after a confirmed value has been written to outEdited and the dialog dismissed. It is
     * not called when confirm clears the result to empty.
     */
    interface Callback {
        fun onCommit()
    }

    /**
     * Read only in init, so it shows only if set before the view is built.
     */
    fun setRangeTv(s: String) {
        this.rangeStr = s
    }

    /**
     * Like setRangeTv, read only in init.
     */
    fun setMileageTv(s: String) {
        mileageStr = s
    }

    /**
     * Receives the confirmed text. While it is null, confirm does nothing and onCreate closes the
     * dialog.
     */
    fun setOutEditText(edittext: TextView) {
        outEdited = edittext
    }

    /**
     * The field that key presses go to, compared by identity with the views looked up from the
     * layout. It is first set in init, so the key handlers and dismiss need init to have run.
     */
    private lateinit var focusEdit: EditText
    /**
     * The buffers hold each field's text. Handlers edit a buffer and then copy it into its
     * EditText, never the other way round.
     */
    private var stringBuffer1 = StringBuffer("")//setTextView显示数据
    private var stringBuffer2 = StringBuffer("")//setTextView显示数据

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process death), it has lost the field it writes into.
        if (outEdited == null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        isCancelable = true

        val window = dialog!!.window ?: throw NullPointerException()
        // Pins the pad to the bottom of the screen at full width, with a height that fits its
        // content.
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun getLayout(): Int {
        return R.layout.dialog_view_keyboard
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        // Starts with the first field as the target and both buffers empty, so a reused instance
        // shows no old input.
        focusEdit = requireView().findViewById<View>(R.id.keyboardEd1) as EditText// 第一个EditText初始焦点
        stringBuffer1.setLength(0)
        stringBuffer2.setLength(0)

        //EditText设置输入类型 为不显示输入建议
        requireView().findViewById<EditText>(R.id.keyboardEd1).inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        requireView().findViewById<EditText>(R.id.keyboardEd2).inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        // A null rangeStr shows an empty label.
        requireView().findViewById<TextView>(R.id.keyboardRange).text = rangeStr
        requireView().findViewById<TextView>(R.id.MileageTv).text = mileageStr

        // Every key, the hide and confirm buttons and both fields send their clicks to onClick.
        requireView().findViewById<TextView>(R.id.keyboardInput0).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInput1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInput2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInput3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInput4).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInput5).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInput6).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInput7).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInput8).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInput9).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.keyboardInputDelete).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.keyboardInputHide).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.keyboardInputPoint).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.keyboardInputConfirm).setOnClickListener(this)

        requireView().findViewById<EditText>(R.id.keyboardEd1).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.keyboardEd2).setOnClickListener(this)

        requireView().findViewById<EditText>(R.id.keyboardEd1).onFocusChangeListener = this
        requireView().findViewById<EditText>(R.id.keyboardEd2).onFocusChangeListener = this

        requireView().findViewById<EditText>(R.id.keyboardEd1).setOnTouchListener(this)
        requireView().findViewById<EditText>(R.id.keyboardEd2).setOnTouchListener(this)

        requireView().findViewById<EditText>(R.id.keyboardEd1).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Every text change, including the setText calls made by the key handlers, moves
                // the cursor to the end of the field.
                requireView().findViewById<EditText>(R.id.keyboardEd1).setSelection(p0.toString().length)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        requireView().findViewById<EditText>(R.id.keyboardEd2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                requireView().findViewById<EditText>(R.id.keyboardEd2).setSelection(p0.toString().length)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.keyboardInput0 -> setEditClickText("0")

            R.id.keyboardInput1 -> setEditClickText("1")

            R.id.keyboardInput2 -> setEditClickText("2")

            R.id.keyboardInput3 -> setEditClickText("3")

            R.id.keyboardInput4 -> setEditClickText("4")

            R.id.keyboardInput5 -> setEditClickText("5")

            R.id.keyboardInput6 -> setEditClickText("6")

            R.id.keyboardInput7 -> setEditClickText("7")

            R.id.keyboardInput8 -> setEditClickText("8")

            R.id.keyboardInput9 -> setEditClickText("9")

            R.id.keyboardInputDelete -> deleteEditClcikText()

            R.id.keyboardInputHide -> this.dismiss()

            R.id.keyboardInputPoint -> {

                // The point is accepted only when the second buffer holds at least one character
                // and no point yet. So "5" becomes "5.", while an empty buffer or "5.1" ignores
                // it. With the first field focused, setEditClickText drops the point anyway.
                val str = stringBuffer2.toString()
                if (!str.contains(".")) {
                    if (stringBuffer2.isNotEmpty()) {
                        setEditClickText(".")
                    }
                }
            }

            R.id.keyboardInputConfirm -> confirmEditText()

            // Taps on the fields also change the input target, as onFocusChange does.
            R.id.keyboardEd1 -> focusEdit = requireView().findViewById<EditText>(R.id.keyboardEd1)

            R.id.keyboardEd2 -> focusEdit = requireView().findViewById<EditText>(R.id.keyboardEd2)
        }
    }

    /**
     * If both buffers are empty, it clears outEdited and closes. If only one is empty, it shows a
     * toast and keeps the dialog open. Otherwise it checks the value's range before writing it.
     */
    private fun confirmEditText() {

        if (null != (outEdited)) {
            if (stringBuffer1.isEmpty() && stringBuffer2.isEmpty()) {
                outEdited?.text = ""
                dismiss()
                return
            } else if (stringBuffer1.isEmpty() || stringBuffer2.isEmpty()) {
                ToastUtil.show(activity, getString(R.string.please_input_no_null))
            } else {
                //点击确认判断数据的正确性
                val startMileage = (stringBuffer1.toString().toInt() * 1000).toDouble() + stringBuffer2.toString().toDouble()
                // The value passes if it lies between the bounds, inclusive, in either order. With
                // aNumber 20000 and bNumber 10000, 12345.5 passes the second test. On failure the
                // dialog stays open with its input intact.
                if (!(startMileage >= aNumber && startMileage <= bNumber) && !(startMileage >= bNumber && startMileage <= aNumber)) {
                    ToastUtil.show(activity, getString(R.string.please_keyboard_prompt))
                    return
                }

                //清空数据
                outEdited?.text = "$stringBuffer1+$stringBuffer2"
                resetData()
            }
        }
    }

    /**
     * Runs only after a successful confirm. It clears both buffers and fields, dismisses, then
     * notifies the callback, so the callback sees outEdited already updated.
     */
    private fun resetData() {
        stringBuffer1.delete(0, stringBuffer1.length)//清空EditText传递过来的数据
        stringBuffer2.delete(0, stringBuffer2.length)//清空EditText传递过来的数据
        requireView().findViewById<EditText>(R.id.keyboardEd1).setText("")
        requireView().findViewById<EditText>(R.id.keyboardEd2).setText("")

        this.dismiss()

        callback?.onCommit()
    }

    /**
     * Removes the last character from the buffer that matches focusEdit and shows the result in
     * that field; an empty buffer is left unchanged. Example: "345.5" becomes "345.".
     */
    private fun deleteEditClcikText() {
        if (focusEdit === requireView().findViewById<View>(R.id.keyboardEd1) as EditText) {
            //动态监测当前删除一位字符后 EditText里面字符长度
            if (stringBuffer1.toString().trim { it <= ' ' }.length >= 1) {
                // 删除一位数字
                stringBuffer1 = stringBuffer1.deleteCharAt(
                        stringBuffer1.toString().trim { it <= ' ' }.length - 1)//规定删除以后的赋值给原来的值

                requireView().findViewById<EditText>(R.id.keyboardEd1).setText("")

                requireView().findViewById<EditText>(R.id.keyboardEd1).setText(stringBuffer1.toString().trim { it <= ' ' })
            }
        } else if (focusEdit === requireView().findViewById<View>(R.id.keyboardEd2) as EditText) {
            //动态监测当前删除一位字符后 EditText里面字符长度
            if (stringBuffer2.toString().trim { it <= ' ' }.length >= 1) {
                //删除一位
                stringBuffer2 = stringBuffer2.deleteCharAt(stringBuffer2.toString().trim { it <= ' ' }.length - 1)//规定删除以后的赋值给原来的值

                requireView().findViewById<EditText>(R.id.keyboardEd2).setText("")

                requireView().findViewById<EditText>(R.id.keyboardEd2).setText(stringBuffer2.toString().trim { it <= ' ' })
            }
        }
    }

    /**
     * Appends one character to the focused field's buffer within that field's limits, then copies
     * the result into the field.
     */
    private fun setEditClickText(str: String) {
        if (focusEdit === requireView().findViewById<View>(R.id.keyboardEd1) as EditText) {

            // The first field takes digits only. It keeps growing while its buffer holds at most
            // five characters, so it stops at six digits.
            if (str == "." || stringBuffer1.length > 5) {

            } else {
                requireView().findViewById<EditText>(R.id.keyboardEd1).setText(stringBuffer1.append(str).toString().trim { it <= ' ' })
            }

        } else if (focusEdit === requireView().findViewById<View>(R.id.keyboardEd2) as EditText) {

            //已有小数点时，小数部分最多保留三位
            val curStr = stringBuffer2.toString()
            if (curStr.contains(".")) {
                // The character is appended before the check, and removed again if the part after
                // the point then has more than three characters. Example: "1.234" plus "5" gives
                // "1.2345", whose fraction has length 4, so the buffer goes back to "1.234".
                stringBuffer2.append(str)

                // dropLastWhile removes trailing empty pieces, so split has a single element only
                // when nothing follows the point.
                val split = stringBuffer2.toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size > 1) {
                    val splitASting = split[1]

                    if (!TextUtils.isEmpty(splitASting)) {
                        if (splitASting.length <= 3) {
                            requireView().findViewById<EditText>(R.id.keyboardEd2).setText(stringBuffer2.toString().trim { it <= ' ' })

                            //把当前光标位置变成最新数据 （如果不添加下面语句当前光标停留在中间位置）
                            try {
                                val newText = requireView().findViewById<EditText>(R.id.keyboardEd2).text.toString().trim { it <= ' ' }
                                requireView().findViewById<EditText>(R.id.keyboardEd2).setSelection(newText.length)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            stringBuffer2.deleteCharAt(stringBuffer2.length - 1)
                            return
                        }
                    }
                } else {
                    return
                }

                return
            } else {
                //输入的是小数点
                if (str == ".") {

                    // Reached only when the buffer has no point yet; the point key has already
                    // made sure the buffer is not empty.
                    requireView().findViewById<EditText>(R.id.keyboardEd2).setText(stringBuffer2.append(str).toString().trim { it <= ' ' })

                    return
                }
                //输入的是数
                else {
                    // Before a point, the second field holds at most three digits. A fourth digit,
                    // such as "6" after "345", is dropped without any message.
                    if (stringBuffer2.length < 3) {
                        requireView().findViewById<EditText>(R.id.keyboardEd2).setText(stringBuffer2.append(str).toString().trim { it <= ' ' })

                        return
                    }
                }
            }
            return
        }
    }

    /**
     * Clears the target field's focus before closing; this needs init to have set focusEdit.
     */
    override fun dismiss() {
        focusEdit.clearFocus()

        super.dismiss()
    }

    /**
     * Only gaining focus changes the input target; losing focus leaves focusEdit as it is.
     */
    override fun onFocusChange(editText: View, isFocus: Boolean) {
        if (isFocus) {
            if (editText.id == R.id.keyboardEd1) {
                focusEdit = requireView().findViewById<EditText>(R.id.keyboardEd1)
            } else if (editText.id == R.id.keyboardEd2) {
                focusEdit = requireView().findViewById<EditText>(R.id.keyboardEd2)
            }
        }
    }

    /**
     * Moves focus to the touched field, which triggers onFocusChange and so sets focusEdit.
     * Returning true consumes every touch event, so the field's own touch handling does not run.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == requireView().findViewById<EditText>(R.id.keyboardEd1).id) {
            requireView().findViewById<EditText>(R.id.keyboardEd1).requestFocus()
        } else if (v.id == requireView().findViewById<EditText>(R.id.keyboardEd2).id) {
            requireView().findViewById<EditText>(R.id.keyboardEd2).requestFocus()
        }

        return true
    }
}
