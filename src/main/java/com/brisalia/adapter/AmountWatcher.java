/*
 * Keeps the owning DetailAdapter's pendingAmount in step with the amount dialog's input box. After
 * every edit the text is parsed as a double, and an empty box gives 0, so clearing "150" leaves 0.
 */
package com.brisalia.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Bound to one dialog's input box by StateClickListener, which also supplies the adapter through
 * holder.owner.
 */
class AmountWatcher implements TextWatcher {
    /**
     * 建立内部引用
     */
    final StateClickListener holder;
    final EditText editText;

    AmountWatcher(StateClickListener holder, EditText editText) {
        this.holder = holder;
        this.editText = editText;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void afterTextChanged(Editable s) {
        if (editText.getText().toString().length() != 0) {
            holder.owner.pendingAmount = Double.parseDouble(editText.getText().toString().trim());
        }
        if (editText.getText().toString().length() == 0) {
            holder.owner.pendingAmount = 0;
        }
    }
}
