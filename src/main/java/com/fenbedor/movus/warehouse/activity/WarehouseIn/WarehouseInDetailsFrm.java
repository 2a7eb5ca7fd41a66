/*
 * Shows one inbound work order, chosen by the id in SessionData.FocusedItem, and lets the operator
 * take it over. Each onStart sends GetWorkOrder under the GETLISTDATA tag. runAscyn receives the
 * reply, fills the reference and order number fields and the movement list, and stores the reply
 * in SessionData. The take-over button sends SetWorkingWorkOrderStatus under the TAKEOVER tag. On
 * success that reply replaces the stored one and the read-details screen opens for a result, and
 * this screen closes when that screen returns.
 */
package com.fenbedor.movus.warehouse.activity.WarehouseIn;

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


public class WarehouseInDetailsFrm extends BaseActivity {

    /**
     * Tags passed to Request and compared in runAscyn to tell which call a reply answers, so the
     * two values must stay distinct.
     */
    private final String serviceResultTypeGetListData="GETLISTDATA";
    private final String serviceResultTypeTakeOver="TAKEOVER";

    ListView orderDetailListView;
    InOutFormDetailAdapter orderDetailAdapter;
    WarehouseWorkOrderResponse listResponse;
    List<WarehouseWorkOrderReadMovement> readMovements = null;

    /**
     * Backing list handed to the adapter in initView and refreshed by fillList from each
     * GetWorkOrder reply.
     */
    List<OrderDetailModel> orderDetailList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that findViewById calls made from then on
        // find this layout's views.
        setContentView(R.layout.activity_warehouse_in_detail_frm);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on return from the read screen, so the order is fetched again each
        // time this screen becomes visible.
        sendRequest();
    }
    public void initView() {

        // The delivery section of the layout is hidden on this inbound screen.
        findViewById(R.id.delivery_layout).setVisibility(View.GONE);

        findViewById(R.id.warehouse_in_detail_frm_cancel_button).setOnClickListener(this);
        findViewById(R.id.warehouse_in_detail_frm_take_over_button).setOnClickListener(this);

        orderDetailListView = findViewById(R.id.warehouse_detail_list_view);
        orderDetailAdapter = new InOutFormDetailAdapter(this, this, orderDetailList);
        orderDetailListView.setAdapter(orderDetailAdapter);

    }
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.warehouse_in_detail_frm_take_over_button) {
            takeOver();
        }
        // Cancel reports RESULT_OK to the caller and closes without sending anything.
        if (id == R.id.warehouse_in_detail_frm_cancel_button) {
            setResult(RESULT_OK);
            finish();
        }
    }
    private void takeOver()
    {
        WarehouseWorkOrderRequest newOrderStateRequest = new WarehouseWorkOrderRequest();
        // This is the same id the load request uses, so take-over acts on the order currently
        // shown.
        newOrderStateRequest.WarehouseWorkOrderId = SessionData.FocusedItem;
        Request(apiservice.SetWorkingWorkOrderStatus(newOrderStateRequest), serviceResultTypeTakeOver);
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
        // Tags are compared with equals, so a reply with any other tag is handled only by the base
        // class.
        if (serviceResultType.equals(serviceResultTypeGetListData)) {
            listResponse =  gson.fromJson(returnData, WarehouseWorkOrderResponse.class);
            // listResponse must be assigned before fillList runs, because fillList reads it.
            fillList();
            readMovements = listResponse.WarehouseWorkOrderReadMovements;
            // The reply is kept in shared session state because the read screen is started with an
            // Intent that carries no extras.
            SessionData.WarehouseWorkOrderResponse = listResponse;
        }
        else if (serviceResultType.equals(serviceResultTypeTakeOver)) {
            WarehouseWorkOrderResponse takeOverResponse =  gson.fromJson(returnData, WarehouseWorkOrderResponse.class);
            // Only a successful reply replaces the loaded order. Otherwise the server message is
            // toasted and the screen is left unchanged.
            if(takeOverResponse.isSuccessful())
            {
                listResponse = takeOverResponse;
                SessionData.WarehouseWorkOrderResponse = listResponse;
                Intent intent = new Intent(this,WarehouseInReadDetailsFrm.class);
                startActivityForResult(intent, SessionData.isDefaultResult);
            }
            else
                toastMessage(takeOverResponse.getMessage());
        }
    }

    private void fillList() {

        EditText refT = findViewById(R.id.warehouse_in_detail_frm_ref_no_edit_text);
        // Only the first work order in the reply is shown. An empty WarehouseWorkOrders list makes
        // get(0) throw IndexOutOfBoundsException.
        refT.setText(listResponse.WarehouseWorkOrders.get(0).RefNo);

        EditText orderT = findViewById(R.id.warehouse_in_detail_frm_order_no_edit_text);
        orderT.setText(listResponse.WarehouseWorkOrders.get(0).OrderNo);

        // Movements of that first order are turned into rows, and then the adapter is told to
        // redraw.
        orderDetailList = OrderDetailModel.DataTransformfull(orderDetailList, listResponse.WarehouseWorkOrders.get(0).WorkOrderMovements);
       orderDetailAdapter.notifyDataSetChanged();
        }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes after the read screen ends, whatever its result code, so the user goes back to
        // the screen that opened this one.
        finish();
    }
}
