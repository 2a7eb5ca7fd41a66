/*
 * Maps WarehouseWorkOrder records to OrderModel rows for InOutFormAdapter, refilling the given
 * list in place. The date is formatted with the app's default date format, and the block list is
 * reduced to distinct names.
 */
package com.fenbedor.handterminal.Adapter.Model;

import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.model.WarehouseWorkOrder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class OrderModel {

    public String id;
    public String orderNo;
    public String refno;
    public String customer;
    public String Supplier;
    public String waybill;
    public String date;
    public String Block;

    public static List<OrderModel> DataTransform(List<OrderModel> data, List<WarehouseWorkOrder> orders ){
        data.clear();

        for(WarehouseWorkOrder order: orders) {
            OrderModel model = new  OrderModel();
            model.id = order.Id;
            model.date = StringExtensions.getDefaultDateFormat().format(order.WorkOrderDate);
            model.refno = order.RefNo;
            model.orderNo = order.OrderNo;
            model.customer = order.Customer;
            model.Supplier = order.Supplier;
            model.waybill = order.WayBillNo;
            if (order.Blocks  != null){
                // Distinct block names
                HashSet<String> blocks = new HashSet<String>(Arrays.asList(order.Blocks.split(",")));
                model.Block = blocks.toString();
            }


            data.add(model);
        }
        return data;
    };
}
