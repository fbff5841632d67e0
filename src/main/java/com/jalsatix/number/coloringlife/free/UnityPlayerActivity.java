/*
 * Hosts a UnityPlayer view in an Android Activity and passes lifecycle, input, configuration and
 * memory callbacks to both that player and MJSDK. onCreate sets the MJSDK options, calls initSDK
 * and starts Firebase messaging, and only then builds the UnityPlayer and makes it the content
 * view, so callbacks that use unityPlayer depend on onCreate having finished. A receiver is
 * registered in onCreate and unregistered in onDestroy. It sends HomeCallBack to the Unity object
 * SDKObj when the system dialogs close because of the home key or the recent apps key.
 */
package com.jalsatix.number.coloringlife.free;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.google.firebase.ext.EnumParam;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.calratec.sdk.base.MJSDK;
import com.solbevio.FCMMessage.FirebaseRemoteMessage;
import com.solbevio.GDPRTcf.GDPRTcfTools;
import com.solbevio.gameframework.UnityAndroidToolExtra;
import com.solbevio.helpshift.HelpshiftHelper;
import com.solbevio.mmkv.MMKVHelper;
import com.unity3d.player.UnityPlayer;

import java.security.Security;

import org.conscrypt.Conscrypt;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer unityPlayer;

    /**
     * Returns the command line unchanged, and onCreate writes the result back into the unity
     * intent extra before creating the player, so a subclass can rewrite it here.
     */
    protected String passThrough(String cmdLine) {
        return cmdLine;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to Unity here, while other events take the
        // normal dispatch path, which can reach onKeyDown or onKeyUp and so still arrive at Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return unityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MJSDK.oMJAR(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        // MJSDK sees the back press first, and the default Activity handling runs only when
        // MJSDKOnBackPressed returns false.
        if (!MJSDK.MJSDKOnBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which this method calls
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        MJSDK.setIsAmaP(0);
        MJSDK.setGDPRType(2);
        MJSDK.setLocalMediationType(3);
        MJSDK.setIsUseAdHealthLineItem(false);
        MJSDK.setIsUseAdHealth(false);
        MJSDK.setIsUseFirebaseFirstOpenTime(false);
        MJSDK.setIsTestRank(false);
        MJSDK.setIsUseYAM(false);
        MJSDK.setIsUseLV(false);
        MJSDK.setIsUseFiDBI(false);
        MJSDK.setIsUseFiS(true);
        MJSDK.setIsUseFiDB(false);
        MJSDK.setIsUseFiCDM(false);
        MJSDK.addESC("ALL");
        MJSDK.setSII(0L);
        MJSDK.setUnityListener(UnityAndroidToolExtra.currentcallbackinterfaceforunity);
        MJSDK.initSDK(this,3, EnumParam.S1.getvalue(),EnumParam.S3.getvalue());

        FirebaseRemoteMessage.getInstance().initMessage(this.getApplicationContext(),
                this,
                this.getSharedPreferences("FCM_TOKEN_SP", Context.MODE_PRIVATE),
                this.getIntent()
        );
        MJSDK.MJSDKOnNewIntent(getIntent());

        // getStringExtra yields null when there is no unity extra, and passThrough returns that
        // null, which is then stored back as the extra.
        String cmdLine = passThrough(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        unityPlayer = new UnityPlayer(this);
        setContentView(unityPlayer);
        unityPlayer.requestFocus();
        // Position 1 makes Conscrypt the most preferred security provider for any algorithm
        // lookups made after this call.
        Security.insertProviderAt(Conscrypt.newProvider(), 1);
        GDPRTcfTools.setMainActivity(this);

        MJSDK.notifyIcon = R$mipmap.app_icon;
        MJSDK.notifyAudio = R$raw.audio_victory;
        MJSDK.notifySmallIcon = R$raw.smallicon;

        MJSDK.setSolbevioTestDevices("00000000-0000-0000-0000-000000000000");
        MMKVHelper.setMainActivity(this);
        HelpshiftHelper.setMainActivity(this);

        // From Android O onward the receiver is registered with RECEIVER_EXPORTED, and earlier
        // versions use the overload without flags.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    protected void onDestroy() {
        unityPlayer.destroy();
        // Undoes the registration made in onCreate, since leaving the receiver registered would
        // keep it tied to an Activity that has been destroyed.
        unregisterReceiver(homeKeyReceiver);
        super.onDestroy();
        MJSDK.MJSDKOnAppExit();
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        // Returns whatever UnityPlayer.injectEvent reports, so Unity decides whether the event
        // counts as handled, and the key and touch handlers below do the same.
        return unityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return unityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return unityPlayer.injectEvent(event);
    }

    public void onLowMemory() {
        super.onLowMemory();
        MJSDK.onLowMemory();
        unityPlayer.lowMemory();
    }

    protected void onNewIntent(Intent intent) {
        // MJSDK gets the new intent before setIntent stores it, and from then on getIntent returns
        // this intent rather than the one that launched the Activity.
        MJSDK.MJSDKOnNewIntent(intent);
        setIntent(intent);
    }

    protected void onPause() {
        super.onPause();
        unityPlayer.pause();
        MJSDK.MJSDKOnPause();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onResume() {
        super.onResume();
        unityPlayer.resume();
        MJSDK.MJSDKOnResume();
    }

    protected void onStart() {
        super.onStart();
        unityPlayer.start();
        MJSDK.oGCSa();
    }

    protected void onStop() {
        super.onStop();
        unityPlayer.stop();
        MJSDK.oGCSp();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return unityPlayer.injectEvent(event);
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Unity is told about low memory only at TRIM_MEMORY_RUNNING_CRITICAL, while MJSDK
        // receives every trim level.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            unityPlayer.lowMemory();
        }
        MJSDK.onTrimMemory(level);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }


    // Tells Unity when the home key or the recent apps key closed the system dialogs.
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // The extra name and the two reason values that this receiver reacts to.
        String reasonKey = "reason";
        String homeKeyValue = "homekey";
        String recentAppsValue = "recentApps";


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);

                // TextUtils.equals accepts a null reason, so a missing extra matches neither
                // value, and the home and recent apps reasons send the same message.
                if (TextUtils.equals(reason, homeKeyValue)) {
                    UnityPlayer.UnitySendMessage("SDKObj", "HomeCallBack", "");
                } else if (TextUtils.equals(reason, recentAppsValue)) {
                    UnityPlayer.UnitySendMessage("SDKObj", "HomeCallBack", "");

                }
            }
        }

    };
}
