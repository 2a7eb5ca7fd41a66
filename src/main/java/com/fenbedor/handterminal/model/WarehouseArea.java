/*
 * Carries a product's shelf and area placement: ids, shelf address, area code and the
 * RacketCanBeSinglePallet flag.
 */
package com.fenbedor.handterminal.model;

public class WarehouseArea {
    public String ProductId;
    public String ShelfId;
    public String ShelfAddress;
    public String AreaId;
    public String AreaCode;
    public boolean RacketCanBeSinglePallet;
}
