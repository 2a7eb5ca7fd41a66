/*
 * Holds two string identifiers, BarcodeId and PositionId, next to the inherited success, message
 * and login fields.
 */
package com.fenbedor.handterminal.network.response;

public class CargoShipmentAddBarcodeToPositionResponse extends _BaseResponse {
    public String BarcodeId;
    public String PositionId;
}
