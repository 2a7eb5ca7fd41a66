package com.fenbedor.handterminal.Adapter.Model;

import com.fenbedor.handterminal.model.WarehouseShelfReport;

import java.util.List;

/**
 * Row model for shelf transfers. All values are held as display strings.
 */
public class TransferModel {
    public String id;
    public String name;
    public String code;
    public String newshelf;
    public String oldshelf;
    public String pallet;
    public String quantity;



    /**
     * Clears and refills the given list in place.
     */
    public  static List<TransferModel> DataTransform(List<TransferModel> data, List<WarehouseShelfReport> orders ){
        data.clear();
        for(WarehouseShelfReport order: orders) {
            TransferModel model = new  TransferModel();
            model.id = order.Id;
            model.name = order.ProductName;
            model.code = order.ProductCode;
            model.newshelf = order.NewShelfAddress;
            model.oldshelf = order.ShelfAddress;
            model.pallet = order.NewPalletDefinitionBarcode;

            // String.valueOf converts the usable quantity to text before storage.
            model.quantity = String.valueOf(order.UsableQuantity);
            data.add(model);
        }
        return data;
    }
}
