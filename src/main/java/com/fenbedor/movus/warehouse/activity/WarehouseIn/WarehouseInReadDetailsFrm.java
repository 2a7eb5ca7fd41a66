/*
 * Runs the goods-receiving read screen for one warehouse work order taken from SessionData. A
 * scanned barcode selects a work-order movement (and possibly a pallet), the shelf is checked
 * against open movements, and an entered quantity with optional expiry, production date and lot is
 * posted as a read movement. Server replies come back through runAscyn, keyed by one of four type
 * strings; create and delete replies replace the session read movements, reset the form with
 * SetDefault and rebuild the goods, actions and reads tabs with FillWorkOrderMovements. Cancel and
 * complete go through yes/no dialogs, and completing with mismatched totals needs a password and a
 * description. currentMovement and palet are set by barcodeKeyDown and read by the shelf, quantity
 * and request steps.
 */
package com.fenbedor.movus.warehouse.activity.WarehouseIn;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenbedor.handterminal.Adapter.InOutFormDetailAdapter;
import com.fenbedor.handterminal.Adapter.InOutFormDetailProcessAdapter;
import com.fenbedor.handterminal.Adapter.Model.OrderDetailModel;
import com.fenbedor.handterminal.Adapter.Model.ProcessRowModel;
import com.fenbedor.handterminal.Helper.AlertDialogYesNo;
import com.fenbedor.handterminal.Helper.AlertDialogYesNoWithContent;
import com.fenbedor.handterminal.Helper.IAlertDialogYesNo;
import com.fenbedor.handterminal.Helper.IAlertDialogYesNoWithContetnt;
import com.fenbedor.handterminal.Helper.LocalizationHelper;
import com.fenbedor.handterminal.Helper.SearchHelper;
import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.Helper.TabHelper;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehousePalletDefinition;
import com.fenbedor.handterminal.model.WarehouseWorkOrder;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderReadMovementRequest;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderRequest;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderReadMovementResponse;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderResponse;
import com.fenbedor.movus.warehouse.Helper.PasswordHepler;
import com.fenbedor.movus.warehouse.activity.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WarehouseInReadDetailsFrm extends BaseActivity implements TextView.OnEditorActionListener, IAlertDialogYesNo, IAlertDialogYesNoWithContetnt {

    /**
     * Keys passed to Request with each call and matched in runAscyn to choose the response type
     * and handler.
     */
    private final String serviceResultTypeCreateReadMovement = "CreateReadMovement";
    private final String serviceResultTypeCancelWorkOrder = "CancelWorkOrder";
    private final String serviceResultTypeComplateWorkOrder = "ComplateWorkOrder";
    private final String serviceResultTypeDeleteReadMovement = "DeleteReadMovement";
    EditText barcodeEditText,
            productBarcodeEditText,
            shelfAddressEditText,
            quantityEditText,
            sktEditText,
            urtDateEditText,
            partNoEditText;
    /**
     * Reset to the current time by SetDefault and handed to setDate when the expiry or production
     * date field is tapped.
     */
    Calendar sktDate, urtDate;
    Button complateButton, addButton;
    ListView orderDetailListView, processListView, readedListView;
    InOutFormDetailAdapter orderDetailAdapter, readedAdapter;
    InOutFormDetailProcessAdapter processAdapter;
    boolean isPallet = false;
    /**
     * Movement chosen by the last barcode scan. SetDefault replaces it with an empty movement, but
     * a scan with no product match sets it to null, so callers check it.
     */
    WarehouseWorkOrderMovement currentMovement;
    List<OrderDetailModel> orderDetailList = new ArrayList<>();
    List<ProcessRowModel> processList = new ArrayList<>();
    List<OrderDetailModel> readedList = new ArrayList<>();
    TabHost tabHost;
    TextView tab_one, tab_two, tab_three;
    WarehouseWorkOrder workOrder;

    /**
     * FillWorkOrderMovements uses the adapters and tab title views created in initView and the
     * session lists assigned in initData, so both must be in place before it runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_warehouse_in_read_details_frm);
        super.onCreate(savedInstanceState);
        initData();
        FillWorkOrderMovements();
    }

    @Override
    public void initView() {
        tabHost = findViewById(R.id.warehouse_in_read_details_frm_tabhost);
        new TabHelper().initTabHost(tabHost);

        // Indexes 0 to 2 expect TabHelper to have created three tabs; fewer would make
        // getChildTabViewAt return null here.
        tab_one = tabHost.getTabWidget().getChildTabViewAt(0).findViewById(android.R.id.title);
        tab_two = tabHost.getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title);
        tab_three = tabHost.getTabWidget().getChildTabViewAt(2).findViewById(android.R.id.title);

        tab_one.setTextSize(10f);
        tab_two.setTextSize(10f);
        tab_three.setTextSize(10f);

        addButton = findViewById(R.id.warehouse_in_read_details_frm_add_button);
        addButton.setOnClickListener(this);

        complateButton = findViewById(R.id.warehouse_in_read_details_frm_complete_button);
        complateButton.setOnClickListener(this);

        findViewById(R.id.warehouse_in_read_details_frm_cancel_button).setOnClickListener(this);

        barcodeEditText = findViewById(R.id.warehouse_in_read_details_frm_barcode_edit_text);

        productBarcodeEditText = findViewById(R.id.warehouse_in_read_details_frm_product_barcode_edit_text);
        // The product barcode row is hidden, but barcodeKeyDown still fills this field and
        // SetDefault clears it.
        findViewById(R.id.warehouse_in_read_details_frm_product_barcode_layout).setVisibility(View.GONE);

        shelfAddressEditText = findViewById(R.id.warehouse_in_read_details_frm_shelf_address_edit_text);

        quantityEditText = findViewById(R.id.warehouse_in_read_details_frm_quantity_edit_text);

        sktEditText = findViewById(R.id.warehouse_in_read_details_frm_skt_edit_text);

        urtDateEditText = findViewById(R.id.warehouse_in_read_details_frm_urt_edit_text);

        partNoEditText = findViewById(R.id.warehouse_in_read_details_frm_part_edit_text);

        // The two date fields use click listeners, which open a picker through setDate; the other
        // fields react to the keyboard's enter or done action.
        productBarcodeEditText.setOnEditorActionListener(this);
        barcodeEditText.setOnEditorActionListener(this);
        shelfAddressEditText.setOnEditorActionListener(this);
        sktEditText.setOnClickListener(this);
        quantityEditText.setOnEditorActionListener(this);
        urtDateEditText.setOnClickListener(this);
        partNoEditText.setOnEditorActionListener(this);

        findViewById(R.id.warehouse_in_read_details_frm_back_button).setOnClickListener(this);
        findViewById(R.id.warehouse_in_read_details_frm_clear_button).setOnClickListener(this);

        orderDetailListView = findViewById(R.id.warehouse_in_read_list_view);
        orderDetailAdapter = new InOutFormDetailAdapter(this, this, orderDetailList);
        orderDetailListView.setAdapter(orderDetailAdapter);

        processListView = findViewById(R.id.warehouse_in_read_process_list_view);
        processAdapter = new InOutFormDetailProcessAdapter(this, processList, this);
        processListView.setAdapter(processAdapter);

        readedListView = findViewById(R.id.warehouse_in_read_readed_list_view);
        readedAdapter = new InOutFormDetailAdapter(this, this, readedList);
        readedListView.setAdapter(readedAdapter);

        // A space in the scanned text triggers the barcode lookup
        barcodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The raw text is checked for a space anywhere, but the lookup gets the trimmed
                // text, so a trailing separator sent by the scanner is dropped.
                Log.i("onTextChanged", editable.toString());
                if (editable.toString().contains(" ")) {
                    barcodeKeyDown(barcodeEditText.getText().toString().trim());
                }
            }
        });

        // Leaves only the barcode field enabled until a product and shelf are accepted.
        SetDefault();

        checkTrendYolWarehouse(R.id.warehouse_in_read_details_frm_layout_skt);

    }

    /**
     * Expects the session response to hold at least one work order, since get(0) on an empty list
     * throws. The session fields point at the same list objects as the response, so later
     * ReadQuantity updates change those objects in place.
     */
    private void initData() {
        workOrder = SessionData.WarehouseWorkOrderResponse.WarehouseWorkOrders.get(0);
        SessionData.workOrderMovements = SessionData.WarehouseWorkOrderResponse.WarehouseWorkOrders.get(0).WorkOrderMovements;
        SessionData.workOrderReadMovements = SessionData.WarehouseWorkOrderResponse.WarehouseWorkOrderReadMovements;
        SessionData.warehousePalletDefinitions = SessionData.WarehouseWorkOrderResponse.WarehouseWorkOrders.get(0).WarehousePalletDefinitions;
    }

    @Override
    public void onClick(View v) {
        // Both the add button and the enter key on the quantity field go through QuantityKeyDown.
        switch (v.getId()) {
            case R.id.warehouse_in_read_details_frm_add_button:
                QuantityKeyDown();
                break;
            case R.id.warehouse_in_read_details_frm_complete_button:
                // When the totals do not match, completing needs a password and a description.
                // Otherwise a plain confirmation is shown, which yes() maps to completion.
                if (checkCountTotal() == false) {
                    new AlertDialogYesNoWithContent(this, this).show(
                            getString(R.string.missing_title),
                            getString(R.string.missing_explain),
                            getString(R.string.password),
                            getString(R.string.description));
                } else {
                    new AlertDialogYesNo(this, this, ComplateResultNumber).show(getString(R.string.complated_title), getString(R.string.complated_message));
                }
                break;
            case R.id.warehouse_in_read_details_frm_cancel_button:
                CancelClick();
                break;
            case R.id.warehouse_in_read_details_frm_skt_edit_text:
                setDate(sktDate, sktEditText);
                break;
            case R.id.warehouse_in_read_details_frm_urt_edit_text:
                setDate(urtDate, urtDateEditText);
                break;
            case R.id.warehouse_in_read_details_frm_clear_button:
                // Clear rebuilds the lists from session data first, then empties and disables the
                // form fields.
                FillWorkOrderMovements();
                SetDefault();
                break;
            case R.id.warehouse_in_read_details_frm_back_button:
                // Back returns RESULT_OK without sending anything.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the action unconsumed, so the platform's default handling of the
        // key still runs.
        if (StringExtensions.enterControl(actionId, event)) {
            switch (v.getId()) {
                case R.id.warehouse_in_read_details_frm_barcode_edit_text:
                    barcodeKeyDown(barcodeEditText.getText().toString().trim());
                    break;
                case R.id.warehouse_in_read_details_frm_product_barcode_edit_text:
                    barcodeKeyDown(productBarcodeEditText.getText().toString().trim());
                    break;
                case R.id.warehouse_in_read_details_frm_shelf_address_edit_text:
                    ShelfAddressKeyDown();
                    break;
                case R.id.warehouse_in_read_details_frm_quantity_edit_text:
                    QuantityKeyDown();
                    break;
                case R.id.warehouse_in_read_details_frm_skt_edit_text:
                    urtDateEditText.requestFocus();
                    break;
                case R.id.warehouse_in_read_details_frm_urt_edit_text:
                    partNoEditText.requestFocus();
                    break;
                case R.id.warehouse_in_read_details_frm_part_edit_text:
                    // Guarded because a failed scan leaves currentMovement null.
                    if (currentMovement != null) {
                        currentMovement.LotNumber = partNoEditText.getText().toString();
                    }
                    break;
            }
        }
        return false;
    }

    protected void barcodeKeyDown(String barkod) {
        if (StringExtensions.isNullOrEmpty(barkod)) {
            toastMessage(getString(R.string.barcode_lenght));
            barcodeEditText.requestFocus();
            return;
        }
        if (SessionData.ActiveWarehouse.EndQuantityIndex != 0 && barkod.length() >= SessionData.ActiveWarehouse.EndQuantityIndex) {
            // When EndQuantityIndex is set, the field keeps only the characters from
            // StartProductBarcodeIndex up to, but not including, EndQuantityIndex. With indices 2
            // and 10 it keeps characters 2 to 9. A shorter scan is left as it is. The lookups
            // below still use the full scanned text.
            barcodeEditText.setText(barkod.substring(SessionData.ActiveWarehouse.StartProductBarcodeIndex, SessionData.ActiveWarehouse.EndQuantityIndex));
        }

        // Both lookups receive the full scanned text. palet is overwritten on every scan, with
        // null when no pallet matches.
        currentMovement = getProductMovement(barkod);
        palet = findPallet(barkod);

        // On a match the shelf field is prefilled and enabled, then coleredActiveRow moves focus
        // to quantity. When the movement already has a shelf address, ShelfAddressKeyDown
        // validates it right away and enables the remaining fields.
        if (currentMovement != null) {
            TextInputLayout quantityInputLayout = findViewById(R.id.quantityInputLayout);
            quantityInputLayout.setHint(currentMovement.Type);
            shelfAddressEditText.setText(currentMovement.ShelfAddress);
            productBarcodeEditText.setText(barkod);
            shelfAddressEditText.setFocusable(true);
            shelfAddressEditText.requestFocus();
            shelfAddressEditText.setEnabled(true);
            coleredActiveRow();
            if (currentMovement.ShelfAddress != null) {
                ShelfAddressKeyDown();
            }
        } else if (palet == null) {
            barcodeEditText.setText("");
            barcodeEditText.requestFocus();
            toastMessage(getString(R.string.product_not_found));
        }
    }

    /**
     * The list returned by OrderDetailModel.findAndUp for the current product code replaces the
     * field before the adapter is notified.
     */
    public void coleredActiveRow() {
        orderDetailList = OrderDetailModel.findAndUp(orderDetailList, currentMovement.ProductCode);
        orderDetailAdapter.notifyDataSetChanged();
        quantityEditText.requestFocus();
    }

    /**
     * Requires currentMovement to be non-null, since its ProductId is read at once. The loop takes
     * the first session movement with the same product id, an exactly equal trimmed shelf address
     * and open quantity left. For example, a movement with Quantity 10 and ReadQuantity 10 is
     * skipped, while one with ReadQuantity 4 is chosen.
     */
    protected void ShelfAddressKeyDown() {
        String shelfAdresOrj = shelfAddressEditText.getText().toString().trim();
        String productIdOrj = currentMovement.ProductId;
        WarehouseWorkOrderMovement shelfMovement = null;

        for (WarehouseWorkOrderMovement movement : SessionData.workOrderMovements) {
            if (movement.ProductId.equals(productIdOrj) && movement.ShelfAddress.equals(shelfAdresOrj) && movement.ReadQuantity < movement.Quantity) {
                shelfMovement = movement;
                break;
            }
        }

        if (shelfMovement == null) {
            toastMessage(getString(R.string.shelf_not_found));
        } else {
            // The matched shelf's address and id are copied onto the scanned movement and later
            // sent as ShelfId.
            currentMovement.ShelfAddress = shelfMovement.ShelfAddress;
            currentMovement.ShelfId = shelfMovement.ShelfId;
            boolean result;
            // If either check returns false, the method stops here and the quantity, date and lot
            // fields stay disabled.
            result = CheckRacketSinglePallet(shelfAdresOrj);
            if (result == false) {
                return;
            }

            result = CheckShelfAndShelfProductAuth(currentMovement.ProductId, currentMovement.ShelfId);
            if (result == false) {
                return;
            }

            sktEditText.setEnabled(true);
            partNoEditText.setEnabled(true);
            urtDateEditText.setEnabled(true);
            quantityEditText.setEnabled(true);
            quantityEditText.requestFocus();
        }
    }

    /**
     * The entry must pass the integer check before checkCount parses it with the culture-aware
     * reader.
     */
    protected void QuantityKeyDown() {
        if (StringExtensions.isNotIntInput(quantityEditText.getText().toString().trim())) {
            toastMessage(getString(R.string.quantity_int_error));
            quantityEditText.requestFocus();
            return;
        }

        if (checkCount()) {
            CreateReadMovementSendRequest();
        } else {
            toastMessage(getString(R.string.quantity_error));
        }
    }

    /**
     * The entered count is scaled by the movement's amount rate and allowed while ReadQuantity
     * plus that amount does not exceed Quantity. With Quantity 24, ReadQuantity 12 and rate 6, an
     * entry of 2 gives 12 + 12 = 24 and passes; an entry of 3 gives 30 and fails.
     */
    private boolean checkCount() {
        if (currentMovement == null) {
            toastMessage(getString(R.string.product_not_found));
            return false;
        }
        double realCount = LocalizationHelper.GetDoubleValueByCulture(quantityEditText.getText().toString().trim()) * currentMovement.getAmountRate();
        if (!(currentMovement.ReadQuantity + realCount > currentMovement.Quantity)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ReadQuantity is recomputed for every movement first, because the goods and reads lists are
     * derived from those movements. The active movement id in the session is cleared on each
     * rebuild.
     */
    protected void FillWorkOrderMovements() {
        for (WarehouseWorkOrderMovement item : SessionData.workOrderMovements) {
            item.ReadQuantity = GetWorkOrderMovementReadQuantity(item);
        }
        SessionData.ActiveOrderMovmentId = null;
        orderDetailList = OrderDetailModel.DataTransform(orderDetailList, SessionData.workOrderMovements);
        Collections.sort(orderDetailList);
        orderDetailAdapter.notifyDataSetChanged();
        FillMovements();
        checkCountTotal();
        setTabHostTitle();
    }

    /**
     * Each tab shows its label and item count, for example "goods label / 5" when the goods list
     * holds five rows.
     */
    public void setTabHostTitle() {
        tab_one.setText(getString(R.string.goods)
                .concat(" / ")
                .concat(String.valueOf(orderDetailList.size())));

        tab_two.setText(getString(R.string.actions)
                .concat(" / ")
                .concat(String.valueOf(processList.size())));

        tab_three.setText(getString(R.string.reads)
                .concat(" / ")
                .concat(String.valueOf(readedList.size())));
    }

    /**
     * The actions list is built from the session read movements and then reversed from the order
     * DataTransform returns. The reads list comes from the work-order movements and is sorted by
     * OrderDetailModel's natural ordering.
     */
    public void FillMovements() {
        processList = ProcessRowModel.DataTransform(processList, SessionData.workOrderReadMovements);
        Collections.reverse(processList);
        processAdapter.notifyDataSetChanged();

        readedList = OrderDetailModel.DataTransformReaded(readedList, SessionData.workOrderMovements);
        Collections.sort(readedList);
        readedAdapter.notifyDataSetChanged();
    }

    /**
     * The value string is resolved to a read movement through SearchHelper, and a delete request
     * is sent at once with no confirmation dialog.
     */
    @Override
    public void rowClickListener(String value) {
        WarehouseWorkOrderReadMovement readMovment = SearchHelper.getReadMovment(value);
        DeleteReadMovementSendRequest(readMovment);
        Log.i("rowClickListener", value);
    }

    private Boolean CheckRacketSinglePallet(String shelfAddress) {
        return true;
    }

    /**
     * The delete request identifies the read by its own id together with the work order, product
     * and read quantity. The reply is routed by the delete key.
     */
    private void DeleteReadMovementSendRequest(WarehouseWorkOrderReadMovement item) {
        WarehouseWorkOrderReadMovementRequest readMovementRequest = new WarehouseWorkOrderReadMovementRequest();
        readMovementRequest.WorkOrderId = workOrder.Id;
        readMovementRequest.ProductId = item.ProductId;
        readMovementRequest.ReadQuantity = item.ReadQuantity;
        readMovementRequest.WorkOrderReadMovementId = item.Id;
        readMovementRequest.SerialNumber = "";
        Request(apiservice.DeleteReadMovement(readMovementRequest), serviceResultTypeDeleteReadMovement);
    }

    /**
     * Handled the same way as a create reply: the new read list replaces the session one, then the
     * form is reset and ReadQuantity values are recomputed.
     */
    private void DeleteReadMovementResponse(WarehouseWorkOrderReadMovementResponse response) {
        SessionData.workOrderReadMovements = response.WarehouseWorkOrderReadMovements;
        SetDefault();
        FillWorkOrderMovements();
    }

    /**
     * SetDefault does not clear this field, so a matched pallet stays set until the next scan
     * replaces it.
     */
    WarehousePalletDefinition palet = null;

    /**
     * The pallet's barcode, id, name and code are written to both the current and the new
     * pallet-definition fields. Quantity is then overwritten with this read's amount (entry ×
     * amount rate), which the request sends as ReadQuantity.
     */
    protected void prepareCurrentMovment() {
        if (palet != null) {
            currentMovement.PalletBarcode = palet.Barcode;
            currentMovement.PalletId = palet.Id;
            currentMovement.PalletName = palet.Name;
            currentMovement.PalletCode = palet.Code;
            currentMovement.NewPalletDefinitionBarcode = palet.Barcode;
            currentMovement.NewPalletDefinitionId = palet.Id;
            currentMovement.NewPalletDefinitionName = palet.Name;
            currentMovement.NewPalletDefinitionCode = palet.Code;
        }
        currentMovement.Quantity = LocalizationHelper.GetDoubleValueByCulture(quantityEditText.getText().toString()) * currentMovement.getAmountRate();
        currentMovement.ExpirationDate = StringExtensions.stringToDate(sktEditText.getText().toString());
        currentMovement.ProductionDate = StringExtensions.stringToDate(urtDateEditText.getText().toString());
        currentMovement.LotNumber = partNoEditText.getText().toString();
        currentMovement.WorkOrderId = workOrder.Id;
    }

    protected void CreateReadMovementSendRequest() {
        // currentMovement is updated from the form before the expiry check, so a rejected send
        // still leaves those values on it.
        prepareCurrentMovment();

        if(SessionData.ActiveProduct != null && SessionData.ActiveProduct.WarehouseCollectionTypeEnumId.equals("MinExpirationDate")){
            Date expire = StringExtensions.stringToDate(sktEditText.getText().toString());
            Date now = new Date();
            // Both dates pass through setTimeToMidnight before comparison. Any result below 1 (the
            // same or an earlier date) rejects, so for minimum-expiry products the expiry must
            // come after today.
            if (setTimeToMidnight(expire).compareTo(setTimeToMidnight(now)) < 1) {
                toastMessage(getString(R.string.expiration_date_error));
                return;
            }
        }

        WarehouseWorkOrderReadMovementRequest readMovementRequest = new WarehouseWorkOrderReadMovementRequest();
        readMovementRequest.WorkOrderId = workOrder.Id;
        readMovementRequest.ProductId = currentMovement.ProductId;
        readMovementRequest.WorkOrderMovementId = currentMovement.Id;
        // The shelf address comes from the text field, while the shelf id comes from the movement
        // matched in ShelfAddressKeyDown.
        readMovementRequest.ShelfAddress = shelfAddressEditText.getText().toString();
        readMovementRequest.ShelfId = currentMovement.ShelfId;
        readMovementRequest.ReadQuantity = currentMovement.Quantity;
        readMovementRequest.QuantityInParcel = currentMovement.getAmountRate();
        readMovementRequest.UnitId = currentMovement.UnitId;
        readMovementRequest.SerialNumber = "";
        readMovementRequest.WarehouseId = SessionData.ActiveWarehouse.getId();

        // Expiry, production date and lot number are sent only when checkMainAndDarkWarehouse
        // returns false.
        if (!checkMainAndDarkWarehouse()) {
            readMovementRequest.ExpirationDate = currentMovement.ExpirationDate;
            readMovementRequest.ProductionDate = currentMovement.ProductionDate;
            readMovementRequest.LotNumber = currentMovement.LotNumber;
        }
        // The old and new pallet ids are the same matched pallet. The pallet barcode is read from
        // the barcode field, which may hold the substring cut by barcodeKeyDown, or may be empty
        // after SetDefault.
        if (palet != null) {
            readMovementRequest.NewPalletDefinitinionId = palet.Id;
            readMovementRequest.OldPalletDefinitinionId = palet.Id;
            readMovementRequest.OutWithPalletBarcode = barcodeEditText.getText().toString();
            readMovementRequest.OutWithPalletDefinitionBarcode = barcodeEditText.getText().toString();
        }

        Request(apiservice.CreateReadMovement(readMovementRequest), serviceResultTypeCreateReadMovement);
    }

    /**
     * SetDefault runs before the lists are rebuilt, so the form is empty when the refreshed totals
     * appear.
     */
    protected void CreateReadMovementReciveResponse(WarehouseWorkOrderReadMovementResponse response) {
        SessionData.workOrderReadMovements = response.WarehouseWorkOrderReadMovements;
        SetDefault();
        FillWorkOrderMovements();
    }

    boolean CheckShelfAndShelfProductAuth(String productId, String shelfId) {
        return true;
    }

    /**
     * Completion is refused while the reads list is empty. Every session movement is sent with the
     * request. The password path uses the missing-complete endpoint with its description, unless
     * checkMainAndDarkWarehouse returns true, in which case it falls back to the plain completion
     * call.
     */
    private void ComplatedClick(boolean explain, String description) {
        if (readedList.size() <= 0) {
            toastMessage(getString(R.string.empty_read_list));
            return;
        }
        WarehouseWorkOrderRequest param = new WarehouseWorkOrderRequest();
        param.WarehouseWorkOrderId = workOrder.Id;
        param.workOrderMovements = SessionData.workOrderMovements;
        param.IsMobilePlatform = true;
        // Both completion endpoints share one key, so either reply reaches
        // ComplateWorkOrderResponse.
        String typeInfo = serviceResultTypeComplateWorkOrder;

        if (explain && !checkMainAndDarkWarehouse()) {
            param.Desciption = description;
            Request(apiservice.MissingCompleteWarehouseWorkOrder(param), typeInfo);
        } else {
            Request(apiservice.ComplateWorkOrder(param), typeInfo);
        }
    }

    public void ComplateWorkOrderResponse(WarehouseWorkOrderResponse response) {
        if (response.isSuccessful()) {
            toastMessage(getString(R.string.work_order_complated));
            // The session value is used as the activity result code, so the caller can tell
            // completion apart from cancellation and from the back button's RESULT_OK.
            setResult(SessionData.isWorkOrderComplated);
            finish();
        } else {
            toastMessage(response.getMessage());
        }
    }

    private void CancelClick() {
        // Nothing is sent until the user confirms. yes() then posts the cancel request for this
        // work order.
        new AlertDialogYesNo(this, this, CancelResultNumber).show(getString(R.string.cancel_title), getString(R.string.work_order_cancel_question));
    }

    public void CancelWorkOrderResponse(WarehouseWorkOrderResponse response) {
        if (response.isSuccessful()) {
            setResult(SessionData.isWorkOrderCanceled);
            finish();
        } else {
            toastMessage(response.getMessage());
        }
    }

    @Override
    public void yes(int requestType) {
        switch (requestType) {
            case CancelResultNumber:
                WarehouseWorkOrderRequest cancelParam = new WarehouseWorkOrderRequest();
                cancelParam.WarehouseWorkOrderId = workOrder.Id;
                Request(apiservice.CancelWorkOrder(cancelParam), serviceResultTypeCancelWorkOrder);
                break;
            case ComplateResultNumber:
                ComplatedClick(false, null);
                break;
        }
    }

    @Override
    public void no(DialogInterface dialog, int requestType) {
        dialog.dismiss();
    }

    @Override
    public void runAscyn(String data, String typeInfo) {
        super.runAscyn(data, typeInfo);
        if (typeInfo.equals(serviceResultTypeCreateReadMovement)) {
            CreateReadMovementReciveResponse(gson.fromJson(data, WarehouseWorkOrderReadMovementResponse.class));
        } else if (typeInfo.equals(serviceResultTypeCancelWorkOrder)) {
            CancelWorkOrderResponse(gson.fromJson(data, WarehouseWorkOrderResponse.class));
        } else if (typeInfo.equals(serviceResultTypeComplateWorkOrder)) {
            ComplateWorkOrderResponse(gson.fromJson(data, WarehouseWorkOrderResponse.class));
        } else if (typeInfo.equals(serviceResultTypeDeleteReadMovement)) {
            DeleteReadMovementResponse(gson.fromJson(data, WarehouseWorkOrderReadMovementResponse.class));
        }
    }

    /**
     * All fields are emptied. The shelf, quantity, date and lot fields stay disabled until a scan
     * and shelf match enable them again, and focus returns to the barcode field.
     */
    protected void SetDefault() {
        barcodeEditText.setText("");
        currentMovement = new WarehouseWorkOrderMovement();
        sktDate = Calendar.getInstance();
        urtDate = Calendar.getInstance();
        productBarcodeEditText.setText("");
        shelfAddressEditText.setEnabled(false);
        shelfAddressEditText.setText("");
        quantityEditText.setText("");
        sktEditText.setFocusable(true);
        urtDateEditText.setFocusable(true);
        sktEditText.setText("");
        urtDateEditText.setText("");
        partNoEditText.setText("");
        shelfAddressEditText.setEnabled(false);
        quantityEditText.setEnabled(false);
        sktEditText.setEnabled(false);
        urtDateEditText.setEnabled(false);
        partNoEditText.setEnabled(false);
        barcodeEditText.requestFocus();
    }

    @Override
    public void YesWithContent(List<String> explain) {
        if (PasswordHepler.checkPassword(explain.get(0))) {
            ComplatedClick(true, explain.get(1));
        } else {
            toastMessage(getString(R.string.error_password));
        }
    }

    @Override
    public void NoWithContent(DialogInterface dialog) {
        dialog.dismiss();
    }
}
