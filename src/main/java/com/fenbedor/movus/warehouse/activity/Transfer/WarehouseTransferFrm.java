/*
 * Runs a step-by-step stock move. Scanning a product fetches its current shelf report. Entering a
 * target shelf checks that the shelf is free, and scanning a pallet attaches a target pallet; each
 * successful step enables the next field. Every server call goes through Request with a type tag,
 * and runAscyn routes the JSON response back to the matching handler by that tag. The item being
 * built lives in currentReportItem until Add moves it into reads, which backs the on-screen list
 * and is sent whole by Complete; tapping a row removes that entry.
 */
package com.fenbedor.movus.warehouse.activity.Transfer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbedor.handterminal.Adapter.IRowClickListener;
import com.fenbedor.handterminal.Adapter.Model.TransferModel;
import com.fenbedor.handterminal.Adapter.TransferAdapter;
import com.fenbedor.handterminal.Helper.LocalizationHelper;
import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehouseShelfReport;
import com.fenbedor.handterminal.network.request.WarehouseAreaRequest;
import com.fenbedor.handterminal.network.request.WarehousePalletDefinitionRequest;
import com.fenbedor.handterminal.network.request.WarehouseShelfReportRequest;
import com.fenbedor.handterminal.network.response.WarehouseAreaResponse;
import com.fenbedor.handterminal.network.response.WarehousePalletDefinitionResponse;
import com.fenbedor.handterminal.network.response.WarehouseShelfReportResponse;
import com.fenbedor.movus.warehouse.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WarehouseTransferFrm extends BaseActivity implements TextView.OnEditorActionListener, IRowClickListener {

    /**
     * Item being edited. It is set by barcodeReadResponse, gets its target shelf and pallet from
     * later responses, and is handed to reads by AddReadItem. It is null before a product is read
     * and after Add or Clear.
     */
    WarehouseShelfReport currentReportItem;

    /**
     * Moves queued for completion. The list view is rebuilt from it, and the complete request
     * sends it unchanged.
     */
    List<WarehouseShelfReport> reads = new ArrayList<WarehouseShelfReport>();
    List<TransferModel> transferList = new ArrayList<>();
    Button backButton, complateButton, addButton;
    /**
     * Each tag is passed to Request and compared in runAscyn to decide how the returned JSON is
     * parsed and handled.
     */
    private final String serviceResultTypeGetProduct = "GetProduct";
    private final String serviceResultTypeGetShelf = "GetShelf";
    private final String serviceResultTypeGetPallet = "GetPallet";
    private final String serviceResultTypeComplate = "Complate";
    EditText goodBarcodeEditText;
    EditText shelfAddressEditText;
    EditText movedQuantityEditText;
    EditText newShelfAddressEditText;
    EditText palletBarcodeEditText;
    ListView listView;
    TransferAdapter transferAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_warehouse_transfer_frm);
        // The layout is set before super.onCreate, so any view lookups made during the base class
        // setup find these views.
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {

        goodBarcodeEditText = findViewById(R.id.warehouse_move_frm_detail_good_barcode_edit_tex);
        shelfAddressEditText = findViewById(R.id.warehouse_move_frm_detail_shelf_address_edit_tex);
        movedQuantityEditText = findViewById(R.id.warehouse_move_frm_detail_moved_quantity_edit_tex);
        newShelfAddressEditText = findViewById(R.id.warehouse_move_frm_detail_new_shelf_address_edit_tex);
        palletBarcodeEditText = findViewById(R.id.warehouse_move_frm_detail_pallet_barcode_edit_tex);

        goodBarcodeEditText.setOnEditorActionListener(this);
        shelfAddressEditText.setOnEditorActionListener(this);
        movedQuantityEditText.setOnEditorActionListener(this);
        newShelfAddressEditText.setOnEditorActionListener(this);
        palletBarcodeEditText.setOnEditorActionListener(this);

        goodBarcodeEditText.setFocusable(true);
        shelfAddressEditText.setFocusable(true);
        movedQuantityEditText.setFocusable(true);
        newShelfAddressEditText.setFocusable(true);
        palletBarcodeEditText.setFocusable(true);

        backButton = findViewById(R.id.warehouse_move_frm_back_button);
        complateButton = findViewById(R.id.warehouse_move_frm_next_button);
        addButton = findViewById(R.id.warehouse_move_frm_add);


        backButton.setOnClickListener(this);
        complateButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        findViewById(R.id.warehouse_move_frm_clear).setOnClickListener(this);


        listView = findViewById(R.id.warehouse_move_list);
        // The activity is passed as the row click listener, so taps on list rows arrive in
        // rowClickListener.
        transferAdapter = new TransferAdapter(this, transferList, this);
        listView.setAdapter(transferAdapter);


        // Runs before the text watcher is attached, so the initial clearing of the barcode field
        // never reaches the watcher.
        SetDefault();

        goodBarcodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("onTextChanged", s.toString());
                // The barcode is looked up as soon as the input contains a space. afterTextChanged
                // fires on every edit, so each edit made while a space is present sends another
                // lookup. Clearing the field never triggers one, because empty text holds no space.
                if (s.toString().contains(" "))
                    barcodeRead();

            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.warehouse_move_frm_add) {
            AddReadItem();

        } else if (id == R.id.warehouse_move_frm_next_button) {

            ComplateWarehouseMoveWorkOrder();
        } else if (id == R.id.warehouse_move_frm_back_button) {

            setResult(RESULT_OK);
            finish();


        } else if (id == R.id.warehouse_move_frm_clear) {

            // Clearing drops the item being edited too, so Add has nothing to list until a new
            // product and shelf are read.
            currentReportItem = null;
            SetDefault();
        }
    }


    private void fillList() {
        // The display list is rebuilt from reads each time, so adding or removing a read is
        // reflected only after this call.
        transferList = TransferModel.DataTransform(transferList, reads);
        transferAdapter.notifyDataSetChanged();
    }


    private void ComplateWarehouseMoveWorkOrder() {
        // With nothing queued, no request is sent and no message is shown.
        if(reads.size()==0)
            return;
        // The whole reads list goes out in one request, together with the active warehouse id and
        // the mobile-platform flag.
        WarehouseShelfReportRequest warehouseProductShelfComplateRequest = new WarehouseShelfReportRequest();
        warehouseProductShelfComplateRequest.WarehouseId = SessionData.ActiveWarehouse.getId();
        warehouseProductShelfComplateRequest.WarehouseShelfReport = reads;
        warehouseProductShelfComplateRequest.IsMobilePlatform=true;

        Request(apiservice.ComplateWarehouseMoveWorkOrder(warehouseProductShelfComplateRequest), serviceResultTypeComplate);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


        if (StringExtensions.enterControl(actionId, event))
            switch (v.getId()) {
                // The current shelf and quantity fields have no case, so Enter in them does
                // nothing here. Returning false leaves the event unconsumed.
                case R.id.warehouse_move_frm_detail_good_barcode_edit_tex:
                    barcodeRead();
                    break;

                case R.id.warehouse_move_frm_detail_new_shelf_address_edit_tex:
                    NewShelfAddressKeyDown();
                    break;

                case R.id.warehouse_move_frm_detail_pallet_barcode_edit_tex:
                    GetPalletDefinitionBarcode();
                    break;


            }
        return false;
    }

    private void barcodeRead() {
        String productBarcode = goodBarcodeEditText.getText().toString().trim();
        // An empty or all-space barcode sends nothing.
        if (productBarcode.isEmpty() || productBarcode.equals(""))
            return;

        WarehouseShelfReport warehouseProductShelf = new WarehouseShelfReport();
        warehouseProductShelf.ProductCode = productBarcode;
        WarehouseShelfReportRequest warehouseProductShelfRequest = new WarehouseShelfReportRequest();
        // The lookup is scoped to the session's active warehouse, which must already be set.
        warehouseProductShelfRequest.WarehouseId = SessionData.ActiveWarehouse.getId();
        warehouseProductShelfRequest.WarehouseShelfReport = new ArrayList<WarehouseShelfReport>();
        warehouseProductShelfRequest.WarehouseShelfReport.add(warehouseProductShelf);
        Request(apiservice.GetWarehouseShelfReport(warehouseProductShelfRequest), serviceResultTypeGetProduct);
    }

    /**
     * Only a successful product lookup reaches here. It starts a new current item and unlocks the
     * quantity and target-shelf fields, moving focus to the target shelf.
     */
    private void barcodeReadResponse(WarehouseShelfReport item) {
        currentReportItem = item;
        String productBarcode = goodBarcodeEditText.getText().toString().trim();
        // The barcode is read from the field again at response time, so edits made while the
        // request was in flight are what setAmountType receives.
        currentReportItem.setAmountType(productBarcode);
        shelfAddressEditText.setText(item.ShelfAddress);
        // The quantity is prefilled with the whole usable quantity on the current shelf, and can be
        // lowered to move only a part.
        movedQuantityEditText.setText(String.valueOf(item.UsableQuantity));
        movedQuantityEditText.setEnabled(true);
        newShelfAddressEditText.setEnabled(true);
        newShelfAddressEditText.requestFocus();
    }

    private void NewShelfAddressKeyDown() {

        // An empty target shelf sends nothing, and the pallet field stays disabled.
        String newShelfAddress = newShelfAddressEditText.getText().toString().trim();
        if (newShelfAddress.isEmpty() || newShelfAddress.equals(""))
            return;
        WarehouseAreaRequest request = new WarehouseAreaRequest();
        request.WarehouseId = SessionData.ActiveWarehouse.getId();
        request.ShelfCode = newShelfAddress;

        Request(apiservice.GetWarehouseAreaByShelfCode(request), serviceResultTypeGetShelf);
    }

    private void NewShelfAddressKeyDownResponse(WarehouseAreaResponse item) {
        // A shelf whose area already holds a product is rejected. NewShelfId then stays unset, so
        // AddReadItem still refuses this item.
        if (item.Area.ProductId != null) {
            toastMessage(getString(R.string.shelf_full));
            return;
        }
        currentReportItem.NewAreaId = item.Area.AreaId;
        currentReportItem.NewAreaCode = item.Area.AreaCode;
        currentReportItem.NewShelfId = item.Area.ShelfId;
        // The ids come from the response, but the address is taken from the field text as it is
        // when the response arrives.
        currentReportItem.NewShelfAddress = newShelfAddressEditText.getText().toString().trim();
        palletBarcodeEditText.setEnabled(true);
        palletBarcodeEditText.requestFocus();

    }

    private void GetPalletDefinitionBarcode() {

        String palletBarcode = palletBarcodeEditText.getText().toString().trim();
        if (palletBarcode.isEmpty() || palletBarcode.equals(""))
            return;
        WarehousePalletDefinitionRequest request = new WarehousePalletDefinitionRequest();
        request.Barcode = palletBarcode;
        Request(apiservice.GetPalletDefinitionBarcode(request), serviceResultTypeGetPallet);
    }

    private void AddReadItem() {

        // An item needs a product and an accepted target shelf before it can be added. A target
        // pallet is not required.
        if (currentReportItem == null || currentReportItem.NewShelfId==null)
            return;

        // The typed quantity is parsed by culture and scaled by the item's amount rate. For
        // example, if getAmountRate returns 12 and 3 is typed, MovedQuantity becomes 36. Without
        // this scaling, the stored quantity would ignore the unit that setAmountType set from the
        // scanned barcode.
        currentReportItem.MovedQuantity = LocalizationHelper.GetDoubleValueByCulture(movedQuantityEditText.getText().toString()) * currentReportItem.getAmountRate();

        // An empty old pallet id is stored as null, not as an empty string.
        if ("".equals(currentReportItem.OldPalletDefinitionId))
            currentReportItem.OldPalletDefinitionId = null;

        reads.add(currentReportItem);
        // Clearing the current item after queuing it keeps later shelf or pallet responses from
        // changing an entry already in reads.
        currentReportItem = null;
        fillList();
        SetDefault();

    }

    @Override
    public void runAscyn(String response, String type) {
        super.runAscyn(response, type);
        if (type.equals(serviceResultTypeGetProduct)) {
            WarehouseShelfReportResponse shelfReportResponse = gson.fromJson(response, WarehouseShelfReportResponse.class);


            // Only the first report entry is used. A null or empty list leaves the screen
            // unchanged, with the later fields still disabled.
            if (shelfReportResponse.WarehouseProductShelfReport != null && shelfReportResponse.WarehouseProductShelfReport.size() > 0)
                barcodeReadResponse(shelfReportResponse.WarehouseProductShelfReport.get(0));


        }
        else if (type.equals(serviceResultTypeGetShelf)) {
            NewShelfAddressKeyDownResponse(gson.fromJson(response, WarehouseAreaResponse.class));
        } else if (type.equals(serviceResultTypeGetPallet)) {

            WarehousePalletDefinitionResponse warehousePalletDefinitionResponse =
                    gson.fromJson(response, WarehousePalletDefinitionResponse.class);
            // The pallet is attached to the current item. No field is enabled and focus is not
            // moved afterwards, so the user taps Add next.
            currentReportItem.NewPalletDefinitionId = warehousePalletDefinitionResponse.Id;
            currentReportItem.NewPalletDefinitionBarcode = warehousePalletDefinitionResponse.Barcode;

        } else if (type.equals(serviceResultTypeComplate)) {
            toastMessage(getString(R.string.work_order_complated));
            // The screen closes with SessionData.isWorkOrderComplated as its result code, not
            // RESULT_OK as Back uses.
            setResult(SessionData.isWorkOrderComplated);
            finish();

        }
    }


    private void SetDefault() {

        goodBarcodeEditText.setText("");
        shelfAddressEditText.setText("");
        newShelfAddressEditText.setText("");

        palletBarcodeEditText.setText("");
        movedQuantityEditText.setText("");


        // Disabling every field but the barcode forces the order product, target shelf, then
        // pallet, because each later field is enabled only by the previous step's response.
        shelfAddressEditText.setEnabled(false);
        newShelfAddressEditText.setEnabled(false);
        palletBarcodeEditText.setEnabled(false);
        movedQuantityEditText.setEnabled(false);


        goodBarcodeEditText.requestFocus();


    }


    @Override
    public void rowClickListener(String position) {
        // Integer.parseInt yields a primitive int, so the remove(int) overload deletes by index
        // rather than by value. A non-numeric position throws NumberFormatException, and an
        // out-of-range one throws IndexOutOfBoundsException.
        reads.remove(Integer.parseInt(position));
        fillList();
    }


}
