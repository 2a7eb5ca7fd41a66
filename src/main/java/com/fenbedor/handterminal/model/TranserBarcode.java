/*
 * Carries a barcode together with a reason type id and a branch id.
 */
package com.fenbedor.handterminal.model;

public class TranserBarcode {
    public String Barcode;
    public String ReasonTypeId;
    public String BranchId;
}
