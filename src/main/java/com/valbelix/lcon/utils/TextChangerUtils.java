/*
 * Leaves beforeTextChanged and afterTextChanged empty, so a subclass implements only
 * onTextChanged, the one TextWatcher method still abstract.
 */
package com.valbelix.lcon.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose users override only onTextChanged.
 */
public abstract class TextChangerUtils implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
