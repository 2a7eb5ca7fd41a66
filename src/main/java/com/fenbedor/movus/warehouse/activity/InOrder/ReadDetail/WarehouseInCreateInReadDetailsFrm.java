/*
 * Goods-in read-details screen. A scanned barcode is sent with the active warehouse's id to a
 * product lookup. The reply, tagged GetProductIdByCount, comes back through runAscyn. If the reply
 * has no ProductId, the user sees a not-found message and focus returns to the barcode field.
 * Otherwise BarcodeKeyDownCountResponse copies the product, shelf, unit and price data into the
 * current movement and enables the entry fields for the quantity.
 */
package com.fenbedor.movus.warehouse.activity.InOrder.ReadDetail;

import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.handterminal.network.request.ProductIdRequest;
import com.fenbedor.handterminal.network.response.ProductIdResponse;
import com.google.android.material.textfield.TextInputLayout;

public class WarehouseInCreateInReadDetailsFrm extends _WarehouseInCreateInReadDetailsFrmAbstract {

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void barcodeKeyDown(String text) {
        // An EndQuantityIndex of 0 means no slicing. Otherwise the field shows the characters from
        // StartProductBarcodeIndex up to EndQuantityIndex: indices 2..8 on "AB123456XY" give
        // "123456". A shorter scan is left as it is. The full scan is still sent as
        // ProductBarcode.
        if (SessionData.ActiveWarehouse.EndQuantityIndex != 0 && text.length() >= SessionData.ActiveWarehouse.EndQuantityIndex) {
            productBarcodeEditText.setText(text.substring(SessionData.ActiveWarehouse.StartProductBarcodeIndex, SessionData.ActiveWarehouse.EndQuantityIndex));
        }
        ProductIdRequest request = new ProductIdRequest();
        request.WarehouseId = SessionData.ActiveWarehouse.getId();
        request.ProductBarcode = text;
        // The literal tag must match the one checked in runAscyn below, or the lookup reply will
        // be ignored.
        Request(apiservice.GetProductId(request), "GetProductIdByCount");
    }

    @Override
    protected void BarcodeKeyDownCountResponse(ProductIdResponse productIdResponse) {
        // The first read creates the movement. Later reads reuse the same object and overwrite
        // these product fields.
        if (currentMovement == null) currentMovement = new WarehouseWorkOrderMovement();
        currentMovement.ProductId = productIdResponse.ProductId;
        currentMovement.ProductCode = productIdResponse.ProductCode;
        currentMovement.ProductName = productIdResponse.ProductName;
        currentMovement.ShelfId = productIdResponse.ShelfId;
        currentMovement.ShelfAddress = productIdResponse.ShelfCode;
        currentMovement.IsMandatorySerialNumberIn = productIdResponse.ProductIsMandatorySerialNumberIn;
        currentMovement.ProductWarehouseCollectionTypeEnumId = productIdResponse.WarehouseCollectionTypeEnumId;
        TextInputLayout inputQuantity = findViewById(R.id.quantityInputLayout);
        // The quantity box hint shows the product's unit name, so the user knows which unit to
        // enter.
        inputQuantity.setHint(productIdResponse.ProductUnitName);
        // The unit amount is cast to int. If it has a fraction, such as 2.5, setAmountType
        // receives 2.
        currentMovement.setAmountType((int) productIdResponse.ProductUnitAmount);
        currentMovement.ProductUnitName = productIdResponse.ProductUnitName;
        currentMovement.UnitPrice = productIdResponse.Price;
        // The shelf field is filled only when the reply names a shelf. Otherwise the field keeps
        // whatever text it had.
        if (!StringExtensions.isNullOrEmpty(productIdResponse.ShelfId))
            shelfAddressEditText.setText(productIdResponse.ShelfCode);
        // Outside main and dark warehouses the shelf, dates and lot are typed for each read;
        // SetDefault locks them again.
        if (!checkMainAndDarkWarehouse()) {
            shelfAddressEditText.setEnabled(true);
            sktEditText.setEnabled(true);
            urtDateEditText.setEnabled(true);
            partNoEditText.setEnabled(true);
        }
        // The quantity field is enabled and focused for every product found, whatever the
        // warehouse type.
        quantityEditText.setEnabled(true);
        quantityEditText.requestFocus();
    }

    @Override
    public void runAscyn(String response, String resultType) {
        // The base runAscyn handles replies with other tags before this one is checked.
        super.runAscyn(response, resultType);
        if (resultType.equals("GetProductIdByCount")) {
            ProductIdResponse productIdResponse = gson.fromJson(response, ProductIdResponse.class);
            // A null ProductId is how the lookup reports an unknown barcode. The movement is left
            // untouched, and focus goes back for a new scan.
            if (productIdResponse.ProductId == null) {
                toastMessage(getString(R.string.product_not_found));
                productBarcodeEditText.requestFocus();
            } else {
                BarcodeKeyDownCountResponse(productIdResponse);
            }
        }
    }


}
