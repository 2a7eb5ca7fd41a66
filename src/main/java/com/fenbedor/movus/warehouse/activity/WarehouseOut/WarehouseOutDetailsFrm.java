/*
 * Shows one outbound work order, chosen by the id in SessionData.FocusedItem, and lets the
 * operator take it over. Each onStart sends GetWorkOrder under the GETLISTDATA tag. runAscyn fills
 * the reference, order number and unloading customer fields and the movement list, and stores the
 * reply in SessionData. The take-over button sends GetWorkingWorkOrderStatus under the TAKEOVER
 * tag. On success the stored reply is replaced and goRead opens the outbound read screen for a
 * result, and this screen closes when that screen returns.
 */
package com.fenbedor.movus.warehouse.activity.WarehouseOut;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbedor.handterminal.Adapter.InOutFormDetailAdapter;
import com.fenbedor.handterminal.Adapter.Model.OrderDetailModel;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderRequest;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderResponse;
import com.fenbedor.movus.warehouse.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;


public class WarehouseOutDetailsFrm extends BaseActivity {

    /**
     * Tags passed to Request and compared in runAscyn to route each reply, so the two values must
     * stay distinct.
     */
    private final String serviceResultTypeGetListData="GETLISTDATA";
    private final String serviceResultTypeTakeOver="TAKEOVER";

    ListView orderDetailListView;
    InOutFormDetailAdapter orderDetailAdapter;
    WarehouseWorkOrderResponse listResponse;
    List<WarehouseWorkOrderReadMovement> readMovements = null;

    /**
     * Backing list given to the adapter in initView and refreshed by fillList.
     */
    List<OrderDetailModel> orderDetailList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reuses the inbound details layout, so every view id used here carries the in prefix.
        setContentView(R.layout.activity_warehouse_in_detail_frm);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on return from the read screen, so the order is loaded again each time
        // the screen becomes visible.
        sendRequest();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.warehouse_in_detail_frm_take_over_button) {
            takeOver();
        } else if (id == R.id.warehouse_in_detail_frm_cancel_button) {
            // Cancel reports RESULT_OK and closes without sending anything.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void takeOver()
    {
        WarehouseWorkOrderRequest newOrderStateRequest = new WarehouseWorkOrderRequest();
        newOrderStateRequest.WarehouseWorkOrderId = SessionData.FocusedItem;
        // This request uses the same order id as the load request, and its reply is routed under
        // the TAKEOVER tag.
        Request(apiservice.GetWorkingWorkOrderStatus(newOrderStateRequest), serviceResultTypeTakeOver);
    }

    private void sendRequest() {
        WarehouseWorkOrderRequest newOrderStateRequest = new WarehouseWorkOrderRequest();
        newOrderStateRequest.WarehouseWorkOrderId = SessionData.FocusedItem;
        Request(apiservice.GetWorkOrder(newOrderStateRequest), serviceResultTypeGetListData);
    }

    @Override
    public void runAscyn(String returnData, String serviceResultType)
    {
        super.runAscyn(returnData, serviceResultType);
        if (serviceResultType.equals(serviceResultTypeGetListData)) {
            listResponse =  gson.fromJson(returnData, WarehouseWorkOrderResponse.class);
            // listResponse must be set before fillList, which reads it.
            fillList();
            readMovements = listResponse.WarehouseWorkOrderReadMovements;
            // The reply is kept in shared session state because goRead starts the read screen with
            // an Intent that carries no extras.
            SessionData.WarehouseWorkOrderResponse = listResponse;
        }
        else if (serviceResultType.equals(serviceResultTypeTakeOver)) {
            WarehouseWorkOrderResponse takeOverResponse =  gson.fromJson(returnData, WarehouseWorkOrderResponse.class);
            // Only a successful reply replaces the loaded order and opens the read screen.
            // Otherwise the server message is toasted.
            if(takeOverResponse.isSuccessful())
            {
                listResponse = takeOverResponse;
                SessionData.WarehouseWorkOrderResponse = listResponse;
                goRead();
            }
            else
            toastMessage(takeOverResponse.getMessage());
        }
    }

    @Override
    public void initView() {
        // Unlike the inbound details screen, delivery_layout is not hidden here.
        findViewById(R.id.warehouse_in_detail_frm_cancel_button).setOnClickListener(this);
        findViewById(R.id.warehouse_in_detail_frm_take_over_button).setOnClickListener(this);
        orderDetailListView = findViewById(R.id.warehouse_detail_list_view);
        orderDetailAdapter = new InOutFormDetailAdapter(this, this, orderDetailList);
        orderDetailListView.setAdapter(orderDetailAdapter);
    }
    public void fillList() {

        EditText refT = findViewById(R.id.warehouse_in_detail_frm_ref_no_edit_text);
        // Only the first work order in the reply is shown. An empty WarehouseWorkOrders list makes
        // get(0) throw IndexOutOfBoundsException.
        refT.setText(listResponse.WarehouseWorkOrders.get(0).RefNo);

        EditText orderT = findViewById(R.id.warehouse_in_detail_frm_order_no_edit_text);
        orderT.setText(listResponse.WarehouseWorkOrders.get(0).OrderNo);

        EditText unloadT = findViewById(R.id.warehouse_out_target_warehouse);
        // The unloading customer name is written into the field with id
        // warehouse_out_target_warehouse.
        unloadT.setText(listResponse.WarehouseWorkOrders.get(0).UnloadingCustomerName);

        // Movements of the first order become rows, and then the adapter is told to redraw.
        orderDetailList = OrderDetailModel.DataTransformfull(orderDetailList, listResponse.WarehouseWorkOrders.get(0).WorkOrderMovements);
        orderDetailAdapter.notifyDataSetChanged();
    }
    public void goRead() {
        Intent intent = new Intent(this,WarehouseOutReadDetailsFrm.class);
        // Started for a result so that onActivityResult can close this screen when the read screen
        // ends.
        startActivityForResult(intent, SessionData.isDefaultResult);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes whatever the result code is, going back to the screen that opened this one.
        finish();
    }
}
