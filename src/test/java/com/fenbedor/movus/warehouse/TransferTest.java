/*
 * Drives the transfer screen through the stub service in the warehouse at index 1 of the login's
 * list. Scanning a product fills in its current shelf and its usable quantity. A target shelf is
 * checked against the service, and only an empty one enables the pallet field. Moves collect in a
 * list that can be cleared or deleted from, and the next button sends them. Each scan presses
 * Enter and then waits for that lookup's loading popup to close before the next field is filled.
 * The last test reads the stub's stock records to see what the service stored.
 */
package com.fenbedor.movus.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbedor.handterminal.R;
import com.fenbedor.movus.warehouse.activity.Transfer.WarehouseTransferFrm;

import org.junit.Test;

import warehouse.stub.WarehouseData;

public class TransferTest extends ServiceTest {

    private static WarehouseTransferFrm transferScreen() {
        // Index 1 is the place in the sorted warehouse list that mainScreen selects, so every test
        // here works in that warehouse.
        return listScreen(1, R.id.main_frm_transfer_button, WarehouseTransferFrm.class);
    }

    /**
     * awaitAnswer watches the latest dialog, so the Enter press must open a new loading popup;
     * otherwise it watches an older, already closed one and returns at once.
     */
    private static void scan(Activity screen, int field, String text) {
        enter(screen, field, text);
        awaitAnswer();
    }

    /** Lists a move of the scanned product to an empty shelf, onto a pallet when one is given. */
    private static void move(Activity screen, String barcode, String newShelf, String pallet) {
        // The order matters: the product is scanned first, then the new shelf, then the optional
        // pallet, because the pallet field is enabled only after an empty shelf is accepted.
        scan(screen, R.id.warehouse_move_frm_detail_good_barcode_edit_tex, barcode);
        scan(screen, R.id.warehouse_move_frm_detail_new_shelf_address_edit_tex, newShelf);
        // A null pallet skips that scan, so the move is added without a pallet.
        if (pallet != null)
            scan(screen, R.id.warehouse_move_frm_detail_pallet_barcode_edit_tex, pallet);
        click(screen, R.id.warehouse_move_frm_add);
    }

    private static ListView moves(Activity screen) {
        return screen.findViewById(R.id.warehouse_move_list);
    }

    /**
     * Reads the stub's live stock record for the shelf and product ids; get() throws when no
     * record matches, which fails the test.
     */
    private WarehouseData.Stock stock(String shelfId, String productId) {
        return service.data().Stock.stream().filter(s -> s.ShelfId.equals(shelfId) && s.ProductId.equals(productId)).findFirst().get();
    }

    @Test
    public void aScannedProductShowsItsShelfAndUsableQuantity() {
        WarehouseTransferFrm screen = transferScreen();

        // URN001 resolves to shelf A-01-01, and the moved quantity field is prefilled with its
        // usable amount of 120.
        scan(screen, R.id.warehouse_move_frm_detail_good_barcode_edit_tex, "URN001");
        assertEquals("A-01-01", text(screen, R.id.warehouse_move_frm_detail_shelf_address_edit_tex));
        assertEquals("120.0", text(screen, R.id.warehouse_move_frm_detail_moved_quantity_edit_tex));

        ((EditText) screen.findViewById(R.id.warehouse_move_frm_detail_good_barcode_edit_tex)).setText("8690000000028 ");
        awaitAnswer();
        assertEquals("A-01-02", text(screen, R.id.warehouse_move_frm_detail_shelf_address_edit_tex));
        assertEquals("50.0", text(screen, R.id.warehouse_move_frm_detail_moved_quantity_edit_tex));
    }

    @Test
    public void anOccupiedShelfIsRefusedAndAnEmptyOneTaken() {
        WarehouseTransferFrm screen = transferScreen();
        scan(screen, R.id.warehouse_move_frm_detail_good_barcode_edit_tex, "URN001");

        // A-01-02 holds the second product's stock, so it is refused as occupied and the pallet
        // field stays disabled.
        scan(screen, R.id.warehouse_move_frm_detail_new_shelf_address_edit_tex, "A-01-02");
        awaitToast("Raf dolu");
        assertFalse(screen.findViewById(R.id.warehouse_move_frm_detail_pallet_barcode_edit_tex).isEnabled());

        // B-01-02 is accepted as empty, and only then does the pallet field become enabled.
        scan(screen, R.id.warehouse_move_frm_detail_new_shelf_address_edit_tex, "B-01-02");
        assertTrue(screen.findViewById(R.id.warehouse_move_frm_detail_pallet_barcode_edit_tex).isEnabled());
    }

    @Test
    public void aClearedMoveIsNotListed() {
        WarehouseTransferFrm screen = transferScreen();
        scan(screen, R.id.warehouse_move_frm_detail_good_barcode_edit_tex, "URN001");
        scan(screen, R.id.warehouse_move_frm_detail_new_shelf_address_edit_tex, "B-01-02");

        // Clear empties the product and shelf, so the following add puts nothing in the list.
        click(screen, R.id.warehouse_move_frm_clear);
        click(screen, R.id.warehouse_move_frm_add);

        assertEquals(0, moves(screen).getAdapter().getCount());
    }

    @Test
    public void anUnknownShelfIsRefusedWithTheServicesMessage() {
        WarehouseTransferFrm screen = transferScreen();
        scan(screen, R.id.warehouse_move_frm_detail_good_barcode_edit_tex, "URN001");

        // Only the toast is awaited here; the service's refusal text, which includes the scanned
        // address, is expected word for word.
        enter(screen, R.id.warehouse_move_frm_detail_new_shelf_address_edit_tex, "Z-99-99");

        awaitToast("Raf bulunamadı: Z-99-99");
    }

    @Test
    public void movesAreListedWithTheirShelvesAndPallets() {
        WarehouseTransferFrm screen = transferScreen();

        // Both moves go to the same shelf B-01-02, and both are listed in the order they were
        // added.
        move(screen, "URN001", "B-01-02", "PLT001");
        move(screen, "URN003", "B-01-02", null);

        assertEquals(2, moves(screen).getAdapter().getCount());
        // row() measures and lays out the list first, so the row views exist before their fields
        // are read.
        assertEquals("URN001", text(row(moves(screen), 0), R.id.row_transfer_code));
        assertEquals("A-01-01", text(row(moves(screen), 0), R.id.row_transfer_old_shelf));
        assertEquals("B-01-02", text(row(moves(screen), 0), R.id.row_transfer_new_shelf));
        assertEquals("PLT001", text(row(moves(screen), 0), R.id.row_transfer_pallet));
        assertEquals("URN003", text(row(moves(screen), 1), R.id.row_transfer_code));
    }

    @Test
    public void aMoveIsDeletedFromTheList() {
        WarehouseTransferFrm screen = transferScreen();
        move(screen, "URN001", "B-01-02", null);
        move(screen, "URN003", "B-01-02", null);

        // Deleting row 0 leaves the second move, URN003, as the only row, now at index 0.
        row(moves(screen), 0).findViewById(R.id.row_transfer_delete).performClick();

        assertEquals(1, moves(screen).getAdapter().getCount());
        assertEquals("URN003", text(row(moves(screen), 0), R.id.row_transfer_code));
    }

    @Test
    public void completingMovesTheTypedPartOfTheStockToTheNewShelves() {
        WarehouseTransferFrm screen = transferScreen();
        scan(screen, R.id.warehouse_move_frm_detail_good_barcode_edit_tex, "URN001");
        EditText quantity = screen.findViewById(R.id.warehouse_move_frm_detail_moved_quantity_edit_tex);
        assertTrue(quantity.isEnabled());
        // The typed 100 replaces the prefilled 120, so only part of the stock moves.
        quantity.setText("100");
        scan(screen, R.id.warehouse_move_frm_detail_new_shelf_address_edit_tex, "B-01-02");
        scan(screen, R.id.warehouse_move_frm_detail_pallet_barcode_edit_tex, "PLT001");
        click(screen, R.id.warehouse_move_frm_add);

        // Next sends the listed moves; the screen finishes once the service has answered.
        click(screen, R.id.warehouse_move_frm_next_button);

        await(screen::isFinishing);
        // The old record keeps 120 - 100 = 20. The record on the new shelf gets the 100 and the
        // scanned pallet's definition.
        assertEquals(20.0, stock("S1", "P1").Quantity, 0);
        assertEquals(100.0, stock("S4", "P1").Quantity, 0);
        assertEquals("PD1", stock("S4", "P1").PalletDefinitionId);
    }
}
