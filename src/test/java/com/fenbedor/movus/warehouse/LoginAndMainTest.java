/*
 * Tests logging in, remembering and forgetting the user, choosing a warehouse on the main screen,
 * and the product report opened from it. The user name and password are kept with PreferenceHelper
 * under the keys UserName and Password, so several tests read or seed those values directly.
 */
package com.fenbedor.movus.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.fenbedor.handterminal.Helper.PreferenceHelper;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.movus.warehouse.activity.LoginActivity;
import com.fenbedor.movus.warehouse.activity.MainActivity;
import com.fenbedor.movus.warehouse.activity.Report.WarehouseOrderFrmReport;
import com.fenbedor.movus.warehouse.activity.WarehouseIn.WarehouseInFrm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginAndMainTest extends ServiceTest {

    @Test
    public void logInOpensTheMainScreenAndRemembersTheUser() {
        LoginActivity login = loginScreen("depo", "1234");

        follow(login, MainActivity.class);
        // The stored user name carries a suffix after what was typed.
        assertEquals("depo@storeco", PreferenceHelper.getLocalData(login, "UserName"));
        assertEquals("1234", PreferenceHelper.getLocalData(login, "Password"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void rememberedUserIsLoggedInWithoutTyping() {
        // Seeding both keys before the login screen starts makes it log in and open the main
        // screen with no typing.
        PreferenceHelper.setLocalData(RuntimeEnvironment.getApplication(), "UserName", "depo@storeco");
        PreferenceHelper.setLocalData(RuntimeEnvironment.getApplication(), "Password", "1234");

        follow(Robolectric.buildActivity(LoginActivity.class).setup().get(), MainActivity.class);
    }

    @Test
    public void emptyPasswordIsRefusedWithoutACall() {
        LoginActivity login = loginScreen("depo", "");

        // An empty field is caught on the screen itself: the message goes to a text view and no
        // screen starts.
        assertEquals("Kullanıcı adı veya şifre boş", text(login, R.id.logon_frm_alert_text_view));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServiceMessageAndStays() {
        LoginActivity login = loginScreen("depo", "9999");

        // A wrong password shows the service's message as a toast and stores nothing.
        awaitToast("Kullanıcı adı veya şifre hatalı");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(PreferenceHelper.getLocalData(login, "UserName"));
    }

    @Test
    public void chosenWarehouseBecomesActiveAndItsButtonsOpenScreens() {
        MainActivity main = mainScreen(1);

        Spinner spinner = main.findViewById(R.id.main_frm_branches_spinner);
        // The spinner's first entry is Ana Depo, while mainScreen(1) makes Merkez Depo active.
        assertEquals("Ana Depo", spinner.getAdapter().getItem(0));
        assertEquals("Merkez Depo", SessionData.ActiveWarehouse.getName());
        click(main, R.id.main_frm_warehouse_in_button);
        assertEquals(WarehouseInFrm.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsDoNothingUntilAWarehouseIsChosen() {
        MainActivity main = follow(loginScreen("depo", "1234"), MainActivity.class);
        // Clearing the active warehouse after the main screen opens leaves its buttons inert.
        SessionData.ActiveWarehouse = null;

        click(main, R.id.main_frm_warehouse_out_button);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void exitForgetsTheUserAndClosesTheMainScreen() {
        MainActivity main = mainScreen(0);

        // Exit removes both stored keys, so the next start does not log in by itself.
        click(main, R.id.main_frm_exit);
        assertNull(PreferenceHelper.getLocalData(main, "UserName"));
        assertNull(PreferenceHelper.getLocalData(main, "Password"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void reportLooksUpTypedAndScannedProductsAndClears() {
        WarehouseOrderFrmReport report = listScreen(1, R.id.main_frm_create_entrance_report, WarehouseOrderFrmReport.class);

        // A typed product code shows the product name in the info field.
        enter(report, R.id.warehouse_report_product, "URN001");
        await(() -> text(report, R.id.warehouse_report_info).equals("Demli Çay 1 kg"));
        // A scanner ends its code with a space; a parcel barcode finds the product too.
        ((android.widget.EditText) report.findViewById(R.id.warehouse_report_product)).setText("KOLI0002 ");
        await(() -> text(report, R.id.warehouse_report_info).equals("Tatlı Şeker 1 kg"));

        // Clear empties both the info and the product field.
        click(report, R.id.warehouse_report_clear);
        assertEquals("", text(report, R.id.warehouse_report_info));
        assertEquals("", text(report, R.id.warehouse_report_product));
    }

    @Test
    public void unknownProductLeavesTheReportWithoutAProduct() {
        WarehouseOrderFrmReport report = listScreen(1, R.id.main_frm_create_entrance_report, WarehouseOrderFrmReport.class);

        ((android.widget.EditText) report.findViewById(R.id.warehouse_report_product)).setText("0000000");
        // The button looks up the typed code; an unknown one leaves the info text as "null null".
        click(report, R.id.warehouse_report_product_button);
        await(() -> text(report, R.id.warehouse_report_info).equals("null null"));
    }
}
