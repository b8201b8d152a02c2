/*
 * Logs a line on any broadcast it receives and opens SacPinDuocCam_Activity;
 * FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
 */
package gears.devapps.powersaverpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BroadcastCharging extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("ACTION_POWER_CONNECTED","=----------");

        Intent i1 = new Intent(context, SacPinDuocCam_Activity.class);
        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i1);
    }
}
