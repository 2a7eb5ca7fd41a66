/*
 * Holds a plate number, a position reference number and a PositionDetailItem list; it does not
 * extend _BaseResponse, so it has no success flag or message.
 */
package com.fenbedor.handterminal.network.response;

import com.fenbedor.handterminal.model.PositionDetailItem;

import java.util.List;

public class PositionDetailBarcodeResponse {

    public String PlateNumber;

    public List<PositionDetailItem> Details;

    public String PositionRefNumber;
}
