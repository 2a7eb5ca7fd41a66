/*
 * Counting body: an id to look up, or a full counting.
 */
package com.fenbedor.handterminal.network.request;

import com.fenbedor.handterminal.model.WarehouseCounting;

public class WarehouseCountingRequest extends _BaseRequest {
    public String CountingId;
    public WarehouseCounting Counting;
}
