// Stand-in for Play Billing's ProxyBillingActivity: opens the Play Store's buy screen (the BUY_INTENT PendingIntent)
// and broadcasts its result as PURCHASES_UPDATED to the app, then closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import c.b.b.b.j.k.t;

public class ProxyBillingActivity extends Activity {
    private static final int REQUEST_CODE_LAUNCH_ACTIVITY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_LAUNCH_ACTIVITY, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            t.a("ProxyBillingActivity", "Got exception while trying to start a purchase flow.", e);
            sendResult(null);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LAUNCH_ACTIVITY) {
            sendResult(data);
        }
        finish();
    }

    // Play's result (response code, purchase data) goes to the app as the PURCHASES_UPDATED broadcast; none is an error.
    private void sendResult(Intent data) {
        Intent broadcast = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        broadcast.setPackage(getApplicationContext().getPackageName());
        if (data != null && data.getExtras() != null) {
            broadcast.putExtras(data.getExtras());
        } else {
            t.b("ProxyBillingActivity", "Got null bundle!");
            broadcast.putExtra("RESPONSE_CODE", 6);
            broadcast.putExtra("DEBUG_MESSAGE", "An internal error occurred.");
        }
        sendBroadcast(broadcast);
    }
}
