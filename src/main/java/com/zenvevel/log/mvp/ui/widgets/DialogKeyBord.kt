/*
 * Shows a numeric keypad dialog anchored to the bottom of the screen, with two input fields whose
 * contents are built up in two StringBuffers rather than typed through the system keyboard. Taps
 * on the key views go through onClick to setEditClickText or deleteEditClcikText, which edit the
 * buffer of the field focusEdit points at and then mirror that buffer into the field. Touches and
 * focus changes on the two fields only move focusEdit. On confirm, confirmEditText checks the
 * buffers, and resetData clears them, closes the dialog and then notifies the Callback.
 */
package com.zenvevel.log.mvp.ui.widgets

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.zenvevel.common.base.BaseDialog
import com.zenvevel.common.util.ToastUtil
import com.zenvevel.log.R

/**
 * Numeric keypad dialog for a two-part mileage: Ed1 holds the thousands part and Ed2 the
 * remainder. On confirm it writes "Ed1+Ed2" into outEdited if Ed1*1000+Ed2 lies between aNumber
 * and bNumber. The defaults give the no-argument constructor that the system re-creates it with.
 */
class DialogKeyBord(
    private var aNumber: Double = 0.0,
    private var bNumber: Double = 0.0,
    private var outEdited: TextView? = null,
    private var rangeStr: String? = null,
    private var mileageStr: String = "",
    private val callback: Callback? = null
) :
    BaseDialog(),
    View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Called only after a value has been accepted and written to the target view, and only after
     * the dialog has been dismissed; clearing the target with both fields empty does not call it.
     */
    interface Callback {
        fun onCommit()
    }

    /**
     * init copies this text into the range label once, so it must be set before the dialog's view
     * is built.
     */
    fun setRangeTv(s: String) {
        this.rangeStr = s
    }

    fun setMileageTv(s: String) {
        this.mileageStr = s
    }

    /**
     * Must be set before the dialog is created, because onCreate dismisses the dialog when no
     * target view is present.
     */
    fun setOutEditText(edittext: TextView) {
        this.outEdited = edittext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process death), it has lost the field it writes into.
        if (outEdited == null) dismissAllowingStateLoss()
    }

    /**
     * Makes the window full width, as tall as its content and pinned to the bottom, so the dialog
     * looks like a keyboard panel.
     */
    override fun onStart() {
        super.onStart()
        isCancelable = true
        dialog?.window!!.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getLayout(): Int =
        R.layout.log_view_keyboard

    /**
     * Empties both buffers so that each showing starts blank, and puts focus on Ed1 so that the
     * first key presses go to the thousands part.
     */
    override fun init(view: View, savedInstanceState: Bundle?) {
        focusEdit = view.findViewById(R.id.keyboardEd1)
        stringBuffer1.setLength(0)
        stringBuffer2.setLength(0)
        // InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        val flag = 524288
        // Assigning only this flag replaces whatever input type the layout declared for the field.
        view.findViewById<EditText>(R.id.keyboardEd1).inputType = flag

        view.findViewById<EditText>(R.id.keyboardEd2).inputType = flag
        view.findViewById<TextView>(R.id.keyboardRange).text = rangeStr

        view.findViewById<TextView>(R.id.MileageTv).text = mileageStr

        //点击事件
        view.findViewById<TextView>(R.id.keyboardInput0).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInput1).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInput2).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInput3).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInput4).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInput5).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInput6).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInput7).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInput8).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInput9).setOnClickListener(this)

        view.findViewById<ImageView>(R.id.keyboardInputDelete).setOnClickListener(this)//删除
        view.findViewById<ImageView>(R.id.keyboardInputHide).setOnClickListener(this)//隐藏
        view.findViewById<TextView>(R.id.keyboardInputPoint).setOnClickListener(this)
        view.findViewById<TextView>(R.id.keyboardInputConfirm).setOnClickListener(this)//确认
        // Taps on the fields switch which buffer the keys edit.
        view.findViewById<EditText>(R.id.keyboardEd1).setOnClickListener(this)
        view.findViewById<EditText>(R.id.keyboardEd2).setOnClickListener(this)

        view.findViewById<EditText>(R.id.keyboardEd1).onFocusChangeListener = this
        view.findViewById<EditText>(R.id.keyboardEd2).onFocusChangeListener = this
        // The touch listener consumes every touch on the fields. See onTouch.
        view.findViewById<EditText>(R.id.keyboardEd1).setOnTouchListener(this)
        view.findViewById<EditText>(R.id.keyboardEd2).setOnTouchListener(this)
        view.findViewById<EditText>(R.id.keyboardEd1)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Keeps the cursor after the last character whenever the text changes, including
                // each setText made by the key handlers.
                override fun afterTextChanged(editable: Editable?) {
                    this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd1)
                        .setSelection(editable.toString().length)
                }
            })
        view.findViewById<EditText>(R.id.keyboardEd2)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd2)
                        .setSelection(editable.toString().length)
                }
            })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.keyboardInput0 ->setEditClickText("0")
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
            // A point is accepted only for Ed2, and only once it holds at least one digit and no
            // point yet. setEditClickText ignores a point when Ed1 has focus.
            R.id.keyboardInputPoint -> {
                if (!stringBuffer2.toString().contains(".") && stringBuffer2.isNotEmpty())
                    setEditClickText(".")
            }
            R.id.keyboardInputConfirm -> confirmEditText()
            // findViewById on the clicked field returns that field itself, so this makes the
            // clicked field the target for key presses.
            R.id.keyboardEd1 -> {
                focusEdit = view.findViewById(R.id.keyboardEd1)
            }
            R.id.keyboardEd2 -> {
                focusEdit = view.findViewById(R.id.keyboardEd2)
            }
            else -> {}
        }
    }

    /**
     * Works from the buffers, not from the field text. If both buffers are empty it clears the
     * target view and closes. If only one is empty it shows a toast and stays open.
     */
    private fun confirmEditText() {
        if (outEdited != null) {
            if (stringBuffer1.isEmpty() && stringBuffer2.isEmpty()) {
                outEdited?.setText("")
                this@DialogKeyBord.dismiss()
                return
            }
            if (stringBuffer1.isEmpty() || stringBuffer2.isEmpty()) {
                ToastUtil.show(
                    activity,
                    getString(R.string.log_input_no_null)
                )
                return
            }
            // Example: Ed1 "12" and Ed2 "345.5" give 12*1000 + 345.5 = 12345.5.
            val num =
                stringBuffer1.toString().toInt() * 1000 + stringBuffer2.toString().toDouble() + 0.0
            // Rejects only values outside the two bounds in either order. With a=20000 and
            // b=10000, 12345.5 makes the first test true but the second false, so the value is
            // accepted. With a=10000 and b=20000, 25000 makes both tests true, so it is rejected.
            if ((num < aNumber || num > bNumber) && (num < bNumber || num > aNumber)) {
                ToastUtil.show(
                    activity,
                    getString(R.string.log_keyboard_prompt)
                )
            } else {
                // For the example above the target shows "12+345.5".
                outEdited?.text = "$stringBuffer1+$stringBuffer2"
                resetData()
            }
        }
    }

    /**
     * Clears the buffers and fields before closing, so a reused instance opens empty. The callback
     * fires after dismiss.
     */
    private fun resetData() {
        stringBuffer1.delete(0, stringBuffer1.length)
        stringBuffer2.delete(0, stringBuffer2.length)
        this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd1).setText("")
        this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd2).setText("")
        dismiss()
        callback?.onCommit()
    }

    /**
     * Removes the last character of the focused field's buffer and writes the result back. An
     * empty buffer is left unchanged.
     */
    private fun deleteEditClcikText() {
        if (focusEdit == view!!.findViewById<EditText>(R.id.keyboardEd1)) {
            val number = stringBuffer1.toString().trim { it <= ' ' }.length
            if (number >= 1) {
                stringBuffer1 = stringBuffer1.deleteCharAt(number - 1)
                // Clearing the field first and then setting it to the shortened text also triggers
                // the watcher, which moves the cursor to the end.
                this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd1).setText("")
                this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd1)
                    .setText(stringBuffer1.toString().trim { it <= ' ' })
            }
        } else if (focusEdit == view!!.findViewById<EditText>(R.id.keyboardEd2)) {
            val number = stringBuffer2.toString().trim { it <= ' ' }.length
            if (number >= 1) {
                stringBuffer2 = stringBuffer2.deleteCharAt(number - 1)
                this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd2).setText("")
                this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd2)
                    .setText(stringBuffer2.toString().trim { it <= ' ' })
            }
        }
    }

    //显示Ed1/Ed2 输入框内容
    private fun setEditClickText(string: String) {
        // Ed1 takes digits while its buffer holds 5 or fewer characters, so it can reach 6 digits.
        // A point is never added to Ed1.
        if (focusEdit == view!!.findViewById<EditText>(R.id.keyboardEd1) && string != ".") {
            if (stringBuffer1.length <= 5) {
                stringBuffer1.append(string)
                this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd1)
                    .setText(stringBuffer1.toString().trim { it <= ' ' })
            }
        } else if (focusEdit == view!!.findViewById<EditText>(R.id.keyboardEd2)) {
            // Once Ed2 has a point, the new key is appended first and the text after the point is
            // measured; a fourth decimal digit is removed again. Example: "12.123" plus "4" gives
            // "12.1234", so the "4" is dropped.
            if (stringBuffer2.toString().contains(".")) {
                stringBuffer2.append(string)
                val num1 = stringBuffer2.toString()
                // dropLastWhile removes the trailing empty piece, so "12." splits to ["12"] and a
                // buffer ending in the point is not shown again here.
                val arr = num1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (arr.size > 1) {
                    val num = arr[1]
                    if (!TextUtils.isEmpty(num)) {
                        // At most three decimal places
                        if (num.length > 3) {
                            stringBuffer2.deleteCharAt(stringBuffer2.length - 1)
                            return
                        }
                        this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd2)
                            .setText(stringBuffer2.toString().trim { it <= ' ' })
                        try {
                            val kssett =
                                this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd2).text.toString()
                                    .trim { it <= ' ' }
                            this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd2)
                                .setSelection(kssett.length)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                // Before a point is typed, Ed2 accepts up to 3 digits, for example "345". The
                // point itself is not limited by this count.
                if (string == ".") {
                    stringBuffer2.append(string)
                    this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd2)
                        .setText(stringBuffer2.toString().trim { it <= ' ' })
                } else {
                    if (stringBuffer2.length < 3) {
                        stringBuffer2.append(string)
                        this@DialogKeyBord.view!!.findViewById<EditText>(R.id.keyboardEd2)
                            .setText(stringBuffer2.toString().trim { it <= ' ' })
                    }
                }
            }
        }
    }

    /**
     * Clears focus from the field that last took input before the dialog closes. focusEdit is
     * first set in init.
     */
    override fun dismiss() {
        focusEdit.clearFocus()
        super.dismiss()
    }

    /**
     * The buffers hold the digits for Ed1 and Ed2. The fields only display them, and
     * confirmEditText reads only the buffers.
     */
    private var stringBuffer1 = StringBuffer("")
    private var stringBuffer2 = StringBuffer("")
    /**
     * The field that key presses go to. Handlers compare it by reference with the views found by
     * id.
     */
    private lateinit var focusEdit: EditText
    /**
     * Only gaining focus matters. Losing focus leaves focusEdit on the last field.
     */
    override fun onFocusChange(editText: View, isFocus: Boolean) {
        if (isFocus) {
            when (editText.id) {
                R.id.keyboardEd1 -> focusEdit = view!!.findViewById(R.id.keyboardEd1)
                R.id.keyboardEd2 -> focusEdit = view!!.findViewById(R.id.keyboardEd2)
            }
        }
    }

    /**
     * Returning true means the field's own touch handling does not run, so the touch does not move
     * the cursor or reach the click listener. Instead requestFocus on the touched field leads to
     * onFocusChange, which sets focusEdit.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == view!!.findViewById<EditText>(R.id.keyboardEd1).id) view!!.findViewById<EditText>(
            R.id.keyboardEd1
        ).requestFocus()
        else if (v.id == view!!.findViewById<EditText>(R.id.keyboardEd2).id) view!!.findViewById<EditText>(
            R.id.keyboardEd2
        ).requestFocus()
        return true
    }
}
