/*
 * Product lookup body; field names are the JSON keys sent.
 */
package com.fenbedor.handterminal.network.request;

public class ProductIdRequest extends _BaseRequest {
    public String WarehouseId;
    public String ProductBarcode;
}
