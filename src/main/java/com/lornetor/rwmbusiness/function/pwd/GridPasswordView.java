/*
 * Builds a six-cell password box in code: a row of bordered text cells under a transparent,
 * cursorless EditText that takes focus and input. Each text change redraws the cells from the
 * EditText's content. It then reports the text to the listener, plus a finish call at six
 * characters. The EditText is the only store of the password: visibility changes only how cells
 * draw it, and the type changes only the keyboard.
 */
package com.lornetor.rwmbusiness.function.pwd;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetor.rwmbusiness.R;

/**
 * Six-cell password box: a row of cells that show • per typed character (or the character itself
 * while visible), under a transparent EditText (id func_pwd_input) that takes the taps and typing.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    /**
     * Sets the cell count, the input length filter and the finish length together; changing it
     * changes all three.
     */
    private static final int LENGTH = 6;
    private EditText inputView;
    /**
     * Filled in the constructor; refreshCells indexes all LENGTH entries.
     */
    private TextView[] cells = new TextView[LENGTH];
    private boolean passwordVisible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        // The row's line colour shows through the 1dp padding and the gaps between the white
        // cells, which draws the grid lines.
        row.setBackgroundColor(getResources().getColor(R.color.func_pwd_line));
        // 1dp in pixels, truncated to int; for example 3 px on a density-3 screen.
        int line = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        row.setPadding(line, line, line, line);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundColor(Color.WHITE);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Width 0 with weight 1 splits the row width equally among the six cells.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Only cells after the first get a left margin, so lines appear between cells and the
            // padding draws the outer border.
            if (i > 0) {
                lp.leftMargin = line;
            }
            row.addView(cell, lp);
            cells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        inputView = new EditText(context);
        inputView.setId(R.id.func_pwd_input);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text keeps the typed characters out of sight; only the cells show them.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        // Long click off blocks the text selection menu on the hidden field.
        inputView.setLongClickable(false);
        // Caps the field at six characters.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Numeric password keyboard by default; it sets the type on inputView, so this call must
        // stay after inputView is created.
        setPasswordType(PasswordType.NUMBER);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                // Runs even with no listener, so the cells follow every change, including
                // clearPassword and setPassword.
                refreshCells();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    // Fires on any change that leaves six characters, for example when setPassword
                    // is given six characters.
                    if (psw.length() == LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void refreshCells() {
        String psw = inputView.getText().toString();
        for (int i = 0; i < LENGTH; i++) {
            // For example, with 3 characters typed and hidden, cells 0 to 2 show • and cells 3 to
            // 5 are empty.
            cells[i].setText(i < psw.length() ? (passwordVisible ? String.valueOf(psw.charAt(i)) : "•") : "");
        }
    }

    @Override
    public String getPassWord() {
        return inputView.getText().toString();
    }

    @Override
    public void setPassword(String passWord) {
        inputView.setText(passWord);
        // Moves the caret to the end so further typing appends to the set text.
        inputView.setSelection(inputView.getText().length());
    }

    @Override
    public void clearPassword() {
        // Triggers the watcher, so the cells empty and the listener receives an empty string.
        inputView.setText("");
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean passwordVisible) {
        this.passwordVisible = passwordVisible;
        // Only redraws the cells; the EditText's input type stays as set.
        refreshCells();
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int type;
        switch (passwordType) {
            case TEXT:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            // NUMBER, and any value without its own case, gets a numeric password keyboard.
            default:
                type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        inputView.setInputType(type);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
        listener = onPasswordChangedListener;
    }
}
