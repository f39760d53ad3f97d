package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只能输入数字和小数: digits with at most one decimal point, at most decimalDigits places after
 * it, and a value not above maxValue. An edit that breaks a rule is dropped.
 */
public class DecimalInputFilter implements InputFilter {

    private double maxValue = Double.MAX_VALUE;
    private int decimalDigits = 2;

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        String pattern = decimalDigits > 0 ? "\\d+(\\.\\d{0," + decimalDigits + "})?" : "\\d+";
        if (!result.matches(pattern) || Double.parseDouble(result) > maxValue) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
