/*
 * Hosts the "ShanKoeMee" React Native component and sets up GameCaffSDK at creation with English
 * and the app info, including the channel. It keeps the screen on and forwards resume and stop
 * events to the Tyrantdb tracker. Activity results go on to GameCaffSDK, and configuration changes
 * are rebroadcast as an intent.
 */
package com.brarario.skm;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.react.ReactActivity;
import com.bradanix.GameCaffSDK;
import com.xindong.tyrantdb.TyrantdbGameTracker;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      // The splash is shown before super.onCreate so it covers the window while React Native
      // starts.
      SplashScreen.show(this);  // Splash-Screen
      super.onCreate(savedInstanceState);
      GameCaffSDK.setLanguage(this, "en");
      // This channel value is also what EventPort.GetChannel returns to JavaScript.
      GameCaffSDK.setAppInfo(this, "YOUR_APP_ID", "YOUR_APP_KEY", getString(R.string.channel));

      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onResume() {
    super.onResume();

    TyrantdbGameTracker.onResume(this);
  }

    @Override
    protected void onStop() {
        super.onStop();
        TyrantdbGameTracker.onStop(this);
    }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The SDK gets every request code and result, so it can handle the ones it started.
    GameCaffSDK.handleActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Receivers registered for this action get the new Configuration as the "newConfig" extra.
    Intent intent = new Intent("onConfigurationChanged");
    intent.putExtra("newConfig", newConfig);
    sendBroadcast(intent);
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is
   * used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // This must match the component name registered on the JavaScript side.
    return "ShanKoeMee";
  }
}
