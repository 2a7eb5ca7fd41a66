/*
 * Drives a handheld-terminal screen for picking the goods of one outbound warehouse work order.
 * initData points shared SessionData lists at the first work order of
 * SessionData.WarehouseWorkOrderResponse, and the lists and checks here read those lists. A read
 * is built from scanned fields in order (out pallet, product barcode, shelf, quantity), held in
 * currentMovement, checked against the line quantity and sent as a create-read request. Server
 * replies come back through runAscyn keyed by a result-type string; create and delete replies
 * replace SessionData.workOrderReadMovements, reset the form and rebuild the three tab lists.
 * Complete and cancel go through a yes/no dialog whose tag picks the request.
 */
package com.fenbedor.movus.warehouse.activity.WarehouseOut;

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
import com.fenbedor.handterminal.Helper.IAlertDialogYesNo;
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
import com.fenbedor.movus.warehouse.activity.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WarehouseOutReadDetailsFrm extends BaseActivity implements TextView.OnEditorActionListener, IAlertDialogYesNo {
    /**
     * Tags passed with each Request call; runAscyn compares the returned tag against these to
     * choose the response type and handler. Complete and missing-complete requests share
     * serviceResultTypeComplateWorkOrder.
     */
    public final String serviceResultTypeCreateReadMovement = "CreateReadMovement";
    public final String serviceResultTypeCancelWorkOrder = "CancelWorkOrder";
    public final String serviceResultTypeComplateWorkOrder = "ComplateWorkOrder";
    public final String serviceResultTypeDeleteReadMovement = "DeleteReadMovement";

    boolean isPallet = false;
    /**
     * Pallet matched by the last PalletBarcodeKeyDown; null when that text matched none.
     * prepareCurrentMovment copies it into the read.
     */
    WarehousePalletDefinition palet = null;
    /**
     * First work order from the session response; its Id goes into every request.
     */
    WarehouseWorkOrder workOrder;
    Button clearButton, complateButton;
    TabHost tabHost;

    TextView tab_one, tab_two, tab_three;
    EditText barcodeEditText, productBarcodeEditText, outPalletEditText, shelfAddressEditText, quantityEditText;
    EditText partNoEditText, sktEditText, urtDateEditText;
    InOutFormDetailProcessAdapter processAdapter;
    InOutFormDetailAdapter orderDetailAdapter, readedAdapter;
    ListView orderDetailListView, processListView, readedListView;
    /**
     * Work order line chosen by the last product scan. It is null after a scan that matched
     * nothing, and a fresh empty movement after SetDefault.
     */
    WarehouseWorkOrderMovement currentMovement = new WarehouseWorkOrderMovement();
    List<OrderDetailModel> orderDetailList = new ArrayList<>();
    List<ProcessRowModel> processList = new ArrayList<>();
    List<OrderDetailModel> readedList = new ArrayList<>();
    /**
     * Start values for the expiry (skt) and production (urt) date pickers; SetDefault resets both
     * to the current time.
     */
    Calendar sktDate = Calendar.getInstance(), urtDate = Calendar.getInstance();

    @Override
    public void onCreate(Bundle bundle) {
        // FillWorkOrderMovements below uses the adapters and tab title views that initView
        // creates, so those views must exist before it runs, and initData must fill
        // SessionData.workOrderMovements first.
        setContentView(R.layout.activity_warehouse_out_read_details_frm);
        super.onCreate(bundle);
        initData();
        FillWorkOrderMovements();
    }

    @Override
    public void initView() {
        tabHost = findViewById(R.id.warehouse_in_read_details_frm_tabhost);
        new TabHelper().initTabHost(tabHost);
        tab_one = tabHost.getTabWidget().getChildTabViewAt(0).findViewById(android.R.id.title);
        tab_two = tabHost.getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title);
        tab_three = tabHost.getTabWidget().getChildTabViewAt(2).findViewById(android.R.id.title);
        tab_one.setTextSize(10);
        tab_two.setTextSize(10);
        tab_three.setTextSize(10);
        clearButton = findViewById(R.id.warehouse_in_read_details_frm_clear_button);
        clearButton.setOnClickListener(this);
        complateButton = findViewById(R.id.warehouse_in_read_details_frm_complete_button);
        complateButton.setOnClickListener(this);
        findViewById(R.id.warehouse_in_read_details_frm_cancel_button).setOnClickListener(this);
        findViewById(R.id.warehouse_in_read_details_frm_back_button).setOnClickListener(this);

        barcodeEditText = findViewById(R.id.warehouse_in_read_details_frm_barcode_edit_text);

        productBarcodeEditText = findViewById(R.id.warehouse_in_read_details_frm_product_barcode_edit_text);
        // The product barcode field is hidden; barcodeKeyDown still writes the matched barcode
        // into it.
        findViewById(R.id.warehouse_in_read_details_frm_product_barcode_layout).setVisibility(View.GONE);
        shelfAddressEditText = findViewById(R.id.warehouse_in_read_details_frm_shelf_address_edit_text);
        quantityEditText = findViewById(R.id.warehouse_in_read_details_frm_quantity_edit_text);
        outPalletEditText = findViewById(R.id.warehouse_in_read_details_frm_outpallet_edit_text);

        // Enter in any of these fields is routed to onEditorAction by field id.
        productBarcodeEditText.setOnEditorActionListener(this);
        barcodeEditText.setOnEditorActionListener(this);
        shelfAddressEditText.setOnEditorActionListener(this);
        quantityEditText.setOnEditorActionListener(this);
        outPalletEditText.setOnEditorActionListener(this);

        orderDetailListView = findViewById(R.id.warehouse_in_read_list_view);
        orderDetailAdapter = new InOutFormDetailAdapter(this, this, orderDetailList);
        orderDetailListView.setAdapter(orderDetailAdapter);

        processListView = findViewById(R.id.warehouse_in_read_process_list_view);
        processAdapter = new InOutFormDetailProcessAdapter(this, processList, this);
        processListView.setAdapter(processAdapter);

        readedListView = findViewById(R.id.warehouse_in_read_readed_list_view);
        readedAdapter = new InOutFormDetailAdapter(this, this, readedList);
        readedListView.setAdapter(readedAdapter);

        checkTrendYolWarehouse(R.id.warehouse_in_read_details_frm_layout_skt);

        sktEditText = findViewById(R.id.warehouse_in_read_details_frm_skt_edit_text);
        urtDateEditText = findViewById(R.id.warehouse_in_read_details_frm_urt_edit_text);
        partNoEditText = findViewById(R.id.warehouse_in_read_details_frm_part_edit_text);
        sktEditText.setOnClickListener(this);
        urtDateEditText.setOnClickListener(this);
        outPalletEditText.setFocusable(true);
        barcodeEditText.setFocusable(true);

        // In this warehouse mode the pallet is scanned first, so focus starts on the out-pallet
        // field.
        if (checkMainAndDarkWarehouse())
            outPalletEditText.requestFocus();

        outPalletEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any space in the text is taken as the end of a scan and runs the same lookup as
                // Enter; the lookup trims, so outer spaces are dropped. Focus moves to the product
                // barcode only when a pallet matched.
                Log.i("onTextChanged", charSequence.toString());
                if (charSequence.toString().contains(" ")) {
                    PalletBarcodeKeyDown();
                    if (palet != null)
                        barcodeEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        barcodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // barcodeKeyDown itself calls setText on this field, which fires this watcher
                // again; it reacts only when the new text still holds a space. trim removes outer
                // spaces only, so a space inside the code stays in the barcode passed on.
                Log.i("onTextChanged", editable.toString());
                if (editable.toString().contains(" ")) {
                    barcodeKeyDown(barcodeEditText.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Must run before FillWorkOrderMovements: it points the shared SessionData lists at the first
     * work order's movements and pallet definitions and at the response's read movements. The
     * response must hold at least one work order.
     */
    public void initData() {
        workOrder = SessionData.WarehouseWorkOrderResponse.WarehouseWorkOrders.get(0);
        SessionData.workOrderMovements = workOrder.WorkOrderMovements;
        SessionData.workOrderReadMovements = SessionData.WarehouseWorkOrderResponse.WarehouseWorkOrderReadMovements;
        SessionData.warehousePalletDefinitions = SessionData.WarehouseWorkOrderResponse.WarehouseWorkOrders.get(0).WarehousePalletDefinitions;
    }

    @Override
    public void onClick(View v) {
        // Clear rebuilds the lists from SessionData before resetting the form; the date fields
        // open pickers seeded from sktDate and urtDate.
        int id = v.getId();
        if (id == R.id.warehouse_in_read_details_frm_clear_button) {
            FillWorkOrderMovements();
            SetDefault();
        } else if (id == R.id.warehouse_in_read_details_frm_complete_button) {
            // The dialog's yes answer comes back to yes() with ComplateResultNumber.
            new AlertDialogYesNo(WarehouseOutReadDetailsFrm.this, this, ComplateResultNumber).show(getString(R.string.complated_title), getString(R.string.complated_message));
        } else if (id == R.id.warehouse_in_read_details_frm_cancel_button) {
            CancelClick();
        } else if (id == R.id.warehouse_in_read_details_frm_back_button) {
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.warehouse_in_read_details_frm_skt_edit_text) {
            setDate(sktDate, sktEditText);
        } else if (id == R.id.warehouse_in_read_details_frm_urt_edit_text) {
            setDate(urtDate, urtDateEditText);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only an Enter action, as StringExtensions.enterControl judges it, is handled; the expiry
        // and production fields just move focus along expiry, production, lot.
        if (StringExtensions.enterControl(actionId, keyEvent)) {
            int id = textView.getId();
            if (id == R.id.warehouse_in_read_details_frm_barcode_edit_text) {
                barcodeKeyDown(barcodeEditText.getText().toString().trim());
            } else if (id == R.id.warehouse_in_read_details_frm_product_barcode_edit_text) {
                barcodeKeyDown(productBarcodeEditText.getText().toString().trim());
            } else if (id == R.id.warehouse_in_read_details_frm_shelf_address_edit_text) {
                ShelfAddressKeyDown();
            } else if (id == R.id.warehouse_in_read_details_frm_quantity_edit_text) {
                QuantityKeyDown();
            } else if (id == R.id.warehouse_in_read_details_frm_outpallet_edit_text) {
                PalletBarcodeKeyDown();
            } else if (id == R.id.warehouse_in_read_details_frm_skt_edit_text) {
                urtDateEditText.requestFocus();
            } else if (id == R.id.warehouse_in_read_details_frm_urt_edit_text) {
                partNoEditText.requestFocus();
            }
        }
        // Returning false leaves the event unconsumed, so the default editor action still runs.
        return false;
    }

    /**
     * Looks up the scanned barcode's work order line and, on a match, fills the shelf and quantity
     * fields so the user can confirm them.
     */
    public void barcodeKeyDown(String barcode) {
        Log.d("barcodeKeyDown", barcode);

        // Codes shorter than five characters are rejected and the field cleared; "1234" stops
        // here, "12345" goes on.
        if (barcode.length()<5) {
            toastMessage(getString(R.string.barcode_lenght));
            barcodeEditText.setText("");
            barcodeEditText.requestFocus();
            return;
        }
        // When EndQuantityIndex is nonzero, the field is cut to the slice from
        // StartProductBarcodeIndex up to EndQuantityIndex. Example: "ABCDE12345" with 0 and 5
        // shows "ABCDE". The lookup below still uses the full scanned barcode. A scan shorter
        // than EndQuantityIndex is left as it is.
        if (SessionData.ActiveWarehouse.EndQuantityIndex != 0 && barcode.length() >= SessionData.ActiveWarehouse.EndQuantityIndex)
            barcodeEditText.setText(barcode.substring(SessionData.ActiveWarehouse.StartProductBarcodeIndex, SessionData.ActiveWarehouse.EndQuantityIndex));
        // The full scanned text is used for the lookup, even when the field was cut to a slice
        // above. A null result means no line matches.
        currentMovement = getProductMovement(barcode);
        if (currentMovement != null) {
            TextInputLayout quantityInputLayout = findViewById(R.id.quantityInputLayout);
            // The quantity hint shows the line's Type.
            quantityInputLayout.setHint(currentMovement.Type);
            shelfAddressEditText.setText(currentMovement.ShelfAddress);
            productBarcodeEditText.setText(barcode);
            coleredActiveRow();
            // With a stored shelf address the shelf is confirmed at once, without waiting for
            // Enter in the shelf field.
            if (currentMovement.ShelfAddress != null) {
                ShelfAddressKeyDown();
            }
        } else {
            // On no match the field is cleared for the next scan; currentMovement stays null, so
            // the shelf and quantity steps stop early.
            barcodeEditText.setText("");
            barcodeEditText.requestFocus();
        }
    }

    /**
     * Confirms the shelf: it searches the work order lines for the first one with the current
     * product and exactly this address text, and copies that line's address and ShelfId into
     * currentMovement.
     */
    public void ShelfAddressKeyDown() {
        if (currentMovement == null) {
            barcodeEditText.setText("");
            barcodeEditText.requestFocus();
            return;
        }
        String shelfAddress = shelfAddressEditText.getText().toString();
        String productId = currentMovement.ProductId;
        WarehouseWorkOrderMovement shelfMovement = null;
        // First match wins. Example: product P1 listed at "A-01" and "B-02" with the field holding
        // "B-02" picks the second line; "b-02" or "B-02 " finds none, since the text is not
        // trimmed and equals is case-sensitive.
        for (WarehouseWorkOrderMovement move : SessionData.workOrderMovements) {
            if (move.ProductId.equals(productId) && move.ShelfAddress.equals(shelfAddress)) {
                shelfMovement = move;
                break;
            }
        }

        // On no match currentMovement keeps its previous shelf data.
        if (shelfMovement == null) {
            toastMessage(getString(R.string.shelf_not_found));
            return;
        }
        currentMovement.ShelfAddress = shelfMovement.ShelfAddress;
        currentMovement.ShelfId = shelfMovement.ShelfId;
    }

    /**
     * Handles Enter in the quantity field: rejects non-integer input, checks the amount against
     * the line and, if it fits, sends the read.
     */
    public void QuantityKeyDown() {
        if (currentMovement == null) {
            SetDefault();
            return;
        }
        // Text with a comma, a dot, or that StringExtensions.isAlphabetic flags is refused, so
        // "2,5" and "2.5" are rejected while "3" passes.
        if (quantityEditText.getText().toString().trim().contains(",") ||
                quantityEditText.getText().toString().trim().contains(".") ||
                StringExtensions.isAlphabetic(quantityEditText.getText().toString())) {
            toastMessage(getString(R.string.quantity_int_error));
            quantityEditText.requestFocus();
            return;
        }
        if (checkCount())
            CreateReadMovementSendRequest();
        else {
            toastMessage(getString(R.string.quantity_error));
            return;
        }
    }

    /**
     * Matches the trimmed out-pallet text against the pallet definitions. palet is replaced either
     * way, so a miss clears an earlier match.
     */
    public void PalletBarcodeKeyDown() {
        String barcode = outPalletEditText.getText().toString().trim();
        palet = findPallet(barcode);
        if (palet != null) {
            if(currentMovement !=null){
                currentMovement.OutWithPalletBarcode=barcode;
            }
            return;
        }
        toastMessage(getString(R.string.pallet_not_found));
    }

    /**
     * Returns false when there is no current line or when the new read would exceed the line
     * quantity.
     */
    public boolean checkCount() {
        if (currentMovement == null) {
            toastMessage(getString(R.string.product_not_found));
            return false;
        } else {
            // Entered packs are turned into units with getAmountRate and added to what was already
            // read. Example: Quantity 24, ReadQuantity 12, rate 6: entering 2 gives 24 and passes;
            // entering 3 gives 30 and fails.
            Double readedQuantity = currentMovement.ReadQuantity
                    + LocalizationHelper.GetDoubleValueByCulture(quantityEditText.getText().toString().trim()) * currentMovement.getAmountRate();
            if (readedQuantity > currentMovement.Quantity)
                return false;
        }
        return true;
    }

    /**
     * Reorders the goods list with OrderDetailModel.findAndUp by the current product code and
     * suggests a quantity.
     */
    public void coleredActiveRow() {
        orderDetailList = OrderDetailModel.findAndUp(orderDetailList, currentMovement.ProductCode);
        orderDetailAdapter.notifyDataSetChanged();
        if (currentMovement != null) {
            // The suggestion is the line's Quantity truncated to a whole number and divided by
            // getAmountRate, so 24 units at a rate of 6 gives 4; focus then goes to the quantity
            // field.
            quantityEditText.setText(String.valueOf(currentMovement.Quantity.intValue() / currentMovement.getAmountRate()));
            quantityEditText.requestFocus();
        }
    }

    /**
     * Rebuilds the goods list from SessionData and refreshes the other tabs.
     */
    public void FillWorkOrderMovements() {
        for (WarehouseWorkOrderMovement move : SessionData.workOrderMovements) {
            // Read quantities are recomputed from the read movements first, so the goods rows and
            // checkCount work from current totals.
            move.ReadQuantity = GetWorkOrderMovementReadQuantity(move);
        }
        orderDetailList = OrderDetailModel.DataTransform(orderDetailList, SessionData.workOrderMovements);
        Collections.sort(orderDetailList);
        SessionData.ActiveOrderMovmentId = null;
        orderDetailAdapter.notifyDataSetChanged();
        FillMovements();
        checkCountTotal();
    }

    /**
     * Builds the actions tab from the read movements and the reads tab from the work order lines,
     * then updates the tab titles with the counts.
     */
    public void FillMovements() {
        processList = ProcessRowModel.DataTransform(processList, SessionData.workOrderReadMovements);
        // Actions are shown in reverse of their order in SessionData.workOrderReadMovements.
        Collections.reverse(processList);
        processAdapter.notifyDataSetChanged();

        readedList = OrderDetailModel.DataTransformReaded(readedList, SessionData.workOrderMovements);
        Collections.sort(readedList);
        readedAdapter.notifyDataSetChanged();
        setTabHostTitle();

    }

    /**
     * Each title is a label, a slash and the row count, such as the goods label followed by "/12"
     * for 12 lines.
     */
    public void setTabHostTitle() {
        tab_one.setText(getString(R.string.goods).concat("/").concat(String.valueOf(orderDetailList.size())));
        tab_two.setText(getString(R.string.actions).concat("/").concat(String.valueOf(processList.size())));
        tab_three.setText(getString(R.string.reads).concat("/").concat(String.valueOf(readedList.size())));
    }

    /**
     * Called with a row id; the read movement with that id is deleted on the server at once, with
     * no confirming dialog.
     */
    @Override
    public void rowClickListener(String id) {
        WarehouseWorkOrderReadMovement readMovement = SearchHelper.getReadMovment(id);
        DeleteReadMovementSendRequest(readMovement);
        Log.i("rowClickListener", id);
    }

    /**
     * The delete request names the read by its Id and repeats its product and quantity; the reply
     * reaches DeleteReadMovementResponse through runAscyn.
     */
    public void DeleteReadMovementSendRequest(WarehouseWorkOrderReadMovement readMovement) {
        WarehouseWorkOrderReadMovementRequest request = new WarehouseWorkOrderReadMovementRequest();
        request.WorkOrderId = workOrder.Id;
        request.ProductId = readMovement.ProductId;
        request.ReadQuantity = readMovement.ReadQuantity;

        request.WorkOrderReadMovementId = readMovement.Id;
        request.SerialNumber = "";
        Request(apiservice.DeleteReadMovement(request), serviceResultTypeDeleteReadMovement);
    }

    /**
     * Replaces the read movements with the server's list, resets the form and rebuilds every tab,
     * as after a create.
     */
    public void DeleteReadMovementResponse(WarehouseWorkOrderReadMovementResponse response) {
        SessionData.workOrderReadMovements = response.WarehouseWorkOrderReadMovements;
        SetDefault();
        FillWorkOrderMovements();
    }

    /**
     * Fills currentMovement from the form just before sending. It must run after checkCount,
     * because it overwrites Quantity with the amount being read.
     */
    public void prepareCurrentMovment() {
        if (currentMovement == null)
            return;
        // The matched pallet is written as both the current pallet and the new pallet definition.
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
        // Both out-pallet fields take the trimmed barcode of the pallet that the field matches;
        // text that matches no pallet is not sent.
        WarehousePalletDefinition outPallet = findPallet(outPalletEditText.getText().toString().trim());
        currentMovement.OutWithPalletBarcode = outPallet != null ? outPallet.Barcode : null;
        currentMovement.OutWithPalletDefinitionBarcode = currentMovement.OutWithPalletBarcode;

        // Quantity now holds the read amount in units: entered packs times getAmountRate, so 3
        // packs at 6 gives 18.
        currentMovement.Quantity = LocalizationHelper.GetDoubleValueByCulture(quantityEditText.getText().toString().trim()) * currentMovement.getAmountRate();

        // Dates are parsed from the picker fields' text; the lot number is the part field text as
        // typed.
        currentMovement.ExpirationDate = StringExtensions.stringToDate(sktEditText.getText().toString());
        currentMovement.ProductionDate = StringExtensions.stringToDate(urtDateEditText.getText().toString());
        currentMovement.LotNumber = partNoEditText.getText().toString();
        currentMovement.WorkOrderId = workOrder.Id;
    }

    // Returns true when an out pallet barcode is required but missing
    private boolean outpalletControl() {
        // Pallet text that matches is copied onto the current read before the check.
        String barcode = outPalletEditText.getText().toString().trim();
        WarehousePalletDefinition palet = findPallet(barcode);
        if (palet != null) {
            if(currentMovement!=null){
                currentMovement.OutWithPalletBarcode=barcode;
            }
        }

        // No current line also counts as a failure, so the caller stops.
        if (currentMovement == null)
            return true;
        // The out pallet is required only when checkMainWarehouse holds, the work order has a
        // DarkStoreRefNumber, and checkProductWarehouse holds; otherwise a read may go without
        // one.
        if (checkMainWarehouse() && workOrder.DarkStoreRefNumber != null && checkProductWarehouse()) {
            if (StringExtensions.isNullOrEmpty(currentMovement.OutWithPalletBarcode))
                return true;
            else
                return false;
        } else
            return false;

    }

    /**
     * Sends the current read after the out-pallet check; QuantityKeyDown calls it only once
     * checkCount has passed.
     */
    public void CreateReadMovementSendRequest() {
        if (outpalletControl()) {
            toastMessage(getString(R.string.out_pallet_not_null));
            return;
        }
        // The pallet check runs before prepareCurrentMovment, which sets OutWithPalletBarcode
        // again from the pallet that the field matches.
        prepareCurrentMovment();
        WarehouseWorkOrderReadMovementRequest request = new WarehouseWorkOrderReadMovementRequest();
        request.WorkOrderId = workOrder.Id;
        request.ProductId = currentMovement.ProductId;
        request.WorkOrderMovementId = currentMovement.Id;
        // The shelf address is sent from the field text, while ShelfId comes from the line
        // confirmed by ShelfAddressKeyDown.
        request.ShelfAddress = shelfAddressEditText.getText().toString();
        request.ShelfId = currentMovement.ShelfId;
        // ReadQuantity is the unit amount that prepareCurrentMovment just stored in Quantity; the
        // pack size goes as QuantityInParcel.
        request.ReadQuantity = currentMovement.Quantity;
        request.SerialNumber = "";
        request.OutWithPalletBarcode = currentMovement.OutWithPalletBarcode;
        request.OldPalletDefinitinionId = currentMovement.OldPalletDefinitionId;
        request.NewPalletDefinitinionId = currentMovement.NewPalletDefinitionId;
        request.WarehouseId = SessionData.ActiveWarehouse.getId();
        request.QuantityInParcel = currentMovement.getAmountRate();
        // Expiry, production date and lot are sent only outside the main-and-dark warehouse mode.
        if (!checkMainAndDarkWarehouse()) {
            request.ExpirationDate = currentMovement.ExpirationDate;
            request.ProductionDate = currentMovement.ProductionDate;
            request.LotNumber = currentMovement.LotNumber;
        }
        Request(apiservice.CreateReadMovement(request), serviceResultTypeCreateReadMovement);
    }

    /**
     * Same refresh as after a delete: the server list replaces the local read movements, then the
     * form is reset and the lists rebuilt.
     */
    public void CreateReadMovementReciveResponse(WarehouseWorkOrderReadMovementResponse response) {
        SessionData.workOrderReadMovements = response.WarehouseWorkOrderReadMovements;
        SetDefault();
        FillWorkOrderMovements();
    }

    /**
     * Refuses to complete with no reads. With belgeTam false, or in the main-and-dark warehouse
     * mode, it sends a plain complete; otherwise a missing-complete with aciklama as the
     * description. In this class the only call, from yes, passes false.
     */
    public void ComplatedClick(boolean belgeTam, String aciklama) {
        if (readedList.size() <= 0) {
            toastMessage(getString(R.string.empty_read_list));
            return;
        }
        WarehouseWorkOrderRequest request = new WarehouseWorkOrderRequest();
        request.WarehouseWorkOrderId = workOrder.Id;
        request.workOrderMovements = SessionData.workOrderMovements;
        request.IsMobilePlatform = true;
        // Both branches use the same result tag, so either reply goes to
        // ComplateWorkOrderResponse. The request carries every work order line from SessionData,
        // read or not.
        if (!belgeTam || checkMainAndDarkWarehouse()) {
            Request(apiservice.ComplateWorkOrder(request), serviceResultTypeComplateWorkOrder);
            return;
        }
        request.Desciption = aciklama;
        Request(apiservice.MissingCompleteWarehouseWorkOrder(request), serviceResultTypeComplateWorkOrder);
    }

    /**
     * Pairs each work order line with its read movements by WorkOrderMovementId, setting
     * ReadQuantity and Quantity to the read's quantity and copying the read's out pallet, in place
     * on the session lines. A line with two reads is added twice as the same object, holding the
     * second read's values; a line with no reads is left out.
     */
    public List<WarehouseWorkOrderMovement> prepareResponseData() {
        List<WarehouseWorkOrderMovement> movements = new ArrayList<>();
        for (WarehouseWorkOrderMovement movement : SessionData.workOrderMovements) {
            for (WarehouseWorkOrderReadMovement readMovement : SessionData.workOrderReadMovements) {
                if (readMovement.WorkOrderMovementId.equals(movement.Id)) {
                    movement.ReadQuantity = readMovement.ReadQuantity;
                    movement.Quantity = readMovement.ReadQuantity;
                    movement.OutWithPalletBarcode = readMovement.OutWithPalletBarcode;
                    movements.add(movement);
                }
            }
        }
        return movements;
    }

    /**
     * On success the screen closes with SessionData.isWorkOrderComplated as its result code;
     * otherwise the server message is shown and the screen stays.
     */
    public void ComplateWorkOrderResponse(WarehouseWorkOrderResponse response) {
        if (response.isSuccessful()) {
            toastMessage(getString(R.string.work_order_complated));
            setResult(SessionData.isWorkOrderComplated);
            finish();
        } else
            toastMessage(response.getMessage());

    }

    /**
     * The yes answer reaches yes() with CancelResultNumber.
     */
    public void CancelClick() {
        new AlertDialogYesNo(WarehouseOutReadDetailsFrm.this, this, CancelResultNumber).show(getString(R.string.cancel_title), getString(R.string.work_order_cancel_question));
    }

    /**
     * On success closes with SessionData.isWorkOrderCanceled as the result code; on failure shows
     * the server message.
     */
    public void CancelWorkOrderResponse(WarehouseWorkOrderResponse response) {
        if (response.isSuccessful()) {
            setResult(SessionData.isWorkOrderCanceled);
            finish();
        } else
            toastMessage(response.getMessage());
    }

    /**
     * Runs the request chosen by the dialog tag; any other tag does nothing.
     */
    @Override
    public void yes(int alertTag) {
        switch (alertTag) {
            case CancelResultNumber:
                WarehouseWorkOrderRequest request = new WarehouseWorkOrderRequest();
                request.WarehouseWorkOrderId = workOrder.Id;
                Request(apiservice.CancelWorkOrder(request), serviceResultTypeCancelWorkOrder);
                break;
            case ComplateResultNumber:
                ComplatedClick(false, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void no(DialogInterface dialog, int alertTag) {
        dialog.dismiss();
    }

    /**
     * Accepts any barcode; the argument is not examined.
     */
    public boolean checkOutPallet(String outPalletBarcode) {
        return true;
    }

    /**
     * Receives the raw reply text and the tag given to Request; the base handling runs first, then
     * gson parses the text into the response type that matches the tag. An unknown tag is ignored.
     */
    @Override
    public void runAscyn(String response, String resultType) {
        super.runAscyn(response, resultType);
        if (resultType.equals(serviceResultTypeCreateReadMovement)) {
            CreateReadMovementReciveResponse(gson.fromJson(response, WarehouseWorkOrderReadMovementResponse.class));
        } else if (resultType.equals(serviceResultTypeCancelWorkOrder)) {
            CancelWorkOrderResponse(gson.fromJson(response, WarehouseWorkOrderResponse.class));
        } else if (resultType.equals(serviceResultTypeComplateWorkOrder)) {
            ComplateWorkOrderResponse(gson.fromJson(response, WarehouseWorkOrderResponse.class));
        } else if (resultType.equals(serviceResultTypeDeleteReadMovement)) {
            DeleteReadMovementResponse(gson.fromJson(response, WarehouseWorkOrderReadMovementResponse.class));
        }
    }

    /**
     * Clears the scan fields for the next read and returns focus to the barcode field. The
     * out-pallet text, palet, and the date and lot text are kept, so they carry over to the next
     * read.
     */
    public void SetDefault() {
        barcodeEditText.setText("");
        currentMovement = new WarehouseWorkOrderMovement();
        productBarcodeEditText.setText("");
        shelfAddressEditText.setText("");
        quantityEditText.setText("");
        // The shelf field is disabled here; shelf confirmation then runs from barcodeKeyDown when
        // the matched line has an address.
        shelfAddressEditText.setEnabled(false);
        sktDate = Calendar.getInstance();
        urtDate = Calendar.getInstance();
        barcodeEditText.requestFocus();
    }
}
