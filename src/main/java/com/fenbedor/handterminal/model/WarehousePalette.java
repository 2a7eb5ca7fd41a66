/*
 * Carries one pallet tied to a work order, with its shelf, code, name and barcode.
 */
package com.fenbedor.handterminal.model;

public class WarehousePalette {
    public String Id;
    public String WarehouseWorkOrderId;
    public String ShelfId;
    public String ShelfAddress;
    public String Code;
    public String Name;
    public String Barcode;
}
