/*
 * Tests creating an inbound work order: the form fills in a new reference number and today's date,
 * next creates the order and opens the read screen, where products are scanned, given shelves and
 * whole quantities, and then completed or cancelled. Results are checked in SessionData and in the
 * service's copy of the order, which created() fetches by the id the app stored.
 */
package com.fenbedor.movus.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbedor.handterminal.Helper.StringExtensions;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehouseWorkOrderMovement;
import com.fenbedor.movus.warehouse.activity.InOrder.OrderForm.WarehouseOrderFrm;
import com.fenbedor.movus.warehouse.activity.InOrder.ReadDetail.WarehouseInCreateInReadDetailsFrm;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import warehouse.stub.WarehouseData;

public class CreateInOrderTest extends ServiceTest {
    /**
     * Kept across helpers because the form stays open under the read screen and must receive its
     * result.
     */
    private WarehouseOrderFrm form;

    private WarehouseInCreateInReadDetailsFrm readScreen() {
        form = listScreen(1, R.id.main_frm_create_entrance_work_order_button, WarehouseOrderFrm.class);
        // Waits for the service's reference number before typing the waybill and pressing next, so
        // the order is created as GR-0005.
        await(() -> text(form, R.id.warehouse_create_in_work_order_frm_refno_edit_text).equals("GR-0005"));
        ((EditText) form.findViewById(R.id.warehouse_create_in_work_order_frm_waybill_number_edit_text)).setText("IR-900");
        click(form, R.id.warehouse_create_in_work_order_frm_next_button);
        return follow(form, WarehouseInCreateInReadDetailsFrm.class);
    }

    private WarehouseData.Order created() {
        // SessionData keeps the created order's id; the service's stored copy is what shows status
        // and saved movements.
        return order(SessionData.createdInWorkOrder.Id);
    }

    private static void add(Activity screen, String barcode, String quantity) {
        scan(screen, barcode);
        int lines = SessionData.workOrderMovements.size();
        enter(screen, R.id.warehouse_create_in_read_details_frm_quantity_edit_text, quantity);
        // Each accepted quantity must add exactly one line, so a scan that did not take fails here
        // rather than later.
        assertEquals(lines + 1, SessionData.workOrderMovements.size());
    }

    private static void scan(Activity screen, String barcode) {
        enter(screen, R.id.warehouse_create_in_read_details_frm_barcode_edit_text, barcode);
        // The quantity field stays disabled until the scanned product is found, so its enabling
        // marks the end of the lookup.
        await(() -> screen.findViewById(R.id.warehouse_create_in_read_details_frm_quantity_edit_text).isEnabled());
    }

    /** Taps a view as a finger does: a hidden or disabled one takes no tap, and the test fails. */
    private static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        shadowOf(view).checkedPerformClick();
    }

    /** Hands the read screen's result back to the order form, as the system does when it closes. */
    private void returnToForm(Activity screen) {
        // Passes the read screen's own intent and result code, with no data intent.
        shadowOf(form).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
    }

    @Test
    public void theFormOpensWithANewRefNoAndTodayAndCreatesTheOrder() {
        WarehouseInCreateInReadDetailsFrm screen = readScreen();

        assertEquals(StringExtensions.getDefaultDateFormat().format(new Date()), text(form, R.id.warehouse_create_in_work_order_frm_date_edit_text));
        // Reaching the read screen has already created the order, open and inbound, with the typed
        // waybill.
        awaitToast("GR-0005 Referans numarası ile iş emri oluşturuldu.");
        assertEquals("In", created().Direction);
        assertEquals("GR-0005", created().RefNo);
        assertEquals("IR-900", created().WayBillNo);
        assertEquals("Open", created().Status);
        click(form, R.id.warehouse_create_in_work_order_frm_date_edit_text);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void productsAreAddedInBaseUnitsAtTheirShelves() {
        WarehouseInCreateInReadDetailsFrm screen = readScreen();

        scan(screen, "KOLI0001");
        // A parcel barcode turns the quantity hint to the parcel unit and suggests the product's
        // shelf.
        assertEquals("Koli", ((TextInputLayout) screen.findViewById(R.id.quantityInputLayout)).getHint().toString());
        assertEquals("A-01-01", text(screen, R.id.warehouse_create_in_read_details_frm_shelf_address_edit_text));
        enter(screen, R.id.warehouse_create_in_read_details_frm_quantity_edit_text, "2");
        scan(screen, "8690000000028");
        // The suggested shelf can be replaced; the new address is looked up, so the second line
        // lands on S4.
        enter(screen, R.id.warehouse_create_in_read_details_frm_shelf_address_edit_text, "B-01-02");
        awaitAnswer();
        enter(screen, R.id.warehouse_create_in_read_details_frm_quantity_edit_text, "3");

        ListView lines = screen.findViewById(R.id.warehouse_create_list_view);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("URN001", text(row(lines, 0), R.id.row_create_barcode));
        // Two parcels of URN001 are listed as 24.0 base units, 12 per parcel.
        assertEquals("24.0", text(row(lines, 0), R.id.row_create_status));
        assertEquals("S4", SessionData.workOrderMovements.get(1).ShelfId);
    }

    @Test
    public void datesAndLotAreTakenWithEachReadOutsideMainWarehouses() {
        WarehouseInCreateInReadDetailsFrm screen = readScreen();
        scan(screen, "URN001");

        // The expiration field takes a tap only when visible and enabled, which this warehouse
        // allows.
        tap(screen, R.id.warehouse_create_in_read_details_frm_expiration_date_edit_text);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is stored as 06.
        picker.updateDate(2027, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the picker's queued callback so the field holds the date before the quantity is
        // entered.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.warehouse_create_in_read_details_frm_lot_edit_text)).setText("LOT-7");
        enter(screen, R.id.warehouse_create_in_read_details_frm_quantity_edit_text, "5");

        WarehouseWorkOrderMovement line = SessionData.workOrderMovements.get(0);
        assertEquals("30.06.2027", StringExtensions.getDefaultDateFormat().format(line.ExpirationDate));
        assertEquals("LOT-7", line.LotNumber);
    }

    @Test
    public void onlyWholePositiveQuantitiesAreAddedByEnterOrTheAddButton() {
        WarehouseInCreateInReadDetailsFrm screen = readScreen();
        scan(screen, "URN001");
        EditText quantity = screen.findViewById(R.id.warehouse_create_in_read_details_frm_quantity_edit_text);

        // A comma decimal is refused with a toast and zero adds nothing; only 4 makes a line,
        // through the add button.
        enter(screen, R.id.warehouse_create_in_read_details_frm_quantity_edit_text, "1,5");
        awaitToast("Miktar tam sayı olmalı");
        quantity.setText("0");
        tap(screen, R.id.warehouse_create_in_read_details_frm_add_button);
        assertTrue(SessionData.workOrderMovements.isEmpty());

        quantity.setText("4");
        tap(screen, R.id.warehouse_create_in_read_details_frm_add_button);
        assertEquals(4.0, SessionData.workOrderMovements.get(0).Quantity, 0);
    }

    @Test
    public void aScanShorterThanTheWarehouseLabelIsReadAsItIs() {
        WarehouseInCreateInReadDetailsFrm screen = readScreen();
        // The warehouse label's quantity ends at index 10, past the end of the six-character
        // URN001, so the code must be taken whole and still add a line.
        SessionData.ActiveWarehouse.EndQuantityIndex = 10;

        add(screen, "URN001", "5");
    }

    @Test
    public void aLineIsRemovedWithItsDeleteIcon() {
        WarehouseInCreateInReadDetailsFrm screen = readScreen();
        add(screen, "URN001", "5");
        add(screen, "URN002", "7");

        ListView lines = screen.findViewById(R.id.warehouse_create_list_view);
        // Deleting row 0 drops URN001 from the list and from SessionData alike.
        row(lines, 0).findViewById(R.id.row_process_delete).performClick();

        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("URN002", SessionData.workOrderMovements.get(0).ProductCode);
    }

    @Test
    public void completingStoresTheLinesAndClosesBothScreens() {
        WarehouseInCreateInReadDetailsFrm screen = readScreen();
        // Three packets of PKT0003 are stored as 6.0 of P3 at shelf S3, so one packet is 2.
        add(screen, "PKT0003", "3");

        click(screen, R.id.warehouse_create_in_read_details_frm_complete_button);
        await(screen::isFinishing);
        // The form closes once it receives the read screen's result.
        returnToForm(screen);

        assertTrue(form.isFinishing());
        assertEquals("Completed", created().Status);
        assertEquals(1, created().Movements.size());
        assertEquals("P3", created().Movements.get(0).ProductId);
        assertEquals("S3", created().Movements.get(0).ShelfId);
        assertEquals(6.0, created().Movements.get(0).Quantity, 0);
    }

    @Test
    public void cancellingCallsNothingAndClosesBothScreens() {
        WarehouseInCreateInReadDetailsFrm screen = readScreen();
        add(screen, "URN001", "5");

        click(screen, R.id.warehouse_create_in_read_details_frm_cancel_button);
        // Confirming the cancel dialog ends the read screen with SessionData.isWorkOrderCanceled
        // as its result; the order stays Open with no movements, so nothing was sent.
        answer(DialogInterface.BUTTON_POSITIVE);
        returnToForm(screen);

        assertTrue(screen.isFinishing());
        assertEquals(SessionData.isWorkOrderCanceled, shadowOf(screen).getResultCode());
        assertTrue(form.isFinishing());
        assertEquals("Open", created().Status);
        assertTrue(created().Movements.isEmpty());
    }

    @Test
    public void unknownProductsAndShelvesAreRefused() {
        WarehouseInCreateInReadDetailsFrm screen = readScreen();

        // An unknown barcode, and then an unknown shelf for a known product, are each refused with
        // a toast.
        enter(screen, R.id.warehouse_create_in_read_details_frm_barcode_edit_text, "0000000");
        awaitToast("Ürün bulunamadı");
        scan(screen, "URN001");
        enter(screen, R.id.warehouse_create_in_read_details_frm_shelf_address_edit_text, "Z-99-99");
        awaitToast("Raf bulunamadı");
    }
}
