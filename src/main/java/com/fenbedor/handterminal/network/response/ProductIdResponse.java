/*
 * Describes one product as returned for a barcode lookup: codes, name, price, unit, package and
 * parcel amounts and barcodes, shelf, brand and supply fields. BaseActivity's showProductInfo
 * formats several of these fields into a dialog.
 */
package com.fenbedor.handterminal.network.response;

public class ProductIdResponse extends _BaseResponse {

    public String Barcode;

    public String ProductId;

    public String ProductCode;

    public String ProductName;

    public double Price;

    public String UnitId;

    public String ProductUnitName;

    public String OrderStatusCode;

    public double ProductUnitAmount;

    public int ParcelAmount;

    public int PackageAmount;

    public String PackageBarcode;

    public String ParcelBarcode;

    public String ShelfCode;

    public String ShelfId;
    public String Brand;

    public String WarehouseCollectionTypeEnumId;

    /**
     * Uses ProductUnitAmount as a whole-number multiplier and treats zero as 1. The cast
     * truncates, so 2.7 gives 2 and 0.5 gives 0.
     */
    public int getAmountRate() {
        return ProductUnitAmount == 0d ? 1 : (int) ProductUnitAmount;
    }

    public boolean ProductIsMandatorySerialNumberIn;

    public String DirectSupplyEnum;
    public String DeliveryPointCode;
}
