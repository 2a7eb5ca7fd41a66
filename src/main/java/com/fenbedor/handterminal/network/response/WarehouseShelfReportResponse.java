/*
 * Holds a list of WarehouseShelfReport rows and a boxed IsProduct flag, which can be null as well
 * as true or false.
 */
package com.fenbedor.handterminal.network.response;

import com.fenbedor.handterminal.model.WarehouseShelfReport;

import java.util.List;

public class WarehouseShelfReportResponse extends _BaseResponse {


    public List<WarehouseShelfReport> WarehouseProductShelfReport;

    public Boolean IsProduct;
}
