/*
 * Topic menu and ad-consent handling for the question app. Each topic button turns the cumulative
 * end counts in topicBounds into a line range of the question file and starts Base with that
 * range, the topic title and source 0, while button12 sends the range of all topics to random.
 * onCreate first asks the consent library for an update, whose listener may show the EU consent
 * dialog, and then builds the banner request from the consent status stored at that moment. The
 * dialog's yes and no buttons store the user's choice and set mShowNonPersonalizedAdRequests; the
 * settings button opens the same dialog again.
 */
package com.Elrivia.digestivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Titles passed to Base as param3, one per topic button.
	 */
	String boton1 = "Boca";	
	String boton2 = "Estómago y duodeno";
	String boton3 = "Helicobacter pylori y tumores digestivos";
	String boton4 = "Intestino delgado";
	String boton5 = "Colon, recto y ano";
	String boton6 = "Páncreas";
	String boton7 = "Hemorragia gastrointestinal";
	String boton8 = "Peritoneo, Mesenterio y Epiplón";
	String boton9 = "";
	String boton10 = "";
	String boton11 = "";
	String boton12 = "";
	String boton13 = "";
	String boton14 = "";
	String boton15 = "";
	
	/**
	 * The second value of each pair is where a topic's questions end, counted from the start of
	 * the first topic; onClick doubles it to get line numbers, because Base takes a question line
	 * and the answer line after it.
	 */
	int[] topicBounds1 = {-2,78};
	int[] topicBounds2 = {2,115};
	int[] topicBounds3 = {2,160};
	int[] topicBounds4 = {2,187};
	int[] topicBounds5 = {2,308};
	int[] topicBounds6 = {2,357};
	int[] topicBounds7 = {2,376};
	int[] topicBounds8 = {2,403};
	int[] topicBounds9 = {2,2};
	int[] topicBounds10 = {2,2};
	int[] topicBounds11 = {2,2};
	int[] topicBounds12 = {2,2};
	int[] topicBounds13 = {2,2};
	int[] topicBounds14 = {2,2};
	int[] topicBounds15 = {2,2};
	
	
	/**
	 * Field initializers run in textual order, so topicBounds8 is already set here; Max is 403.
	 */
	int Max = topicBounds8[1];
	private AdView adView;
	ConsentForm form;
	/**
	 * Kept in a field so that the yes and no handlers and onDestroy can close the consent dialog.
	 */
	private AlertDialog mEuDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// CreateAd below reads the stored status right away and does not wait for this update's
		// listener.
		checkConsentStatus();
		
		CreateAd();
		
		final Button settings =  findViewById(R.id.settings);
      	settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMyConsentDialog(false);
            }
        });
      	final Button button1 =  findViewById(R.id.button1);
		button1.setOnClickListener(this);	        
		
		final Button button2 =  findViewById(R.id.button2);
		button2.setOnClickListener(this);
		
		final Button button3 =  findViewById(R.id.button3);
		button3.setOnClickListener(this);
		
		final Button button4 =  findViewById(R.id.button4);
		button4.setOnClickListener(this);

		final Button button5 =  findViewById(R.id.button5);
		button5.setOnClickListener(this);
		
		final Button button6 =  findViewById(R.id.button6);
		button6.setOnClickListener(this);
		
		final Button button7 =  findViewById(R.id.button7);
		button7.setOnClickListener(this);
		
		final Button button8 =  findViewById(R.id.button8);
		button8.setOnClickListener(this);
				
		final Button button12 =  findViewById(R.id.button12);
		button12.setOnClickListener(this);						
	}
	
	private void checkConsentStatus(){
		String publisherId = "pub-0000000000000000";
		ConsentInformation consentInformation = ConsentInformation.getInstance(this);
		consentInformation.requestConsentInfoUpdate(
				new String[]{publisherId},
				new ConsentInfoUpdateListener() {
					@Override
					public void onConsentInfoUpdated(ConsentStatus consentStatus) {
						Log.d("root", "User's consent status successfully updated: " + consentStatus);
						
						// Only users in the EEA, or whose location is unknown, are asked; for
						// anyone else the listener changes nothing.
						if (ConsentInformation.getInstance(MainActivity.this).isRequestLocationInEeaOrUnknown()) {
							
							Log.d("root", "User is from EU");
							
							// UNKNOWN means no choice has been stored yet, so the dialog is shown;
							// a PERSONALIZED status leaves mShowNonPersonalizedAdRequests false.
							if (consentStatus == ConsentStatus.UNKNOWN) {
								showMyConsentDialog(false);
							} else if (consentStatus == ConsentStatus.NON_PERSONALIZED){
								mShowNonPersonalizedAdRequests = true;
							}
						}
					}

					@Override
					public void onFailedToUpdateConsentInfo(String errorDescription) {
						// A failed update is only logged: no dialog is shown and CreateAd uses
						// whatever status was stored.
						Log.d("root", "User's consent status failed to update: " + errorDescription);
					}
				});
	}	

	/**
	 * The dialog handlers pass MainActivity.this as ctx, because inside their listeners this is
	 * the listener.
	 */
	public void toast(String message,Context ctx) {
	    Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * showCloseButton adds a close button. Without it the dialog can only be left by choosing, since
	 * it is not cancelable.
	 */
	public void showMyConsentDialog(boolean showCloseButton){
	    AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

	    View dialogView = getLayoutInflater().inflate(R.layout.eu_consent, null);
	    builder.setView(dialogView).setCancelable(false);

	    if (showCloseButton) {
	        // A null listener makes the close button only dismiss the dialog, leaving the consent
	        // status as it was.
	        builder.setPositiveButton(R.string.dialog_close, null);
	    }

	    mEuDialog = builder.create();
	    mEuDialog.show();

	    // The buttons belong to the inflated layout, not to the activity's own view, so they are
	    // looked up on dialogView.
	    Button btn_yes = dialogView.findViewById(R.id.btn_eu_consent_yes);
	    Button btn_no = dialogView.findViewById(R.id.btn_eu_consent_no);

	    btn_yes.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // Stores PERSONALIZED through the consent library; the banner already loaded keeps
	            // its request, and the choice only changes requests that CreateAd builds later.
	            mEuDialog.cancel();
	            toast(getString(R.string.thank_you), MainActivity.this);
	            ConsentInformation.getInstance(MainActivity.this)
	                    .setConsentStatus(ConsentStatus.PERSONALIZED);
	            mShowNonPersonalizedAdRequests = false;
	        }
	    });

	    btn_no.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // Same steps as the yes button, but it stores NON_PERSONALIZED and sets the flag
	            // to true.
	            mEuDialog.cancel();
	            toast(getString(R.string.thank_you), MainActivity.this);
	            ConsentInformation.getInstance(MainActivity.this)
	                    .setConsentStatus(ConsentStatus.NON_PERSONALIZED);
	            mShowNonPersonalizedAdRequests = true;
	        }
	    });

	    TextView tv_learn_more = dialogView.findViewById(R.id.tv_eu_learn_more);
	    tv_learn_more.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            // Create more information dialog
	            euMoreInfoDialog();
	        }
	    });
	}

	private void euMoreInfoDialog() {
	    // Builds a scrollable list of privacy links: the app's own policy, a header text, and then
	    // one link for each ad provider known to the consent library.
	    AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

	    ScrollView sv = new ScrollView(this);

	    LinearLayout ll = new LinearLayout(this);
	    ll.setOrientation(LinearLayout.VERTICAL);

	    LinearLayout.LayoutParams textL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    // Margins of 40 px at the sides and 20 px above and below, shared by every link row.
	    textL.setMargins(40,20,40,20);

	    TextView pubText = new TextView(this);
	    pubText.setText(Html.fromHtml("<a href='https://policy.example/privacy/view/placeholder'>"+getResources().getString(R.string.app_name)+"</a>"));
	    // LinkMovementMethod makes the anchor built by Html.fromHtml open its link when tapped;
	    // without it the text only looks like a link.
	    pubText.setMovementMethod(LinkMovementMethod.getInstance());
	    ll.addView(pubText,textL);

	    TextView partnerText = new TextView(this);
	    partnerText.setText(R.string.google_partners);
	    partnerText.setPadding(40,40,40,20);
	    ll.addView(partnerText);

	    // Each row links to a provider's privacy policy and is labeled with its name; an empty
	    // provider list leaves only the two texts above.
	    for(AdProvider provider : ConsentInformation.getInstance(this).getAdProviders()){
	        String format = "<a href="+provider.getPrivacyPolicyUrl()+">"+provider.getName()+"</a>";
	        TextView tv = new TextView(this);
	        tv.setText(Html.fromHtml(format));
	        tv.setMovementMethod(LinkMovementMethod.getInstance());
	        ll.addView(tv,textL);
	    }

	    sv.addView(ll);

	    builder.setTitle(R.string.privacy_policy)
	            .setView(sv)
	            .setPositiveButton(R.string.dialog_close,null);

	    builder.create().show();
	}
	
	/**
	 * Starts false; the consent listener and the no button set it true, and the yes button sets it
	 * false.
	 */
	public boolean mShowNonPersonalizedAdRequests = false;
	
	void CreateAd()
	{
		// is there consent for Ads?
        Bundle extras = new Bundle();

        // NON_PERSONALIZED sets npa to 1, and so does UNKNOWN while consent may be needed (in the
        // EEA or at an unknown location). Only then is consent missing for personalized ads.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        if (consentStatus == ConsentStatus.NON_PERSONALIZED || (consentStatus == ConsentStatus.UNKNOWN
                && consentInformation.isRequestLocationInEeaOrUnknown())) {
            // non-personalized ads
        	Log.d("root","nonpersonalized_");
		    extras.putString("npa", "1");
        } else {
        	// Reached for PERSONALIZED, and for UNKNOWN outside the EEA; extras stays empty, so
        	// the request carries no npa key.
        	Log.d("root","personalized_");
        }                 
               
        adView = findViewById(R.id.adView);
        // Finalize building the AdRequest
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // Load the ad
        adView.loadAd(adRequest);
		// Keeps focus out of the ad's child views.
		adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}
	
	@Override
	public void onClick(View v) {
	int inicio = 0;
	int limite = 0;
	// One intent to Base serves every topic case; button12 builds its own intent to random
	// instead.
	Intent intent = new Intent(this, Base.class);
     	switch (v.getId()) {
        case R.id.button1:
        	inicio = -2;
        	// Base adds 2 back to param2, so passing end * 2 - 2 makes its last line end * 2: 78
        	// gives 154 here and 156 in Base.
        	limite = topicBounds1[1] * 2 - 2;
        	intent.putExtra("param1", inicio);
        	intent.putExtra("param2", limite);
        	intent.putExtra("param3", boton1);
        	// Source 0 makes Base read R.raw.texto.
        	intent.putExtra("param4", 0);
        	startActivity(intent);
            break;
        case R.id.button12:
        	Intent intent2 = new Intent(this, random.class);
        	
        	// Spans every topic: Max 403 gives 804, starting from -2 just like the first topic.
        	limite = Max * 2 - 2;
        	intent2.putExtra("param1", -2);
        	intent2.putExtra("param2", limite);
        	intent2.putExtra("param3", "Preguntas aleatorias de todos los temas");
        	intent2.putExtra("param4", 0);
        	startActivity(intent2);
            break;
        case R.id.button2:
            inicio = topicBounds1[1] * 2;
            limite = topicBounds2[1] * 2 - 2;
            intent.putExtra("param1", inicio);
            intent.putExtra("param2", limite);
            intent.putExtra("param3", boton2);
            intent.putExtra("param4", 0);
            startActivity(intent);
            break;
        case R.id.button3:
            inicio = topicBounds2[1] * 2;
            limite = topicBounds3[1] * 2 - 2;
            intent.putExtra("param1", inicio);
            intent.putExtra("param2", limite);
            intent.putExtra("param3", boton3);
            intent.putExtra("param4", 0);
            startActivity(intent);
            break;
        case R.id.button4:
            inicio = topicBounds3[1] * 2;
            limite = topicBounds4 [1] * 2 - 2;
            intent.putExtra("param1", inicio);
            intent.putExtra("param2", limite);
            intent.putExtra("param3", boton4);
            intent.putExtra("param4", 0);
            startActivity(intent);
        	break;
        case R.id.button5:
            inicio = topicBounds4 [1] * 2;
            limite = topicBounds5[1] * 2 - 2;
            intent.putExtra("param1", inicio);
            intent.putExtra("param2", limite);
            intent.putExtra("param3", boton5);
            intent.putExtra("param4", 0);
            startActivity(intent);
        	break;
        case R.id.button6:
            inicio = topicBounds5[1] * 2;
            limite = topicBounds6[1] * 2 - 2;
            intent.putExtra("param1", inicio);
            intent.putExtra("param2", limite);
            intent.putExtra("param3", boton6);
            intent.putExtra("param4", 0);
            startActivity(intent);
            break;   
        case R.id.button7:
            inicio = topicBounds6[1] * 2;
            limite = topicBounds7[1] * 2 - 2;
            intent.putExtra("param1", inicio);
            intent.putExtra("param2", limite);
            intent.putExtra("param3", boton7);
            intent.putExtra("param4", 0);
            startActivity(intent);
            break;
        case R.id.button8:
            inicio = topicBounds7[1] * 2;
            limite = topicBounds8[1] * 2 - 2;
            intent.putExtra("param1", inicio);
            intent.putExtra("param2", limite);
            intent.putExtra("param3", boton8);
            intent.putExtra("param4", 0);
            startActivity(intent);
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
        // Closing a dialog that is still showing keeps it from outliving the destroyed activity's
        // window.
        if(mEuDialog!=null&&mEuDialog.isShowing()){
            mEuDialog.cancel();
        }
        super.onDestroy();
    }
	
}
