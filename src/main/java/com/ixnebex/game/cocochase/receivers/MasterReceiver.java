/*
 * Starts MasterService from the application context whenever a broadcast this receiver is
 * registered for arrives. MasterService then runs the daily coin reset.
 */
package com.ixnebex.game.cocochase.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnebex.game.cocochase.service.MasterService;

public class MasterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Service will manage all your coins

        Intent masterIntent = new Intent(context.getApplicationContext(), MasterService.class);
        context.startService(masterIntent);

    }
}
