// Stand-in for the TyrantDB analytics SDK: it logs the length of each play session.
package com.xindong.tyrantdb;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

public class TyrantdbGameTracker {
  private static long sResumedAt;

  public static void onResume(Activity activity) {
    sResumedAt = SystemClock.elapsedRealtime();
  }

  public static void onStop(Activity activity) {
    Log.i("TyrantdbGameTracker", "play session " + (SystemClock.elapsedRealtime() - sResumedAt) + " ms");
  }
}
