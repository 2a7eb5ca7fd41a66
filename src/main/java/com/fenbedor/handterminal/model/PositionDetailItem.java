/*
 * Carries one barcode line of a position and links it to its load order, load detail and position
 * by string ids.
 */
package com.fenbedor.handterminal.model;

public class PositionDetailItem {
    public String Barcode;
    public String BarcodeOrderNumber;
    public String CaseTypeName;
    public String BarcodeId;
    public String DomLoadOrderId;
    public String LoadOrderRefNo;
    public String PositionId;
    public String LoadDetailId;
}
