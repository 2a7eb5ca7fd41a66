/*
 * Carries one planned product line of a work order, with its expected and read quantities,
 * serial-number flags and packaging barcodes.
 */
package com.fenbedor.handterminal.model;

import java.util.List;

public class WarehouseWorkOrderDetail {
    public String Id;
    public String ProductId;
    public String ProductCode;
    public String ProductName;
    public String RegimeId;
    public String RegimeCode;
    public String RegimeName;
    public String ProductBrand;
    public String ProductProductGroupName;
    public Double Quantity;
    public Double ReadQuantity;
    public String Status;
    public String WarehouseCollectionTypeEnumId;
    public Boolean IsMandatorySerialNumberIn;
    public Boolean IsMandatorySerialNumberOut;
    /**
     * ProductBarcode is a list of product barcodes. Parcel, package and pallet each have one
     * barcode plus an int amount, which defaults to zero.
     */
    public List<String> ProductBarcode;
    public String ParcelBarcode;
    public int ParcelAmount;
    public String PackageBarcode;
    public int PackageAmount;
    public String PaletteBarcode;
    public int PaletteAmount;


}
