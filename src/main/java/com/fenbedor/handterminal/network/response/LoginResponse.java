/*
 * Holds the Warehouse list of a login reply; sort() reorders that list in place by Warehouse's
 * natural ordering.
 */
package com.fenbedor.handterminal.network.response;

import com.fenbedor.handterminal.model.Warehouse;

import java.util.Collections;
import java.util.List;

public class LoginResponse extends _BaseResponse {
    public List<Warehouse> Warehouses;

    public void sort() {
        Collections.sort(Warehouses);
    }
}
