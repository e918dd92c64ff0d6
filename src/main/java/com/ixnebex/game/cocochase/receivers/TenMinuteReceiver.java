/*
 * Starts TenMinuteService, which adds a coin every ten minutes, whenever a broadcast this receiver
 * is registered for arrives.
 */
package com.ixnebex.game.cocochase.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnebex.game.cocochase.service.TenMinuteService;

public class TenMinuteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent intent1 = new Intent(context.getApplicationContext(), TenMinuteService.class);
        context.startService(intent1);

    }
}
