/*
 * Checks that the app's launcher entry starts the login activity and that this screen shows user
 * name and password fields and a Giriş button.
 */
package com.fenbedor.movus.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.fenbedor.handterminal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherEntryOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is found from the launch intent's component, so the test follows the
        // manifest instead of naming a class to start.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup drives the activity through create, start and resume so its views exist.
        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("com.fenbedor.movus.warehouse.activity.LoginActivity", launcher.getName());
        assertTrue(login.findViewById(R.id.login_frm_user_name_edit_text) instanceof EditText);
        assertTrue(login.findViewById(R.id.login_frm_password_edit_text) instanceof EditText);
        assertEquals("Giriş", ((Button) login.findViewById(R.id.login_frm_login_button)).getText().toString());
    }
}
