/*
 * Android screen for recording the lines of a warehouse count and sending them to the server. On
 * start it loads the counting named by SessionData.countingId and replaces SessionData.counting
 * with a fresh object that holds only the type, Id, warehouse, pallet definitions and an empty
 * detail list. Shelf, pallet and product barcodes are then looked up, and each request is tagged
 * with one of the result-type strings so that runAscyn and ascynError can tell the replies apart.
 * A valid count builds a detail that is put at the head of SessionData.counting.Details, and the
 * table is redrawn. Tapping a row stores its Id in SessionData.FocusedItem for the remove button,
 * and save sends the whole counting and closes the screen if the save succeeds.
 */
package com.fenbedor.movus.warehouse.activity.Counting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenbedor.handterminal.Helper.LocalizationHelper;
import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehouseCounting;
import com.fenbedor.handterminal.model.WarehouseCountingDetail;
import com.fenbedor.handterminal.model.WarehousePalletDefinition;
import com.fenbedor.handterminal.network.NetworkBusiness;
import com.fenbedor.handterminal.network.request.ProductIdRequest;
import com.fenbedor.handterminal.network.request.ShelfIdRequest;
import com.fenbedor.handterminal.network.request.WarehouseCountingRequest;
import com.fenbedor.handterminal.network.response.ProductIdResponse;
import com.fenbedor.handterminal.network.response.ShelfIdResponse;
import com.fenbedor.handterminal.network.response.WarehouseCountingResponse;
import com.fenbedor.movus.warehouse.activity.BaseActivity;
import com.fenbedor.movus.warehouse.configs.Config;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WarehouseCountingFrm extends BaseActivity implements TextView.OnEditorActionListener, View.OnFocusChangeListener {
    EditText shelfEditText;
    EditText barcodeEditText;
    EditText quantityEditText;
    EditText palletBarcodeEditText;
    EditText countingDateEditText;
    EditText partNoEditText;
    EditText sktEditText;
    EditText urtDateEditText;
    /**
     * All three calendars start at the moment the screen is created, and initView shows them in
     * the default date format.
     */
    Calendar countingDate = Calendar.getInstance();
    Calendar sktDate = Calendar.getInstance();
    Calendar urtDate = Calendar.getInstance();
    TableLayout warehouseCountingTableLayout;
    /**
     * Each of these four keys is passed with a request and compared again in runAscyn and
     * ascynError to pick the branch that handles the reply.
     */
    private final String serviceResultTypeGetWarehouseCounting = "GetWarehouseCounting";
    private final String serviceResultTypeGetShelfId = "GetShelfId";
    private final String serviceResultTypeGetProductIdCount = "GetProductIdByCount";
    private final String serviceResultTypeSaveCount = "SaveCount";
    /**
     * Position of the highlighted table row, or -1 when no row is highlighted; selectRow and
     * deselectRow keep it in step with SessionData.FocusedItem.
     */
    int selectedIndex = -1;
    /**
     * Last count parsed by CountKeyDown, which AddWarehouseCountingDetail reads, so a detail
     * always uses the most recently entered quantity.
     */
    private Double countValue = 0d;
    /**
     * Set by a shelf lookup, a product lookup or the fallback in CountKeyDown; SetDefaultForm
     * leaves it as it is.
     */
    private String shelfId;
    /**
     * Holds the last successful product lookup; SetDefaultForm clears it, so each new line needs a
     * fresh barcode scan.
     */
    ProductIdResponse product;
    /**
     * Pallet found by PalletBarcodeKeyDown, or null when the scanned barcode matches no
     * definition; SetDefaultForm does not reset it.
     */
    WarehousePalletDefinition pallet;
    /**
     * True from the moment a save is sent until that save fails.
     */
    private boolean checkSaveClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_warehouse_counting_frm);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        shelfEditText = findViewById(R.id.warehouse_counting_2_frm_shelf_edit_text);
        barcodeEditText = findViewById(R.id.warehouse_counting_2_frm_barcode_edit_text);
        quantityEditText = findViewById(R.id.warehouse_counting_2_frm_count_edit_text);
        palletBarcodeEditText = findViewById(R.id.warehouse_counting_2_frm_pallet_barcode_edit_text);
        countingDateEditText = findViewById(R.id.warehouse_counting_2_frm_counting_date_edit_text);
        sktEditText = findViewById(R.id.warehouse_in_read_details_frm_skt_edit_text);
        urtDateEditText = findViewById(R.id.warehouse_in_read_details_frm_urt_edit_text);
        partNoEditText = findViewById(R.id.warehouse_in_read_details_frm_part_edit_text);
        countingDateEditText.setText(StringExtensions.getDefaultDateFormat().format(countingDate.getTime()));
        sktEditText.setText(StringExtensions.getDefaultDateFormat().format(sktDate.getTime()));
        urtDateEditText.setText(StringExtensions.getDefaultDateFormat().format(urtDate.getTime()));
        // The counting is requested before the form is reset; the reply arrives later through
        // runAscyn, which rebuilds SessionData.counting and the table.
        GetWarehouseCounting();
        SetDefaultForm();

        countingDateEditText.setOnFocusChangeListener(this);
        sktEditText.setOnClickListener(this);
        urtDateEditText.setOnClickListener(this);
        findViewById(R.id.warehouse_counting_2_frm_remove_button).setOnClickListener(this);
        findViewById(R.id.warehouse_counting_2_frm_clear_button).setOnClickListener(this);
        findViewById(R.id.warehouse_counting_2_frm_back_button).setOnClickListener(this);
        findViewById(R.id.warehouse_counting_2_frm_save_button).setOnClickListener(this);
        findViewById(R.id.warehouse_counting_2_frm_add_button).setOnClickListener(this);

        palletBarcodeEditText.setOnEditorActionListener(this);
        shelfEditText.setOnEditorActionListener(this);
        barcodeEditText.setOnEditorActionListener(this);
        quantityEditText.setOnEditorActionListener(this);

        warehouseCountingTableLayout = findViewById(R.id.warehouse_counting_2_frm_tablelayout);

        // Passes the layout that holds the expiry and production date fields to
        // checkTrendYolWarehouse.
        checkTrendYolWarehouse(R.id.warehouse_counting_skt_urt_layout);
        barcodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                Log.i("onTextChanged", editable.toString());
                // a space in the barcode text triggers the product lookup
                if (editable.toString().contains(" ")) {
                    BarcodeKeyDown(barcodeEditText.getText().toString().trim());
                }
            }
        });
    }


    /**
     * Asks the server for the counting whose Id is in the session; the reply is handled by the
     * GetWarehouseCounting branch of runAscyn.
     */
    private void GetWarehouseCounting() {
        WarehouseCountingRequest warehouseCountingRequest = new WarehouseCountingRequest();
        warehouseCountingRequest.CountingId = SessionData.countingId;

        Request(apiservice.GetWarehouseCounting(warehouseCountingRequest), serviceResultTypeGetWarehouseCounting);
    }

    /**
     * Empties the entry fields and drops the row selection and the looked-up product, then puts
     * focus on the barcode field for the next scan. Setting the barcode text to an empty string
     * contains no space, so the barcode watcher sends no lookup.
     */
    private void SetDefaultForm() {
        shelfEditText.setText("");
        palletBarcodeEditText.setText("");
        partNoEditText.setText("");
        barcodeEditText.setText("");
        quantityEditText.setText("");
        SessionData.FocusedItem = "";
        selectedIndex = -1;
        barcodeEditText.requestFocus();
        product = null;

    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden both before and after the click is handled, because some branches
        // move focus or open a picker.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        int id = view.getId();

        if (id == R.id.warehouse_counting_2_frm_back_button) {
            Close();
        } else if (id == R.id.warehouse_counting_2_frm_clear_button) {
            SetDefaultForm();
        } else if (id == R.id.warehouse_counting_2_frm_remove_button) {
            DeleteClick();
        } else if (id == R.id.warehouse_counting_2_frm_save_button) {
            // SaveClickRequest sets this flag and a failed save clears it, so a tap while a save
            // is on its way sends nothing more.
            if (!checkSaveClick) {
                SaveClickRequest();
            }
        } else if (id == R.id.warehouse_counting_2_frm_counting_date_edit_text) {
            setDate(countingDate, countingDateEditText);
        } else if (id == R.id.warehouse_in_read_details_frm_skt_edit_text) {
            setDate(sktDate, sktEditText);
        } else if (id == R.id.warehouse_in_read_details_frm_urt_edit_text) {
            setDate(urtDate, urtDateEditText);
        }else if (id == R.id.warehouse_counting_2_frm_add_button) {
            CountKeyDown(quantityEditText.getText().toString().trim());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void Close() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Removes the detail whose Id equals SessionData.FocusedItem, then redraws the table. When no
     * row is selected FocusedItem is empty, nothing matches and only the redraw happens.
     */
    private void DeleteClick() {
        WarehouseCountingDetail detail = null;

        if (SessionData.counting.Details != null) {
            detail = SessionData.counting.Details.stream().filter(l -> SessionData.FocusedItem.equals(l.Id)).findFirst().orElse(null);
        }

        if (detail != null) {
            SessionData.counting.Details.remove(detail);
        }

        FillWarehouseCountingDetails();
    }

    /**
     * Sends the whole SessionData.counting, which includes every line on the table, together with
     * the counting Id. The reply is tagged SaveCount, and the flag set here blocks further save
     * taps until that reply reports a failure.
     */
    private void SaveClickRequest() {
        checkSaveClick = true;
        WarehouseCountingRequest countingDetailSaveRequest = new WarehouseCountingRequest();
        countingDetailSaveRequest.CountingId = SessionData.countingId;
        countingDetailSaveRequest.Counting = SessionData.counting;

        NetworkBusiness taskSaveWarehouseCountingDetail = new NetworkBusiness(this);
        taskSaveWarehouseCountingDetail.run(Config.GetMethods().SaveWarehouseCountingDetails(countingDetailSaveRequest), serviceResultTypeSaveCount);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Done, Go, Next and the unspecified action (IME_NULL, which a hardware Enter key gives)
        // all count as confirming the field. Returning false leaves the event unconsumed, so the
        // default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
            int id = textView.getId();
            if (id == R.id.warehouse_counting_2_frm_shelf_edit_text) {
                ShelfKeyDown(shelfEditText.getText().toString().trim());
            } else if (id == R.id.warehouse_counting_2_frm_pallet_barcode_edit_text) {
                PalletBarcodeKeyDown(palletBarcodeEditText.getText().toString().trim());
            } else if (id == R.id.warehouse_counting_2_frm_barcode_edit_text) {
                BarcodeKeyDown(barcodeEditText.getText().toString().trim());
            } else if (id == R.id.warehouse_counting_2_frm_count_edit_text) {
                CountKeyDown(quantityEditText.getText().toString().trim());
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        int id = view.getId();
        // Only gaining focus opens the counting date picker; losing it opens nothing.
        if (hasFocus && id == R.id.warehouse_counting_2_frm_counting_date_edit_text) {
            setDate(countingDate, countingDateEditText);
        } else if (id == R.id.warehouse_in_read_details_frm_skt_edit_text) {
            setDate(sktDate, sktEditText);
        } else if (id == R.id.warehouse_in_read_details_frm_urt_edit_text) {
            setDate(urtDate, urtDateEditText);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks up the shelf by its barcode in the active warehouse; the GetShelfId branch of runAscyn
     * handles the reply.
     */
    private void ShelfKeyDown(String ShelfBarcode) {
        ShelfIdRequest shelfIdRequest = new ShelfIdRequest();
        shelfIdRequest.WarehouseId = SessionData.ActiveWarehouse.getId();
        shelfIdRequest.ShelfBarcode = ShelfBarcode;
        Request(apiservice.GetShelfId(shelfIdRequest), serviceResultTypeGetShelfId);
    }

    /**
     * A counting of type "Count" moves straight on to the product barcode. Any other type asks for
     * the pallet barcode first, and the shelf Id is stored in either case.
     */
    private void ShelfKeyDownResponse(String ShelfId) {
        if (SessionData.counting.CountingTypeEnumId.equals("Count")) {
            barcodeEditText.setEnabled(true);
            barcodeEditText.setFocusable(true);
            barcodeEditText.requestFocus();
        } else {
            palletBarcodeEditText.setEnabled(true);
            palletBarcodeEditText.setFocusable(true);
            palletBarcodeEditText.requestFocus();
        }

        shelfId = ShelfId;
    }


    /**
     * Pallets are matched on the device against the definitions that came with the counting, so no
     * network request is made here.
     */
    private void PalletBarcodeKeyDown(String palletBarcode) {
        pallet = findPalletCounting(palletBarcode);
        if (pallet != null) {
            barcodeEditText.setEnabled(true);
            barcodeEditText.requestFocus();
        } else {
            toastMessage(getString(R.string.pallet_not_found));
            palletBarcodeEditText.requestFocus();
        }
    }

    /**
     * Linear search that returns the first definition whose barcode equals the scanned text, or
     * null when none does.
     */
    private WarehousePalletDefinition findPalletCounting(String barcode) {
        for (WarehousePalletDefinition p : SessionData.counting.PalletDefinitions) {
            if (p.Barcode.equals(barcode) || p.Barcode == barcode)
                return p;
        }

        return null;


    }

    /**
     * Looks up the product by barcode in the active warehouse, from the keyboard action or from
     * the barcode watcher when the text contains a space.
     */
    private void BarcodeKeyDown(String barcode) {
        ProductIdRequest request = new ProductIdRequest();
        request.WarehouseId = SessionData.ActiveWarehouse.getId();
        request.ProductBarcode = barcode;
        Request(apiservice.GetProductId(request), serviceResultTypeGetProductIdCount);
    }

    /**
     * A found product supplies the shelf as well. Its shelf code replaces the shelf field, and its
     * ShelfId overwrites any shelf scanned earlier. The quantity hint then shows the product's
     * unit name.
     */
    private void BarcodeKeyDownCountResponse(ProductIdResponse response) {
        product = response;
        TextInputLayout quantityInputLayout = findViewById(R.id.quantityInputLayout);
        quantityInputLayout.setHint(product.ProductUnitName);
        shelfEditText.setText(product.ShelfCode);
        shelfId = product.ShelfId;


        quantityEditText.setEnabled(true);
        quantityEditText.requestFocus();
    }

    /**
     * Checks are made in this order: a count of zero or less returns with no message, then a
     * missing product, then a missing shelf. Only when all of them pass is the line added.
     */
    private void CountKeyDown(String s) {

        countValue = LocalizationHelper.GetDoubleValueByCulture(s);
        if (countValue <= 0) {
            return;
        }

        if (product == null) {

            toastMessage(getString(R.string.product_not_found));
            return;
        }

        // In this branch a missing shelf is taken from the product; if the product has no shelf
        // either, the shelf–product message is shown instead of the general shelf message below.
        if (checkMainAndDarkWarehouse()) { /*main_warehouse*/

            if (shelfId == null) {
                shelfId = product.ShelfId;
                shelfEditText.setText(product.ShelfCode);

                if (shelfId == null) {

                    toastMessage(getString(R.string.shelf_product_match_not_found));
                    return;
                }
            }
        }

        if (shelfId == null) {

            toastMessage(getString(R.string.shelf_not_found));
            return;
        }

        AddWarehouseCountingDetail();
    }


    /**
     * Builds one line from product, shelfId and countValue, so it relies on CountKeyDown having
     * parsed the count first.
     */
    public void AddWarehouseCountingDetail() {
        if (product == null || shelfId == null) {
            return;
        }
        WarehouseCountingDetail d = new WarehouseCountingDetail();
        // The Id is the current time, year to millisecond, as 17 digits. DeleteClick and the table
        // rows use it as the line's key, and two lines created in the same millisecond would share
        // it.
        d.Id = (new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        d.ProductCode = product.ProductCode;
        d.ProductId = product.ProductId;
        d.ProductName = product.ProductName;
        // Quantity is in base units and ReadToBeQuantity is as read. For example a count of 3 with
        // an amount rate of 12 stores Quantity 36.0 and ReadToBeQuantity 3.0.
        d.Quantity = countValue * product.getAmountRate();
        d.ReadToBeQuantity = countValue;
        d.UnitId = product.UnitId;
        d.Shelf = shelfEditText.getText().toString();
        d.ShelfId = shelfId;
        d.CountingDate = countingDate.getTime();

        // The expiry date, production date and lot number are parsed from their fields only when
        // checkMainAndDarkWarehouse is false; otherwise they stay unset.
        if (!checkMainAndDarkWarehouse()) {/*yol_warehouse*/
            // Unlike CountingDate, which comes from the calendar, these dates are parsed back from
            // the text shown in their fields.
            d.ExpirationDate = StringExtensions.stringToDate(sktEditText.getText().toString());
            d.ProductionDate = StringExtensions.stringToDate(urtDateEditText.getText().toString());
            d.LotNumber = partNoEditText.getText().toString();

        }


        // For pallet countings a line is refused while no pallet has been found. The form is not
        // reset in that case, so the entered data stays.
        if (!SessionData.counting.CountingTypeEnumId.equals("Count")) {/*Pallet*/
            if (pallet == null) {
                toastMessage(getString(R.string.pallet_not_found));
                palletBarcodeEditText.requestFocus();
                return;
            }
            d.PalletBarcode = pallet.Barcode;
            d.PalletId = pallet.Id;
            d.PalletDefinitionId = pallet.Id;
            d.PalletDefinitionBarcode = pallet.Barcode;
        }

        // The new line goes first and the earlier lines follow in their old order, so the newest
        // line is always at the top of the table.
        List<WarehouseCountingDetail> details = new ArrayList<WarehouseCountingDetail>();
        details.add(d);

        if (SessionData.counting.Details == null) {
            SessionData.counting.Details = new ArrayList<WarehouseCountingDetail>();
        }
        for (WarehouseCountingDetail existing : SessionData.counting.Details) {
            details.add(existing);
        }
        SessionData.counting.Details = details;
        FillWarehouseCountingDetails();

        SetDefaultForm();
    }

    /**
     * Rebuilds the table from SessionData.counting.Details and clears any selection, because the
     * old row positions no longer apply. Each row gets a view id counting up from 1 in list order,
     * and that id is what the click listener passes to selectRow.
     */
    private void FillWarehouseCountingDetails() {
        clearTable(warehouseCountingTableLayout);

        selectedIndex = -1;
        SessionData.FocusedItem = "";
        int index = 1;
        for (WarehouseCountingDetail detail : SessionData.counting.Details) {

            View infoline = LayoutInflater.from(this).inflate(R.layout.view_warehouse_counting_2_layout, null, false);
            ((TextView) infoline.findViewById(R.id.warehouse_counting_2_frm_row_id)).setText(detail.Id);
            ((TextView) infoline.findViewById(R.id.warehouse_counting_2_frm_row_product_code)).setText(detail.ProductCode);
            ((TextView) infoline.findViewById(R.id.warehouse_counting_2_frm_row_product_name)).setText(detail.ProductName);
            ((TextView) infoline.findViewById(R.id.warehouse_counting_2_frm_row_shelf)).setText(detail.Shelf);
            ((TextView) infoline.findViewById(R.id.warehouse_counting_2_frm_row_count)).setText(detail.Quantity.toString());

            ((TextView) infoline.findViewById(R.id.warehouse_counting_2_frm_row_product_id)).setText(detail.ProductId);
            ((TextView) infoline.findViewById(R.id.warehouse_counting_2_frm_row_shelf_id)).setText(detail.ShelfId);

            infoline.setId(index);
            infoline.setOnClickListener(clickListener);
            warehouseCountingTableLayout.addView(infoline);

            ++index;
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            selectRow(view.getId());
        }
    };

    /**
     * Tapping the highlighted row again removes the highlight. Tapping another row first removes
     * the highlight from the previous one, then looks up the table child at the given position and
     * stores its Id text as SessionData.FocusedItem.
     */
    private void selectRow(int selectedOfIndex) {
        if (selectedOfIndex != selectedIndex) {
            if (selectedIndex >= 0) {
                if (selectedOfIndex >= 0) {
                    deselectRow(selectedIndex);
                }
            }
            TableRow row = (TableRow) warehouseCountingTableLayout.getChildAt(selectedOfIndex);
            SessionData.FocusedItem = ((TextView) row.findViewById(R.id.warehouse_counting_2_frm_row_id)).getText().toString();
            coloredRow(row);
            selectedIndex = selectedOfIndex;
        } else {
            deselectRow(selectedOfIndex);
        }
    }

    /**
     * Clears the highlight and the focused Id. An exception from the row lookup or cast is printed
     * and ignored, so selectedIndex stays unchanged when that happens.
     */
    private void deselectRow(int index) {
        if (index >= 0) {
            try {
                TableRow row = (TableRow) warehouseCountingTableLayout.getChildAt(index);
                SessionData.FocusedItem = "";
                deColoredRow(row);
                selectedIndex = -1;
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    @Override
    public void runAscyn(String result, String serviceMetot) {
        super.runAscyn(result, serviceMetot);
        if (serviceMetot.equals(serviceResultTypeGetWarehouseCounting)) {
            WarehouseCountingResponse response = gson.fromJson(result, WarehouseCountingResponse.class);
            // Only the type, Id, warehouse and pallet definitions are taken from the response, and
            // Details always start empty. The table therefore lists only lines entered on this screen.
            SessionData.counting = new WarehouseCounting();
            SessionData.counting.CountingTypeEnumId = response.WarehouseCounting.CountingTypeEnumId;
            SessionData.counting.Id = response.WarehouseCounting.Id;
            SessionData.counting.WarehouseId = response.WarehouseCounting.WarehouseId;
            SessionData.counting.PalletDefinitions = response.WarehouseCounting.PalletDefinitions;
            SessionData.counting.Details = new ArrayList<>();
            // Only a "Count" counting hides the pallet field; every other type keeps it, and
            // ShelfKeyDownResponse then sends the user to it.
            if (SessionData.counting.CountingTypeEnumId.equals("Count")) {
                palletBarcodeEditText.setVisibility(View.GONE);
            }

            FillWarehouseCountingDetails();
        } else if (serviceMetot.equals(serviceResultTypeGetShelfId)) {
            ShelfIdResponse shelfIdResponse = gson.fromJson(result, ShelfIdResponse.class);
            // A null ShelfId means the barcode matched no shelf, so focus returns to the shelf
            // field for another scan.
            if (shelfIdResponse.ShelfId == null) {
                toastMessage(getString(R.string.shelf_not_found));
                shelfEditText.requestFocus();
            } else {
                ShelfKeyDownResponse(shelfIdResponse.ShelfId);
            }
        } else if (serviceMetot.equals(serviceResultTypeGetProductIdCount)) {
            ProductIdResponse productIdResponse;

            productIdResponse = gson.fromJson(result, ProductIdResponse.class);
            // A non-empty server message is shown before the ProductId is checked, so a reply that
            // has both a message and a product is still treated as a failure.
            if (!StringExtensions.isNullOrEmpty(productIdResponse.getMessage())) {
                toastMessage(productIdResponse.getMessage());
                barcodeEditText.requestFocus();
            } else if (productIdResponse.ProductId == null) {
                toastMessage(getString(R.string.product_not_found));
                barcodeEditText.requestFocus();
            } else {
                BarcodeKeyDownCountResponse(productIdResponse);
            }
        } else if (serviceMetot.equals(serviceResultTypeSaveCount)) {
            WarehouseCountingResponse countingResponse;

            countingResponse = gson.fromJson(result, WarehouseCountingResponse.class);
            // A successful save closes the screen with RESULT_OK. A failed save clears the guard
            // so the user can tap save again after reading the message.
            if (countingResponse.isSuccessful()) {
                Close();
            } else {
                checkSaveClick = false;
                toastMessage(countingResponse.getMessage());
            }

        }
    }

    @Override
    public void ascynError(String result, String serviceMetot) {
        // A failed product lookup shows a fixed "not found" message. Any other failure shows the
        // raw result text, and a failed save may be sent again.
        if (serviceMetot.equals(serviceResultTypeGetProductIdCount)) {
            toastMessage(this, getString(R.string.product_not_found));
        } else {
            if (serviceMetot.equals(serviceResultTypeSaveCount))
                checkSaveClick = false;
            toastMessage(this, result);
        }

        // Every failure is also written to the error log under TAG with the raw result text.
        Log.e(TAG, result);

    }

}
