/*
 * Pallet definition lookup body; its one field is the key.
 */
package com.fenbedor.handterminal.network.request;

public class WarehousePalletDefinitionRequest extends _BaseRequest {
    public String Barcode;
}
