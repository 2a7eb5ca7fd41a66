/*
 * Collects goods reads for an inbound work order on a handheld screen, then sends them all in one
 * completion call. A barcode, entered on the keyboard or ended by a scanner's space, is sent as a
 * product lookup. BarcodeKeyDownCountResponse fills currentMovement from the product reply, a
 * shelf lookup can replace its shelf, and a positive whole quantity adds it to
 * SessionData.workOrderMovements. That session list is the shared state: adds and row clicks
 * change it, FillWorkOrderMovements redraws it, and the complete button sends it with the work
 * order id. Replies to shelf, completion and movement requests return through runAscyn, matched by
 * their type strings.
 */
package com.fenbedor.movus.warehouse.activity.InOrder.ReadDetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fenbedor.handterminal.Adapter.Create.CreateFormAdapter;
import com.fenbedor.handterminal.Adapter.IRowClickListener;
import com.fenbedor.handterminal.Adapter.Model.OrderCreateModel;
import com.fenbedor.handterminal.Helper.AlertDialogYesNo;
import com.fenbedor.handterminal.Helper.IAlertDialogYesNo;
import com.fenbedor.handterminal.Helper.LocalizationHelper;
import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehousePalletDefinition;
import com.fenbedor.handterminal.model.WarehouseWorkOrder;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.handterminal.network.request.ProductIdRequest;
import com.fenbedor.handterminal.network.request.ShelfIdRequest;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderRequest;
import com.fenbedor.handterminal.network.response.ProductIdResponse;
import com.fenbedor.handterminal.network.response.ShelfIdResponse;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderResponse;
import com.fenbedor.movus.warehouse.activity.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own editor-action, yes/no dialog and list-row listener, so all of these events land
 * in the methods below.
 */
public abstract class _WarehouseInCreateInReadDetailsFrmAbstract extends BaseActivity implements TextView.OnEditorActionListener,IAlertDialogYesNo,IRowClickListener {
		
	
	/**
	 * Taken from SessionData.createdInWorkOrder in initData; its Id goes on each movement and on
	 * the completion request.
	 */
	protected WarehouseWorkOrder workOrder;
	/**
	 * The read being built. SetDefault sets it to null after each add, and the next product reply
	 * creates a fresh one, so a movement already in the session list is not changed by the next
	 * read.
	 */
	protected WarehouseWorkOrderMovement currentMovement = new WarehouseWorkOrderMovement();
	protected TableLayout warehouseInReadDetailsActionsNumbersTableLayout,warehouseInReadDetailsGoodsTableLayout;
		
	/**
	 * Request type strings; runAscyn compares a reply's type with them using equals to choose its
	 * handler.
	 */
	protected final String serviceResultTypeGetProductIdCount = "GetProductIdByCount";
	private final String serviceResultTypeGetShelfId = "GetShelfId";
	private final String serviceResultTypeCreateReadMovement = "CreateReadMovement";
	private final String serviceResultTypeCancelWorkOrder = "CancelWorkOrder";
	private final String serviceResultTypeComplateWorkOrder = "ComplateWorkOrder";
	private final String serviceResultTypeDeleteReadMovement = "DeleteReadMovement";
	private final String serviceResultTypeDeleteItem = "DeleteItem";

	protected EditText productBarcodeEditText,shelfAddressEditText,quantityEditText,sktEditText,urtDateEditText,partNoEditText;
	protected Button addButton;
	/**
	 * When non-null, prepareCurrentMovment copies its barcode, id, name and code into both the
	 * pallet and the new pallet fields of the read.
	 */
	WarehousePalletDefinition palet = null;
	/**
	 * Both calendars start at the moment the activity is created and are passed to setDate along
	 * with their date field.
	 */
	Calendar sktDate = Calendar.getInstance();
	Calendar urtDate = Calendar.getInstance();
	TabHost tabHost;
	CreateFormAdapter orderDetailAdapter;
	ListView orderDetailListView;
	/**
	 * Rows shown by the list adapter, rebuilt from the session movements by
	 * FillWorkOrderMovements.
	 */
	List<OrderCreateModel> orderDetailList = new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_warehouse_create_in_read_details_frm);
		super.onCreate(savedInstanceState);
		initData();
		FillWorkOrderMovements();
	}

	@Override
	public void initView() {
		addButton = findViewById(R.id.warehouse_create_in_read_details_frm_add_button);
		enableButton(addButton, true);
		addButton.setOnClickListener(this);

		findViewById(R.id.warehouse_create_in_read_details_frm_cancel_button).setOnClickListener(this);
		findViewById(R.id.warehouse_create_in_read_details_frm_complete_button).setOnClickListener(this);

		findViewById(R.id.warehouse_create_in_read_details_frm_pallet_barcode_edit_text).setVisibility(View.GONE);
		
		productBarcodeEditText = findViewById(R.id.warehouse_create_in_read_details_frm_barcode_edit_text);
		shelfAddressEditText = findViewById(R.id.warehouse_create_in_read_details_frm_shelf_address_edit_text);
		quantityEditText = findViewById(R.id.warehouse_create_in_read_details_frm_quantity_edit_text);
		sktEditText = findViewById(R.id.warehouse_create_in_read_details_frm_expiration_date_edit_text);
		urtDateEditText = findViewById(R.id.warehouse_create_in_read_details_frm_production_date_edit_text);
		partNoEditText = findViewById(R.id.warehouse_create_in_read_details_frm_lot_edit_text);

		productBarcodeEditText.setOnEditorActionListener(this);
		shelfAddressEditText.setOnEditorActionListener(this);
		sktEditText.setOnClickListener(this);
		quantityEditText.setOnEditorActionListener(this);
		urtDateEditText.setOnClickListener(this);
		partNoEditText.setOnEditorActionListener(this);

		checkTrendYolWarehouse(R.id.warehouse_create_exp_layout);

		orderDetailListView =findViewById(R.id.warehouse_create_list_view);
		// The adapter gets this activity as its row-click listener, so a row click reaches
		// rowClickListener.
		orderDetailAdapter = new CreateFormAdapter(this,  orderDetailList,this);
		orderDetailListView.setAdapter(orderDetailAdapter);

		// A space in the barcode field marks the end of a scanned barcode
		productBarcodeEditText.addTextChangedListener(
				new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						Log.i("onTextChanged", s.toString());
						if (s.toString().contains(" ")) {
							// The trimmed text is sent, so the ending space is not part of the
							// lookup. A space typed by hand triggers a lookup in the same way.
							barcodeKeyDown(productBarcodeEditText.getText().toString().trim());
						}
					}
				});
		
		SetDefault();
	}

	/**
	 * Fresh session lists on each start of the screen, so reads kept from an earlier order do not
	 * carry over into this one.
	 */
	private void initData() {
		workOrder = SessionData.createdInWorkOrder;
		SessionData.workOrderMovements = new ArrayList<WarehouseWorkOrderMovement>();
		SessionData.workOrderReadMovements = new ArrayList<>();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The add button runs the same quantity check as the quantity field's IME action.
		if (id == R.id.warehouse_create_in_read_details_frm_add_button) {
			QuantityKeyDown();

		} else if (id == R.id.warehouse_create_in_read_details_frm_complete_button) {
			ComplatedClick();

		} else if (id == R.id.warehouse_create_in_read_details_frm_cancel_button) {
			CancelClick();

		} else if (id == R.id.warehouse_create_in_read_details_frm_expiration_date_edit_text) {
			setDate(sktDate, sktEditText);

		} else if (id == R.id.warehouse_create_in_read_details_frm_production_date_edit_text) {
			setDate(urtDate, urtDateEditText);

		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Log.e("onEditorAction", String.valueOf(actionId));
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_GO
				|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
			int id = v.getId();
			if (id == R.id.warehouse_create_in_read_details_frm_barcode_edit_text) {
				barcodeKeyDown(productBarcodeEditText.getText().toString().trim());

			} else if (id == R.id.warehouse_create_in_read_details_frm_shelf_address_edit_text) {
				ShelfAddressKeyDown();

			} else if (id == R.id.warehouse_create_in_read_details_frm_quantity_edit_text) {
				QuantityKeyDown();

			} else if (id == R.id.warehouse_create_in_read_details_frm_lot_edit_text
					&& currentMovement != null) {
				this.currentMovement.LotNumber = partNoEditText.getText().toString();

			}
		}
		return false;
	}
	
	/**
	 * The request carries the barcode as passed in, not the shortened text the field may show
	 * after the substring step.
	 */
	protected void barcodeKeyDown(String barcode) {
		if(SessionData.ActiveWarehouse.EndQuantityIndex != 0 && barcode.length() >= SessionData.ActiveWarehouse.EndQuantityIndex){
			// Indices are used as given: with a start of 2 and an end of 10, characters 2 to 9 are
			// kept. A barcode shorter than the end index is left as it is, and an end index of 0
			// means no trimming.
			productBarcodeEditText.setText(barcode.substring(SessionData.ActiveWarehouse.StartProductBarcodeIndex,SessionData.ActiveWarehouse.EndQuantityIndex));
		}
		ProductIdRequest productIdRequest = new ProductIdRequest();
		productIdRequest.WarehouseId = SessionData.ActiveWarehouse.getId();
		productIdRequest.ProductBarcode = barcode;
		Request(apiservice.GetProductId(productIdRequest), serviceResultTypeGetProductIdCount);
		
	}

	/**
	 * Creates a read if SetDefault left none. The quantity hint shows the product's unit name, and
	 * the shelf field shows the reply's shelf only when a ShelfId came back. The unit amount is
	 * narrowed to int, dropping any fraction: 2.5 becomes 2.
	 */
	protected void BarcodeKeyDownCountResponse(ProductIdResponse result){
		if (currentMovement == null) {
			currentMovement = new WarehouseWorkOrderMovement();
		}
		currentMovement.ProductId = result.ProductId;
		currentMovement.ProductCode = result.ProductCode;
		currentMovement.ProductName = result.ProductName;
		currentMovement.ShelfId = result.ShelfId;
		currentMovement.ShelfAddress = result.ShelfCode;
		currentMovement.IsMandatorySerialNumberIn = result.ProductIsMandatorySerialNumberIn;
		currentMovement.ProductWarehouseCollectionTypeEnumId = result.WarehouseCollectionTypeEnumId;
		currentMovement.setAmountType((int)result.ProductUnitAmount);
		currentMovement.ProductUnitName = result.ProductUnitName;
		currentMovement.UnitPrice = result.Price;
		TextInputLayout layout = findViewById(R.id.quantityInputLayout);
		layout.setHint(result.ProductUnitName);

		if(!StringExtensions.isNullOrEmpty(result.ShelfId))
			shelfAddressEditText.setText(result.ShelfCode);

		// Outside main and dark warehouses the shelf, dates and lot are typed for each read.
		if(!checkMainAndDarkWarehouse()) {
			shelfAddressEditText.setEnabled(true);
			sktEditText.setEnabled(true);
			urtDateEditText.setEnabled(true);
			partNoEditText.setEnabled(true);
		}

		quantityEditText.setEnabled(true);
		quantityEditText.requestFocus();
	}

	/**
	 * Looks up the typed shelf code. runAscyn handles the reply, warning and refocusing the field
	 * when no ShelfId comes back.
	 */
	private void ShelfAddressKeyDown() {
		String shelfCode = shelfAddressEditText.getText().toString();
		ShelfIdRequest shelfIdRequest = new ShelfIdRequest();
		shelfIdRequest.WarehouseId = SessionData.ActiveWarehouse.getId();
		shelfIdRequest.ShelfBarcode = shelfCode;
		Request(apiservice.GetShelfId(shelfIdRequest), serviceResultTypeGetShelfId);
	}
	/**
	 * Replaces the shelf taken from the product reply with the looked-up one. currentMovement is
	 * used without a null check; the shelf field is enabled only by a product reply, which creates
	 * the read.
	 */
	private void ShelfKeyDownResponse(ShelfIdResponse shelfIdResponse){
		currentMovement.ShelfId = shelfIdResponse.ShelfId;
		currentMovement.ShelfAddress = shelfIdResponse.ShelfCode;

		quantityEditText.setEnabled(true);
		quantityEditText.requestFocus();
	}
	private void QuantityKeyDown(){
		// Empty, decimal and lettered text is refused before parseInt; zero or a negative count
		// adds nothing.
		if(StringExtensions.isNotIntInput(quantityEditText.getText().toString().trim())) {
			toastMessage(getString(R.string.quantity_int_error));
			quantityEditText.requestFocus();
			return;
		}
		// Disabling the add button stops a second add while this one runs; SetDefault turns it
		// back on.
		if(Integer.parseInt(quantityEditText.getText().toString().trim())>0) {
			enableButton(addButton, false);
			CreateReadMovementSendRequest();
		}


		// Runs after the add, so these fields stay enabled past the reset that SetDefault
		// performs, in the warehouses whose dates and lot prepareCurrentMovment copies.
		if(!checkMainAndDarkWarehouse()){
			sktEditText.setEnabled(true);
			urtDateEditText.setEnabled(true);
			partNoEditText.setEnabled(true);
		}

	}

	private void FillWorkOrderMovements() {
			// DataTransform's result replaces the list field, then the adapter is told to redraw.
			orderDetailList = OrderCreateModel.DataTransform(orderDetailList, SessionData.workOrderMovements);
		orderDetailAdapter.notifyDataSetChanged();

	}

	@Override
	public void rowClickListener(String Position) {
		int pos = Integer.parseInt(Position);
		if(pos<SessionData.workOrderMovements.size()){
			SessionData.workOrderMovements.remove(pos);
			FillWorkOrderMovements();
		}

	}



	private void prepareCurrentMovment(){
		if(this.palet !=  null){
			this.currentMovement.PalletBarcode =  this.palet.Barcode ;
			this.currentMovement.PalletId =  this.palet.Id ;
			this.currentMovement.PalletName =  this.palet.Name ;
			this.currentMovement.PalletCode =  this.palet.Code;

			this.currentMovement.NewPalletDefinitionBarcode =  this.palet.Barcode ;
			this.currentMovement.NewPalletDefinitionId =  this.palet.Id ;
			this.currentMovement.NewPalletDefinitionName =  this.palet.Name ;
			this.currentMovement.NewPalletDefinitionCode =  this.palet.Code ;
		}

		// Quantity is the typed count times the unit rate, while ReadToBeQuantity keeps the count
		// and QuantityInParcel keeps the rate. With 3 typed and a rate of 12, these are 36, 3 and
		// 12.
		this.currentMovement.Quantity = LocalizationHelper.GetDoubleValueByCulture(quantityEditText.getText().toString()) * this.currentMovement.getAmountRate();
		this.currentMovement.ReadToBeQuantity = LocalizationHelper.GetDoubleValueByCulture(quantityEditText.getText().toString());
		this.currentMovement.QuantityInParcel = this.currentMovement.getAmountRate();

		// Dates and lot come from the fields only outside main and dark warehouses, where those
		// fields are enabled.
		if(!checkMainAndDarkWarehouse()){

			this.currentMovement.ExpirationDate = StringExtensions.stringToDate(sktEditText.getText().toString());
			this.currentMovement.ProductionDate = StringExtensions.stringToDate(urtDateEditText.getText().toString());
			
			this.currentMovement.LotNumber = partNoEditText.getText().toString();
		}
		this.currentMovement.WorkOrderId = workOrder.Id;


	}

	/**
	 * Returns with nothing added when no product has been read. Otherwise the read joins the
	 * session list before SetDefault drops the reference, so the stored object is no longer the
	 * one the form edits.
	 */
	private void CreateReadMovementSendRequest(){
		if (currentMovement == null) return;

		prepareCurrentMovment();
		SessionData.workOrderMovements.add(currentMovement);
		SetDefault();
		FillWorkOrderMovements();

	}
	private void CreateReadMovementReciveResponse(WarehouseWorkOrderResponse result){
		// Resets and redraws once a create-read reply arrives; no field of the reply is read.
		SetDefault();
		FillWorkOrderMovements();

	}


	private void ComplatedClick() {
		// Sends every read in the session list at once, with the work order id and the mobile
		// platform flag set.
		WarehouseWorkOrderRequest request = new WarehouseWorkOrderRequest();
		request.WarehouseWorkOrderId = workOrder.Id;
		request.workOrderMovements = SessionData.workOrderMovements;
		request.IsMobilePlatform = true;
		Request(apiservice.ComplateCreatedInWorkOrder(request), serviceResultTypeComplateWorkOrder);
	}
	
	public void ComplateWorkOrderResponse(WarehouseWorkOrderResponse result) {
		// On success the screen closes with the completed result code. Otherwise the server
		// message is shown and the reads stay in the list for another try.
		if (result.isSuccessful()) {
			toastMessage(getString(R.string.work_order_complated));
			setResult(SessionData.isWorkOrderComplated);
			finish();
		} else {
			toastMessage(result.getMessage());
		}
	}

	private void CancelClick() {
		// The dialog answers through yes and no, with CancelResultNumber as its id.
		new AlertDialogYesNo(this, this, CancelResultNumber).show(getString(R.string.cancel_title), getString(R.string.work_order_cancel_question));
	}

	@Override
	public void yes(int dialogId) {
		// Closes with the canceled result code; no cancel request is sent to the server here.
		setResult(SessionData.isWorkOrderCanceled);
		finish();
	}
	
	@Override
	public void no(DialogInterface dialog, int dialogId) {
		dialog.dismiss();
	}


	@Override
	public void runAscyn(String response, String type) {
		// The base handler runs first, then gson parses the reply into the type its request tag
		// names. A shelf reply without a ShelfId leaves the read's shelf unchanged. A delete reply
		// only redraws the list.
		super.runAscyn(response, type);

		if (type.equals(serviceResultTypeComplateWorkOrder)) {
			ComplateWorkOrderResponse(gson.fromJson(response, WarehouseWorkOrderResponse.class));

		} else if (type.equals(serviceResultTypeGetShelfId)) {
			ShelfIdResponse result = gson.fromJson(response, ShelfIdResponse.class);
			if (result.ShelfId == null) {
				toastMessage(getString(R.string.shelf_not_found));

				shelfAddressEditText.requestFocus();
			} else {
				ShelfKeyDownResponse(result);

			}

		} else if (type.equals(serviceResultTypeCreateReadMovement)) {

			CreateReadMovementReciveResponse(gson.fromJson(response, WarehouseWorkOrderResponse.class));

		} else if (type.equals(serviceResultTypeDeleteItem)) {

			FillWorkOrderMovements();
		}
	}

	/**
	 * Prepares the form for the next read. It drops the current read, clears every entry field and
	 * locks all but the barcode field until a product reply unlocks them. It also re-enables the
	 * add button and returns focus to the barcode field.
	 */
	private void SetDefault(){

		sktEditText.setText(StringExtensions.getDefaultDateFormat().format(sktDate.getTime()));
		urtDateEditText.setText(StringExtensions.getDefaultDateFormat().format(urtDate.getTime()));


		this.currentMovement = null;
		productBarcodeEditText.setText("");
		shelfAddressEditText.setText("");
		quantityEditText.setText("");
		sktEditText.setText("");
		urtDateEditText.setText("");
		partNoEditText.setText("");
		enableButton(addButton,true);

		shelfAddressEditText.setEnabled(false);
		quantityEditText.setEnabled(false);
		sktEditText.setEnabled(false);
		urtDateEditText.setEnabled(false);
		partNoEditText.setEnabled(false);

		productBarcodeEditText.requestFocus();
	}
	

}
