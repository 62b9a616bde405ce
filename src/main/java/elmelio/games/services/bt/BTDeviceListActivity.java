package elmelio.games.services.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.common.util.ActivityHelper;

import app.resources.StringResources;
import app.settings.AppSettings;
import elmelio.american.checkers.R;

import java.util.Set;

/**
 * It lists any paired devices and
 * devices detected in the area after discovery. When a device is chosen
 * by the user, the MAC address of the device is sent back to the parent
 * Activity in the result Intent.
 */
public class BTDeviceListActivity extends Activity
{
    // Member fields
    public BluetoothAdapter bluetoothAdapter;

    // Newly discovered devices
    public ArrayAdapter<String> newDevicesAdapter;

    // The on-click listener for all devices in the ListViews
    public AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id)
        {
            // Cancel discovery
            bluetoothAdapter.cancelDiscovery();

            // Get the device MAC address, which is the last 17 chars in the View
            String info = ((TextView) v).getText().toString();
            // A MAC address is 17 characters long. Math.max keeps a shorter text whole instead of
            // throwing.
            String address = info.substring(Math.max(0, info.length() - 17));

            // Create the result Intent and include the MAC address
            Intent intent = new Intent();
            // The caller reads the chosen address from this extra.
            intent.putExtra("device_address", address);

            // Also stored in settings, so onCreate can mark this device on the next visit.
            AppSettings.instance.setBtAddress(address);

            // Set result and finish this Activity
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    // The BroadcastReceiver that listens for discovered devices and
    // changes the title when discovery is finished
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver()
    {
        @Override
		public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action))
            {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Skip already paired devices
                if (device.getBondState() != BluetoothDevice.BOND_BONDED)
                {
                    // The name comes first and the address last, so the click handler can take the
                    // final 17 characters.
                    newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            // When discovery is finished, change the Activity title
            }
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
            {
                // Replaces the "scanning" header that startScan set.
                setActivityHeaderText(BTDeviceListActivity.this,
                		StringResources.term_message_select_device);
                // A placeholder row is added and the list disabled, so the text cannot be picked
                // as an address.
                if (newDevicesAdapter.getCount() == 0)
                {
                    String noDevices = getResources().getText(StringResources.term_message_no_devices).toString();
                    newDevicesAdapter.add(noDevices);
                    ((ListView) findViewById(R.id.new_devices)).setEnabled(false);
                }
            }
        }
    };

	public void setupWindow()
	{
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Any discovery already running is cancelled first so that each scan starts over.
	 */
	public static void startScan(BTDeviceListActivity activity)
	{
        // Indicate scanning in the title
        activity.setHeaderText(StringResources.term_message_scanning);

        // Turn on sub-title for new devices
        activity.findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

        // If we're already discovering, stop it
        if (activity.bluetoothAdapter.isDiscovering()) {
            activity.bluetoothAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        activity.bluetoothAdapter.startDiscovery();
	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// Window features must be requested before content is added, so this runs ahead of
    	// setContentView.
    	setupWindow();

        ActivityHelper.setup(this);

        ActivityHelper.setup(this, true, true);

        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Set result CANCELED
        setContentView(R.layout.bt_device_list_own);
        // Leaving without picking a device returns a cancelled result.
        setResult(Activity.RESULT_CANCELED);

        // Initialize the button to perform device discovery
        Button scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
			public void onClick(View v)
            {
            	startScan(BTDeviceListActivity.this);
                // The scan button is hidden after one press.
                v.setVisibility(View.GONE);
            }
        });

        // Initialize array adapters. One for already paired devices and
        // one for newly discovered devices
        ArrayAdapter<String> pairedDevicesAdapter = new ArrayAdapter<String>(this, R.layout.bt_device_name_own);
        newDevicesAdapter = new ArrayAdapter<String>(this, R.layout.bt_device_name_own);

        // Find and set up the ListView for paired devices
        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        pairedListView.setOnItemClickListener(deviceClickListener);

        // Find and set up the ListView for newly discovered devices
        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(deviceClickListener);

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(discoveryReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The same receiver is registered for both actions; the single unregister in onDestroy
        // removes both.
        this.registerReceiver(discoveryReceiver, filter);

        // Get the local Bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        // If there are paired devices, add each one to the ArrayAdapter
        if (pairedDevices.size() > 0)
        {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices)
            {
                String addr = device.getAddress();

                boolean chosen = false;

                AppSettings settings = AppSettings.instance;

                if (settings != null)
                {
                    // The stored device goes to the top in brackets. Its address still ends the
                    // text, so clicks still read it.
                    String selectedAddr = settings.preferences.getString("BtAddressKey", "");
                    chosen = selectedAddr.equals(addr);
                }

                if (chosen)
                    pairedDevicesAdapter.insert("[" + device.getName() + "]" + "\n" + device.getAddress(), 0);
                else
                    pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        }
        else
        {
            // The paired list is disabled while it holds only the placeholder.
            String noDevices = this.getResources().getText(StringResources.term_message_no_devices).toString();
            pairedDevicesAdapter.add(noDevices);
            pairedListView.setEnabled(false);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Make sure we're not doing discovery anymore
        if (bluetoothAdapter != null)
        {
            // Discovery keeps running after the activity is gone unless it is cancelled here.
            bluetoothAdapter.cancelDiscovery();
        }

        // Unregister broadcast listeners
        this.unregisterReceiver(discoveryReceiver);
    }

    public final void setHeaderText(int value)
    {
        ((TextView) findViewById(R.id.title_header)).setText(getResources().getText(value));
    }

    public static void setActivityHeaderText(BTDeviceListActivity activity, int value)
    {
        ((TextView) activity.findViewById(R.id.title_header)).setText(activity.getResources().getText(value));
    }
}
