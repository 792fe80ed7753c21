/*
 * Shows the player's point total and sells three point packs through a NumberFormat billing
 * helper. onCreate builds the helper with the key from PayloadDecoder and starts setup.
 * SetupFinishedListener then sets setupDone and queries the inventory, and each buy button
 * launches a purchase that PurchaseFinishedListener passes on for consumption.
 * ConsumeFinishedListener finally adds the points, sharing this activity's helper, scores and
 * pointsText with the other listeners, so the helper stays alive until onDestroy disposes it.
 */
package com.sellarel.mass.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sellarel.payload.PayloadDecoder;
import com.sellarel.mass.android.R;
import com.sellarel.mass.config.ScoreStore;
import com.sellarel.mass.util.NumberFormat;
import com.sellarel.mass.util.OnConsumeFinishedListener;
import com.sellarel.mass.util.OnPurchaseFinishedListener;
import com.sellarel.mass.util.OnQueryInventoryFinishedListener;

/** Lets the player buy point packs through in-app billing. */
public class BuyActivity extends Activity {


    /**
     * Used by the listener classes on failure paths; the prefix makes errors easy to find under
     * TAG.
     */
    static void logError(final String msg) {
        Log.e(TAG, "**** Mass Error: " + msg);
    }
    // Log tag
    static final String  TAG         = "MassBuy";
    // Scores
    ScoreStore           scores      = ScoreStore.getInstance();
    // Purchase Helper
    NumberFormat         helper;

    // Lock click
    boolean              setupDone   = false;

    // Textview
    TextView             pointsText;

    // Event Listener
    OnQueryInventoryFinishedListener mGotInventoryListener = new InventoryQueryListener(this);
    /**
     * The inventory and purchase listeners both pass purchases to this one consume listener, so
     * points are granted in one place.
     */
    OnConsumeFinishedListener mConsumeFinishedListener = new ConsumeFinishedListener(this);
    private OnPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinishedListener(this);


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.input);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        pointsText = (TextView)findViewById(R.id.text_sum_points);
        pointsText.setText("Sum : " + NumberFormat.format(scores.getPoints()) + " Points");


        WindowManager.LayoutParams params = getWindow().getAttributes(); 
        // Two thirds of the height and four fifths of the width, e.g. a 1920 by 1080 display gives
        // 1280 by 864.
        params.height = (dm.heightPixels * 2) / 3;
        params.width = (dm.widthPixels * 4) / 5;

        final String base64EncodedPublicKey = PayloadDecoder.decodePayload();

        // Create the helper, passing it our context and the public key
        Log.i(TAG,"Starting setup.");
        helper = new NumberFormat(this, base64EncodedPublicKey);

        // enable debug logging
        helper.setDebugLogging(true);
        Log.i(TAG,"Starting setup2.");
        // Start setup; the listener is called once setup completes.
        helper.startSetup(new SetupFinishedListener(this));

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult reports whether the result came from its purchase flow; only
        // results it does not claim reach the default handler.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!helper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    public void onBuy1000ButtonClicked(final View arg0) {
        // setupDone is set only by a successful setup, so until then, or after a failed setup,
        // clicks do nothing.
        if(setupDone){
            Log.d(TAG, "Buy 1000 clicked.");
            // The SKU picks the pack and must match the strings in ConsumeFinishedListener; all
            // three buttons share request code 10001.
            helper.launchPurchaseFlow(this, "com.mass.points.1000", 10001, 
                    mPurchaseFinishedListener, "");
        }
    }

    public void onBuy3000ButtonClicked(final View arg0) {
        if(setupDone){
            Log.d(TAG, "Buy 3000 clicked.");
            helper.launchPurchaseFlow(this, "com.mass.points.3000", 10001, 
                    mPurchaseFinishedListener, "");
        }
    }

    public void onBuy6000ButtonClicked(final View arg0) {
        if(setupDone){
            Log.d(TAG, "Buy 6000 clicked.");
            helper.launchPurchaseFlow(this, "com.mass.points.6000", 10001, 
                    mPurchaseFinishedListener, "");
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "Destroying helper.");
        // Clearing the field after dispose keeps a repeated call from disposing twice.
        if (helper != null) helper.dispose();
        helper = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
