/*
 * Declares a static base-URL accessor that returns null here.
 */
package com.fenbedor.handterminal.configs;

public interface IURLConfig {

    static String getBaseURL(){
        return null;
    }
}
