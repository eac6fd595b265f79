/*
 * Exposes a React Native module named "EventPort" whose methods pass sign-in, sign-out, purchase
 * and language calls to GameCaffSDK and send results back through callbacks. Each method first
 * needs a current activity. Without one it returns at once and never invokes its callback. Sign-in
 * sends the user info as JSON, and purchase sends the SKU or an empty string. The referrer comes
 * from default shared preferences and the channel comes from a string resource.
 */
package com.brarario.skm;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.bradanix.GCUserInfo;
import com.bradanix.GameCaffSDK;
import com.bradanix.billing.SkuDetails;

public class EventPortModule extends ReactContextBaseJavaModule {
    public EventPortModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void signIn(final Callback callback) {
        // A null activity means the JavaScript caller gets no callback at all.
        if (getCurrentActivity() == null) {
            return;
        }
        GameCaffSDK.signIn(getCurrentActivity(), new GameCaffSDK.SignInDelegete() {
            @Override
            public void didPassport() {
                // When the SDK has no user info, the callback is simply never invoked.
                GCUserInfo info = GameCaffSDK.getUserInfo(getCurrentActivity());
                if (info == null) {
                    return;
                }

                // Gson turns the GCUserInfo fields into one JSON string for the JavaScript side.
                String json = new Gson().toJson(info);

                try {
                    // A React Native callback can run only once, and a later invoke throws. That
                    // exception is swallowed so a repeated notification does nothing.
                    callback.invoke(json);
                } catch (RuntimeException e) {
                    // invoked already
                }

            }
        });
    }

    @ReactMethod
    public void signOut() {
        if (getCurrentActivity() == null) {
            return;
        }
        GameCaffSDK.signOut(getCurrentActivity());
    }

    @ReactMethod
    public void purchase(String productID, String serverID, String roleID,int diamond, final Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        GameCaffSDK.payWithProductID(getCurrentActivity(), productID, serverID, roleID, diamond, new GameCaffSDK.PaymentListener() {
            @Override
            public void onPayment(SkuDetails details) {
                try {
                    // On success JavaScript receives only the SKU string of the purchased item.
                    callback.invoke(details.getSku());
                } catch (RuntimeException e) {
                    // invoked already
                }
            }

            @Override
            public void onCancel() {
                try {
                    // A cancel is signalled by an empty string, so callers tell it apart from a
                    // SKU by emptiness.
                    callback.invoke("");
                } catch (RuntimeException e) {
                    // invoked already
                }
            }
        });
    }

    @ReactMethod
    public void setLanguage(String language) {
        if (getCurrentActivity() == null) {
            return;
        }
        GameCaffSDK.setLanguage(getCurrentActivity(), language);
    }

    @ReactMethod
    public void GetReferrer(final Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getCurrentActivity().getApplicationContext());
        // This gives an empty string when no "referrer" value has been stored.
        callback.invoke(prefs.getString("referrer", ""));
    }

    @ReactMethod
    public void GetChannel(final Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }

        // This is the same channel resource that MainActivity passes to GameCaffSDK.setAppInfo.
        callback.invoke(getCurrentActivity().getString(R.string.channel));
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name in NativeModules.
        return "EventPort";
    }
}
