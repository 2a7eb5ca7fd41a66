/*
 * Area-by-shelf lookup body; field names become the JSON keys.
 */
package com.fenbedor.handterminal.network.request;

public class WarehouseAreaRequest extends _BaseRequest {
    public String WarehouseId;
    public String ShelfCode;
}
