/*
 * Connects one activity to the Play Store in-app billing service and launches the subscription
 * purchase flow. Call init with an activity before getInstance returns anything, then call bind,
 * which connects asynchronously. The connection is ready once serviceConnection has filled
 * inAppBillingService and set isConnected. buyPremium needs that connection and a non-null
 * activity. unbind releases the service and drops the activity, after which isConnected reports
 * false.
 */
package com.fg.dota.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.vending.billing.IInAppBillingService;
import com.fg.dota.util.Logger;

public class BillingSingleton
{
  private IInAppBillingService inAppBillingService;
  private boolean isConnected;

  //ATTENTION: context can be null (nullable).
  @SuppressLint("StaticFieldLeak")
  private static BillingSingleton instance;

  /**
   * Owns the service binding and receives purchase results. unbind sets it to null.
   */
  @Nullable private Activity activity;

  private BillingSingleton(@NonNull Activity activity) { this.activity = activity; }

  /**
   * Each call replaces the shared instance with one tied to the given activity. The previous
   * instance is not unbound here.
   */
  public static void init(@NonNull Activity activity) { instance = new BillingSingleton(activity); }

  /**
   * Returns null until init has run.
   */
  public static BillingSingleton getInstance() { return instance; }

  public void bind()
  {
    // Names the billing service by action and limits the intent to the Play Store package.
    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    serviceIntent.setPackage("com.android.vending");
    activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  public void unbind()
  {
    // Unbinds only if the service has connected. The activity is cleared either way, so bind and
    // buyPremium need a fresh init afterwards.
    if (inAppBillingService != null) activity.unbindService(serviceConnection);
    activity = null;
  }

  @SuppressWarnings("SameParameterValue")
  public void buyPremium(@NonNull String subscriptionId)
  {
    Bundle buyIntentBundle;
    try
    {
      // Requests a purchase bundle for a subscription product using billing API version 3. This
      // requires bind to have completed, because inAppBillingService stays null until
      // onServiceConnected runs.
      buyIntentBundle = inAppBillingService.getBuyIntent(3, activity.getPackageName(), subscriptionId, "subs", null);
      PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
      // Starts the Play purchase screen. Its result returns to the activity's onActivityResult
      // with request code 1001.
      activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
    }
    catch (RemoteException | IntentSender.SendIntentException e)
    {
      // Only the remote and intent-sender failures are caught and logged; any other exception
      // propagates to the caller.
      Logger.e(BillingSingleton.class, "Failed to buy premium: " + e.getMessage());
    }
  }

  /**
   * False before connection, after a disconnect, and after unbind has cleared the activity.
   */
  public boolean isConnected() { return isConnected && activity != null; }

  ServiceConnection serviceConnection = new ServiceConnection()
  {
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
      // On a service disconnect both fields reset, so buyPremium must wait for a reconnect.
      isConnected = false;
      inAppBillingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
      // asInterface turns the binder into the AIDL proxy. isConnected becomes true only after the
      // field is assigned.
      inAppBillingService = IInAppBillingService.Stub.asInterface(service);
      isConnected = true;
    }
  };
}
