/*
 * Keeps a fixed static array of accepted strings and answers whether an input exactly matches one
 * of them.
 */
package com.fenbedor.movus.warehouse.Helper;

public class PasswordHepler {

    public static String[] passwordList = {
            "PASSWORD_01",
            "PASSWORD_02",
            "PASSWORD_03",
            "PASSWORD_04",
            "PASSWORD_05",
            "PASSWORD_06",
            "PASSWORD_07",
            "PASSWORD_08",
            "PASSWORD_09",
            "PASSWORD_10",
            "PASSWORD_11",
            "PASSWORD_12",
            "PASSWORD_13",
            "PASSWORD_14",
            "PASSWORD_15",
            "PASSWORD_16",
            "PASSWORD_17",
            "PASSWORD_18",
            "PASSWORD_19",
            "PASSWORD_20",
    };


    /**
     * Scans the array in order and returns true at the first case-sensitive equals match. A null
     * password returns false, because equals(null) is false for every entry.
     */
    public static boolean checkPassword(String password){
        for (String s: passwordList
             ) {
            if(s.equals(password))
                return  true;
        }
        return false;
    }

}
