/*
 * Shared base for work-order entry forms. It sets the layout and binds the date, reference-number
 * and waybill fields. Each time the screen starts, it asks the service for a new reference number
 * and writes the reply into the reference field. Clicks on the date field open a date picker, Next
 * calls the subclass's createOrder, and Back closes the form with RESULT_OK. When a child screen
 * reports that the order was canceled or completed, this form closes too.
 */
package com.fenbedor.movus.warehouse.activity.InOrder.OrderForm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.network.request._BaseRequest;
import com.fenbedor.handterminal.network.response._BaseResponse;
import com.fenbedor.movus.warehouse.activity.BaseActivity;

import java.util.Calendar;

abstract public class _WarehouseOrderFrmAbstract extends BaseActivity {

    /**
     * Defaults to the moment the form is built. setDate updates it from the date field, and
     * subclasses read it through getTime when they create the order.
     */
    Calendar date = Calendar.getInstance();
    EditText dateEditText;
    EditText refNoText;
    EditText waybillNumberEditText;
    /**
     * These tags tell runAscyn which request a reply belongs to.
     */
    private final String serviceResultTypeGetRefNo = "GETREFNO";
    protected final String serviceResultTypeCreateOrder = "CREATEORDER";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views are in place for any lookup made
        // during it.
        setContentView(R.layout.activity_warehouse_create_in_work_order_frm);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the read-details screen. Each run asks
        // again, and the reply overwrites refNoText.
        getRefNoRequest();
    }

    @Override
    public void initView() {
        dateEditText = findViewById(R.id.warehouse_create_in_work_order_frm_date_edit_text);
        // The field opens showing today in the default date format.
        dateEditText.setText(StringExtensions.getDefaultDateFormat().format(date.getTime()));
        dateEditText.setOnClickListener(this);
        refNoText = findViewById(R.id.warehouse_create_in_work_order_frm_refno_edit_text);
        waybillNumberEditText = findViewById(R.id.warehouse_create_in_work_order_frm_waybill_number_edit_text);
        findViewById(R.id.warehouse_create_in_work_order_frm_back_button).setOnClickListener(this);
        findViewById(R.id.warehouse_create_in_work_order_frm_next_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.warehouse_create_in_work_order_frm_date_edit_text) {
            setDate(date, dateEditText);
        } else if (id == R.id.warehouse_create_in_work_order_frm_next_button) {
            createOrder();
        } else if (id == R.id.warehouse_create_in_work_order_frm_back_button) {
            // Back also reports RESULT_OK, the same code that a canceled or completed child leads
            // to.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getRefNoRequest() {
        _BaseRequest request = new _BaseRequest();
        Request(apiservice.GetNewWorkOrderRefNo(request), serviceResultTypeGetRefNo);
    }

    /**
     * Subclasses build the create request. They should send it with the CREATEORDER tag so that
     * their runAscyn can pick up the reply.
     */
    protected abstract void createOrder();

    @Override
    public void runAscyn(String response, String resultType) {
        super.runAscyn(response, resultType);
        if (resultType.equals(serviceResultTypeGetRefNo)) {
            _BaseResponse result = gson.fromJson(response, _BaseResponse.class);
            // The new reference number arrives in the message field of the base response.
            refNoText.setText(result.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the form open for another order.
        if (resultCode == SessionData.isWorkOrderCanceled || resultCode == SessionData.isWorkOrderComplated) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
