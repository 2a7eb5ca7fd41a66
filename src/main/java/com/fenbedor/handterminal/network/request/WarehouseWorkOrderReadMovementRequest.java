/*
 * Read movement body; field names are the JSON keys, so renaming one changes what the service
 * receives.
 */
package com.fenbedor.handterminal.network.request;

import java.util.Date;

public class WarehouseWorkOrderReadMovementRequest extends _BaseRequest {
    public String WarehouseId;
    public String WorkOrderId;
    public String WorkOrderMovementId;
    public String WorkOrderReadMovementId;
    public String ProductId;
    /**
     * Null reference fields such as ReadQuantity are left out of the JSON, but the int
     * QuantityInParcel is always sent, as 0 when unset.
     */
    public Double ReadQuantity;
    public int QuantityInParcel;
    public String UnitId;
    public String ShelfId;
    public String ShelfAddress;
    public String SerialNumber;
    public Date ExpirationDate;
    public Date ProductionDate;
    public String LotNumber;
    public String OldPalletDefinitinionId;
    public String NewPalletDefinitinionId;
    public String OutWithPalletBarcode;
    public String OutWithPalletDefinitionBarcode;
}
