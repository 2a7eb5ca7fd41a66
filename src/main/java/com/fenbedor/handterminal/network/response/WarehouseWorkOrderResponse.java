/*
 * Bundles three lists, WarehouseWorkOrderReadMovements, movements and WarehouseWorkOrders, next to
 * the inherited success flag, message and logged-in user and firm ids.
 */
package com.fenbedor.handterminal.network.response;

import com.fenbedor.handterminal.model.WarehouseWorkOrder;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;

import java.util.List;

public class WarehouseWorkOrderResponse extends _BaseResponse {

    public List<WarehouseWorkOrderReadMovement> WarehouseWorkOrderReadMovements;
    public List<WarehouseWorkOrderMovement> movements;
    public List<WarehouseWorkOrder> WarehouseWorkOrders;
}
