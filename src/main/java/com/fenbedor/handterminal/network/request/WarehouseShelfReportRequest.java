/*
 * Shelf report body; the boolean is always sent, false unless set, while a null list is left out.
 */
package com.fenbedor.handterminal.network.request;

import com.fenbedor.handterminal.model.WarehouseShelfReport;

import java.util.List;

public class WarehouseShelfReportRequest extends _BaseRequest {
    public String WarehouseId;
    public boolean IsMobilePlatform;
    public List<WarehouseShelfReport> WarehouseShelfReport;
}
