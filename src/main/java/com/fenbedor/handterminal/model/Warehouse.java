/*
 * Describes one warehouse through its id, name and code, plus per-warehouse boolean switches and
 * paired start/end integer settings that other code reads directly as public fields. Only
 * compareTo has logic, and it lets lists of warehouses be sorted by name. Booleans that are never
 * set stay false, and integers that are never set stay zero.
 */
package com.fenbedor.handterminal.model;

//depo bilgilerini göstermek için kullanılacak
public class Warehouse implements Comparable<Warehouse> {
    /**
     * These identity fields are package-private, so code outside this package reads them only
     * through the getters below.
     */
    String Id;
    String Name;
    String Code;

    public boolean IsMainWarehouse;
    public boolean IsPalletBarcodeParsing;
    public boolean IsProductBarcodeSingleOccupancy;
    public boolean IsDarkStore;
    public boolean WarehouseInputAuth;
    public boolean WarehouseOutputAuth;
    public boolean WarehouseTransferAuth;
    public boolean IsShelfBarcodeNotReadForIn;
    public boolean IsShelfBarcodeNotReadForOut;
    public boolean IsOutPalletBarcodeParsing;
    public boolean IsSerialBarcodeParsing;
    public int StartPalletBarcodeIndex;
    public int EndPalletBarcodeIndex;
    public int StartProductBarcodeIndex;
    public int EndProductBarcodeIndex;
    public int StartQuantityIndex;
    public int EndQuantityIndex;
    public int StartSerialProductBarcodeIndex;
    public int EndSerialProductBarcodeIndex;
    public int StartExpirationDateIndex;
    public int EndExpirationDateIndex;

    public int OutStartProductIndex;
    public int OutEndProductIndex;
    public boolean IsParcelsBarcodeIsReadInTheEntrance;
    public boolean IsOutputWithSerialNoAtExit;
    public boolean ShowProductUnit;
    public int StartGrossWeightIndex;
    public int EndGrossWeightIndex;
    public int OutStartGrossWeightIndex;
    public int OutEndGrossWeightIndex;
    public boolean IsCountingActive;
    public boolean IsOutWithPallet;

    public String WareHouseType;


    public String getId() {
        return Id;
    }
    public String getCode() {
        return Code;
    }
    public String getName() {
        return Name;
    }


    /**
     * Orders by Name with String.compareTo, which compares character codes. For example, "Beta"
     * sorts before "alpha" because 'B' is 66 and 'a' is 97. When either name is null the result is
     * 0, so that warehouse ranks equal to every other one.
     */
    @Override
    public int compareTo(Warehouse o) {

        if (Name != null && o.Name != null)
            return Name.compareTo(o.Name);

        return 0;
    }
}
