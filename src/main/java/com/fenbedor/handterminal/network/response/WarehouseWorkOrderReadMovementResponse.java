/*
 * Wraps a list of WarehouseWorkOrderReadMovement entries, the type whose ReadQuantity values
 * BaseActivity totals per movement.
 */
package com.fenbedor.handterminal.network.response;

import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;

import java.util.List;

public class WarehouseWorkOrderReadMovementResponse extends _BaseResponse {
    public List<WarehouseWorkOrderReadMovement> WarehouseWorkOrderReadMovements;
}
