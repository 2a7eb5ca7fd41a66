package com.fenbedor.movus.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.movus.warehouse.activity.LoginActivity;
import com.fenbedor.movus.warehouse.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import warehouse.stub.WarehouseData;
import warehouse.stub.WarehouseStubService;

/**
 * Runs the app's screens against the stub warehouse service, started in-process on a free port
 * with a fresh copy of its data for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
    protected WarehouseStubService service;

    @Before
    public void startService() throws Exception {
        service = new WarehouseStubService(0, Paths.get("stubs/warehouse-data.json"));
        service.start();
        System.setProperty("warehouse.service.url", service.baseUrl());
        SessionData.UserName = null;
        SessionData.Password = null;
        SessionData.ActiveWarehouse = null;
    }

    @After
    public void stopService() {
        service.stop();
        System.clearProperty("warehouse.service.url");
    }

    /** Runs what reaches the main thread until the condition holds; answers arrive from OkHttp's thread. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the answer to the call just sent: the loading popup closes when it arrives. */
    protected static void awaitAnswer() {
        Dialog popup = ShadowDialog.getLatestDialog();
        await(() -> !popup.isShowing());
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen to start another, then opens that one. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Types into a field and presses Enter on it. */
    protected static void enter(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** A row of the list as it is laid out on a screen. */
    protected static View row(ListView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(index);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Opens the screen that a main screen button leads to, with the warehouse chosen. */
    protected static <T extends Activity> T listScreen(int warehouse, int button, Class<T> listType) {
        MainActivity main = mainScreen(warehouse);
        click(main, button);
        return follow(main, listType);
    }

    /** From a main screen button through the order list to the detail screen of its first order. */
    protected static Activity orderScreen(int warehouse, int button, Class<? extends Activity> listType, Class<? extends Activity> detailType, int orders, String refNo) {
        Activity list = listScreen(warehouse, button, listType);
        ListView rows = list.findViewById(R.id.warehouse_in_list_view);
        await(() -> rows.getAdapter().getCount() == orders);
        row(rows, 0).performClick();
        Activity detail = follow(list, detailType);
        await(() -> text(detail, R.id.warehouse_in_detail_frm_ref_no_edit_text).equals(refNo));
        return detail;
    }

    protected static <T extends Activity> T takeOver(Activity detail, Class<T> readType) {
        click(detail, R.id.warehouse_in_detail_frm_take_over_button);
        return follow(detail, readType);
    }

    protected WarehouseData.Order order(String id) {
        return service.data().WorkOrders.stream().filter(o -> o.Id.equals(id)).findFirst().get();
    }

    /** Scans a barcode on a read screen and reads the quantity; waits for the service's read list. */
    protected void read(Activity screen, String orderId, String barcode, String quantity) {
        int reads = order(orderId).Reads.size();
        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, barcode);
        enter(screen, R.id.warehouse_in_read_details_frm_quantity_edit_text, quantity);
        await(() -> SessionData.workOrderReadMovements.size() == reads + 1);
    }

    protected static String tabTitle(Activity screen, int tab) {
        TabHost tabs = screen.findViewById(R.id.warehouse_in_read_details_frm_tabhost);
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(tab).findViewById(android.R.id.title)).getText().toString();
    }

    /** Presses a button of the dialog shown last. */
    protected static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    protected static LoginActivity loginScreen(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_frm_user_name_edit_text)).setText(userName);
        ((EditText) login.findViewById(R.id.login_frm_password_edit_text)).setText(password);
        click(login, R.id.login_frm_login_button);
        return login;
    }

    /** Logs in as the stub's user and chooses the warehouse at that place of the sorted list. */
    protected static MainActivity mainScreen(int warehouse) {
        MainActivity main = follow(loginScreen("depo", "1234"), MainActivity.class);
        ((Spinner) main.findViewById(R.id.main_frm_branches_spinner)).setSelection(warehouse);
        await(() -> SessionData.ActiveWarehouse == SessionData.LoginResponse.Warehouses.get(warehouse));
        return main;
    }
}
