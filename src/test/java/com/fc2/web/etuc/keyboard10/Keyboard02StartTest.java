/*
 * Checks under Robolectric that the app's manifest declares an input method service the platform
 * can discover, then creates that service from the class name the manifest gives and inspects the
 * keyboard view it builds. Data runs from the package manager query to the ServiceInfo, whose name
 * is loaded reflectively and cast to Keyboard02, so the test fails if the manifest points at any
 * other class. onInitializeInterface is called before onCreateInputView, in the host's order.
 */
package com.fc2.web.etuc.keyboard10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the host finds Keyboard02 from the manifest, creates it and shows its keyboard. */
@RunWith(RobolectricTestRunner.class)
public class Keyboard02StartTest {

    @Test public void hostFindsCreatesAndShowsTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so input methods from other packages can't
        // change the expected count of one.
        Intent intent = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.getPackageName());
        List<ResolveInfo> found =
                app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        ServiceInfo info = found.get(0).serviceInfo;
        // Android only binds input method services that require BIND_INPUT_METHOD, so a missing
        // permission would hide the keyboard from the system.
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, info.permission);
        assertEquals(R.xml.method, info.metaData.getInt(InputMethod.SERVICE_META_DATA));
        // Android reads the meta-data's <input-method> the same way before it lists the method.
        assertEquals(info.name, new InputMethodInfo(app, found.get(0)).getServiceName());

        // Loading the class by the manifest's name rather than naming Keyboard02 directly means
        // the cast fails if the manifest names another service.
        Keyboard02 ime = (Keyboard02) Robolectric.setupService(
                Class.forName(info.name).asSubclass(Service.class));
        ime.onInitializeInterface();
        KeyboardView view = (KeyboardView) ime.onCreateInputView();

        // One labelled key for each of the 78 codes that onKey handles; KeyboardTypingTest shows
        // that every one of them reaches the editor.
        Set<Integer> codes = new HashSet<>();
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            assertFalse(key.label.toString().isEmpty());
            codes.add(key.codes[0]);
        }
        // An equal key count and distinct-code count mean no two keys share a primary code and
        // none is left out.
        assertEquals(78, view.getKeyboard().getKeys().size());
        assertEquals(78, codes.size());
    }
}
