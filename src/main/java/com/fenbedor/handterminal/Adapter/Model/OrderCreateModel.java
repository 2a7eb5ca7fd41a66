/*
 * Turns work order movements into OrderCreateModel rows, refilling the caller's list in place and
 * returning that same list.
 */
package com.fenbedor.handterminal.Adapter.Model;

import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;

import java.util.List;

public class OrderCreateModel {

    public String index;
    public String code;
    public String totalStatus;

    public String status;
    public String name;



    public static List<OrderCreateModel> DataTransform(List<OrderCreateModel> data, List<WarehouseWorkOrderMovement> movements ){
        data.clear();
        int counter = 0;

        for(WarehouseWorkOrderMovement movement: movements) {
            OrderCreateModel order = new  OrderCreateModel();
            // index is the 0-based position as text ("0", "1", ...), which CreateFormAdapter hands
            // back on delete.
            order.index = String.valueOf(counter);
            counter++;
            order.status = movement.Quantity.toString();
            // Example: a quantity of 12 with an amount rate of 4 gives a total of 3.
            order.totalStatus = String.valueOf(movement.Quantity.intValue() / movement.getAmountRate());
            order.code = movement.ProductCode;
            order.name = movement.ProductName;
            data.add(order);
        }
        return data;
    };

}
