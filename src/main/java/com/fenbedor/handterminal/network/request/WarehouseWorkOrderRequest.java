/*
 * Shared work order body: both booleans are always sent, false unless set; null fields are
 * omitted; the movement list goes under the lowercase key workOrderMovements.
 */
package com.fenbedor.handterminal.network.request;

import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;

import java.util.Date;
import java.util.List;

public class WarehouseWorkOrderRequest extends _BaseRequest {
    public String WarehouseId;
    public String WarehouseWorkOrderId;
    public Date FirstDate;
    public Date SecondDate;
    public boolean IsInCreate;
    public boolean IsMobilePlatform;
    public String Desciption;
    public List<WarehouseWorkOrderMovement> workOrderMovements;
}
