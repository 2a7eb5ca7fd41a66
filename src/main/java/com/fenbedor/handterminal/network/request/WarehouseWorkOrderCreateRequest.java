/*
 * Work order create body; booleans always sent, Dates in the builder's pattern.
 */
package com.fenbedor.handterminal.network.request;

import java.util.Date;

public class WarehouseWorkOrderCreateRequest extends _BaseRequest {
    public String WarehouseId;
    public Date Date;
    public String RefNo;
    public String WaybillNumber;
    public boolean IsInCreate;
}
