/*
 * Stand-in for the JPush push SDK's InstrumentedActivity (no registry serves the SDK): a plain
 * Activity. There is no push service here.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
