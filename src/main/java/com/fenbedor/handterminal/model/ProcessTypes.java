/*
 * Carries one process type as an id, a code and a code name.
 */
package com.fenbedor.handterminal.model;

public class ProcessTypes {
    public String Id;
    public String Code;
    public String CodeName;
}
