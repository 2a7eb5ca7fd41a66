/*
 * Tests the counting screen from opening to saving: warehouse 1 opens counting C1 with no pallet
 * field and warehouse 0 one that asks for a pallet after the shelf. Lines are built by scanning a
 * shelf, an optional pallet and a product and typing a count, and they are checked on the table,
 * in SessionData.counting and in the service's data after saving. Unknown codes and a zero count
 * add nothing.
 */
package com.fenbedor.movus.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;

import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.model.WarehouseCountingDetail;
import com.fenbedor.movus.warehouse.activity.Counting.WarehouseCountingFrm;
import com.fenbedor.movus.warehouse.activity.MainActivity;

import org.junit.Test;

import java.time.Duration;

import warehouse.stub.WarehouseData;

public class CountingTest extends ServiceTest {

    /**
     * Clearing the session counting first makes the await wait for this screen's own load rather
     * than pass on a counting left by an earlier step.
     */
    private static WarehouseCountingFrm countingScreen(int warehouse) {
        MainActivity main = mainScreen(warehouse);
        SessionData.counting = null;
        click(main, R.id.main_frm_warehouse_count_button);
        WarehouseCountingFrm screen = follow(main, WarehouseCountingFrm.class);
        await(() -> SessionData.counting != null);
        return screen;
    }

    /** Scans the shelf, the pallet when one is given and the product, then enters the count. */
    private static void count(Activity screen, String shelf, String pallet, String barcode, String quantity) {
        enter(screen, R.id.warehouse_counting_2_frm_shelf_edit_text, shelf);
        // Shelf and product are looked up by the service, so each waits for its answer before the
        // next field; the pallet entry is not waited on.
        awaitAnswer();
        if (pallet != null)
            enter(screen, R.id.warehouse_counting_2_frm_pallet_barcode_edit_text, pallet);
        enter(screen, R.id.warehouse_counting_2_frm_barcode_edit_text, barcode);
        awaitAnswer();
        enter(screen, R.id.warehouse_counting_2_frm_count_edit_text, quantity);
        // Lines are keyed by the time they are added; an operator takes a moment between two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    private static TableLayout table(Activity screen) {
        return screen.findViewById(R.id.warehouse_counting_2_frm_tablelayout);
    }

    /**
     * Row 0 is no counted line (an empty table has one child), so lines are numbered from 1,
     * newest first.
     */
    private static String cell(Activity screen, int row, int id) {
        return text(table(screen).getChildAt(row), id);
    }

    @Test
    public void theActiveCountingOfTheChosenWarehouseOpens() {
        WarehouseCountingFrm screen = countingScreen(1);

        assertEquals("C1", SessionData.counting.Id);
        // Warehouse 1's counting takes no pallet, so its pallet field is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.warehouse_counting_2_frm_pallet_barcode_edit_text).getVisibility());
    }

    @Test
    public void aWarehouseWithoutAnActiveCountingOpensNothing() {
        MainActivity main = mainScreen(1);
        // Removed after the main screen is open, so only the button's own check finds no counting.
        service.data().Countings.removeIf(counting -> counting.WarehouseId.equals("W1"));

        click(main, R.id.main_frm_warehouse_count_button);

        awaitToast("Depoda aktif sayım yok");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void countedLinesShowNewestFirstInBaseUnits() {
        WarehouseCountingFrm screen = countingScreen(1);

        // A parcel barcode counted 2 shows as URN001 with 24.0, so that parcel holds 12 base
        // units; URN002 counted 3 stays 3.0.
        count(screen, "A-01-01", null, "KOLI0001", "2");
        count(screen, "A-01-02", null, "URN002", "3");

        assertEquals(3, table(screen).getChildCount());
        assertEquals("URN002", cell(screen, 1, R.id.warehouse_counting_2_frm_row_product_code));
        assertEquals("3.0", cell(screen, 1, R.id.warehouse_counting_2_frm_row_count));
        assertEquals("URN001", cell(screen, 2, R.id.warehouse_counting_2_frm_row_product_code));
        assertEquals("24.0", cell(screen, 2, R.id.warehouse_counting_2_frm_row_count));
    }

    @Test
    public void aPalletCountingTakesThePalletAfterTheShelf() {
        WarehouseCountingFrm screen = countingScreen(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.warehouse_counting_2_frm_pallet_barcode_edit_text).getVisibility());

        // An unknown pallet is refused with a toast before a known one is scanned; the line then
        // keeps PLT101 and its definition PD3.
        enter(screen, R.id.warehouse_counting_2_frm_pallet_barcode_edit_text, "PLT999");
        awaitToast("Palet bulunamadı");
        count(screen, "M-01-01", "PLT101", "URN001", "4");

        WarehouseCountingDetail line = SessionData.counting.Details.get(0);
        assertEquals("PLT101", line.PalletBarcode);
        assertEquals("PD3", line.PalletDefinitionId);
        assertEquals(4.0, line.Quantity, 0);
    }

    @Test
    public void aTappedLineIsRemoved() {
        WarehouseCountingFrm screen = countingScreen(1);
        count(screen, "A-01-01", null, "URN001", "2");
        count(screen, "A-01-02", null, "URN002", "3");

        // Child 2 is the older URN001 line; tapping it selects it for the remove button.
        table(screen).getChildAt(2).performClick();
        click(screen, R.id.warehouse_counting_2_frm_remove_button);

        assertEquals(2, table(screen).getChildCount());
        assertEquals("URN002", cell(screen, 1, R.id.warehouse_counting_2_frm_row_product_code));
    }

    @Test
    public void savingSendsTheLinesAndCloses() {
        WarehouseCountingFrm screen = countingScreen(1);
        // Two packets are saved as 12.0 base units of P1 at shelf S1, so one packet is 6.
        count(screen, "A-01-01", null, "PKT0001", "2");

        click(screen, R.id.warehouse_counting_2_frm_save_button);

        await(screen::isFinishing);
        WarehouseCountingDetail saved = service.data().Countings.get(0).Details.get(0);
        assertEquals("P1", saved.ProductId);
        assertEquals("S1", saved.ShelfId);
        assertEquals(12.0, saved.Quantity, 0);
    }

    @Test
    public void aFailedSaveCanBeSentAgain() {
        WarehouseCountingFrm screen = countingScreen(1);
        count(screen, "A-01-01", null, "PKT0001", "2");
        // The counting is taken out of the service so the first save fails, then put back for the
        // retry; one saved line shows the failed attempt left nothing and the retry sent the line
        // once.
        WarehouseData.Counting counting = service.data().Countings.remove(0);

        click(screen, R.id.warehouse_counting_2_frm_save_button);
        awaitToast("Sayım bulunamadı: C1");
        service.data().Countings.add(0, counting);
        click(screen, R.id.warehouse_counting_2_frm_save_button);

        await(screen::isFinishing);
        assertEquals(1, counting.Details.size());
    }

    @Test
    public void unknownShelvesAndProductsAndZeroCountsAddNothing() {
        WarehouseCountingFrm screen = countingScreen(1);

        enter(screen, R.id.warehouse_counting_2_frm_shelf_edit_text, "Z-99-99");
        awaitToast("Raf bulunamadı");
        enter(screen, R.id.warehouse_counting_2_frm_barcode_edit_text, "0000000");
        awaitToast("Ürün bulunamadı");
        // A zero count adds no line: the table keeps only its first child and the details list
        // stays empty.
        count(screen, "A-01-01", null, "URN001", "0");

        assertEquals(1, table(screen).getChildCount());
        assertTrue(SessionData.counting.Details.isEmpty());
    }
}
