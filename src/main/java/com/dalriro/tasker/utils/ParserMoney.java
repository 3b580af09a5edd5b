package com.dalriro.tasker.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ParserMoney {
    public static String parserMoney(Number money) {
        // Locale.US groups with commas: 1234567 becomes "1,234,567", a fraction is rounded to a whole
        // number; null returns "0".
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        format.applyPattern("#,###,###");        
        return money != null ? format.format(money) : "0";
    }
}
