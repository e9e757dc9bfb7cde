/*
 * Shows the menu screen, styled from the HangmanGame theme, and reports the user's choice to its
 * caller through result codes. Code 3 asks for a new game and code 2 means the menu was left by
 * back; codes returned by the dictionary and settings screens it launches are passed on. The
 * boolean INDEX extra decides whether Resume is visible. In the free package it also drives
 * interstitial ads through ChartboostManager and AppFloodManager across onStart, onResume and
 * onStop. There the back key may be held for a pending ad or an upgrade dialog.
 */
package com.garvonor.android.hangman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jiuzhangtech.android.ui.AppsListActivity;
import com.garvonor.android.ad.AppFloodManager;
import com.garvonor.android.ad.ChartboostManager;

public class IndexActivity extends Activity implements View.OnClickListener {
	
	private TextView resumeButton;
	private TextView newGameButton;
	private TextView dictionaryButton;
	private TextView settingButton;
	private TextView moreButton;
	private ImageButton wordSearchButton;
	private ImageButton arenaButton;
	private ImageButton trafficJamButton;
	
	/**
	 * Becomes true once an interstitial reports it was shown; after that, onResume makes no
	 * further ad attempts for this activity instance.
	 */
	private boolean adDisplayed = false;
	
	private void applyTheme()
	{
		HangmanGame game = HangmanGame.getInstance();
		View layout = findViewById(R.id.RelativeLayout_Index_Bg);
		layout.setBackgroundResource(game.getBackgroundResource());
		
		resumeButton.setTypeface(game.getTypeface());
		resumeButton.setTextColor(game.getTextColor());
		
		newGameButton.setTypeface(game.getTypeface());
		newGameButton.setTextColor(game.getTextColor());
		
		dictionaryButton.setTypeface(game.getTypeface());
		dictionaryButton.setTextColor(game.getTextColor());
		
		settingButton.setTypeface(game.getTypeface());
		settingButton.setTextColor(game.getTextColor());
		
		moreButton.setTypeface(game.getTypeface());
		moreButton.setTextColor(game.getTextColor());
		
		// The dictionary entry is labelled with the current category name in square brackets.
		dictionaryButton.setText("[ " + game.getCategoryName() + " ]");
		
		System.gc();
	}
	
	private void showUpgradeDialog()
	{
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.upgrade);
        dialog.setTitle(R.string.upgrade_title);

        Button button = (Button)dialog.findViewById(R.id.Button_Upgrade_Buy);
        // The buy and dismiss actions are delegated to listeners that receive both this activity
        // and the dialog.
        button.setOnClickListener(new BuyClickListener(this, dialog));
 
        button = (Button)dialog.findViewById(R.id.Button_Upgrade_Dismiss);
        button.setText(this.getString(R.string.upgrade_exit));
        button.setOnClickListener(new UpgradeDialogClickListener(this, dialog));
        
        dialog.show();
	}
	
    public void close()
    {
        this.finish();
    }
	
	public boolean isFreeVersion()
	{
		// Only the free package name counts as free. Any other package returns false and skips all
		// ad and upgrade handling.
		return this.getPackageName().equals("com.garvonor.android.hangman");
	}
	
	public String getMarketUrl()
	{
		// This default store-app URI is replaced by a web page only when the APP_STORE metadata
		// equals the one store name tested below. Any exception, including a missing metadata
		// bundle, keeps the default.
		String url = "market://search?q=pname:com.garvonor.android.hangmanpaid";
		try {
			PackageManager pm = this.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			String storeName = appInfo.metaData.getString("APP_STORE");
			
			if (storeName != null && storeName.equals("AMAZON"))
			{
				url = "http://www.amazon.com/gp/product/B004JK34GO";
			}
		}
		catch (Exception ex)
		{
			
		}
		
		return url;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
        // resultCode 1 is checked before the request code, so it applies to any launched screen:
        // the menu restyles itself and passes 1 on to its own caller.
        if (resultCode == 1)
        {
            applyTheme();
            // setResult only records the result; the caller receives it when this activity
            // finishes.
            setResult(resultCode);
        }
        else if (requestCode == 0x00CC0000)
		{
	        HangmanGame game = HangmanGame.getInstance();
	        game.loadSettings(this);
	        
	        dictionaryButton.setText("[ " + game.getCategoryName() + " ]");
	        setResult(resultCode);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// In the free package the back key can be consumed, first by a waiting interstitial and
		// then by the upgrade dialog. The dialog shows while the "upgrade" preference is true or
		// absent.
		if (isFreeVersion())
        {
			if (ChartboostManager.getInstance().hasInterstitial())
				return;
			
	        SharedPreferences prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
	        if (prefs.getBoolean("upgrade", true))
	        {
	        	showUpgradeDialog();
	        	return;
	        }
        }
        
		// MainActivity finishes itself when it gets code 2 for request 1.
		setResult(2);
        super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.tv_resume:
				// Resume finishes without setting a result. The caller gets whatever was last set:
				// the default cancel result, or a code forwarded by onActivityResult.
				this.finish();
				break;
			case R.id.tv_newgame:
				// Code 3 makes the game screen start a new game once this menu closes.
				setResult(3);
				this.finish();
				break;
			case R.id.tv_dictionary:
				final Intent dictionaryIntent = new Intent(this, DictionaryActivity.class);
				this.startActivityForResult(dictionaryIntent, 0x00CC0000);
				break;
				
			case R.id.tv_setting:
	            final Intent intent = new Intent(this, Preferences.class);
	            // onActivityResult never tests this request code; for the settings screen only
	            // resultCode 1 has an effect.
	            this.startActivityForResult(intent, 0x00FF0000);
				break;
			case R.id.tv_more:
				Intent moreIntent = new Intent(this, AppsListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("app_name", "wordsearch");
				moreIntent.putExtras(bundle);
				startActivity(moreIntent);
				break;
				
			case R.id.ib_wordsearch:
		    	// The three image buttons open store search pages for other apps through
		    	// ACTION_VIEW intents.
		    	Intent wordsearch = new Intent(Intent.ACTION_VIEW, 
				   Uri.parse("market://search?q=pname:com.garvonor.wordsearch"));
		    	startActivity(wordsearch);
				break;
				
			case R.id.ib_arena:
		    	Intent arena = new Intent(Intent.ACTION_VIEW, 
						   Uri.parse("market://search?q=pname:com.jiuzhangtech.arena"));
		    	startActivity(arena);
				break;
			case R.id.ib_trafficjam:
		    	Intent trafficjam = new Intent(Intent.ACTION_VIEW, 
						   Uri.parse("market://search?q=pname:com.jiuzhangtech.rushhour"));
		    	startActivity(trafficjam);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
		// Settings are loaded before the layout and applyTheme, so the theme getters return
		// current values.
		HangmanGame.getInstance().loadSettings(this);
		
        setContentView(R.layout.index);
        
        resumeButton = (TextView)findViewById(R.id.tv_resume);
        newGameButton = (TextView)findViewById(R.id.tv_newgame);
        dictionaryButton = (TextView)findViewById(R.id.tv_dictionary);
        settingButton = (TextView)findViewById(R.id.tv_setting);
        moreButton = (TextView)findViewById(R.id.tv_more);
        wordSearchButton = (ImageButton)findViewById(R.id.ib_wordsearch);
        arenaButton = (ImageButton)findViewById(R.id.ib_arena);
        trafficJamButton = (ImageButton)findViewById(R.id.ib_trafficjam);
        
        
        resumeButton.setOnClickListener(this);
        newGameButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        
        wordSearchButton.setOnClickListener(this);
        arenaButton.setOnClickListener(this);
        trafficJamButton.setOnClickListener(this);
        
        dictionaryButton.setOnClickListener(this);
        
        applyTheme();

        boolean resumeAvailable = getIntent().getBooleanExtra("INDEX", false); 
        // A missing extra counts as false. INVISIBLE hides Resume but keeps its place in the
        // layout.
        if (!resumeAvailable)
        {
        	resumeButton.setVisibility(View.INVISIBLE);
        }
        else
        {
        	resumeButton.setVisibility(View.VISIBLE);
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (this.isFreeVersion())
		{
			// The ChartboostManager interstitial is tried first, and only if it has never been
			// shown. AppFloodManager is tried only when that displayed nothing.
			if (!adDisplayed) 
				if (ChartboostManager.getInstance().getShownCount() == 0)
					adDisplayed = ChartboostManager.getInstance().showInterstitial();
			
			if (!adDisplayed)
				if (AppFloodManager.getInstance().getShownCount() == 0)
					adDisplayed = AppFloodManager.getInstance().showAd(this);
		}
	}
	
	@Override
	protected void onStart() {
		if (this.isFreeVersion())
		{
			// Lifecycle calls reach ChartboostManager in the free package only, before the
			// superclass call; onStop mirrors this.
			ChartboostManager.getInstance().onStart(this);
		}
		
		super.onStart();
	}

	@Override
	protected void onStop() {
		
		if (this.isFreeVersion())
		{
			ChartboostManager.getInstance().onStop(this);
		}
		super.onStop();
	}
}
