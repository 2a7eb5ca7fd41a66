/*
 * Shared base for the app's screens. onCreate points the session context at the new activity,
 * builds a Gson that reads dates, sends the user to the login screen when no user name is in the
 * session, and then calls the subclass's initView. Network calls go through Request, which hands a
 * Retrofit call and a string tag to NetworkBusiness; results arrive in runAscyn or ascynError
 * together with that tag. The base itself handles only the product-info tag, by showing a dialog.
 * The class also supplies a modal loading popup, date pickers, button and table-row styling,
 * warehouse-type checks, and lookups over the SessionData pallet and work order movement lists.
 */
package com.fenbedor.movus.warehouse.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.fenbedor.handterminal.Adapter.IRowClickListener;
import com.fenbedor.handterminal.Helper.AlertDialogOk;
import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehousePalletDefinition;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.handterminal.model.WarehouseWorkOrderReadMovement;
import com.fenbedor.handterminal.network.DateDeserializer;
import com.fenbedor.handterminal.network.INetworkClient;
import com.fenbedor.handterminal.network.NetworkBusiness;
import com.fenbedor.handterminal.network.request.ProductIdRequest;
import com.fenbedor.handterminal.network.response.ProductIdResponse;
import com.fenbedor.movus.warehouse.configs.Config;
import com.fenbedor.movus.warehouse.configs.IAppRetrofitMethods;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

public abstract class BaseActivity extends AppCompatActivity implements INetworkClient, View.OnClickListener , IRowClickListener {
protected  final int CancelResultNumber=0;
protected  final int ComplateResultNumber=1;
    /**
     * Set in onCreate from the activity's local class name and null before that.
     */
    public String TAG;
    /**
     * Built in onCreate and needed by runAscyn for parsing, so replies must not be parsed before
     * onCreate has run.
     */
    public Gson gson;
    /**
     * Built with this activity during field initialisation, before the constructor body and
     * onCreate run; Request sends every call through it.
     */
    public NetworkBusiness networkBusiness = new NetworkBusiness(this);
    public IAppRetrofitMethods apiservice;
    /**
     * Created on the first showLoadingPopup and reused afterwards.
     */
    private Dialog loadingPopup;
DatePickerDialog datepickerdialog;
    /**
     * Tag that marks a product-info call, so runAscyn can tell its reply apart from replies to
     * other calls.
     */
    private static final String serviceResultTypeGetProductINFO = "GETPRODUCTFROMCLOUDINFO";

    public BaseActivity() {
        super();
        // The Retrofit service is ready before onCreate, so subclasses can use it inside initView.
        apiservice = Config.GetMethods();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SessionData.context always refers to the most recently created activity.
        SessionData.context = this;
        TAG = this.getLocalClassName();
        Log.i(TAG, "onCreate");
        // Date fields are read through the registered DateDeserializer.
        if (gson == null)
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .registerTypeAdapter(Date.class, new DateDeserializer()).create();

        // The login check runs before initView, and it does not finish this activity, so the
        // subclass's views are still set up while the login screen is being launched.
        logincheck();
        initView();
    }


    private void logincheck() {
        // LoginActivity is excluded so that it does not launch itself again. Only a null UserName
        // counts as logged out; an empty string passes the check.
        if (!(this instanceof LoginActivity)) {
            if (SessionData.UserName == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }

        }
    }

    public abstract void initView();


    /**
     * The tag is the value runAscyn and ascynError later receive as serviceResultType, which is
     * how a screen tells its replies apart.
     */
    public void Request(retrofit2.Call<ResponseBody> responseRequest, String serviceResultType) {
        networkBusiness.run(responseRequest, serviceResultType);
    }

    @Override
    public void runAscyn(String response, String serviceResultType) {
        // Subclasses that override runAscyn call super so that product-info replies still produce
        // their dialog here.
        if (serviceResultType.equals(serviceResultTypeGetProductINFO)) {
            ProductIdResponse productResponse = gson.fromJson(response, ProductIdResponse.class);
            showProductInfo(productResponse);
        }
    }

    @Override
    public void ascynError(String response, String serviceResultType) {
        // Shows the raw error text as a long toast and also logs it under TAG.
        toastMessage(this, response);
        Log.e(TAG, response);
    }

    /**
     * Does nothing by default; subclasses override it to react to a clicked row's text.
     */
    @Override
    public void rowClickListener(String word){
    }
    /**
     * Uses the given context, unlike the one-argument overload, which uses this activity.
     */
    public void toastMessage(Context applicationContext, String message) {
        Toast.makeText(applicationContext,
                message,
                Toast.LENGTH_LONG).show();
    }

    public void toastMessage(String message) {
        Toast.makeText(this,
                message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoadingPopup() {
        // The dialog is built only once; later calls just restart the animation and show the
        // dialog again. Because it is not cancelable, the back key does not close it and only
        // hideLoadingPopup does.
        if (loadingPopup == null) {
            loadingPopup = new Dialog(this, android.R.style.Theme_Holo_Dialog);
            loadingPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingPopup.setContentView(R.layout.loading_popup);
            loadingPopup.getWindow().setBackgroundDrawableResource(R.color.transparent);
            loadingPopup.setCancelable(false);
        }
        ImageView imageview = loadingPopup.findViewById(R.id.img_logo);
        Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        anim.setDuration(200); //You can manage the blinking time with this parameter
        // With REVERSE and INFINITE, the fade runs in and out forever, so one full blink takes two
        // 200 ms passes, 400 ms.
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        imageview.startAnimation(anim);

        loadingPopup.show();

    }

    @Override
    public void hideLoadingPopup() {
        // Does nothing if the popup was never created; otherwise it stops the blinking before
        // dismissing.
        if (loadingPopup != null) {
            ImageView imageview = loadingPopup.findViewById(R.id.img_logo);
            imageview.clearAnimation();
            loadingPopup.dismiss();
        }
    }


    /**
     * Opens a picker seeded from mCalendar. On confirm, it writes the chosen day into mCalendar,
     * keeping its time of day, and shows it in dateview using the default date format. monthOfYear
     * is 0-based like Calendar.MONTH, so it is stored unchanged.
     */
    public void setDate(final Calendar mCalendar, final EditText dateview) {

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        datepickerdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, monthOfYear);
                mCalendar.set(Calendar.DATE, dayOfMonth);

                dateview.setText(StringExtensions.getDefaultDateFormat().format(mCalendar.getTime()));

            }
        }, year, month, day);
        datepickerdialog.show();
    }

    /**
     * Same as the EditText overload but for a TextView target; because EditText is a TextView,
     * EditText arguments pick the more specific overload above.
     */
    public void setDate(final Calendar mCalendar, final TextView dateview) {

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        datepickerdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, monthOfYear);
                mCalendar.set(Calendar.DATE, dayOfMonth);

                dateview.setText(StringExtensions.getDefaultDateFormat().format(mCalendar.getTime()));

            }
        }, year, month, day);
        datepickerdialog.show();
    }

    /**
     * A null button is ignored. An enabled button gets white text on button_green and a disabled
     * one black text on disabled_grey; text colours come from this app's R and backgrounds from
     * the handterminal R.
     */
    protected void enableButton(Button button, boolean enable) {
        if (button == null)
            return;
        button.setEnabled(enable);

        int textColor = com.fenbedor.movus.warehouse.R.color.white;
        int backgroundColor = R.color.button_green;

        if (!enable) {
            textColor = com.fenbedor.movus.warehouse.R.color.black;
            backgroundColor = R.color.disabled_grey;
        }

        button.setTextColor(ResourcesCompat.getColor(getResources(), textColor, null));
        button.setBackgroundColor(ResourcesCompat.getColor(getResources(), backgroundColor, null));

    }

    protected void clearTable(TableLayout tableLayout) {
        //skip header
        if (tableLayout != null) {
            // Keeps child 0 and removes the rest: with 5 children it removes 4 starting at index
            // 1, and with 0 or 1 children the count is clamped to 0.
            tableLayout.removeViews(1, Math.max(0, tableLayout.getChildCount() - 1));
        }
    }

    /**
     * Paints the row and each of its cells with the same fixed highlight colour, so the highlight
     * shows across the row even where a cell has a background of its own.
     */
    protected void coloredRow(TableRow selectedRow) {
        selectedRow.setBackgroundColor(0xFFffff00);
        for (int i = 0; i < selectedRow.getChildCount(); i++) {
            selectedRow.getChildAt(i).setBackgroundColor(0xFFffff00);
        }
    }
    /**
     * Reverses coloredRow by setting the row and every cell back to background_grey.
     */
    protected void deColoredRow(TableRow selectedRow) {
        selectedRow.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.background_grey, null));
        for (int i = 0; i < selectedRow.getChildCount(); i++) {
            selectedRow.getChildAt(i).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.background_grey, null));
        }
    }


    /**
     * Linear search of SessionData.warehousePalletDefinitions that returns the first pallet whose
     * Barcode matches, or null when none does.
     */
    public WarehousePalletDefinition findPallet(String barcode) {
        WarehousePalletDefinition foundedPallet = null;
        for (WarehousePalletDefinition pallet :
                SessionData.warehousePalletDefinitions) {
            if (pallet.Barcode.equals(barcode) || pallet.Barcode == barcode){
                foundedPallet = pallet;
                break;
            }
        }
        return foundedPallet;
    }

    /**
     * Returns the same day at 00:00:00.000 in the default time zone; for example, 14:35 on a day
     * becomes 00:00 that day. Any exception, such as one from a null date, yields null.
     */
    public static Date setTimeToMidnight(Date date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * A NullPointerException from SessionData.find is treated as no match and an IOException as
     * more than one match; both cases return null after any message is shown.
     */
    public WarehouseWorkOrderMovement getProductMovement(String barcode){
        WarehouseWorkOrderMovement currentMovement = null;
        try {
            currentMovement = SessionData.find(barcode);
        }catch (NullPointerException ex){
            // The not-found toast is left out only when the active warehouse is both a dark store
            // and of type PRODUCT.
            if (!checkDarkWarehouse() || !checkProductWarehouse()) {
                toastMessage(getString(R.string.product_not_found));
            }
            return null;
        }catch (IOException ex){
            toastMessage(getString(R.string.product_multi_found));
            return null;
        }

        // A found movement is still returned when it was already read or is misfit; those cases
        // only add a toast or an alert.
        if (currentMovement.checkRepeatRead){
            toastMessage(getString(R.string.product_already_readed));
        }
        if(currentMovement.misfit) {
            AlertDialogOk alertDialog = new AlertDialogOk(this);
            alertDialog.show(getString(R.string.alert), getString(R.string.barcode_misfit));
        }
         return currentMovement;
    }
    /**
     * Recomputes and stores ReadQuantity for each movement in order and stops at the first one
     * below its Quantity. For example, quantities 5 and 3 with reads 5 and 2 return false, and any
     * movements after the short one keep their old ReadQuantity. An empty list returns true.
     */
    public boolean checkCountTotal() {
        boolean result = true;
         for (WarehouseWorkOrderMovement movement:SessionData.workOrderMovements) {
            movement.ReadQuantity = GetWorkOrderMovementReadQuantity( movement);
             if (movement.ReadQuantity< movement.Quantity) {
                 result = false;
                 break;
             }
        }
        return result;
    }
    /**
     * Sums ReadQuantity over the read movements whose WorkOrderMovementId equals this movement's
     * Id; reads of 2 and 3 for the same Id give 5. The result is 0 when the list is null or
     * nothing matches.
     */
    public double GetWorkOrderMovementReadQuantity(WarehouseWorkOrderMovement orderMovement) {
        double quantity = 0;
        if (SessionData.workOrderReadMovements != null) {
            for (WarehouseWorkOrderReadMovement movement :
                    SessionData.workOrderReadMovements) {
                if (movement.WorkOrderMovementId.equals(orderMovement.Id))
                    quantity = quantity + movement.ReadQuantity;
            }
        }
        return quantity;
    }
    /**
     * This check and the ones below read SessionData.ActiveWarehouse, so a warehouse must be
     * active before they are called.
     */
    protected boolean checkMainWarehouse() {
        return SessionData.ActiveWarehouse.IsMainWarehouse;
    }

    protected boolean checkMainAndDarkWarehouse() {
        return checkMainWarehouse() || SessionData.ActiveWarehouse.IsDarkStore;
    }
    protected boolean checkDarkWarehouse() {
        return SessionData.ActiveWarehouse.IsDarkStore;
    }
    /**
     * Hides the view with the given id when the active warehouse is main or dark; that id must
     * exist in the current layout.
     */
    public  void checkTrendYolWarehouse(int resourceId){
        if (checkMainAndDarkWarehouse()) {
            View yolButton = this.findViewById(resourceId);
            yolButton.setVisibility(View.GONE);
        }
    }
    /**
     * Exact, case-sensitive match against "PRODUCT"; WareHouseType must not be null.
     */
    protected boolean checkProductWarehouse() {
        return SessionData.ActiveWarehouse.WareHouseType.equals("PRODUCT");
    }


    @Override
    public void rowInfoClickListener(String info) {
        // Treats the clicked row's text as a barcode and looks it up.
        getPruoductInfoFromCloud(info);
    }

    /**
     * Sends the active warehouse id and the barcode; the reply reaches runAscyn under the
     * product-info tag, which leads to showProductInfo.
     */
    public void getPruoductInfoFromCloud(String barcode) {
        ProductIdRequest request = new ProductIdRequest();
        request.WarehouseId = SessionData.ActiveWarehouse.getId();
        request.ProductBarcode = barcode;
        Request(apiservice.GetProductId(request), serviceResultTypeGetProductINFO);
    }

    /**
     * Titles the dialog with the product name and fills it with code, barcode, package amount and
     * barcode, parcel amount and barcode, and shelf code; %s prints the int amounts as plain
     * numbers and null fields as "null".
     */
    public void showProductInfo(ProductIdResponse product) {
        AlertDialogOk alertDialog = new AlertDialogOk(this);
        String message = String.format("Kodu :%s  Barkot %s \n" +
                        "Paket Miktar %s - %s\n" +
                        "Koli %s - %s\n" +
                        "Raf %s"
                , product.ProductCode, product.Barcode
                , product.PackageAmount, product.PackageBarcode, product.ParcelAmount, product.ParcelBarcode
                , product.ShelfCode);
        alertDialog.show(product.ProductName, message);
    }
}
