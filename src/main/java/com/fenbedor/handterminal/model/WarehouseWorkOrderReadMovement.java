/*
 * Carries one read of a work order line, linked back to its detail and movement by id, with read
 * quantity, weights, location and pallet data.
 */
package com.fenbedor.handterminal.model;

import java.util.Date;

public class WarehouseWorkOrderReadMovement {
    public String Id;
    public String WorkOrderDetailId;
    public String WorkOrderMovementId;
    /**
     * ReadQuantity and both weight fields are boxed Double and stay null until set.
     */
    public Double ReadQuantity;
    public Double GrossWeight;
    public String WarehouseId;
    public String SerialNumber;
    public Date ExpirationDate;
    public String PalletId;
    public String ShelfId;
    public String AreaId;
    public String ShelfAddress;
    public String ParcelBarcode;
    public String CarryingNo;
    public Double HandTerminalGrossWeight;
    public String OutWithPalletBarcode;
    public String OutWithPalletDefinitionBarcode;
    public String OrderTypeId;
    public String OldPalletDefinitinionId;
    public String NewPalletDefinitinionId;
    public String ProductId;

}
