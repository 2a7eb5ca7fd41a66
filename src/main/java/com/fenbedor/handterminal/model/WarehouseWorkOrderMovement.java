/*
 * Carries one work order movement: the product, its packaging barcodes and amounts, quantities,
 * shelf, old and new pallet fields, and read-state flags. getRate and getAmountRate give the two
 * multipliers for this line, and clone makes a shallow copy of the whole movement.
 */
package com.fenbedor.handterminal.model;

import java.util.Date;
import java.util.List;

public class WarehouseWorkOrderMovement implements Cloneable {

    public String Id;
    public String Type;
    public String WorkOrderDetailId;
    public String WorkOrderRefNo;
    public String WorkOrderId;
    public String ProductId;
    public String ProductCode;
    public String ProductName;
    public String Brand;
    public String PackageBarcode;
    public int PackageAmount;
    public String ParcelBarcode;
    public int ParcelAmount;
    public String PaletteBarcode;
    public int PaletteAmount;
    public Double Quantity;
    public Double ReadQuantity;
    public Date ExpirationDate;
    public String PalletId;
    public String PalletName;
    public String PalletCode;
    public String PalletBarcode;
    public String ShelfId;
    public String AreaId;
    public String ShelfAddress;
    public String UnitId;
    public String ProductUnitName;
    public String RegimeId;
    public String RegimeCode;
    public String RegimeName;
    public String Status;
    public String LotNumber;
    public Date ProductionDate;
    public Double HandTerminalGrossWeight;

    public String ProductWarehouseCollectionTypeEnumId;
    public Double ReadToBeQuantity;
    public Boolean IsMandatorySerialNumberIn;
    public Boolean IsMandatorySerialNumberOut;
    public List<String> ProductBarcode;

    public String OrderTypeId;
    public String SerialNumber;
    public Boolean IsHandling;
    public Double GrossWeight;
    public boolean checkRepeatRead;
    public boolean misfit;
    public double UnitPrice;
    public Boolean IsPalletBroken;
    public String OPalletIdForRead;
    public String NPalletIdForRead;
    public String ReadProductBarcode;


    public Boolean IsReady;

    public String OldPalletId;
    public String OldPalletCode;
    public String OldPalletName;
    public String OldPalletBarcode;
    public String OutWithPalletBarcode;
    public String NewPalletDefinitionBarcode;
    public String OldPalletDefinitionId;
    public String OldPalletDefinitionCode;
    public String OldPalletDefinitionName;
    public String OldPalletDefinitionBarcode;
    public String OutWithPalletDefinitionBarcode;
    public String NewPalletDefinitionId;
    public String NewPalletDefinitionCode;
    public String NewPalletDefinitionName;

    public int QuantityInParcel;
    public List<String> ProductBarcodes;

    public int Block;


    /**
     * setAmountType sets this value, and getAmountRate reports the default 0 as 1.
     */
    private int amountRate;
    /**
     * Returns 1.0 when ReadToBeQuantity is null; otherwise it returns Quantity divided by
     * ReadToBeQuantity, so 24 / 2 gives 12.0. A null Quantity throws NullPointerException on
     * unboxing. A zero ReadToBeQuantity gives Infinity or NaN rather than an error.
     */
    public double getRate() {
        if (ReadToBeQuantity == null)
            return 1.0;
        return Quantity / ReadToBeQuantity;
    }
    public void setAmountType(int amount) {
        amountRate = amount;
    }
    public int getAmountRate() {
        return amountRate == 0 ? 1 : amountRate;
    }

    /**
     * Makes a shallow field-by-field copy through Object.clone, so the lists and Date objects are
     * shared with the original and changing one list changes both. Because the class implements
     * Cloneable, the null-returning catch path is not taken.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
