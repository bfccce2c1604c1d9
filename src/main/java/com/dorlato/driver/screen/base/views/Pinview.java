package com.dorlato.driver.screen.base.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of a numeric code, one digit per field in a row. Typing a digit moves to the next field,
 * backspace clears a digit and moves back, and the listener is told once every field is filled.
 */
public class Pinview extends LinearLayout implements View.OnKeyListener {

    /**
     * Digits of the SMS code.
     */
    private static final int DEFAULT_PIN_LENGTH = 4;

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    private final List<EditText> fields = new ArrayList<>();
    private final int pinLength = DEFAULT_PIN_LENGTH;
    private PinViewEventListener listener;

    /**
     * True while setValue fills the fields, so the watchers neither move the focus nor report.
     */
    private boolean settingValue;

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (int i = 0; i < pinLength; i++) {
            EditText field = new EditText(context);
            field.setInputType(InputType.TYPE_CLASS_NUMBER);
            field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            field.setGravity(Gravity.CENTER);
            field.setOnKeyListener(this);
            field.addTextChangedListener(new FieldWatcher(i));
            addView(field, new LayoutParams(size, LayoutParams.WRAP_CONTENT));
            fields.add(field);
        }
    }

    public int getPinLength() {
        return pinLength;
    }

    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText field : fields) {
            value.append(field.getText().toString());
        }
        return value.toString();
    }

    /**
     * Puts one character per field, from the first; characters beyond the pin length are dropped
     * and null empties the fields. A complete value is reported with fromUser false.
     */
    public void setValue(String value) {
        settingValue = true;
        for (int i = 0; i < pinLength; i++) {
            fields.get(i).setText(value != null && i < value.length() ? String.valueOf(value.charAt(i)) : "");
        }
        settingValue = false;
        int next = Math.min(value == null ? 0 : value.length(), pinLength - 1);
        fields.get(next).requestFocus();
        if (isFilled() && listener != null) {
            listener.onDataEntered(this, false);
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    /**
     * Backspace (on key up) clears the digit of the given field, or of the field before it when
     * the given one is empty, and moves the focus one field back. A null view stands for the
     * field after the last filled one.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        int index = fields.indexOf(view);
        if (index < 0) {
            index = Math.min(getValue().length(), pinLength - 1);
        }
        EditText field = fields.get(index);
        if (field.getText().length() > 0) {
            field.setText("");
            if (index > 0) fields.get(index - 1).requestFocus();
        } else if (index > 0) {
            fields.get(index - 1).setText("");
            fields.get(index - 1).requestFocus();
        }
        return true;
    }

    private boolean isFilled() {
        for (EditText field : fields) {
            if (field.getText().length() == 0) return false;
        }
        return true;
    }

    private class FieldWatcher implements TextWatcher {
        private final int index;

        FieldWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (settingValue || s.length() == 0) return;
            if (index < pinLength - 1) {
                fields.get(index + 1).requestFocus();
            }
            if (isFilled() && listener != null) {
                listener.onDataEntered(Pinview.this, true);
            }
        }
    }
}
