/*
 * Static string and input helpers: null-tolerant equality and membership checks, simple character
 * tests, detection of an enter key from editor actions, and dd.MM.yyyy date formatting and
 * parsing.
 */
package com.fenbedor.handterminal.Helper;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StringExtensions {
    public static boolean equalsExtanstion(String source,String target){
        boolean equal;
        // A null source never equals anything, not even a null target.
        if (source != null) {
            equal = source.equals(target) || source == target;
        }
        else {
            equal = false;
        }
        return equal;
    }

    public static boolean equalsExtanstion(List<String> list, String target){
        boolean equal=false;
        if (list != null) {
           equal = list.contains(target);
        }
        return equal;
    }

    public static boolean isAlphabetic(String source){
        // The * quantifier lets the empty string count as alphabetic, but null does not.
        return source != null && source.matches("^[a-zA-Z]*$");
    }

    public static boolean isNotIntInput(String source){
        // Input such as "12.5", "3,0" or "abc" is flagged. source must not be null here.
        return source.contains(",")||source.contains(".")||isAlphabetic(source);
    }

    public static boolean enterControl(int id, KeyEvent event) {
        boolean result;
        // Any of the four listed IME actions counts as enter without looking at the event. For
        // other ids, a non-null key event decides.
        if (id == EditorInfo.IME_ACTION_DONE) {
            result= true;
        }else if (id == EditorInfo.IME_ACTION_GO) {
            result= true;
        }else if (id == EditorInfo.IME_ACTION_NEXT) {
            result= true;
        }else if (id == EditorInfo.IME_ACTION_UNSPECIFIED) {
            result= true;
        }
        else if (event != null) {

            if (event.getAction()==KeyEvent.ACTION_DOWN ||
                    event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
                result=true;
            }
            else
                result= false;
        }
        else
            result= false;
        return result;
    }

    public static SimpleDateFormat getDefaultDateFormat(){
        // A new formatter is built on each call because SimpleDateFormat instances keep mutable
        // state.
        return new SimpleDateFormat("dd.MM.yyyy");
    }

    public static Date stringToDate(String date){
        try {
            // Unparseable text prints a stack trace and yields null instead of throwing.
            return new SimpleDateFormat("dd.MM.yyyy").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNullOrEmpty(String text){
        return text == null || text.isEmpty() || text == "";
    }

    public static String nullToString(String text){
        // The literal text "null" is handled like a null reference and becomes the empty string.
        return (text != null && !"null".equals(text)) ? text : "";
    }
}
