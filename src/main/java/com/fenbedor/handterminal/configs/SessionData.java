/*
 * Holds process-wide static state for a warehouse session and matches scanned codes against the
 * loaded work-order movements. find trims the code and runs search on every movement. search tests
 * the code against the product code, the product barcodes, then the parcel, pallet and package
 * barcodes. On the first hit it sets the movement's amount type, its Type label and its misfit
 * flag. context must be set before find is called, because search reads string resources through
 * it.
 */
package com.fenbedor.handterminal.configs;

import android.content.Context;

import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.constant.EnumTransactionType;
import com.fenbedor.handterminal.model.Warehouse;
import com.fenbedor.handterminal.model.WarehouseCounting;
import com.fenbedor.handterminal.model.WarehousePalletDefinition;
import com.fenbedor.handterminal.model.WarehouseWorkOrder;
import com.fenbedor.handterminal.model.WarehouseWorkOrderDetail;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;
import com.fenbedor.handterminal.network.response.LoginResponse;
import com.fenbedor.handterminal.network.response.PositionDetailBarcodeResponse;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderResponse;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class SessionData {
    //region Contants

    public static  int isWorkOrderComplated = 1000;
    public static  int isWorkOrderCanceled = 1001;
    public static  int isDefaultResult = 1002;

    //endregion

    public static Context context;
    public static Warehouse ActiveWarehouse;
    public static WarehouseWorkOrderDetail ActiveProduct;
    public static PositionDetailBarcodeResponse positionDetailResponse;
    public static WarehouseWorkOrderResponse WarehouseWorkOrderResponse;
    public static WarehouseCounting counting;
    public static WarehouseWorkOrder createdInWorkOrder;
    public static LoginResponse LoginResponse;
    public static String UserName;
    public static String Password;
    /**
     * These lists must be assigned before find or SearchHelper lookups run.
     */
    public static List<WarehouseWorkOrderMovement> workOrderMovements;
    public static List<WarehouseWorkOrderReadMovement> workOrderReadMovements;
    public static EnumTransactionType TransactionType;
    //Orderdan modal açınca seçtiğim item.
    public static String ActiveOrderMovmentId;
    public static String FocusedItem;
    public static String countingId;
    public static List<WarehousePalletDefinition> warehousePalletDefinitions;

    public static void clearSessionData(){
        // Only FocusedItem is reset; every other static field keeps its value.
        FocusedItem = "";
    }

    public static WarehouseWorkOrderMovement find(String productCode) throws NullPointerException, IOException {
        WarehouseWorkOrderMovement ret = null;
        WarehouseWorkOrderMovement match = null;

        // productCode must be non-null, and surrounding whitespace is removed before comparison.
        String code = productCode.trim();
        int matchCount = 0;

        for(WarehouseWorkOrderMovement pd : SessionData.workOrderMovements ){

            // search runs on every movement, so each matching entry in the stored list is updated
            // even when several match, and match keeps the last hit.
            ret = search(pd,code);

            if(ret == null)
                continue;

            matchCount += 1;
            match = ret;
        }

        //Switch Product Operation
        if(ActiveOrderMovmentId != null && matchCount > 1){
            for(WarehouseWorkOrderMovement pd : SessionData.workOrderMovements ) {
                if (pd.Id.equals(ActiveOrderMovmentId)) {
                    ret = search(pd, code);

                    if (ret != null)
                        match = ret;
                }
            }
        }

        // With several matches and no selected movement, find throws IOException rather than pick
        // one.
        if(matchCount > 1 && ActiveOrderMovmentId == null) {
            //TODO:Birden fazla tespit edilme durumunda iş emri belirlenmeli.
            throw new IOException();
        }

        // If nothing matched, match is still null and requireNonNull throws NullPointerException.
        // Callers receive a clone() result rather than the stored entry.
        return (WarehouseWorkOrderMovement) Objects.requireNonNull(match).clone();
    }

    private static WarehouseWorkOrderMovement search(WarehouseWorkOrderMovement pd, String productCode){
        WarehouseWorkOrderMovement result = null;
        // Checks run in this order and stop at the first hit, so a code that is both a product
        // code and a parcel barcode is treated as a single count.
        if (StringExtensions.equalsExtanstion(pd.ProductCode, productCode)) {
            // Product codes and product barcodes count as one unit, while parcel, pallet and
            // package hits use that movement's per-unit amounts.
            pd.setAmountType(1);
            pd.Type=context.getString(R.string.count);

            // misfit is true when the movement's unit name differs from the resource label for the
            // kind of code that matched.
            pd.misfit = !pd.ProductUnitName.equals(context.getString(R.string.count));

            result = pd;
        } else if (StringExtensions.equalsExtanstion(pd.ProductBarcodes, productCode)) {
            pd.setAmountType(1);
            pd.Type=context.getString(R.string.count);

            pd.misfit = !pd.ProductUnitName.equals(context.getString(R.string.count));

            result = pd;
        } else if (StringExtensions.equalsExtanstion(pd.ParcelBarcode, productCode)) {
            pd.setAmountType(pd.ParcelAmount);
            pd.Type=context.getString(R.string.parcel);

            pd.misfit = !pd.ProductUnitName.equals(context.getString(R.string.parcel));

            result = pd;
        } else if (StringExtensions.equalsExtanstion(pd.PaletteBarcode, productCode)) {
            pd.setAmountType(pd.PaletteAmount);
            pd.misfit = !pd.ProductUnitName.equals(context.getString(R.string.pallet));
            pd.Type=context.getString(R.string.pallet);

            result = pd;
        } else if (StringExtensions.equalsExtanstion(pd.PackageBarcode, productCode)) {
            pd.setAmountType(pd.PackageAmount);
            pd.misfit = !pd.ProductUnitName.equals(context.getString(R.string.packet));
            pd.Type=context.getString(R.string.packet);

            result = pd;
        }
        // Mark as a repeated read once the required quantity has already been reached
        if (result != null && pd.ReadQuantity >= pd.Quantity)
            result.checkRepeatRead = true;
        return result;
    }
}
