/*
 * Carries one barcode record with its container, order status, goods text, vessel area and
 * position reference, all as public mutable strings.
 */
package com.fenbedor.handterminal.model;

public class OrderBarcode {
    public String BarcodeId;
    public String ContainerId;
    public String Barcode;
    public String BarCodeOrderStatusId;
    public String GoodsDescription;
    public String VesselAreaId;
    public String VesselAreaName;
    public String PositionRefNo;
}
