/*
 * Looks up a product for a warehouse report and shows its brand and name in the info view. A
 * lookup runs when Enter is pressed in the product field, when the product button is tapped, or as
 * soon as the product text contains a space. Back closes the screen with RESULT_OK. Clear empties
 * both fields and the info text, then puts focus back on the product field.
 */
package com.fenbedor.movus.warehouse.activity.Report;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.network.response.ProductIdResponse;
import com.fenbedor.movus.warehouse.activity.BaseActivity;

public class WarehouseOrderFrmReport extends BaseActivity implements TextView.OnEditorActionListener {


    /**
     * Tag compared in runAscyn against the type of each incoming response to pick the handler for
     * it.
     */
    private final String serviceResultTypeGetFromShelf="GetFromShelf";


    EditText productEditText;
    EditText shelfEditText;
    TextView infoTextView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made during the base class
        // setup find these views.
        setContentView(R.layout.activity_warehouse_report);
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {
        findViewById(R.id.warehouse_report_product_button).setOnClickListener(this);
        findViewById(R.id.warehouse_report_shelf_button).setOnClickListener(this);
        findViewById(R.id.warehouse_report_back).setOnClickListener(this);
        findViewById(R.id.warehouse_report_clear).setOnClickListener(this);
        infoTextView = findViewById(R.id.warehouse_report_info);
        productEditText = findViewById(R.id.warehouse_report_product);
        shelfEditText = findViewById(R.id.warehouse_report_shelf);
        productEditText.setOnEditorActionListener(this);
        shelfEditText.setOnEditorActionListener(this);

        productEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("onTextChanged", s.toString());
                // The product is looked up as soon as the input contains a space. This runs on
                // every change, so each keystroke after a space repeats the lookup. Trimming only
                // drops outer spaces, so "AB12 " is looked up as "AB12".
                if (s.toString().contains(" "))
                    getPruoductInfoFromCloud(s.toString().trim());


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.warehouse_report_product_button) {

            getPruoductInfoFromCloud(productEditText.getText().toString().trim());
        } else if (id == R.id.warehouse_report_back) {
            setResult(RESULT_OK);
            finish();

        } else if (id == R.id.warehouse_report_clear) {
            SetDefault();

        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


        // enterControl decides whether the action counts as Enter. Only the product field has a
        // case here, so Enter in the shelf field does nothing in this method. Returning false
        // leaves the event unconsumed, so the default editor handling still runs.
        if (StringExtensions.enterControl(actionId, event))
            switch (v.getId()) {
                case R.id.warehouse_report_product:
                    getPruoductInfoFromCloud(productEditText.getText().toString().trim());
                    break;


            }
        return false;
    }


    @Override
    public void runAscyn(String response, String type) {
        super.runAscyn(response, type);
        if (type.equals(serviceResultTypeGetFromShelf)) {

        }
    }

    @Override
    public void showProductInfo(ProductIdResponse productIdResponse) {
        // Brand and name are joined by one space; for example, brand "Acme" and name "Tape" show
        // as "Acme Tape". A null field is printed as "null" by String.format.
        infoTextView.setText(String.format("%s %s", productIdResponse.Brand, productIdResponse.ProductName));
    }


    /**
     * Focus returns to the product field so the next scan lands there. Emptying the product field
     * fires its text watcher, but empty text holds no space, so no lookup is sent.
     */
    private void SetDefault() {

        productEditText.setText("");

        shelfEditText.setText("");

        infoTextView.setText("");

        productEditText.requestFocus();
    }

}
