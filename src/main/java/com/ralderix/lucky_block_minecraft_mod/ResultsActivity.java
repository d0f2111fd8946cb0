/*
 * Runs a two-phase simulated progress display on a background thread, then reveals a return button
 * whose tap action depends on MainActivity.intMorroInstMode. The worker sleeps random intervals
 * and posts each view change through resultsHandler, which is built with the activity, so views
 * change on the main thread. resultsProgressoStatus is shared: the worker increments it, and
 * posted runnables read it and reset it to 0 between phases. The button label and error text are
 * replaced with MainActivity's strings only when the mode is above 0.
 */
package com.ralderix.lucky_block_minecraft_mod;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.customtabs.CustomTabsIntent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

public class ResultsActivity extends Activity {
private Button returnButton;
private ProgressBar resultsProgressoBar;
private TextView ProgressoMorroTextView;
private TextView erroroTextView;
private int resultsProgressoStatus = 0;
private Handler resultsHandler = new Handler();
@Override
public void onBackPressed()
{
//Continuar Ad loĝiko sur Reen klako.
StartAppAd.onBackPressed(this);
super.onBackPressed();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_results);
setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
//  enumeri Ebenaĵoj Variabloj
resultsProgressoBar = findViewById(R.id.progressoBaroResults);
returnButton = findViewById(R.id.buttonReturn);
ProgressoMorroTextView = findViewById(R.id.textViewMorroProgresso);
erroroTextView = findViewById(R.id.textViewErroro);
// Difini Kuro por Rezultoj frapetad progresoturno & Fina
// Text prezent eventoj serio.
final Runnable runnable_results = new Runnable() {
    public void run() {
    	// A 542 ms pause comes before phase one; this and every other sleep runs on the worker
    	// thread, so the main thread never waits on them.
    	SystemClock.sleep(542);
        // Phase one counts from 1 to 100, and each step sleeps 9 to 314 ms because nextInt(306)
        // yields 0 to 305. The phase takes about 0.9 to 31.4 seconds in total.
        while (resultsProgressoStatus < 100) {
            resultsProgressoStatus ++;
        	Random randomo = new Random();
            SystemClock.sleep(9 + randomo.nextInt(306));
            // Each step queues a view update that sets the bar position and shows the count
            // followed by the playinfo01 string.
            resultsHandler.post(new Runnable() {
                public void run() {
                resultsProgressoBar.setProgress(resultsProgressoStatus);
                ProgressoMorroTextView.setText(String.valueOf(resultsProgressoStatus) + getString(R.string.playinfo01));
                }
            });
            
       }
        // The counter is reset here on the main thread, not in the worker. The second loop then
        // counts from that reset value after an 841 ms pause.
        resultsHandler.post(new Runnable() {
            public void run() {
            	ProgressoMorroTextView.setText( getString(R.string.playinfo02));
            	resultsProgressoStatus = 0;
            	

            }
        });
       //sekunda progresofazo.
        SystemClock.sleep(841);
        // Phase two repeats the counting with shorter sleeps of 9 to 141 ms (nextInt(133) plus 9),
        // about 0.9 to 14.1 seconds for 100 steps.
        while (resultsProgressoStatus < 100) {
            resultsProgressoStatus ++;
        	Random randomo = new Random();
            SystemClock.sleep(9 + randomo.nextInt(133));
            resultsHandler.post(new Runnable() {
                public void run() {
                	resultsProgressoBar.setProgress(resultsProgressoStatus);
                	ProgressoMorroTextView.setText(String.valueOf(resultsProgressoStatus) + getString(R.string.playinfo03));
                }
            });
            
       }
        // The final step shows playinfo04, resets the counter and makes both the return button and
        // the error text visible.
        resultsHandler.post(new Runnable() {
            public void run() {
            	ProgressoMorroTextView.setText(getString(R.string.playinfo04));
            	resultsProgressoStatus = 0;
            	
                // Any positive mode swaps in MainActivity's button label and message. With mode 0
                // the views keep whatever text they already show.
                if ( MainActivity.intMorroInstMode > 0) {
                	returnButton.setText(MainActivity.strngMorroInstBtn);
                	erroroTextView.setText(MainActivity.strngMorroInstMsg);
                	}
                returnButton.setVisibility(View.VISIBLE);
                erroroTextView.setVisibility(View.VISIBLE);
                
            }
        });
    }
    };
// Ŝažli Progreso Baro por La Rezultoj basita Paĝo..
resultsProgressoBar.setVisibility(View.VISIBLE);
// The simulation starts as soon as the screen is created; no tap is needed, unlike in
// StepsActivity.
Thread thread_results = new Thread(runnable_results);
thread_results.start();
returnButton.setOnClickListener(new View.OnClickListener() {
public void onClick(View v) {
	// Each mode is tested in its own if statement, but every test uses a different value, so at
	// most one branch runs and other values make the tap do nothing. Mode 5 opens
	// strngMorroInstLnk with a plain VIEW intent, and a failed launch is swallowed, leaving the
	// tap without effect.
	if ( MainActivity.intMorroInstMode == 5 ) {
        Uri myUri = Uri.parse( MainActivity.strngMorroInstLnk );
        Intent myMorroLink2Mrk = new Intent(Intent.ACTION_VIEW, myUri);
        	try {
        	startActivity(myMorroLink2Mrk);
        	} catch (Exception e) {}
                
                 }
	
    // Mode 0 acts like the back key by calling the override above.
    if ( MainActivity.intMorroInstMode == 0 ) {
    	onBackPressed();}
    
    // Mode 6 tries a Custom Tab with a white toolbar, a URL bar that hides on scroll and no title.
    // If no activity can handle it, it falls back to the same plain VIEW intent that mode 5 uses.
    if ( MainActivity.intMorroInstMode == 6  ) {
        try {
                CustomTabsIntent.Builder MorroTabsBuildero = new CustomTabsIntent.Builder();
        		MorroTabsBuildero.setToolbarColor(Color.parseColor("#FFFFFF"));
        		MorroTabsBuildero.enableUrlBarHiding();
        		MorroTabsBuildero.setShowTitle(false);
                CustomTabsIntent MorroTabsIntento = MorroTabsBuildero.build();
                MorroTabsIntento.launchUrl(ResultsActivity.this, Uri.parse(MainActivity.strngMorroInstLnk));
                    } catch (ActivityNotFoundException e) {
                    	try {
                            Uri MorroAddr = Uri.parse( MainActivity.strngMorroInstLnk);
         				    Intent SeeMorroAddr = new Intent(Intent.ACTION_VIEW, MorroAddr);
                			startActivity(SeeMorroAddr);
                			} catch (Exception e2) {}
                        
                     }
    	}
     }
});


}
}
