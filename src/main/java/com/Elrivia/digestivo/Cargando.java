/*
 * Splash screen that fills a progress bar in ten steps of random length and then opens
 * MainActivity. onCreate starts the loadPage task. Its onPreExecute sets the layout and styles the
 * bar on the UI thread, doInBackground advances and sleeps on a worker thread, and onPostExecute
 * starts MainActivity and finishes this activity.
 */
package com.Elrivia.digestivo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

public class Cargando extends Activity implements View.OnClickListener {
	ProgressBar pb;
	/**
	 * Counts progress updates; onProgressUpdate adds one per step.
	 */
	int indice = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    loadPage task = new loadPage();
        task.execute(null,null,null);
	}
	
	@Override
	public void onClick(View v) {
		
	}
		
	public class loadPage extends AsyncTask<String, Integer, Void> {

		String saveFilename = "Temp";
        String urlFilename = "DatabaseName";
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setContentView(R.layout.splash);

            pb = findViewById(R.id.bar);
            
        	// Eight radii, an x and y pair for each corner, round all four corners by 5 pixels.
        	float[] outerR = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
        	RoundRectShape rr = new RoundRectShape(outerR, null, null);
        	ShapeDrawable sd = new ShapeDrawable(rr);
        	sd.getPaint().setColor(Color.parseColor("#0096d2"));
        	// Clipped from the left, horizontally, so the drawn width grows with the bar's
        	// progress level.
        	ClipDrawable d = new ClipDrawable(sd, Gravity.LEFT,
        	ClipDrawable.HORIZONTAL);
        	pb.setProgressDrawable(d);
        	pb.setBackgroundDrawable(getResources().getDrawable(
            android.R.drawable.progress_horizontal));
            
            // Ten matches the ten steps of doInBackground, so its last step fills the bar.
            pb.setMax(10);            
        }
        
		@Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            indice = indice + 1;                
        }

		@Override
		protected Void doInBackground(String... params) {
			for (int i = 1 ; i < 11 ; i++)
            {
                try
                {
                    pb.setProgress(i);
                    // Math.random() lies in [0, 1), so pausa is 0 to 7 and each sleep lasts 0 to
                    // 560 ms; the ten steps take at most 5.6 s.
                    int pausa = (int) (Math.random() * 8);
                    Thread.sleep(pausa * 80);
                    publishProgress(0);
                }
                catch (Exception e) {
                	// An interrupted sleep only ends the loop early; the method still returns
                	// normally, so onPostExecute runs unless the task was cancelled.
                	break;                	
                }
            }
			return null;
		}
		
        @Override
        protected void onPostExecute(Void unused) {
			Intent intent = new Intent(Cargando.this, MainActivity.class);
			// CLEAR_TOP drops any activities above an existing MainActivity in the task, and
			// finish() takes the splash off the back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();		           
		} 
	}
}
