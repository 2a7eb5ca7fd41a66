/*
 * Adds a single CountingId string to the inherited success, message and login fields.
 */
package com.fenbedor.handterminal.network.response;

public class CheckWarehouseActiveCountingResponse extends _BaseResponse {
    public String CountingId;
}
