/*
 * A record with Id, SupplierCode and SupplierName that orders itself by name, which
 * SuppliersResponse relies on to sort a list of them.
 */
package com.fenbedor.handterminal.network.response;

public class SupplierResponse extends _BaseResponse implements Comparable<SupplierResponse> {

    public String Id;

    public String SupplierCode;

    public String SupplierName;

    @Override
    public int compareTo(SupplierResponse supplierResponse) {
        // Names compare with String.compareTo, which is case-sensitive, so "Z" sorts before "b";
        // two null names compare as equal.
        if (SupplierName!=null && supplierResponse.SupplierName!=null){
            return  SupplierName.compareTo(supplierResponse.SupplierName);
        }else {
            // Suppliers without a name sort first, so the order stays consistent.
            return  Boolean.compare(SupplierName != null, supplierResponse.SupplierName != null);
        }
    }
}
