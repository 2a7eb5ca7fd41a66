/*
 * Wraps a single WarehouseArea object on top of the inherited status fields.
 */
package com.fenbedor.handterminal.network.response;

import com.fenbedor.handterminal.model.WarehouseArea;

public class WarehouseAreaResponse extends _BaseResponse {
    public WarehouseArea Area;
}
