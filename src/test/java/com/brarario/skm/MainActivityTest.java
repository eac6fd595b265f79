/*
 * Robolectric tests that start MainActivity, call the EventPort module as JavaScript would, and
 * check what reaches the splash screen, the stub SDKs, broadcasts and callbacks. Each test
 * instance sets up its own activity, then finds EventPort in the React context that the
 * application's host builds on first use. Replies stand in for JavaScript callbacks: they keep the
 * first argument and throw on a second call, so a test checks both the answer and that it came
 * once.
 */
package com.brarario.skm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.WindowManager;

import com.bradanix.GameCaffSDK;
import com.bradanix.billing.SkuDetails;
import com.facebook.react.bridge.Callback;

import org.devio.rn.splashscreen.SplashScreenModule;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * setup() takes the activity through create, start and resume, and the stub ReactActivity's
   * onResume makes it the context's current activity before any test body runs.
   */
  private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
  private final MainActivity activity = controller.get();
  private final EventPortModule eventPort = (EventPortModule) module("EventPort");

  /** JavaScript's callback: like React Native's, it throws when invoked a second time. */
  static class Reply implements Callback {
    Object value;

    @Override
    public void invoke(Object... args) {
      // The check rests on a non-null first answer; a Reply never invoked keeps value null, which
      // noCallbackWithoutActivity asserts.
      if (value != null) {
        throw new IllegalStateException("invoked twice");
      }
      value = args[0];
    }
  }

  private Object module(String name) {
    return ((MainApplication) activity.getApplication()).getReactNativeHost().getReactContext().getNativeModule(name);
  }

  /**
   * Throws IndexOutOfBoundsException when the tag has no log yet, so callers must first run the
   * code that logs.
   */
  private static String lastLog(String tag) {
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
    return logs.get(logs.size() - 1).msg;
  }

  /**
   * Two calls share one Reply, so the helper needs exactly one answer: two make Reply throw, and
   * none leaves a null string that JSONObject cannot parse.
   */
  private JSONObject signIn() throws Exception {
    Reply reply = new Reply();
    eventPort.signIn(reply);
    eventPort.signIn(reply);
    return new JSONObject((String) reply.value);
  }

  @Test
  public void startShowsSplashUntilJavaScriptHidesIt() {
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // The stub ReactActivity logs "Running " plus getMainComponentName() in onCreate, so this
    // checks the component MainActivity names.
    assertEquals("Running ShanKoeMee", lastLog("ReactActivity"));
    ((SplashScreenModule) module("SplashScreen")).hide();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void playSessionReachesTracker() {
    controller.pause();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
    controller.resume();
    // The regex below accepts 5000 to 5099 ms: the tracker stub measures from the latest onResume
    // to onStop, so only these five seconds count, not the hour spent paused.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    controller.pause().stop();
    assertTrue(lastLog("TyrantdbGameTracker").matches("play session 50\\d\\d ms"));
  }

  @Test
  public void activityResultReachesSdk() {
    Intent data = new Intent("done");
    activity.onActivityResult(7, -1, data);
    assertEquals("activity result 7 -1 " + data, lastLog("GameCaffSDK"));
  }

  @Test
  public void rotationKeepsActivityAndBroadcasts() {
    Configuration rotated = new Configuration(activity.getResources().getConfiguration());
    rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
    // Robolectric recreates the activity unless its manifest entry declares this change as
    // handled, so assertSame checks that MainActivity is kept.
    controller.configurationChange(rotated);
    assertSame(activity, controller.get());
    List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
    Intent intent = sent.get(sent.size() - 1);
    assertEquals("onConfigurationChanged", intent.getAction());
    assertEquals(Configuration.ORIENTATION_LANDSCAPE, ((Configuration) intent.getParcelableExtra("newConfig")).orientation);
  }

  @Test
  public void signInGivesUserOnceAndSignOutForgetsIt() throws Exception {
    JSONObject user = signIn();
    assertFalse(user.getString("userID").isEmpty());
    // The stub's fields are static and outlive each test, so after setLanguageReachesSdk this
    // reads "en" only if the app sets the language again on every start.
    assertEquals("en", user.getString("language"));
    assertEquals("SHAN_10152", user.getString("channel"));
    eventPort.signOut();
    assertNull(GameCaffSDK.getUserInfo(activity));
  }

  @Test
  public void setLanguageReachesSdk() throws Exception {
    eventPort.setLanguage("my");
    assertEquals("my", signIn().getString("language"));
  }

  @Test
  public void purchaseGivesSkuOfPaidProductAndEmptyWhenCancelled() {
    // Listing gems as paid makes the stub pay with its SkuDetails; coins is unlisted, so the stub
    // cancels and the module must answer an empty string.
    GameCaffSDK.paidProducts.put("gems", "{\"productId\":\"gems\",\"price_currency_code\":\"USD\"}");
    Reply paid = new Reply();
    Reply cancelled = new Reply();
    eventPort.purchase("gems", "s1", "r1", 10, paid);
    eventPort.purchase("coins", "s1", "r1", 10, cancelled);
    assertEquals("gems", paid.value);
    assertEquals("", cancelled.value);
  }

  @Test
  public void referrerAndChannelReachJavaScript() {
    Reply none = new Reply();
    Reply referrer = new Reply();
    Reply channel = new Reply();
    eventPort.GetReferrer(none);
    activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"));
    // Broadcasts are delivered on the main looper, so idling it lets ReferrerReceiver store the
    // referrer before the next GetReferrer; the earlier read must answer an empty string.
    shadowOf(Looper.getMainLooper()).idle();
    eventPort.GetReferrer(referrer);
    eventPort.GetChannel(channel);
    assertEquals("", none.value);
    assertEquals("utm_source=ad", referrer.value);
    assertEquals("SHAN_10152", channel.value);
  }

  @Test
  public void noCallbackWithoutActivity() {
    // Destroying runs the stub's onHostDestroy, which clears the current activity; all four calls
    // share one Reply, so any answer fails the null check.
    controller.pause().stop().destroy();
    Reply reply = new Reply();
    eventPort.signIn(reply);
    eventPort.purchase("gems", "s1", "r1", 10, reply);
    eventPort.GetReferrer(reply);
    eventPort.GetChannel(reply);
    assertNull(reply.value);
  }

  @Test
  public void skuDetailsReadsListing() throws Exception {
    SkuDetails details = new SkuDetails("{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"$1.99\",\"title\":\"Gems\","
        + "\"description\":\"100 gems\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}");
    // 1990000 micros over 1,000,000 gives 1.99; the next line checks that 2000000 shows as $2,
    // with no decimals.
    assertEquals("gems inapp $1.99 Gems 100 gems 1.99 $1.99", details.getSku() + " " + details.getType() + " "
        + details.getPrice() + " " + details.getTitle() + " " + details.getDescription() + " " + details.getAmount()
        + " " + details.getDisplayPrice());
    assertEquals("$2", new SkuDetails("{\"price_amount_micros\":2000000,\"price_currency_code\":\"USD\"}").getDisplayPrice());
    assertThrows(IllegalArgumentException.class, () -> new SkuDetails("{\"price_currency_code\":\"XYZ\"}"));
  }
}
