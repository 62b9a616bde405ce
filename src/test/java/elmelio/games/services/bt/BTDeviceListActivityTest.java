/*
 * Drives the Bluetooth device picker under Robolectric with fake paired devices and fake discovery
 * broadcasts, then checks its lists, its header and the result it returns. Each test seeds the
 * default adapter's bonded devices through open, which builds the activity through create, start
 * and resume, so the paired list is already filled when the assertions run. Later steps either
 * click views directly or send broadcasts through broadcast, which drains the main looper so the
 * receivers have run first. A chosen address is checked in two places: the activity result and the
 * "BtAddressKey" entry of the "Preferences" shared preferences.
 */
package elmelio.games.services.bt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

import app.settings.AppSettings;
import elmelio.american.checkers.R;

@RunWith(RobolectricTestRunner.class)
public class BTDeviceListActivityTest {
    /**
     * Robolectric's application for the running test; broadcasts, preferences and permission
     * grants here all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The two addresses are distinct and fixed, so rows ending in an address and the returned
     * extra can be compared exactly.
     */
    private static final String ALPHA = "00:11:22:33:44:55";
    private static final String BRAVO = "66:77:88:99:AA:BB";

    @Before
    public void setUp() {
        // the app's settings object exists whenever the device list is opened
        new AppSettings(app);
        // Grants connect and scan permissions before any activity opens, so the Bluetooth calls
        // made during the tests run with both held.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * Builds a Robolectric device with its name and bond state set through the shadow. Tests use
     * BOND_BONDED for paired entries and BOND_NONE for a newly found one.
     */
    private static BluetoothDevice device(String address, String name, int bondState) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        return device;
    }

    /**
     * The bonded set is stored before the activity is built, because the paired list is already
     * checked right after setup. LinkedHashSet keeps the argument order, so any reordering comes
     * from the activity: Alpha is passed first in the first test, yet Bravo is listed first. With
     * no arguments the bonded set is empty.
     */
    private BTDeviceListActivity open(BluetoothDevice... paired) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(paired)));
        return Robolectric.buildActivity(BTDeviceListActivity.class).setup().get();
    }

    /**
     * Casts every adapter item to String, so the list's adapter must hold strings such as
     * "Name\naddress" or "No devices". An empty adapter gives an empty array.
     */
    private static String[] items(Activity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++)
            items[i] = (String) adapter.getItem(i);
        return items;
    }

    private static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_header)).getText().toString();
    }

    /**
     * Receivers run on the main looper, so without idle the found device would not yet be in the
     * list when the next assertion runs.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a finger's tap on a row, taken as the list takes it (a disabled list ignores it)
    private static void tapRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Runs pending layout so the list has child rows. getChildAt counts only visible children,
        // so position is taken from the first visible row.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position);
        // Aims at the row's centre in list coordinates; for example, a row with top 0 and height
        // 100 is hit at y 50.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, which makes a short tap rather than a long
        // press. Idling for a second then lets any click the list posted to the looper run before
        // the assertions.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listsPairedDevicesLastChosenFirstAndATapReturnsTheAddress() {
        // Storing BRAVO as the last chosen address is why Bravo comes first and in brackets.
        app.getSharedPreferences("Preferences", 0).edit().putString("BtAddressKey", BRAVO).commit();
        BTDeviceListActivity activity = open(device(ALPHA, "Alpha", BluetoothDevice.BOND_BONDED),
                device(BRAVO, "Bravo", BluetoothDevice.BOND_BONDED));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_paired_devices).getVisibility());
        assertArrayEquals(new String[] {"[Bravo]\n" + BRAVO, "Alpha\n" + ALPHA}, items(activity, R.id.paired_devices));
        // No result is set until a row is chosen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // tap "Alpha": its address is stored and returned
        ListView list = activity.findViewById(R.id.paired_devices);
        // Builds a row view from the adapter and calls performItemClick, which goes to the item
        // listener directly instead of through touch handling.
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 1);
        assertEquals(ALPHA, app.getSharedPreferences("Preferences", 0).getString("BtAddressKey", ""));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ALPHA, shadowOf(activity).getResultIntent().getStringExtra("device_address"));
    }

    @Test
    public void scanAddsFoundDevicesAndTheEndOfDiscoveryResetsTheHeader() {
        BTDeviceListActivity activity = open(device(ALPHA, "Alpha", BluetoothDevice.BOND_BONDED));
        View scan = activity.findViewById(R.id.button_scan);
        // The click starts discovery on the activity's own adapter, hides the scan button, shows
        // the new-devices title and sets the header to "Scanning".
        scan.performClick();
        assertEquals("Scanning", header(activity));
        assertEquals(View.GONE, scan.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_new_devices).getVisibility());
        assertTrue(activity.bluetoothAdapter.isDiscovering());

        // a new device is added, an already paired one is skipped
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device(BRAVO, "Bravo", BluetoothDevice.BOND_NONE)));
        // ALPHA is bonded and already listed, so this broadcast must leave the new-devices list
        // holding only Bravo.
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device(ALPHA, "Alpha", BluetoothDevice.BOND_BONDED)));
        assertArrayEquals(new String[] {"Bravo\n" + BRAVO}, items(activity, R.id.new_devices));

        // The end of discovery restores the header text but keeps the rows already found.
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals("Select device", header(activity));
        assertArrayEquals(new String[] {"Bravo\n" + BRAVO}, items(activity, R.id.new_devices));

        // the found device can be chosen
        tapRow(activity, R.id.new_devices, 0);
        assertTrue(activity.isFinishing());
        assertEquals(BRAVO, shadowOf(activity).getResultIntent().getStringExtra("device_address"));
    }

    @Test
    public void withoutDevicesBothListsSayNoDevices() {
        // With an empty bonded set the paired title is hidden and the list holds a single
        // placeholder row.
        BTDeviceListActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.title_paired_devices).getVisibility());
        assertArrayEquals(new String[] {"No devices"}, items(activity, R.id.paired_devices));

        // Discovery ends with nothing found, so the new-devices list gets the same placeholder.
        activity.findViewById(R.id.button_scan).performClick();
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals("Select device", header(activity));
        assertArrayEquals(new String[] {"No devices"}, items(activity, R.id.new_devices));

        // a tap on either "No devices" chooses nothing
        tapRow(activity, R.id.paired_devices, 0);
        tapRow(activity, R.id.new_devices, 0);
        // The activity stays open, and the empty default shows that no address was stored, because
        // setUp writes none.
        assertFalse(activity.isFinishing());
        assertEquals("", app.getSharedPreferences("Preferences", 0).getString("BtAddressKey", ""));
    }
}
