/*
 * Builds six numeric EditTexts of equal width in a row, each limited to one character, and wires
 * them through the shared boxes array by index. Each box's text watcher moves focus forward. Its
 * key listener handles delete on an empty box by clearing and focusing the previous one. Every
 * text change calls onChanged, which rebuilds the code from all boxes and reports it to the
 * optional listener.
 */
package com.eltavel.fitup.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eltavel.fitup.utils.ScreenUtil;

/**
 * The boxes of a 6-digit verification code: typing moves on to the next box, delete goes back;
 * the listener hears each input and the whole code once every box is filled.
 */
public class VerificationCodeInputView extends LinearLayout {
    private static final int LENGTH = 6;
    /**
     * The array is filled during construction; the listeners only read neighbouring slots later,
     * when every slot is set.
     */
    private final EditText[] boxes = new EditText[LENGTH];
    private OnInputListener listener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = ScreenUtil.dip2px(context, 4);
        for (int i = 0; i < LENGTH; i++) {
            // A final copy of the loop index, captured by this box's watcher and key listener.
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box means the joined code has exactly six characters only when
            // every box is filled.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Focus moves forward only when this box gained a character and is not the
                    // last. Clearing a box leaves focus where it is but still reports the change.
                    if (s.length() == 1 && index < LENGTH - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    onChanged();
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Only a delete pressed on an empty box that is not the first is handled here.
                // Checking ACTION_DOWN keeps the key release from acting a second time. In a
                // non-empty box, returning false lets the EditText delete its own character.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].getText().length() == 0 && index > 0) {
                    // Clearing the previous box fires that box's watcher, so the listener hears
                    // this change too.
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            // Width 0 with weight 1 gives each box an equal share of the row.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
            boxes[i] = box;
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    private void onChanged() {
        if (listener == null) {
            return;
        }
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            // Empty boxes add nothing, so the length counts filled boxes. For example, "1", "",
            // "3" gives "13".
            code.append(box.getText());
        }
        listener.onInput();
        // This fires on every change that leaves all six boxes filled, not just the first time.
        if (code.length() == LENGTH) {
            listener.onComplete(code.toString());
        }
    }

    /**
     * A box changed; the code is complete.
     */
    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }
}
