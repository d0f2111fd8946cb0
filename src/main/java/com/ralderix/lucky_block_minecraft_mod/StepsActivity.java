/*
 * Shows a rating dialog when the screen opens, then on a tap of StepsButton runs a two-phase
 * simulated progress display on a new background thread and finally offers a button that opens
 * ResultsActivity. The worker sleeps random intervals and posts every view change through
 * StepsHandler, so the views change on the main thread. StepsProgressoStatus is shared by the
 * worker, by its posted runnables, which reset it between phases, and by the results button
 * handler. StepsButton disables itself when tapped and is re-enabled only by a tap on the results
 * button.
 */
package com.ralderix.lucky_block_minecraft_mod;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public class StepsActivity extends Activity {
private Button ResultsButton;
private Button StepsButton;
private ProgressBar StepsProgressoBar;
private TextView ProgressoMorroTextView;
private int StepsProgressoStatus = 0;
private Handler StepsHandler = new Handler();

@Override
public void onBackPressed()
{
//Riar Ad loĝikon sur retropeno thw klakas..
StartAppAd.onBackPressed(this);
super.onBackPressed();
}


@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_steps);
setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
//  enumeri Ebenaĵoj Variabloj
StepsProgressoBar = findViewById(R.id.progressoBaro);
ProgressoMorroTextView = findViewById(R.id.textViewMorroProgresso);
ResultsButton = findViewById(R.id.buttonResults);
StepsButton = findViewById(R.id.buttonSteps);
// Ne-videbligi Rezultoj Butono.
ResultsButton .setVisibility(View.INVISIBLE);
// Difini Kuro por Paŝoj Frapetado Simendegecoturno & Fina
// Text prezent eventoj serio.
final Runnable runnable_steps = new Runnable() {
    public void run() {
    	// After a 628 ms pause, phase one runs 100 steps of 9 to 324 ms each (nextInt(316) gives 0
    	// to 315), about 0.9 to 32.4 seconds in total.
    	SystemClock.sleep(628);
        while (StepsProgressoStatus < 100) {
            StepsProgressoStatus ++;
        	Random randomo = new Random();
            SystemClock.sleep(9 + randomo.nextInt(316));
            // Each step queues a view update that sets the bar position and shows the count
            // followed by the dwnldinfo01 string.
            StepsHandler.post(new Runnable() {
                public void run() {
                StepsProgressoBar.setProgress(StepsProgressoStatus);
                ProgressoMorroTextView.setText(String.valueOf(StepsProgressoStatus) + getString(R.string.dwnldinfo01));
                }
            });
            
       }
		    
        // At the end of phase one the counter is reset to 0 on the main thread. The worker then
        // waits 839 ms before the second loop counts from that value.
        StepsHandler.post(new Runnable() {
            public void run() {
            	ProgressoMorroTextView.setText( getString(R.string.dwnldinfo02));
            	StepsProgressoStatus = 0;
            }
        });
        //sekunda progresofazo.
        SystemClock.sleep(839);
        // Phase two uses steps of 9 to 162 ms (nextInt(154) plus 9), about 0.9 to 16.2 seconds for
        // 100 steps.
        while (StepsProgressoStatus < 100) {
	        	StepsProgressoStatus ++;
	        	Random randomo = new Random();
	        	SystemClock.sleep(9 + randomo.nextInt(154));
            	StepsHandler.post(new Runnable() {
	            public void run() {
	                StepsProgressoBar.setProgress(StepsProgressoStatus);
	                ProgressoMorroTextView.setText(String.valueOf(StepsProgressoStatus) + getString(R.string.dwnldinfo03));
            	}
        
            	});
        }
        // The results button appears only after both phases finish. StepsButton stays disabled
        // until that button is tapped.
        StepsHandler.post(new Runnable() {
            public void run() {
            	ProgressoMorroTextView.setText(getString(R.string.dwnldinfo04));
            	StepsProgressoStatus = 0;
            	ResultsButton.setVisibility(View.VISIBLE);
            }
        });
    }
    };
// The rating dialog is built and shown on every onCreate, before any run starts. It defaults to
// five stars and uses the app's dialog colors and launcher icon.
RateMeDialog rateme = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
        .setIconCloseColorFilter(getResources().getColor(R.color.dialog_primary_light))
        .setBodyBackgroundColor(getResources().getColor(R.color.dialog_primary_light))
        .setHeaderBackgroundColor(getResources().getColor(R.color.dialog_primary))
        .setBodyTextColor(getResources().getColor(R.color.dialog_text_foreground))
        .setRateButtonPressedBackgroundColor(getResources().getColor(R.color.dialog_button_primary))
        .setRateButtonBackgroundColor(getResources().getColor(R.color.dialog_button_primary))
        .setRateButtonTextColor(getResources().getColor(R.color.dialog_text_foreground))
        .setDefaultNumberOfStars(5).showAppIcon(R.mipmap.ic_launcher)
        .build();

        rateme.show(getFragmentManager(), "custom-dialog");
       
       
	// A tap returns this screen to its starting state (bar and button hidden, text empty, counter
	// 0, StepsButton enabled) before opening ResultsActivity, so coming back here allows a fresh
	// run.
	ResultsButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        ResultsButton .setVisibility(View.INVISIBLE);
        StepsProgressoStatus = 0;
        StepsProgressoBar.setVisibility(View.INVISIBLE);
        StepsButton.setEnabled(true);
        ProgressoMorroTextView.setText("");
        Intent DispleoResultsIntent = new Intent(StepsActivity.this, ResultsActivity.class);
        startActivity(DispleoResultsIntent);
        } 
       });
	
	
	// A tap shows the bar, hides the results button and disables StepsButton, so only one worker
	// starts per run. Each tap creates a new thread from the same runnable.
	StepsButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        // Ŝargi Progreso Baro por Kuro agordo..
        StepsProgressoBar.setVisibility(View.VISIBLE);
        ResultsButton .setVisibility(View.INVISIBLE);
        StepsButton.setEnabled(false);
        Thread steps_thread = new Thread( runnable_steps );
        steps_thread .start();
        } 

		});
	

}
}
