/*
 * Wraps a single WarehouseCounting object next to the inherited status fields.
 */
package com.fenbedor.handterminal.network.response;

import com.fenbedor.handterminal.model.WarehouseCounting;

public class WarehouseCountingResponse extends _BaseResponse {
    public WarehouseCounting WarehouseCounting;
}
