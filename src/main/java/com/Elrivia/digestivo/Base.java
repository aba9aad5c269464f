/*
 * Shows one topic's questions from a raw text file, one line at a time, on buttons. The caller
 * passes a start line, an end line, a title and a source code through the intent extras, and
 * onCreate stores them. Each click that reads text reopens the stream when codigo is 0 and skips
 * lines from the top. indice names the line shown on button4, which button1 and button2 move two
 * lines at a time, and button3 shows the line right after it on button5. An ad banner is loaded at
 * creation and paused, resumed and destroyed with the activity.
 */
package com.Elrivia.digestivo;

import android.app.Activity;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Base extends Activity implements View.OnClickListener {
	/**
	 * Stream read by each click; a fresh raw-resource stream is put here only when codigo is 0,
	 * and each read closes it through its reader.
	 */
	InputStream fraw;
	/**
	 * Lower bound for indice: button2 never steps below it.
	 */
	int inicio = 0;
	/**
	 * Upper bound checked before a forward step; onCreate stores param2 plus 2.
	 */
	int limite = 0;
	int indice = 0;
	int codigo = 0;
	String titulo = "";
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		CreateAd();
		final Button button1 =  findViewById(R.id.button1);
		button1.setOnClickListener(this);
		final View button2 =  findViewById(R.id.button2);
		button2.setOnClickListener(this);
		final Button button3 =  findViewById(R.id.button3);
		button3.setOnClickListener(this);
		final Button button4 =  findViewById(R.id.button4);
		button4.setOnClickListener(this);
		final View button5 =  findViewById(R.id.button5);
		button5.setOnClickListener(this);
		final TextView textview1 =  findViewById(R.id.textView1);
		textview1.setText("Preguntas sobre nefrología");
		
		// Each button gets its own tint: LightingColorFilter multiplies the background's colors by
		// the first value and adds the second.
		button1.getBackground().setColorFilter(new LightingColorFilter(0x79000F, 0x79973F));		
		button2.getBackground().setColorFilter(new LightingColorFilter(0x30200F, 0x79973F));
		button3.getBackground().setColorFilter(new LightingColorFilter(0x0f, 0xffffff)); 
		button4.getBackground().setColorFilter(new LightingColorFilter(0x79973F, 0x79973F));
		button5.getBackground().setColorFilter(new LightingColorFilter(0xffffffff, 0x800000));
		
		// range of lines, title and source passed by the caller
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The casts unbox the extras, so param1, param2 and param4 must be present as Integers
            // or onCreate throws.
            inicio = (int) extras.get("param1");
            indice = inicio;
            limite = (int) extras.get("param2");
            // Adding 2 lets the check in button1, made before the step, still reach the caller's
            // end: with param2 = 154, indice may step from 154 to 156.
            limite = limite + 2;
            titulo = extras.getString("param3");
            codigo  = (int) extras.get("param4");
            
            textview1.setText(titulo);
        }
        
	}
	
	void CreateAd()
	{
		// always request non-personalized ads
        Bundle extras = new Bundle();
        ConsentInformation.getInstance(this);
        extras.putString("npa", "1");
        
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras ).build();
        adView.loadAd(adRequest);
		// Keeps focus out of the ad's child views, so key navigation stays on the activity's
		// buttons.
		adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}
	

	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
        case R.id.button1:
        	try {
				if (indice < limite ) {
					BufferedReader fin = null;
					indice = indice + 2;
					if (codigo == 0) {fraw = getResources().openRawResource(R.raw.texto);}
					fin = new BufferedReader( new InputStreamReader( fraw, "iso-8859-1" ) );
					String cadena = fin.readLine();
					for (int i=0;i < indice; i++) {
						cadena = fin.readLine();
					}
					fin.close();
					final Button button4 =  findViewById(R.id.button4);
					button4.setText(cadena);
					final Button button5 =  findViewById(R.id.button5);
					// Hides the answer of the previous line until button3 is pressed again.
					button5.setText("¿........?");

					
				}
			} catch (Exception ex) {
			  // A read failure is only logged; the buttons keep their old text while indice has
			  // already moved.
			  Log.e("Ficheros", "Error al leer fichero desde recurso raw");
			}
            break;
        case R.id.button2:
        	try {
				if (indice > inicio ) {
					BufferedReader fin = null;
					indice = indice - 2;
					if (codigo == 0 ) {fraw = getResources().openRawResource(R.raw.texto);}
					fin = new BufferedReader( new InputStreamReader( fraw, "iso-8859-1" ) );
					String cadena = fin.readLine();
					for (int i=0;i < indice; i++) {
						cadena = fin.readLine();
					}
					fin.close();
					final Button button4 =  findViewById(R.id.button4);
					button4.setText(cadena);
					final Button button5 =  findViewById(R.id.button5);
					button5.setText("¿........?");
				}
			} catch (Exception ex) {
			  Log.e("Ficheros", "Error al leer fichero desde recurso raw");
			}
            break;
        case R.id.button3:
        	try				{
				if (codigo == 0 ) {fraw = getResources().openRawResource(R.raw.texto);}
				BufferedReader fin =
			    new BufferedReader(
			      new InputStreamReader(
			        fraw, "iso-8859-1" ) );
				String cadena = fin.readLine();
				for (int i=0;i < indice + 1; i++) {
					cadena = fin.readLine();
				}
				fin.close();
				final Button button5 =  findViewById(R.id.button5);
				button5.setText(cadena);	
			} catch (Exception ex) {
			  Log.e("Ficheros", "Error al leer fichero desde recurso raw");
			}
            break;

    }
}
	
	/** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before the activity's own pause and destroyed before its own
            // destroy, while on resume super runs first.
            adView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }	
	
}
