/*
 * Carries one stock line on a shelf: the product's package, parcel and pallet barcodes with their
 * amounts, old and new pallet and location fields, and quantities. setAmountType(String) matches a
 * scanned barcode against those barcodes to pick a multiplier, and getAmountRate returns that
 * multiplier.
 */
package com.fenbedor.handterminal.model;

import com.fenbedor.handterminal.Helper.StringExtensions;

import java.util.Date;

public class WarehouseShelfReport {
    public String Id;
    public String AreaId;
    public String AreaCode;
    public String ShelfId;
    public String ShelfAddress;
    public String ProductId;
    public String ProductCode;
    public String ProductName;
    public String PackageBarcode;
    public int PackageAmount;
    public String ParcelBarcode;
    public int ParcelAmount;
    public String PaletteBarcode;
    public int PaletteAmount;
    public String PaletteId;
    public String PaletteCode;
    public String PaletteName;
    public String OldPaletteId;
    public String OldPaletteCode;
    public String OldPaletteName;
    public String OldPaletteBarcode;
    public String OldPalletDefinitionId;
    public String OldPalletDefinitionCode;
    public String OldPalletDefinitionName;
    public String OldPalletDefinitionBarcode;
    public String NewAreaId;
    public String NewAreaCode;
    public String NewShelfId;
    public String NewShelfAddress;
    public String NewPalletDefinitionId;
    public String NewPalletDefinitionCode;
    public String NewPalletDefinitionName;
    public String NewPalletDefinitionBarcode;
    public String LotNumber;
    public double UsableQuantity;
    public double HandTerminalGrossWeight;
    public double MovedQuantity;
    public Date ExpirationDate;
    public Date ProductionDate;

    /**
     * Both setAmountType overloads set this multiplier, and getAmountRate reports the default 0 as
     * 1.
     */
    private int amountRate;
    public void setAmountType(int amount) {
        amountRate = amount;
    }
    public int getAmountRate() {
        return amountRate == 0 ? 1 : amountRate;
    }
    /**
     * Checks ProductCode, then ParcelBarcode, then PaletteBarcode, then PackageBarcode, and the
     * first match wins. A product code match gives 1; the others give their amount, so a parcel
     * scan with ParcelAmount 12 gives a rate of 12. If nothing matches, the earlier rate stays. A
     * matched amount of 0 still reads back as 1.
     */
    public void setAmountType(String barcode){

        if(StringExtensions.equalsExtanstion(ProductCode, barcode))
            setAmountType(1);

        else if(StringExtensions.equalsExtanstion(ParcelBarcode, barcode))
            setAmountType(ParcelAmount);

        else if(StringExtensions.equalsExtanstion(PaletteBarcode, barcode))
            setAmountType(PaletteAmount);

        else if(StringExtensions.equalsExtanstion(PackageBarcode, barcode))
            setAmountType(PackageAmount);

    }


}
