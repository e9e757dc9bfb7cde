/*
 * Runs the game screen: 26 letter buttons, a category button and a new-game button share one click
 * listener, and HangmanView draws the state held by the HangmanGame singleton. handleButton turns
 * a letter button id into HangmanGame.guess, then hides that button, plays a stroke sound on a
 * miss and redraws. When the game leaves state 1, the new-game button appears. Back opens
 * IndexActivity with request code 1, and its result codes either finish this screen or start a new
 * game. In the free package it fills a rotating ad view by weight and initialises interstitial
 * managers, and onDestroy tears these down.
 */
package com.garvonor.android.hangman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.garvonor.android.ad.AdvertisementRotatingView;
import com.garvonor.android.ad.AppFloodManager;
import com.garvonor.android.ad.ChartboostManager;
import com.garvonor.android.ad.providers.AdMobAd;
import com.garvonor.android.ad.providers.CachedAd;
import com.garvonor.android.ad.providers.MillennialAd;

public class MainActivity extends Activity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener 
{
	public Button buttonFor(char c)
	{
		// Maps a lowercase letter to its keyboard button. Any other char leaves id at -1 and
		// returns null; the callers here loop only over 'a' to 'z', so they never get null.
		int id = -1;
		switch (c)
		{
		case 'a':
			id = R.id.btn_a;
			break;
		case 'b':
			id = R.id.btn_b;
			break;
		case 'c':
			id = R.id.btn_c;
			break;
		case 'd':
			id = R.id.btn_d;
			break;
		case 'e':
			id = R.id.btn_e;
			break;
		case 'f':
			id = R.id.btn_f;
			break;
		case 'g':
			id = R.id.btn_g;
			break;
		case 'h':
			id = R.id.btn_h;
			break;
		case 'i':
			id = R.id.btn_i;
			break;
		case 'j':
			id = R.id.btn_j;
			break;
		case 'k':
			id = R.id.btn_k;
			break;
		case 'l':
			id = R.id.btn_l;
			break;
		case 'm':
			id = R.id.btn_m;
			break;
		case 'n':
			id = R.id.btn_n;
			break;
		case 'o':
			id = R.id.btn_o;
			break;
		case 'p':
			id = R.id.btn_p;
			break;
		case 'q':
			id = R.id.btn_q;
			break;
		case 'r':
			id = R.id.btn_r;
			break;
		case 's':
			id = R.id.btn_s;
			break;
		case 't':
			id = R.id.btn_t;
			break;
		case 'u':
			id = R.id.btn_u;
			break;
		case 'v':
			id = R.id.btn_v;
			break;
		case 'w':
			id = R.id.btn_w;
			break;
		case 'x':
			id = R.id.btn_x;
			break;
		case 'y':
			id = R.id.btn_y;
			break;
		case 'z':
			id = R.id.btn_z;
			break;	
		}
		
		if (id == -1)
			return null;
		
		return (Button)this.findViewById(id);
	}
	
	@Override
	public void onBackPressed()
	{
		final Intent intent = new Intent(this, IndexActivity.class);
		// INDEX true makes the menu show Resume. The menu's result comes back in onActivityResult
		// under request 1.
		intent.putExtra("INDEX", true);
		startActivityForResult(intent, 1);
	}
	
	public void newGame()
	{
		Log.d(TAG, "newGame");
        HangmanGame.getInstance().newGame();
        
        hangmanView.invalidate();
        
        // Stays hidden until handleButton sees the game leave state 1.
        this.findViewById(R.id.btn_new_game).setVisibility(View.INVISIBLE);
        
        for (char c='a'; c<= 'z'; c++)
        {
        	// Shows again every letter hidden by earlier guesses.
        	buttonFor(c).setVisibility(View.VISIBLE);
        }
        
	}
	
	void handleButton(int buttonId)
	{
		// c stays 0 for the new-game and category buttons and for any unknown id, so those return
		// after their own action without guessing.
		char c = 0;
		
		switch (buttonId)
		{
			case R.id.btn_new_game:
				newGame();
				break;
			case R.id.btn_cat:
				this.showDialog(1);
				break;
			case R.id.btn_a:
				c = 'a';
				break;
			case R.id.btn_b:
				c = 'b';
				break;
			case R.id.btn_c:
				c = 'c';
				break;
			case R.id.btn_d:
				c = 'd';
				break;
			case R.id.btn_e:
				c = 'e';
				break;
			case R.id.btn_f:
				c = 'f';
				break;
			case R.id.btn_g:
				c = 'g';
				break;
			case R.id.btn_h:
				c = 'h';
				break;
			case R.id.btn_i:
				c = 'i';
				break;
			case R.id.btn_j:
				c = 'j';
				break;
			case R.id.btn_k:
				c = 'k';
				break;
			case R.id.btn_l:
				c = 'l';
				break;
			case R.id.btn_m:
				c = 'm';
				break;
			case R.id.btn_n:
				c = 'n';
				break;
			case R.id.btn_o:
				c = 'o';
				break;
			case R.id.btn_p:
				c = 'p';
				break;
			case R.id.btn_q:
				c = 'q';
				break;
			case R.id.btn_r:
				c = 'r';
				break;
			case R.id.btn_s:
				c = 's';
				break;
			case R.id.btn_t:
				c = 't';
				break;
			case R.id.btn_u:
				c = 'u';
				break;
			case R.id.btn_v:
				c = 'v';
				break;
			case R.id.btn_w:
				c = 'w';
				break;
			case R.id.btn_x:
				c = 'x';
				break;
			case R.id.btn_y:
				c = 'y';
				break;
			case R.id.btn_z:
				c = 'z';
				break;
		}
		
		if (c == 0)
			return;
		
		// state 1 means the game is still being played
        if (HangmanGame.getInstance().getState() == 1)
        {
        	// The wrong count is sampled before the guess. A rise afterwards means a miss, which
        	// is the only case that plays the stroke sound.
        	int wrongBefore = HangmanGame.getInstance().getWrongCount();
        	
        	HangmanGame.getInstance().guess(String.valueOf(c));
        	
        	if (HangmanGame.getInstance().getWrongCount() > wrongBefore)
            {
        		if (HangmanGame.getInstance().isSoundEnabled())
        		{
	            	Log.d(TAG, "play stroking sound");
	            	strokePlayer.start();
        		}
            }
        
        	hangmanView.invalidate();
        	// Hiding the pressed button stops a letter being guessed twice. Letters still visible
        	// after the game ends do nothing, because guesses are taken only in state 1.
        	this.findViewById(buttonId).setVisibility(View.INVISIBLE);
        	
        	if (HangmanGame.getInstance().getState() != 1)
        	{
				this.findViewById(R.id.btn_new_game).setVisibility(View.VISIBLE);
        	}
        }
	}
	
	public void applyTheme()
	{
        Log.i(TAG, "onThemeChanged");
        
        hangmanView.applyTheme();
        
        for (char c='a'; c<= 'z'; c++)
        {
        	Button button = buttonFor(c);
        	button.setTypeface(HangmanGame.getInstance().getTypeface());
        	button.setTextColor(HangmanGame.getInstance().getTextColor());
        }
        
    	Button button;
    	button = (Button)this.findViewById(R.id.btn_cat);
    	button.setTypeface(HangmanGame.getInstance().getTypeface());
    	button.setTextColor(HangmanGame.getInstance().getTextColor());
    	
    	button = (Button)this.findViewById(R.id.btn_new_game);
    	button.setTypeface(HangmanGame.getInstance().getTypeface());
    	button.setTextColor(HangmanGame.getInstance().getTextColor());
    	
    	// The player is rebuilt on each theme change from the game's current stroke sound. The old
    	// player is released first so its resources are freed.
    	if (strokePlayer != null)
    		strokePlayer.release();
        strokePlayer = MediaPlayer.create(this, HangmanGame.getInstance().getStrokeSound());
    	strokePlayer.setLooping(false);
    	strokePlayer.setVolume(1.0f, 1.0f);
        
        ((Button)this.findViewById(R.id.btn_cat)).setText(
    			"--> Category: " + HangmanGame.getInstance().getCategoryName() + " <--");
	}
	
	public void updateCategoryButton()
	{
		Log.i(TAG, "onDictChanged");
		((Button)this.findViewById(R.id.btn_cat)).setText(
    			"--> Category: " + HangmanGame.getInstance().getCategoryName() + " <--");
	}
	
	public boolean isFreeVersion()
	{
		return this.getPackageName().equals("com.garvonor.android.hangman");
	}
	
	public String getMarketUrl()
	{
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
		// Runs for every returning activity, before the request code is checked. The theme is
		// reapplied only when its name differs from the one stored in lastThemeName.
		if (!lastThemeName.equals(HangmanGame.getInstance().getThemeName()))
		{
			applyTheme();
			lastThemeName = HangmanGame.getInstance().getThemeName();
		}
		
		// Request 1 is the menu opened by back. Code 2 finishes this screen and code 3 starts a
		// new game; any other code, such as Resume's default, returns to the current game
		// unchanged.
		if (requestCode == 1)
		{
			if (resultCode == 2)
			{
				this.finish();
			}
			else if (resultCode == 3)
			{
				this.newGame();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
	}

	/**
	 * Dialog 1, the only one, lists the categories; the same index in list_dict_option_value gives
	 * the stored id.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(R.array.list_dict_option_name, this);
		builder.setOnCancelListener(this);
		return builder.create();
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		// which indexes list_dict_option_value at the same position as the tapped name. The choice
		// is saved before settings are reloaded, and only then are the label updated and a new
		// game started.
		String[] values = getResources().getStringArray(R.array.list_dict_option_value);
		HangmanGame.getInstance().saveDictionary(this, values[which]);
		HangmanGame.getInstance().loadSettings(this);
		this.updateCategoryButton();
		this.newGame();
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Log.d(TAG, "onCreate");
		
		getWindow().setFlags(
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Settings are loaded before the layout and before applyTheme, which reads typeface,
		// colours, category name and stroke sound through the game.
		HangmanGame.getInstance().loadSettings(this);
		
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        for (char c = 'a'; c <= 'z'; c++)
        {
        	Button button = buttonFor(c);
        	button.setOnClickListener(keyListener);
        	// With the default button background removed, only the themed text shows over the
        	// layout's own background.
        	button.setBackgroundDrawable(null);
        }
        
    	Button button = null;
    	
    	button = (Button)this.findViewById(R.id.btn_cat);
    	button.setOnClickListener(keyListener);
    	button.setBackgroundDrawable(null);
    	        
    	button = (Button)this.findViewById(R.id.btn_new_game);
    	button.setOnClickListener(keyListener);
    	button.setBackgroundDrawable(null);
        
        hangmanView = (HangmanView) findViewById(R.id.hangman_view);
        
        // Found in every build, but prepared, filled and started only in the free package.
        adView = (AdvertisementRotatingView)findViewById(R.id.adview);
        
        if (isFreeVersion())
        {
        	Log.d("MainActivity", "free version");
        	
        	adView.prepare();
        	
        	// The cached ad joins the rotation with weight 1 only when getMarketUrl keeps its
        	// default store-app URI.
        	if (getMarketUrl().startsWith("market://"))
        	{
	        	CachedAd cachedAd = new CachedAd(this);
	        	adView.addAd(cachedAd, 1);
        	}
        	
        	// Each provider's weight comes from adView.getWeight with a default of 1. A weight of
        	// 0 or less leaves that provider out.
        	int mmediaWeight = adView.getWeight("mmedia", 1);
        	if (mmediaWeight > 0)
        	{
        		MillennialAd mmediaAd = new MillennialAd(this);
        		adView.addAd(mmediaAd, mmediaWeight);
        	}
        	
        	int admobWeight = adView.getWeight("admob", 1);
        	if (admobWeight > 0)
        	{
        		AdMobAd adMobAd = new AdMobAd(this);
        		adView.addAd(adMobAd, admobWeight);
        	}
        	
        	// The cb and af weights only decide whether the interstitial managers are initialised;
        	// neither is added to the rotation.
        	int chartboostWeight = adView.getWeight("cb", 1);
        	if (chartboostWeight > 0)
        	{
                ChartboostManager.getInstance().onCreate(this);
        	}
        	
        	int appFloodWeight = adView.getWeight("af", 1);
        	if (appFloodWeight > 0)
        	{
        		AppFloodManager.getInstance().onCreate(this);
        	}
        	
        	// Started only after every provider has been added.
        	adView.start();
        }
        
        this.updateCategoryButton();
        this.applyTheme();
        
        // Recorded after applyTheme, so onActivityResult restyles only when a returning screen
        // changed the theme name.
        lastThemeName = HangmanGame.getInstance().getThemeName();
        
        this.newGame();

	}

    /**
     * Built with the activity instance before onCreate runs, and shared by all 28 buttons.
     */
    private View.OnClickListener keyListener = new MainClickListener(this);
    
    private static final String TAG = MainActivity.class.getCanonicalName();
    
    private MediaPlayer strokePlayer;
    
	@Override
	public void onDestroy()
	{
		Log.d(TAG, "onDestroy");
		if (isFreeVersion())
		{
			adView.destroy();
			
	        ChartboostManager.getInstance().onDestroy();
	        AppFloodManager.getInstance().onDestroy();
		}

        HangmanGame.reset();
        // The stroke player exists only after applyTheme has run; the null check covers a destroy
        // before that point.
        if (strokePlayer != null)
        	strokePlayer.release();
        
		super.onDestroy();
	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu) 
	{
		super.onOptionsMenuClosed(menu);  
	}

	@Override
	protected void onPause() 
	{        
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		adView.resume();
		super.onResume();
	}
	
    private String lastThemeName = null;
    
    private AdvertisementRotatingView adView = null;
    
    private HangmanView hangmanView;

}
