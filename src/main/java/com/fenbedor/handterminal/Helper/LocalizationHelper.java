/*
 * Parses decimal strings that may use a comma as separator, so "3,5" yields 3.5; null or empty
 * input yields 0.
 */
package com.fenbedor.handterminal.Helper;

public class LocalizationHelper {
    public static double GetDoubleValueByCulture(String value){
        if(value != null && !value.isEmpty())
            return Double.valueOf(value.replace(",","."));
        else
            return 0;
    }
}
