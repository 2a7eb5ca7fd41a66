/*
 * Holds the supplier list; sort() reorders it in place by supplier name through
 * SupplierResponse.compareTo.
 */
package com.fenbedor.handterminal.network.response;

import java.util.Collections;
import java.util.List;

public class SuppliersResponse extends _BaseResponse {

    public List<SupplierResponse> SupplierReponse;

    public void sort() {
        Collections.sort(SupplierReponse);
    }
}
