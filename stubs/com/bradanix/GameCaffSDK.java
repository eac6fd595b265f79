// Stand-in for the GameCaff sign-in and payment SDK, whose servers are not reached here: it signs in
// a guest, and it answers unpaid unless a test's own call lists the product as paid.
package com.bradanix;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bradanix.billing.SkuDetails;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameCaffSDK {
  public interface SignInDelegete {
    void didPassport();
  }

  public interface PaymentListener {
    void onPayment(SkuDetails details);

    void onCancel();
  }

  /** Store listing JSON by product id of the products that a test has listed as paid. */
  public static final Map<String, String> paidProducts = new HashMap<>();

  private static String sLanguage;
  private static String sChannel;
  private static GCUserInfo sUserInfo;

  public static void setLanguage(Activity activity, String language) {
    sLanguage = language;
  }

  public static void setAppInfo(Activity activity, String appId, String appKey, String channel) {
    sChannel = channel;
  }

  public static void signIn(Activity activity, SignInDelegete delegate) {
    sUserInfo = new GCUserInfo(UUID.randomUUID().toString(), sLanguage, sChannel);
    delegate.didPassport();
  }

  public static GCUserInfo getUserInfo(Activity activity) {
    return sUserInfo;
  }

  public static void signOut(Activity activity) {
    sUserInfo = null;
  }

  public static void payWithProductID(Activity activity, String productID, String serverID,
      String roleID, int diamond, PaymentListener listener) {
    String listing = paidProducts.get(productID);
    if (listing == null) {
      listener.onCancel();
      return;
    }
    try {
      listener.onPayment(new SkuDetails(listing));
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    Log.i("GameCaffSDK", "activity result " + requestCode + " " + resultCode + " " + data);
  }
}
