/*
 * Takes numeric input capped at codeLength characters and draws it as a centred row of square
 * boxes in place of the EditText's own text. The constructor reads codeLength and installs a
 * matching length filter. onTextChanged clears the error colour and notifies the listener.
 * onSelectionChanged pins the cursor to the end. onDraw sizes the boxes to the content area and
 * colours each one by error, focus and fill.
 */
package com.zalderel.fendeb.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 验证码输入框: an input for a numeric code of a fixed length (the layout's android:maxLength, 4
 * when absent), drawn as one box per digit. Once every box is filled the OnTextFinishListener is
 * told; setErrorStatus(true) draws the boxes red until the code is edited.
 */
public class VerifyCodeView extends AppCompatEditText {

    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int COLOR_CURRENT = Color.parseColor("#3D7EFF");
    private static final int COLOR_ERROR = Color.parseColor("#FF4D4F");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private int codeLength;
    private boolean errorStatus;
    private OnTextFinishListener onTextFinishListener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by onDraw for every box, so drawing creates no rectangle per box.
     */
    private final RectF box = new RectF();

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read from the android-namespace attribute; a view built in code, or a layout without the
        // attribute, gets 4.
        codeLength = attrs == null ? 4
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one dp wide; onDraw insets each box by half of it so the line stays inside
        // the box's square.
        boxPaint.setStrokeWidth(density);
        textPaint.setColor(COLOR_TEXT);
        // Digits are drawn at the view's own text size, so the layout's textSize applies.
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    public void setErrorStatus(boolean errorStatus) {
        this.errorStatus = errorStatus;
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called by the superclass constructor too, before this class's fields are set.
        if (codeLength == 0) {
            return;
        }
        // Any edit clears the red state, so setErrorStatus(true) lasts until the next change.
        errorStatus = false;
        // Fires each time the text reaches full length, e.g. on typing the fourth digit of four;
        // deleting a digit and typing it again fires it again.
        if (text.length() == codeLength && onTextFinishListener != null) {
            onTextFinishListener.onTextFinish(text, codeLength);
        }
        invalidate();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Digits are only typed or deleted at the end (once constructed).
        int end = getText() == null ? 0 : getText().length();
        // A tap or selection anywhere else snaps the cursor back to the end; setSelection
        // re-enters this method with end and end, which then falls through to super.
        if (codeLength != 0 && (selStart != end || selEnd != end)) {
            setSelection(end);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes replace the plain text, hint and cursor of the EditText.
        float gap = 12 * getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The box side is the smaller of the content height and the width left after the gaps,
        // divided by codeLength; with density 2, a 300 by 60 px content area and 4 boxes, gap is
        // 24 and (300 - 72) / 4 gives 57.
        float size = Math.min(height, (width - gap * (codeLength - 1)) / codeLength);
        // Centres the row horizontally: with the numbers above, 300 - 228 - 72 leaves 0, so the
        // row starts right at the left padding.
        float left = getPaddingLeft() + (width - size * codeLength - gap * (codeLength - 1)) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        float half = boxPaint.getStrokeWidth() / 2;
        String code = getText() == null ? "" : getText().toString();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < codeLength; i++) {
            float x = left + i * (size + gap);
            box.set(x + half, top + half, x + size - half, top + size - half);
            // Red wins; otherwise the box at index code.length, the next one to fill, is blue
            // while the view has focus. When every box is filled no index equals code.length, so
            // no box is blue.
            boxPaint.setColor(errorStatus ? COLOR_ERROR
                    : i == code.length() && isFocused() ? COLOR_CURRENT : COLOR_NORMAL);
            canvas.drawRoundRect(box, size / 10, size / 10, boxPaint);
            if (i < code.length()) {
                // Centres the glyph vertically: ascent is negative, so subtracting the mean of
                // ascent and descent puts the baseline below the box's middle by half the glyph's
                // height.
                float baseline = top + size / 2 - (metrics.ascent + metrics.descent) / 2;
                canvas.drawText(code.substring(i, i + 1), x + size / 2, baseline, textPaint);
            }
        }
    }
}
