// Stand-in for the outside library's "more games" list: an empty screen. It takes the
// app_name extra that the menu passes and lists nothing. No network.
package com.jiuzhangtech.android.ui;

import android.app.Activity;

public class AppsListActivity extends Activity {
}
