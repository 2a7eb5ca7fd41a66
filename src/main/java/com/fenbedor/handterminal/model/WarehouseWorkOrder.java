/*
 * Carries one warehouse work order: its numbers, date, dispatch data and unloading customer data.
 * It also carries the lists of detail lines, movements, pallets and pallet definitions that belong
 * to the order.
 */
package com.fenbedor.handterminal.model;

import java.util.Date;
import java.util.List;

public class WarehouseWorkOrder {
    public String Id;
    public String WayBillNo;
    public String OrderNo;
    public String RefNo;
    public Date WorkOrderDate;
    public String WarehouseOrderId;
    public String DispatchTypeId;
    public String DispatchTypeName;
    public String DarkStoreRefNumber;
    public String UnloadingCustomerId;

    public String UnloadingCustomerCode;
    public String UnloadingCustomerName;
    public String Blocks;
    public String UnloadingCustomerAddressId;
    public String UnloadingCustomerAddressType;
    public String Supplier;
    public String Customer;


    /**
     * Nothing here initializes these lists, so each stays null until it is assigned.
     */
    public List<WarehouseWorkOrderDetail> WorkOrderDetails;
    public List<WarehouseWorkOrderMovement> WorkOrderMovements;
    public List<WarehousePalette> WorkOrderPalettes;
    public List<WarehousePalletDefinition> WarehousePalletDefinitions;

}
