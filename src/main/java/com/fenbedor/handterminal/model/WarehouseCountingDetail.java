/*
 * Carries one counted line: who counted which product and when, how much, on which shelf and
 * pallet, and lot and date data.
 */
package com.fenbedor.handterminal.model;

import java.util.Date;

public class WarehouseCountingDetail {
    public String Id;
    public String CreatorUserId;
    public String CreatorUserFullName;
    public String ProductId;
    public String ProductCode;
    public String ProductName;
    public Date CountingDate;
    /**
     * Quantity and ReadToBeQuantity are boxed and may be null, and unboxing a null one throws
     * NullPointerException.
     */
    public Double Quantity;
    public Date ExpirationDate;
    public String Shelf;
    public String ShelfId;
    public String UnitId;
    public String PalletDefinitionId;
    public String PalletId;
    public String PalletBarcode;
    public String PalletDefinitionBarcode;
    public Double ReadToBeQuantity;
    public String LotNumber;
    public Date ProductionDate;

}
