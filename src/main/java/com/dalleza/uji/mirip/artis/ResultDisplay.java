/*
 * Shows a look-alike result screen. It picks a random score from 50 to 99 and a random slot from 0
 * to 9, and uses that slot to choose a celebrity photo and name from resource arrays. The "jkl"
 * extra decides which pair of arrays is used. It also loads a banner ad and an interstitial ad,
 * and shows the saved capture image if that file exists. The share button sends a snapshot of the
 * result layout plus a text line. Rescan returns to FormActivity, showing the interstitial first
 * when it has loaded. The back key asks for confirmation before finishing.
 */
package com.dalleza.uji.mirip.artis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ResultDisplay extends Activity implements View.OnClickListener{

	
	/**
	 * Set on each share click from the drawing cache of the share layout, then passed to
	 * getImageUri.
	 */
	Bitmap cpture_bmp;
	 
	String[] face;
    File imgFile = new File("/sdcard/Punch/image.jpg");
    String nilai = "https://play.google.com/store/apps/details?id=com.dalleza.uji.mirip.artis";
   
    /**
     * Share text built once in onCreate and sent as EXTRA_TEXT by the share button.
     */
    String content;
	InterstitialAd interstitial;
	AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
     WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.resultdisplaya);

    	adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("6ADF811081B0494457EF5310B7AE4831").build();
		adView.loadAd(adRequest);

		// Loaded ahead of time so that rescan can show it at once if it is ready; its listener
		// moves on to the form when the ad is closed.
		interstitial = new InterstitialAd(ResultDisplay.this);
		interstitial.setAdUnitId(getString(R.string.adInterstitialId));
		AdRequest adRequesti = new AdRequest.Builder()
				.addTestDevice("6ADF811081B0494457EF5310B7AE4831").build();
		interstitial.loadAd(adRequesti);
		interstitial.setAdListener(new InterstitialAdListener());
    	
    	face = getResources().getStringArray(R.array.detect);
    	
        // Math.random() is in [0,1), so (int)(r*50) is 0..49 and the score is 50..99; for example,
        // r=0.37 gives 18+50=68.
        int percent = (int) (Math.random() * 50) + 50;
        // Gives 0..9; for example, r=0.42 gives 4. The same index reads both the photo array and
        // the name array, so a photo always stays paired with its name.
        int index = (int) (Math.random() * 10);
        String nama = getIntent().getStringExtra("nama");
        String jkl = getIntent().getStringExtra("jkl");

        System.out.println("result random photo " + index);
        
        final TextView tvNama = findViewById(R.id.tvNama);
        final TextView tvYes = findViewById(R.id.yes);
        final TextView tvpersen  = findViewById(R.id.result);
        final TextView tvjdlhasil  = findViewById(R.id.tvjudulhasil);
        final TextView tvjk  = findViewById(R.id.tvjk);
        
        final ImageView karakter2  = findViewById(R.id.karakter2);
        
       
        Typeface typefaceTitle = Typeface.createFromAsset(getAssets(), "fonts/TransRobotics.ttf");
        Typeface typefaceResult = Typeface.createFromAsset(getAssets(), "fonts/erbos_draco_1st_open_nbp.ttf");
        
        tvNama.setTypeface(typefaceTitle);
        tvpersen.setTypeface(typefaceResult);
        tvjdlhasil.setTypeface(typefaceTitle);
        tvjk.setTypeface(typefaceTitle);
        
        
        
        // When the file is absent the karakter view keeps whatever image the layout gives it.
        if(imgFile.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                ImageView karakter = findViewById(R.id.karakter);
                karakter.setImageBitmap(myBitmap);
            }         
        
       
        final ImageView karakterView = findViewById(R.id.karakter);
        ImageView rescan = findViewById(R.id.rescan);
        ImageView share = findViewById(R.id.share);
        ImageView rate = findViewById(R.id.rate);
        
        rescan.setOnClickListener(this);
        share.setOnClickListener(this);
        rate.setOnClickListener(this);
        
        // With a score of 68, the text begins "I'am 68% Beauty!" and ends with the store page
        // address held in nilai.
        content = "I'am " + percent + "%" + " Beauty!, dare you measure beauty? Find out with beauty women scan android application " + nilai;
      
      
		tvNama.setText(nama);
        tvpersen.setText(String.valueOf(percent) + "%");
        
        String[] arrayfotoartis;
        String[] arraynamaartis;

        // Only the exact value "1" selects the cowok arrays; any other value selects the cewek
        // arrays.
        if(jkl.equals("1")){
        		    arrayfotoartis = getResources().getStringArray(R.array.fotocowok);
        		    arraynamaartis = getResources().getStringArray(R.array.namacowok);
        }else{	
        		    arrayfotoartis = getResources().getStringArray(R.array.fotocewek);
        		    arraynamaartis = getResources().getStringArray(R.array.namacewek);
        }
        
        String fotoartis = arrayfotoartis[index];
        String namaartis = arraynamaartis[index];
        
        System.out.println("result nama " + nama);
        System.out.println("result jenis kelamin " + jkl);
        System.out.println("result foto " + fotoartis);
        System.out.println("result nama " + namaartis);
        
        // The "@drawable/name" form carries the resource type in the name itself, which is why
        // getIdentifier below can be given a null type.
        String uri = "@drawable/" + fotoartis;
        System.out.println("result uri pasangan " + uri);
        

        // Resolve the drawable resource named by the chosen artist photo
        int imageResource = getResources().getIdentifier(uri, null, getPackageName());
        Drawable res = getResources().getDrawable(imageResource);
        karakter2.setImageDrawable(res);
        
        tvjk.setText(namaartis);
        
        System.out.println("result random photo " + index);
        System.out.println("result uri photo " + uri);

    }


    @Override
    public void onPause() {
        super.onPause(); 

    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Consuming the back key with true stops the default back handling, so the activity
            // ends only through the dialog's positive button.
            boolean result;

            if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // The negative button has no listener, so it only dismisses the dialog and
                    // leaves the screen open.
                    new AlertDialog.Builder(this)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle("Exit")
                                    .setMessage(getResources().getString(R.string.dialog))
                                    .setNegativeButton(getResources().getString(R.string.no),
                                                    null)
                                    .setPositiveButton(
                                                    getResources().getString(R.string.yes),
                                                    new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                                    finish();

                                                            }
                                                    }).show();

                    result = true;
            } else {

                    result = super.onKeyDown(keyCode, event);
            }

            return result;
    }
    
    /**
     * MediaStore.Images.Media.insertImage writes the bitmap into the shared image collection and
     * returns its content URI as a string; parsing it gives a Uri that other apps can read through
     * EXTRA_STREAM.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.share:
	        LinearLayout sshare = findViewById(R.id.sharephoto);
	        // With the cache enabled, getDrawingCache returns a bitmap of the layout as it is
	        // currently drawn, including the photos, name and score.
	        sshare.setDrawingCacheEnabled(true);
	        cpture_bmp = sshare.getDrawingCache();
	        final Intent shareIntent=new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("image/jpeg");
	        shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext() ,cpture_bmp));
	        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
	        startActivity(Intent.createChooser(shareIntent,"Share image using"));
			break;
		case R.id.rescan:
			// When the ad is shown, navigation is left to onAdClosed; otherwise the form opens at
			// once. Either way this activity finishes, so back does not return to the old result.
			if (interstitial.isLoaded()) {

				interstitial.show();
			} else {
				Intent intent = new Intent(ResultDisplay.this, FormActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.rate:
			// ACTION_VIEW on the store address lets the system pick a browser or store app to open
			// it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nilai));
        	startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private class InterstitialAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
		}
		
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			Intent intent = new Intent(ResultDisplay.this, FormActivity.class);
			startActivity(intent);
			finish();
	    }
	}

}
