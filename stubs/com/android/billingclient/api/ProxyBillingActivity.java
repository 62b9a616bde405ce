// Stand-in for Play Billing's ProxyBillingActivity, the screen a purchase flow opens with the Play Store's buy intent. No
// billing service answers here, so no buy intent is had and the screen is never started.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
