/*
 * Adds the WorkOrderRefNo and WorkOrderId strings to the inherited status fields.
 */
package com.fenbedor.handterminal.network.response;

public class WarehouseWorkOrderCreateResponse extends _BaseResponse {
    public String WorkOrderRefNo;
    public String WorkOrderId;
}
