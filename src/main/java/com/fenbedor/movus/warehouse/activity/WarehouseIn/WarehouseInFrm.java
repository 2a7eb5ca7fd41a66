/*
 * Lists inbound work orders for the active warehouse within a date range and opens the details
 * screen for a tapped row. initView wires the date fields and buttons, binds the adapter and sets
 * the default range to the last fifteen days. onStart and the refresh button send
 * GetOpenAndWorkingInWareHouseWorkOrders with that range, and the reply comes back through
 * runAscyn to refill the list. A row click stores the order id in SessionData.FocusedItem, the
 * shared field the details screen reads to load that order.
 */
package com.fenbedor.movus.warehouse.activity.WarehouseIn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbedor.handterminal.Adapter.IRowClickListener;
import com.fenbedor.handterminal.Adapter.InOutFormAdapter;
import com.fenbedor.handterminal.Adapter.Model.OrderModel;
import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderRequest;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderResponse;
import com.fenbedor.movus.warehouse.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


public class WarehouseInFrm extends BaseActivity implements IRowClickListener {


    private final String serviceResultTypeGetListData="GETLISTDATA";

    EditText startDateEditText, endDateEditText;

    ListView orderListView;
    InOutFormAdapter orderAdapter;
   WarehouseWorkOrderResponse listResponse;

    /**
     * SetDefault replaces these instances in initView. sendRequest reads whatever instances the
     * fields hold at the moment it sends.
     */
    Calendar startDate = Calendar.getInstance(), endDate = Calendar.getInstance();

    /**
     * Backing list given to the adapter and refreshed by fillList from each reply.
     */
    List<OrderModel> orderList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_warehouse_in_frm);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on return from the details screen, so the list shows any take-over
        // done there.
        sendRequest();
    }
    public void initView() {


        startDateEditText = findViewById(R.id.warehouse_in_frm_start_date);
        endDateEditText = findViewById(R.id.warehouse_in_frm_end_date);

        startDateEditText.setOnClickListener(this);
        endDateEditText.setOnClickListener(this);

        findViewById(R.id.warehouse_in_frm_refresh_button).setOnClickListener(this);
        findViewById(R.id.warehouse_in_frm_back_button).setOnClickListener(this);

        orderListView = findViewById(R.id.warehouse_in_list_view);
        orderAdapter = new InOutFormAdapter(this, orderList, this);
        orderListView.setAdapter(orderAdapter);
       // Must run after the date EditTexts are found, because it writes the default range into
       // them.
       SetDefault();
    }
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.warehouse_in_frm_start_date) {
            // The Calendar field and its display field are passed together to the base class
            // setDate.
            setDate(startDate,startDateEditText);
        } else if (id == R.id.warehouse_in_frm_end_date) {
            setDate(endDate,endDateEditText);
        } else if (id == R.id.warehouse_in_frm_refresh_button) {
            // Refresh sends the request again with the current range.
            sendRequest();
        } else if (id == R.id.warehouse_in_frm_back_button) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void sendRequest() {
        WarehouseWorkOrderRequest newOrderStateRequest = new WarehouseWorkOrderRequest();

        newOrderStateRequest.FirstDate = startDate.getTime();
        newOrderStateRequest.SecondDate = endDate.getTime();
        // ActiveWarehouse must be set in SessionData before this screen starts, or getId is called
        // on null here.
        newOrderStateRequest.WarehouseId = SessionData.ActiveWarehouse.getId();
        newOrderStateRequest.IsInCreate =false;

        Request(apiservice.GetOpenAndWorkingInWareHouseWorkOrders(newOrderStateRequest), serviceResultTypeGetListData);
    }

    @Override
    public void runAscyn(String returnData, String serviceResultType)
    {
        super.runAscyn(returnData, serviceResultType);
        // Only the list tag is handled here. Any other tag is left to the base class.
        if (serviceResultType.equals(serviceResultTypeGetListData))
            {
            listResponse =  gson.fromJson(returnData, WarehouseWorkOrderResponse.class);
            fillList();
        }
    }


    private void fillList() {

        // Work orders from the reply become list rows, and notifyDataSetChanged redraws the
        // ListView.
        orderList = OrderModel.DataTransform(orderList, listResponse.WarehouseWorkOrders);
        orderAdapter.notifyDataSetChanged();
    }


    @Override
    public void rowClickListener(String id) {
        // Set before the details screen starts, because that screen reads the id from this field
        // in onStart and not from Intent extras.
        SessionData.FocusedItem = id;
        Intent intent = new Intent(this, WarehouseInDetailsFrm.class);
        startActivity(intent);
    }
    private void SetDefault() {

        // Fresh instances take the current time on every call.
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();

        // Start is the current time minus 15 days. End is the same clock time tomorrow less one
        // millisecond, so at 10:00 the range ends tomorrow at 09:59:59.999, not at midnight.
        startDate.add(Calendar.DAY_OF_MONTH, -15);
        endDate.add(Calendar.DAY_OF_MONTH, 1);
        endDate.add(Calendar.MILLISECOND, -1);

        // Both fields show the range in the shared default date format.
        startDateEditText.setText(StringExtensions.getDefaultDateFormat().format(startDate.getTime()));
        endDateEditText.setText(StringExtensions.getDefaultDateFormat().format(endDate.getTime()));
    }
}
