/*
 * Pairs a list of OrderBarcode entries with a list of ProcessTypes, on top of the inherited
 * success flag, message and logged-in ids.
 */
package com.fenbedor.handterminal.network.response;

import com.fenbedor.handterminal.model.OrderBarcode;
import com.fenbedor.handterminal.model.ProcessTypes;

import java.util.List;

public class CargoShipmentTransferBarcodeOrderStatusResponse extends _BaseResponse {
    public List<OrderBarcode> Barcodes;
    public List<ProcessTypes> ProcessTypes;
}
