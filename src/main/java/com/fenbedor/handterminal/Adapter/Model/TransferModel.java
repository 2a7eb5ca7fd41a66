/*
 * Copies WarehouseShelfReport entries into TransferModel rows for TransferAdapter, refilling the
 * given list in place. Each row holds product name and code, old and new shelf, the new pallet
 * barcode and the usable quantity as text.
 */
package com.fenbedor.handterminal.Adapter.Model;

import com.fenbedor.handterminal.model.WarehouseShelfReport;

import java.util.List;

public class TransferModel {
    public String id;
    public String name;
    public String code;
    public String newshelf;
    public String oldshelf;
    public String pallet;
    public String quantity;



    public  static List<TransferModel> DataTransform(List<TransferModel> data, List<WarehouseShelfReport> reports ){
        // Clearing first leaves the list with exactly one row per report afterwards.
        data.clear();
        for(WarehouseShelfReport report: reports) {
            TransferModel model = new  TransferModel();
            model.id = report.Id;
            model.name = report.ProductName;
            model.code = report.ProductCode;
            model.newshelf = report.NewShelfAddress;
            model.oldshelf = report.ShelfAddress;
            model.pallet = report.NewPalletDefinitionBarcode;

            model.quantity = String.valueOf(report.UsableQuantity);
            data.add(model);
        }
        return data;
    }
}
