/*
 * Tests the goods-in flow against the stub service in the warehouse at index 1: the order list, an
 * order's details, taking the order over, and its read screen. readScreen opens GR-0001, the first
 * of the two listed orders, and takes it over; this is the stub's order WO1. Each read is checked
 * twice, in SessionData.workOrderReadMovements and in WO1's reads in the stub data. Tab titles
 * count goods, actions and read lines. Completing and cancelling confirm through the latest alert
 * dialog, then wait for the screen to finish.
 */
package com.fenbedor.movus.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.movus.warehouse.activity.WarehouseIn.WarehouseInDetailsFrm;
import com.fenbedor.movus.warehouse.activity.WarehouseIn.WarehouseInFrm;
import com.fenbedor.movus.warehouse.activity.WarehouseIn.WarehouseInReadDetailsFrm;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class WarehouseInTest extends ServiceTest {

    private WarehouseInReadDetailsFrm readScreen() {
        // orderScreen waits for exactly two open orders and for the detail screen to show GR-0001
        // before the take-over button is pressed.
        return takeOver(orderScreen(1, R.id.main_frm_warehouse_in_button, WarehouseInFrm.class, WarehouseInDetailsFrm.class, 2, "GR-0001"), WarehouseInReadDetailsFrm.class);
    }

    @Test
    public void listsOpenOrdersOfTheChosenDatesAndRefreshes() {
        WarehouseInFrm list = listScreen(1, R.id.main_frm_warehouse_in_button, WarehouseInFrm.class);
        ListView orders = list.findViewById(R.id.warehouse_in_list_view);
        // The default date range lists two open orders, with GR-0001 in the first row.
        await(() -> orders.getAdapter().getCount() == 2);
        assertEquals("GR-0001", ((TextView) row(orders, 0).findViewById(R.id.row_in_out_workorder_refno)).getText().toString());

        // Clicking the start date field opens a date picker, which then becomes the latest dialog.
        click(list, R.id.warehouse_in_frm_start_date);
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(twoDaysAgo.get(Calendar.YEAR), twoDaysAgo.get(Calendar.MONTH), twoDaysAgo.get(Calendar.DAY_OF_MONTH));
        // Pressing OK runs the picker's callback on the main looper. The idle that follows lets it
        // run before refresh, so the new start date is used.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(list, R.id.warehouse_in_frm_refresh_button);

        // After the refresh only one order remains, and the field shows the chosen date in
        // dd.MM.yyyy form.
        await(() -> orders.getAdapter().getCount() == 1);
        assertEquals(new java.text.SimpleDateFormat("dd.MM.yyyy").format(twoDaysAgo.getTime()), text(list, R.id.warehouse_in_frm_start_date));
    }

    @Test
    public void aReusedRowShowsTheBlocksAndSupplierOfItsOwnOrder() {
        // WO2's supplier is cleared in the stub data before the list loads, so its row gets no
        // supplier.
        order("WO2").Supplier = null;
        WarehouseInFrm list = listScreen(1, R.id.main_frm_warehouse_in_button, WarehouseInFrm.class);
        ListView orders = list.findViewById(R.id.warehouse_in_list_view);
        await(() -> orders.getAdapter().getCount() == 2);

        // getView with a null view builds a fresh row for position 1: the blocks layout is gone
        // and the supplier field is invisible.
        View row = orders.getAdapter().getView(1, null, orders);
        assertEquals(View.GONE, row.findViewById(R.id.row_blocks_layout).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.row_in_out_workorder_customer).getVisibility());
        // The same view is passed back for position 0. This checks that the adapter sets
        // visibility and text again instead of keeping the previous order's hidden state.
        row = orders.getAdapter().getView(0, row, orders);

        assertEquals(View.VISIBLE, row.findViewById(R.id.row_blocks_layout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.row_in_out_workorder_customer).getVisibility());
        assertEquals("Doğa Gıda", text(row, R.id.row_in_out_workorder_customer));
    }

    @Test
    public void takingOverAnOrderOpensItsReadScreen() {
        WarehouseInReadDetailsFrm screen = readScreen();

        // Taking over sets WO1 to Working in the stub. Tab 0 counts two goods, and tab 1 has no
        // actions yet.
        assertEquals("Working", order("WO1").Status);
        assertEquals("Mallar / 2", tabTitle(screen, 0));
        assertEquals("İşlemler / 0", tabTitle(screen, 1));
    }

    @Test
    public void aScannedParcelIsReadInBaseUnits() {
        WarehouseInReadDetailsFrm screen = readScreen();

        // KOLI0001 is a parcel barcode: the quantity hint switches to that unit's name, and the
        // shelf field fills with A-01-01.
        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, "KOLI0001");
        assertEquals("Koli", ((TextInputLayout) screen.findViewById(R.id.quantityInputLayout)).getHint().toString());
        assertEquals("A-01-01", text(screen, R.id.warehouse_in_read_details_frm_shelf_address_edit_text));
        click(screen, R.id.warehouse_in_read_details_frm_skt_edit_text);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // Entering the quantity sends the read; the wait lasts until the session's read list holds
        // one movement.
        enter(screen, R.id.warehouse_in_read_details_frm_quantity_edit_text, "1");
        await(() -> SessionData.workOrderReadMovements.size() == 1);

        // One parcel is stored as 1 × 12 = 12 base units, on movement M1 of the order.
        assertEquals(12.0, order("WO1").Reads.get(0).ReadQuantity, 0);
        assertEquals("M1", order("WO1").Reads.get(0).WorkOrderMovementId);
        assertEquals("İşlemler / 1", tabTitle(screen, 1));
        // The actions tab counts the one read, but the read-lines tab stays at 0. In
        // aFullyReadOrderCompletesAfterConfirmation it reaches 2 only after both lines are read.
        assertEquals("Okunanlar / 0", tabTitle(screen, 2));
    }

    @Test
    public void aScanShorterThanTheWarehouseLabelIsReadAsItIs() {
        WarehouseInReadDetailsFrm screen = readScreen();
        // An end index of 10 lies beyond the 8 characters of KOLI0001. read() returns only once
        // the read is sent, so the short scan must be taken as it stands.
        SessionData.ActiveWarehouse.EndQuantityIndex = 10;

        read(screen, "WO1", "KOLI0001", "1");
    }

    private static int background(View row) {
        // The cast assumes the adapter sets a plain color as the row's background.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void theScannedRowMovesUpAndASelectedRowStaysMarked() {
        WarehouseInReadDetailsFrm screen = readScreen();
        ListView goods = screen.findViewById(R.id.warehouse_in_read_list_view);

        // Scanning KOLI0002 moves its product, URN002, to row 0. Scanning KOLI0001 then brings
        // URN001 back to the top and leaves row 1 white.
        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, "KOLI0002");
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("URN002", text(row(goods, 0), R.id.row_in_out_detail_code));
        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, "KOLI0001");
        assertEquals("URN001", text(row(goods, 0), R.id.row_in_out_detail_code));
        assertEquals(screen.getColor(R.color.white), background(row(goods, 1)));

        // Clicking row 1 selects it. The views are rebuilt afterwards, so the selected color must
        // come from the adapter's own state, not from the clicked view.
        row(goods, 1).performClick();
        ((BaseAdapter) goods.getAdapter()).notifyDataSetChanged();

        assertEquals(screen.getColor(R.color.row_selected), background(row(goods, 1)));
    }

    @Test
    public void readErrorsSendNothing() {
        WarehouseInReadDetailsFrm screen = readScreen();

        // Each entry trips a different check, and each ends in its own toast: an unknown barcode,
        // a shelf not found for this product, a decimal-comma quantity, and a quantity above the
        // order.
        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, "0000000");
        awaitToast("Ürün bulunamadı");
        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, "8690000000011");
        enter(screen, R.id.warehouse_in_read_details_frm_shelf_address_edit_text, "B-01-01");
        awaitToast("Raf bulunamadı");
        enter(screen, R.id.warehouse_in_read_details_frm_quantity_edit_text, "1,5");
        awaitToast("Miktar tam sayı olmalı");
        enter(screen, R.id.warehouse_in_read_details_frm_quantity_edit_text, "25");
        awaitToast("Miktar sipariş miktarını aşıyor");

        // None of the refused reads reached the stub's order.
        assertTrue(order("WO1").Reads.isEmpty());
    }

    @Test
    public void aReadIsDeletedFromTheActionsTab() {
        WarehouseInReadDetailsFrm screen = readScreen();
        read(screen, "WO1", "PKT0002", "1");

        ListView actions = screen.findViewById(R.id.warehouse_in_read_process_list_view);
        // Deleting the first action row removes the read both in the service and in the session
        // list, and the actions tab drops back to 0.
        row(actions, 0).findViewById(R.id.row_process_delete).performClick();

        await(() -> SessionData.workOrderReadMovements.isEmpty());
        assertTrue(order("WO1").Reads.isEmpty());
        assertEquals("İşlemler / 0", tabTitle(screen, 1));
    }

    @Test
    public void aFullyReadOrderCompletesAfterConfirmation() {
        WarehouseInReadDetailsFrm screen = readScreen();
        // Two parcels of KOLI0001 and one of KOLI0002 read both lines, so the read-lines tab
        // counts 2 and the order completes with a plain yes.
        read(screen, "WO1", "KOLI0001", "2");
        read(screen, "WO1", "KOLI0002", "1");
        assertEquals("Okunanlar / 2", tabTitle(screen, 2));

        click(screen, R.id.warehouse_in_read_details_frm_complete_button);
        answer(DialogInterface.BUTTON_POSITIVE);

        await(screen::isFinishing);
        assertEquals("Completed", order("WO1").Status);
        // The screen's result code is set to SessionData.isWorkOrderComplated.
        assertEquals(SessionData.isWorkOrderComplated, shadowOf(screen).getResultCode());
    }

    @Test
    public void missingQuantitiesCompleteOnlyWithAPassword() {
        WarehouseInReadDetailsFrm screen = readScreen();
        // With only the first line read, completing opens a dialog with a password field at child
        // 0 and a description field at child 1.
        read(screen, "WO1", "KOLI0001", "2");

        click(screen, R.id.warehouse_in_read_details_frm_complete_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("yanlış");
        // A wrong password shows a toast, and the order stays Working in the stub.
        answer(DialogInterface.BUTTON_POSITIVE);
        awaitToast("Şifre hatalı");
        assertEquals("Working", order("WO1").Status);

        click(screen, R.id.warehouse_in_read_details_frm_complete_button);
        fields = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((EditText) fields.getChildAt(0)).setText("PASSWORD_07");
        ((EditText) fields.getChildAt(1)).setText("Şeker eksik geldi");
        // The accepted password with a description completes the order and stores the description
        // on it.
        answer(DialogInterface.BUTTON_POSITIVE);

        await(screen::isFinishing);
        assertEquals("Completed", order("WO1").Status);
        assertEquals("Şeker eksik geldi", order("WO1").Description);
    }

    @Test
    public void anOrderIsCancelledAfterConfirmation() {
        WarehouseInReadDetailsFrm screen = readScreen();

        click(screen, R.id.warehouse_in_read_details_frm_cancel_button);
        // Cancelling also needs a yes on the confirmation dialog, after which the stub marks WO1
        // Cancelled.
        answer(DialogInterface.BUTTON_POSITIVE);

        await(screen::isFinishing);
        assertEquals("Cancelled", order("WO1").Status);
    }

    @Test
    public void aLongPressShowsTheProductsInfo() {
        WarehouseInReadDetailsFrm screen = readScreen();
        ListView goods = screen.findViewById(R.id.warehouse_in_read_list_view);
        // The last alert from before the long press is kept, so the wait can tell when a new
        // dialog has appeared.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        row(goods, 0).performLongClick();

        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog info = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The info dialog's title is the product name, and its message lists each unit with its
        // barcode and the product's shelf.
        assertEquals("Çay 1 kg", info.getTitle().toString());
        assertTrue(info.getMessage().toString().contains("Koli 12 - KOLI0001"));
        assertTrue(info.getMessage().toString().contains("Raf A-01-01"));
    }
}
