package com.brarario.skm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Stores the install referrer that the store broadcasts after install, for EventPort.GetReferrer.
 */
public class ReferrerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("referrer", intent.getStringExtra("referrer")).apply();
  }
}
