/*
 * Converts read movements into ProcessRowModel rows, looking up each read's product id through
 * SearchHelper.getProduct. The given list is cleared and refilled with one row per read, then
 * returned.
 */
package com.fenbedor.handterminal.Adapter.Model;

import com.fenbedor.handterminal.Helper.SearchHelper;
import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;

import java.util.List;

public class ProcessRowModel {
    public String id;
    public String ProductId;
    public String ProductName;
    public String ProductCode;
    public String ReadQuantity;
    public String Pallet;



    public  static List<ProcessRowModel> DataTransform(List<ProcessRowModel> data, List<WarehouseWorkOrderReadMovement> reads ){
        data.clear();
        for(WarehouseWorkOrderReadMovement read: reads) {
            ProcessRowModel model = new  ProcessRowModel();
            model.id = read.Id;
            model.ProductId = read.ProductId;
            WarehouseWorkOrderMovement mv = SearchHelper.getProduct(read.ProductId);
            if (mv != null) {
                model.ProductCode = mv.ProductCode;
                model.ReadQuantity = read.ReadQuantity.toString();
                // Pallet, parcel and package barcodes, each passed through nullToString and joined
                // by spaces.
                model.Pallet = StringExtensions.nullToString(mv.PaletteBarcode) + " " +StringExtensions.nullToString(mv.ParcelBarcode) + " " + StringExtensions.nullToString(mv.PackageBarcode);
                model.ProductName = mv.Brand + " " + mv.ProductName;
            }else{
                // Product not found: only id, product id and this fixed name are set, so code,
                // count and pallet stay null.
                model.ProductName =  "Toplama Listesinde Olmayan \u00fcr\u00fcn";
            }
            data.add(model);
          }
        return data;
    }

}
