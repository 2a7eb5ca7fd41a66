/*
 * Main menu of a warehouse hand terminal: it lists the logged-in user's warehouses in a spinner,
 * records the chosen one as the session's active warehouse, and sends button presses to the
 * goods-in, goods-out, transfer, entrance order, report and counting screens. State is shared
 * through static SessionData fields: LoginResponse supplies the warehouses, ActiveWarehouse holds
 * the selection, and countingId carries the server's counting id to the counting screen. Most
 * screens open at once after session data is cleared, while counting first makes a server request
 * whose reply is handled in runAscyn. Exit wipes the saved credentials and closes the activity.
 */
package com.fenbedor.movus.warehouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenbedor.handterminal.Helper.PreferenceHelper;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.Warehouse;
import com.fenbedor.handterminal.network.request.WarehouseWorkOrderRequest;
import com.fenbedor.handterminal.network.response.CheckWarehouseActiveCountingResponse;
import com.fenbedor.movus.warehouse.activity.Counting.WarehouseCountingFrm;
import com.fenbedor.movus.warehouse.activity.InOrder.OrderForm.WarehouseOrderFrm;
import com.fenbedor.movus.warehouse.activity.Report.WarehouseOrderFrmReport;
import com.fenbedor.movus.warehouse.activity.Transfer.WarehouseTransferFrm;
import com.fenbedor.movus.warehouse.activity.WarehouseIn.WarehouseInFrm;
import com.fenbedor.movus.warehouse.activity.WarehouseOut.WarehouseOutFrm;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    Spinner branchesSpinner;
    ArrayList<String> spinnerListNames;
    /**
     * Tag sent with the active-counting check request; runAscyn compares the incoming service name
     * against it to tell which reply it is handling.
     */
    private final String serviceResultTypeCheckWarehouseActiveCounting = "CheckWarehouseActiveCounting";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstanceState);

        //Update
        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(this)
                .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                .withListener(new AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(Update update, Boolean isUpdateAvailable) {
                        Log.d("Latest Version", update.getLatestVersion());
                        Log.d("Latest Version Code", String.valueOf(update.getLatestVersionCode()));
                        Log.d("Release notes", update.getReleaseNotes());
                        Log.d("URL", String.valueOf(update.getUrlToDownload()));
                        Log.d("Is update available?", Boolean.toString(isUpdateAvailable));
                    }

                    @Override
                    public void onFailed(AppUpdaterError error) {
                        Log.d("AppUpdater Error", "Something went wrong");
                    }
                });
        // The update check only writes its outcome to the debug log; neither callback prompts the
        // user or starts a download.
        appUpdaterUtils.start();
    }

    @Override
    public void initView() {
        // Every menu button is wired to this activity's onClick, so all navigation passes through
        // that one dispatcher.
        branchesSpinner = findViewById(R.id.main_frm_branches_spinner);
        setSpinner();
        findViewById(R.id.main_frm_warehouse_in_button).setOnClickListener(this);
        findViewById(R.id.main_frm_create_entrance_work_order_button).setOnClickListener(this);
        findViewById(R.id.main_frm_warehouse_out_button).setOnClickListener(this);
        findViewById(R.id.main_frm_transfer_button).setOnClickListener(this);
        findViewById(R.id.main_frm_warehouse_count_button).setOnClickListener(this);
        findViewById(R.id.main_frm_create_entrance_report).setOnClickListener(this);
        findViewById(R.id.main_frm_exit).setOnClickListener(this);
        ((TextView) findViewById(R.id.debug)).setText("1.0");
    }

    private void setSpinner() {
        spinnerListNames = new ArrayList<>();
        // Sorting runs before the null check on Warehouses; when that list is null the method
        // returns with no adapter set, so the spinner stays empty and ActiveWarehouse is never set
        // here.
        SessionData.LoginResponse.sort();
        if(SessionData.LoginResponse.Warehouses==null)return;
        for (Warehouse item :
                SessionData.LoginResponse.Warehouses) {
            spinnerListNames.add(item.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                MainActivity.this, android.R.layout.simple_spinner_item, spinnerListNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        branchesSpinner.setAdapter(adapter);
        branchesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen position is mapped back to a warehouse by name, and the loop stops at
                // the first match, so with duplicate names the earlier warehouse in the list
                // becomes ActiveWarehouse.
                String item = spinnerListNames.get(position);
                for (Warehouse warehouse :
                        SessionData.LoginResponse.Warehouses) {
                    if (warehouse.getName() == item) {
                        SessionData.ActiveWarehouse = warehouse;
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Exit is checked before the warehouse guard so that logging out works even when no
        // warehouse has been selected.
        if (v.getId() == R.id.main_frm_exit)
            Exit();

        // With no active warehouse every other button is ignored; the counting request in
        // particular reads the active warehouse's id.
        if (SessionData.ActiveWarehouse == null)
            return;

        int id = v.getId();
        if (id == R.id.main_frm_warehouse_in_button) {
            In();
        } else if (id == R.id.main_frm_warehouse_out_button) {
            Out();
        } else if (id == R.id.main_frm_transfer_button) {
            transfer();
        } else if (id == R.id.main_frm_warehouse_count_button) {
            Count();
        } else if (id == R.id.main_frm_create_entrance_work_order_button) {
            InOrder();
        } else if (id == R.id.main_frm_create_entrance_report) {
            Report();
        } else if (id == R.id.main_frm_exit) {
            Exit();
        }
    }

    private void transfer() {
        // Session data is cleared before each of these screens opens; Count does not clear it,
        // since it goes through the server check instead.
        SessionData.clearSessionData();
        Intent intent = new Intent(this, WarehouseTransferFrm.class);
        startActivity(intent);
    }

    public void In() {
        SessionData.clearSessionData();
        Intent intent = new Intent(this, WarehouseInFrm.class);
        startActivity(intent);
    }

    public void Count() {
        // Counting does not open directly: the counting screen starts only after the server
        // replies to the active-counting check.
        sendRequest();
    }
    public void Report(){
        SessionData.clearSessionData();
        Intent intent = new Intent(this, WarehouseOrderFrmReport.class);
        startActivity(intent);
    }

    public void InOrder() {
        SessionData.clearSessionData();
        Intent intent = new Intent(this, WarehouseOrderFrm.class);
        startActivity(intent);
    }

    private void sendRequest() {
        // The request carries only the active warehouse's id, which the guard in onClick makes
        // non-null when reached from there.
        WarehouseWorkOrderRequest param = new WarehouseWorkOrderRequest();
        param.WarehouseId = SessionData.ActiveWarehouse.getId();
        // Request receives the same tag that runAscyn later compares against.
        Request(apiservice.CheckWarehouseActiveCounting(param), serviceResultTypeCheckWarehouseActiveCounting);
    }

    @Override
    public void runAscyn(String response, String serviceName) {
        // The base class handles the reply first; only replies tagged as the counting check are
        // handled further here.
        super.runAscyn(response, serviceName);
        if (serviceName.equals(serviceResultTypeCheckWarehouseActiveCounting)) {
            // The reply's CountingId is kept in SessionData, where the counting screen opened next
            // can read it; session data is not cleared on this path.
            CheckWarehouseActiveCountingResponse countingResponse = gson.fromJson(response, CheckWarehouseActiveCountingResponse.class);
            SessionData.countingId = countingResponse.CountingId;
            Intent intent = new Intent(this, WarehouseCountingFrm.class);
            startActivity(intent);
        }
    }

    public void Out() {
        SessionData.clearSessionData();
        Intent intent = new Intent(this, WarehouseOutFrm.class);
        startActivity(intent);
    }

    public void Exit() {
        // Logging out removes the stored UserName and Password entries and the session state, then
        // finish() closes this menu.
        PreferenceHelper.clearLocalData(this,"UserName");
        PreferenceHelper.clearLocalData(this,"Password");
        SessionData.clearSessionData();
        finish();
    }
}
