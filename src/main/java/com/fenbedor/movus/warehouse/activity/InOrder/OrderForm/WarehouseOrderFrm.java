/*
 * Goods-in order form built on the shared order-form base. It hides the supplier section and
 * builds a create request from the chosen date, the reference number, the active warehouse and the
 * waybill number. When the create reply arrives, it stores the new order's id and reference number
 * in SessionData and opens the read-details screen for that order.
 */
package com.fenbedor.movus.warehouse.activity.InOrder.OrderForm;

import android.content.Intent;
import android.view.View;

import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehouseWorkOrder;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderCreateRequest;
import com.fenbedor.handterminal.network.response.WarehouseWorkOrderCreateResponse;
import com.fenbedor.movus.warehouse.activity.InOrder.ReadDetail.WarehouseInCreateInReadDetailsFrm;

public class WarehouseOrderFrm extends _WarehouseOrderFrmAbstract {

    @Override
    public void initView() {
        // The base binding runs first, so the shared fields are found before this form hides its
        // supplier section.
        super.initView();
        findViewById(R.id.supplier_layout).setVisibility(View.GONE);
    }

    @Override
    public void createOrder() {
        WarehouseWorkOrderCreateRequest request = new WarehouseWorkOrderCreateRequest();
        request.Date = date.getTime();
        request.RefNo = refNoText.getText().toString();
        request.WarehouseId = SessionData.ActiveWarehouse.getId();
        request.WaybillNumber = waybillNumberEditText.getText().toString();
        request.IsInCreate = true;
        // The tag passed here is the resultType that the runAscyn override below matches to handle
        // the reply.
        Request(apiservice.CreateInWorkOrder(request), serviceResultTypeCreateOrder);
    }

    @Override
    public void runAscyn(String response, String resultType) {
        // The base call still handles the GETREFNO reply, so only the create reply is handled
        // here.
        super.runAscyn(response, resultType);
        if (resultType.equals(this.serviceResultTypeCreateOrder)) {
            WarehouseWorkOrderCreateResponse result = gson.fromJson(response, WarehouseWorkOrderCreateResponse.class);
            toastMessage(result.WorkOrderRefNo + " Referans numarası ile iş emri oluşturuldu.");
            // A new object replaces any earlier order kept in SessionData, so later screens can
            // read this order's id and reference number.
            SessionData.createdInWorkOrder = new WarehouseWorkOrder();
            SessionData.createdInWorkOrder.Id = result.WorkOrderId;
            SessionData.createdInWorkOrder.RefNo = result.WorkOrderRefNo;
            Intent intent = new Intent(this, WarehouseInCreateInReadDetailsFrm.class);
            // Request code 1. The base onActivityResult closes this form when the child returns
            // the canceled or completed code.
            startActivityForResult(intent, 1);
        }
    }
}
