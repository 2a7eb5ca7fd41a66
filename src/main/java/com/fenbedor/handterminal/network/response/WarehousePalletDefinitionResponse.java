/*
 * Adds Id and Barcode strings to the inherited success, message and login fields.
 */
package com.fenbedor.handterminal.network.response;

public class WarehousePalletDefinitionResponse extends _BaseResponse {
    public String Id;
    public String Barcode;
}
