/*
 * Tests the goods-out flow against the stub service: the list of open outbound orders, an order's
 * details, taking the order over, and the read screen. Warehouse 1 lists one order, CK-0001, which
 * is WO5 in the stub. Warehouse 0 lists CK-0002, which is WO6, and refuses a read until an out
 * pallet is scanned. The screens use the same field ids as goods-in, but their tab titles have no
 * spaces around the slash, and the out pallet field adds its own checks.
 */
package com.fenbedor.movus.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.movus.warehouse.activity.WarehouseOut.WarehouseOutDetailsFrm;
import com.fenbedor.movus.warehouse.activity.WarehouseOut.WarehouseOutFrm;
import com.fenbedor.movus.warehouse.activity.WarehouseOut.WarehouseOutReadDetailsFrm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WarehouseOutTest extends ServiceTest {

    private static Activity detailScreen(int warehouse, String refNo) {
        // Each outbound list used here holds one order, so orderScreen waits for a single row
        // before opening it.
        return orderScreen(warehouse, R.id.main_frm_warehouse_out_button, WarehouseOutFrm.class, WarehouseOutDetailsFrm.class, 1, refNo);
    }

    private static WarehouseOutReadDetailsFrm readScreen() {
        return takeOver(detailScreen(1, "CK-0001"), WarehouseOutReadDetailsFrm.class);
    }

    @Test
    public void listsOpenOutboundOrdersAndRefreshes() {
        WarehouseOutFrm list = listScreen(1, R.id.main_frm_warehouse_out_button, WarehouseOutFrm.class);
        ListView orders = list.findViewById(R.id.warehouse_in_list_view);
        await(() -> orders.getAdapter().getCount() == 1);

        // WO5 is marked Completed in the stub data; after the refresh it drops out of the list,
        // which shows only open orders.
        order("WO5").Status = "Completed";
        click(list, R.id.warehouse_in_frm_refresh_button);

        await(() -> orders.getAdapter().getCount() == 0);
    }

    @Test
    public void anOrderShowsItsCustomerAndLinesAndIsTakenOver() {
        Activity detail = detailScreen(1, "CK-0001");
        assertEquals("SP-2001", text(detail, R.id.warehouse_in_detail_frm_order_no_edit_text));
        // The customer is shown in the target warehouse field, and the detail list holds the
        // order's two lines.
        assertEquals("Kuzey Market", text(detail, R.id.warehouse_out_target_warehouse));
        assertEquals(2, ((ListView) detail.findViewById(R.id.warehouse_detail_list_view)).getAdapter().getCount());

        WarehouseOutReadDetailsFrm screen = takeOver(detail, WarehouseOutReadDetailsFrm.class);

        assertEquals("Working", order("WO5").Status);
        assertEquals("Mallar/2", tabTitle(screen, 0));
    }

    @Test
    public void aScannedParcelSuggestsTheOrderedQuantityAndIsRead() {
        WarehouseOutReadDetailsFrm screen = readScreen();

        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, "KOLI0001");
        // A parcel scan prefills the quantity with 1 and the shelf with A-01-01.
        assertEquals("1", text(screen, R.id.warehouse_in_read_details_frm_quantity_edit_text));
        assertEquals("A-01-01", text(screen, R.id.warehouse_in_read_details_frm_shelf_address_edit_text));
        ((EditText) screen.findViewById(R.id.warehouse_in_read_details_frm_outpallet_edit_text)).setText("PLT999");
        enter(screen, R.id.warehouse_in_read_details_frm_quantity_edit_text, "1");
        await(() -> SessionData.workOrderReadMovements.size() == 1);

        // One parcel is stored as 12 base units. Unlike goods-in, both the actions tab and the
        // read-lines tab count 1.
        assertEquals(12.0, order("WO5").Reads.get(0).ReadQuantity, 0);
        assertNull(order("WO5").Reads.get(0).OutWithPalletBarcode);
        assertEquals("İşlemler/1", tabTitle(screen, 1));
        assertEquals("Okunanlar/1", tabTitle(screen, 2));
    }

    @Test
    public void aMainWarehouseReadsOutOnlyOntoAScannedPallet() {
        WarehouseOutReadDetailsFrm screen = takeOver(detailScreen(0, "CK-0002"), WarehouseOutReadDetailsFrm.class);

        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, "8690000000011");
        // In warehouse 0 a read with no out pallet is refused, and nothing reaches WO6.
        enter(screen, R.id.warehouse_in_read_details_frm_quantity_edit_text, "6");
        awaitToast("Çıkış paleti okutulmalı");
        assertTrue(order("WO6").Reads.isEmpty());

        ((EditText) screen.findViewById(R.id.warehouse_in_read_details_frm_outpallet_edit_text)).setText("PLT101 ");
        read(screen, "WO6", "8690000000011", "6");
        assertEquals("PLT101", order("WO6").Reads.get(0).OutWithPalletBarcode);
    }

    @Test
    public void theExpiryAndProductionDatesOpenTheirPickers() {
        WarehouseOutReadDetailsFrm screen = readScreen();

        click(screen, R.id.warehouse_in_read_details_frm_skt_edit_text);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // The expiry picker is dismissed, so the check on the production date sees a newly shown
        // dialog rather than the old one.
        ShadowDialog.getLatestDialog().dismiss();
        click(screen, R.id.warehouse_in_read_details_frm_urt_edit_text);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScanShorterThanTheWarehouseLabelIsReadAsItIs() {
        WarehouseOutReadDetailsFrm screen = readScreen();
        // An end index of 10 lies beyond the 8 characters of KOLI0001. read() returns only once
        // the read is sent, so the short scan must be taken as it stands.
        SessionData.ActiveWarehouse.EndQuantityIndex = 10;

        read(screen, "WO5", "KOLI0001", "1");
    }

    @Test
    public void readErrorsSendNothing() {
        WarehouseOutReadDetailsFrm screen = readScreen();

        // A 4-character barcode is refused for its length. An unknown pallet, a shelf not found
        // for PKT0002, a fractional quantity, and a quantity over the order each end in their own
        // toast.
        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, "1234");
        awaitToast("Barkod uzunluğu hatalı");
        enter(screen, R.id.warehouse_in_read_details_frm_outpallet_edit_text, "PLT999");
        awaitToast("Palet bulunamadı");
        enter(screen, R.id.warehouse_in_read_details_frm_barcode_edit_text, "PKT0002");
        enter(screen, R.id.warehouse_in_read_details_frm_shelf_address_edit_text, "A-01-01");
        awaitToast("Raf bulunamadı");
        enter(screen, R.id.warehouse_in_read_details_frm_quantity_edit_text, "0.5");
        awaitToast("Miktar tam sayı olmalı");
        enter(screen, R.id.warehouse_in_read_details_frm_quantity_edit_text, "2");
        awaitToast("Miktar sipariş miktarını aşıyor");

        // None of the refused reads reached WO5 in the stub.
        assertTrue(order("WO5").Reads.isEmpty());
    }

    @Test
    public void aReadIsDeleted() {
        WarehouseOutReadDetailsFrm screen = readScreen();
        read(screen, "WO5", "PKT0002", "1");

        // Deleting the first action row removes the read both in the service and in the session
        // list.
        row(screen.findViewById(R.id.warehouse_in_read_process_list_view), 0).findViewById(R.id.row_process_delete).performClick();

        await(() -> SessionData.workOrderReadMovements.isEmpty());
        assertTrue(order("WO5").Reads.isEmpty());
    }

    @Test
    public void anOrderCompletesAfterConfirmation() {
        WarehouseOutReadDetailsFrm screen = readScreen();
        // After one parcel is read, completing needs only the yes on the confirmation dialog.
        read(screen, "WO5", "KOLI0001", "1");

        click(screen, R.id.warehouse_in_read_details_frm_complete_button);
        answer(DialogInterface.BUTTON_POSITIVE);

        await(screen::isFinishing);
        assertEquals("Completed", order("WO5").Status);
    }

    @Test
    public void anOrderIsCancelledAfterConfirmation() {
        WarehouseOutReadDetailsFrm screen = readScreen();

        click(screen, R.id.warehouse_in_read_details_frm_cancel_button);
        // Cancelling also needs a yes on the confirmation dialog, after which the stub marks WO5
        // Cancelled.
        answer(DialogInterface.BUTTON_POSITIVE);

        await(screen::isFinishing);
        assertEquals("Cancelled", order("WO5").Status);
    }
}
