package app.util;

/**
 * 只能输入整数: digits only, with a value not above maxValue. An edit that breaks a rule is
 * dropped.
 */
public class IntegerInputFilter extends DecimalInputFilter {

    public IntegerInputFilter() {
        setDecimalDigits(0);
    }
}
