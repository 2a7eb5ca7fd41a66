/*
 * Carries a warehouse counting with its type, a date-required flag, its counted detail lines and
 * its pallet definitions.
 */
package com.fenbedor.handterminal.model;

import java.util.List;

public class WarehouseCounting {
    public String Id;
    public String WarehouseId;
    public String CountingTypeEnumId;
    public Boolean IsCountingDateRequired;
    public List<WarehouseCountingDetail> Details;
    public List<WarehousePalletDefinition> PalletDefinitions;


}
