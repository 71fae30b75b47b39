/*
 * Keeps a two-part coin balance in shared preferences and spends it to unlock items priced in
 * coinCost. The "coinfree" key holds granted coins and COIN_PREF_NAME holds coins earned from an
 * offer wall. askConnect picks the item, then startPurchased leads to handlePointGet. That method
 * either spends the coins and reports success to resultHandle, or opens the offer wall and sets
 * waitForUpdate so that updatePointsIfNeed later asks the provider for new coins. Toasts and the
 * loading dialog are posted through the Handler hr. The class also draws and hit-tests a purchase
 * dialog, which needs initDailog to run first.
 */
package iec.livewallpaper.template.inapps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import iec.chatstickers.free.R;
import iec.myphotosticker.StickerActivity;
import iec.tools.DragText;
import iec.tools.Func;

import java.util.Locale;

import net.metaps.sdk.Factory;
import net.metaps.sdk.Offer;
import net.metaps.sdk.Receiver;

/**
 * coinCost, stringA_id and metapsCountries are not declared here, so they come in through
 * TapjoyMetapsParameters.
 */
public class TapjoyMetapsIAB implements TapjoyMetapsParameters {

	SharedPreferences sPref;
    Activity act;
       
   /**
    * Set to true when a purchase falls short and the offer wall is opened. Cleared when coins
    * arrive or a new purchase starts. While it is true, handlePointGet quietly drops a balance
    * that is still too small instead of reopening the wall.
    */
   boolean waitForUpdate = false;
	
  
   /**
    * Metaps reward callback: adds a positive amount to the stored offer-wall balance and ends the
    * wait for new coins.
    */
   Receiver metapsReceiver = new Receiver() {
		// Returning true after the error toast; the dialog is dismissed first so it does not stay
		// up after a failed offer.
		public boolean finalizeOnError(Offer err) {
			dismissLoading();
			toast("error:"+err.getErrorCode());
			return true;
		}
        public boolean retrieve(int amount, Offer mOffer) {
      
                // A zero or negative amount writes nothing and returns false. For example, a
                // balance of 7 and amount 20 stores 27.
                if(amount > 0)
                    {
                        // Locks on the receiver object, so reward callbacks that overlap do not
                        // interleave the read and write of the stored balance.
                        synchronized(this)
                        {
                        	dismissLoading();
                        	toast(act.getString(R.string.you_ve_got)+amount+act.getString(R.string.got_coins));
                        	waitForUpdate = false;
      						int coinfreeNow = getRealCoins();
      					    SharedPreferences.Editor editor =  sPref.edit();
      					    editor.putInt(COIN_PREF_NAME, coinfreeNow+amount);
      					    editor.commit();
      					    
                        }
                        return true;
                     }
                return false;
        }
	};
	
  final int offerWallType;//0=metaps, 1=tapjoy, 2 = sponsorpay
  final String COIN_PREF_NAME;
  IEC_Inapp_Result resultHandle;

  /**
   * Both final fields are set before initIAB runs, because initIAB branches on offerWallType and
   * reads prefs under COIN_PREF_NAME.
   */
  public TapjoyMetapsIAB(Activity act, Handler hr,IEC_Inapp_Result resultHandle){
	  offerWallType = 0;//0=metaps, 1=tapjoy, 2 = sponsorpay
		COIN_PREF_NAME = "metapscoin";
	  
	this.resultHandle = resultHandle;
	initIAB(act,hr);
	  
  }
  
  /**
   * Does nothing unless a shortfall opened the offer wall. It schedules a 5-second check that
   * shows coin_delay if no coins have come in by then, then asks the current provider for new
   * coins.
   */
  public void updatePointsIfNeed(){
  	   if(waitForUpdate){
      	 hr.postDelayed(new Runnable() {
 		@Override
 		public void run() {
 		 if(waitForUpdate && !act.isFinishing()){
 			dismissLoading();
 			toast(act.getString(R.string.coin_delay));
 		 }
 		}
 		}, 5000);
      	 
        // SponsorPay reports only the change since the last request. A positive delta is added to
        // the stored balance, and a zero delta just closes the dialog. Exceptions thrown while
        // making the request are swallowed.
        if(offerWallType == 2){
	       	try{
	    	   SponsorPayPublisher.requestNewCoins(act, new SPCurrencyServerListener() {
	   			
	   			@Override
	   			public void onSPCurrencyServerError(final SPCurrencyServerErrorResponse arg0) {
	   				dismissLoading();
	   				waitForUpdate = false;
	   				Toast.makeText(act, "Error msg " + arg0.getErrorMessage(), Toast.LENGTH_LONG).show();
	   				
	   			}
	   			
	   			@Override
	   			public void onSPCurrencyDeltaReceived(final SPCurrencyServerSuccesfulResponse arg0) {
	   				dismissLoading();
	           	
		   			int delta = (int)arg0.getDeltaOfCoins();
	                if(delta > 0)
	                    {
		                	toast(act.getString(R.string.you_ve_got)+delta+act.getString(R.string.got_coins));
		                	waitForUpdate = false;
							int coinfreeNow = getRealCoins();
						    SharedPreferences.Editor uforder_ex =  sPref.edit();
						    uforder_ex.putInt(COIN_PREF_NAME,coinfreeNow+delta);
						    uforder_ex.commit();
	                    }
	   				
	   			}

	   		});
	   	}catch(Exception ee){}
       }
	else if(offerWallType == 1) //tapjoy
	{
		// The answer arrives in getNotify, which passes the server point count to handlePointGet.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(getNotify);
	}	
	else{//metaps
		// Metaps is initialized again with metapsReceiver, so any reward goes through retrieve.
		Factory.initialize(act, metapsReceiver, "YOUR_METAPS_APP_ID", 0);
		Factory.runInstallReport();
	}
  }
  }
  
  
  /**
   * Offer-wall coins only; free coins are read separately by getCoinFree. Returns 0 when nothing
   * is stored.
   */
  public int getRealCoins(){
	   int coinfreeNow = sPref.getInt(COIN_PREF_NAME,0);
	  return coinfreeNow;
  }
  
  /**
   * Stores the handler, activity and preferences before any SDK start, since the later callbacks
   * use all three.
   */
  private void initIAB(Activity act,Handler hr) {  
	this.hr = hr;
    this.act = act;
    sPref = Func.getPrefer(act);
   
    if(offerWallType == 2){
	  	  //init the sponsorpay
	  try{
    	 SponsorPay.start("YOUR_SPONSORPAY_APP_ID", null, "YOUR_SPONSORPAY_SECURITY_TOKEN", act);
    	}catch(Exception ee){}
    }
	else if(offerWallType == 1) //tapjoy
	{
		TapjoyConnect.requestTapjoyConnect(act, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
	    
	    TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(earnedListener);
	}	
	else{//metaps
		Factory.initialize(act, metapsReceiver, "YOUR_METAPS_APP_ID", 0);
		Factory.runInstallReport();
	}
  
  }
  
  
  /**
   * Tapjoy earned-points callback: adds the amount to the stored balance and shows a toast. Unlike
   * the other reward paths, it leaves waitForUpdate as it is.
   */
  TapjoyEarnedPointsNotifier earnedListener  =  new TapjoyEarnedPointsNotifier()
  {
  	@Override
  	public void earnedTapPoints(int amount) 
  	{
  		toast(act.getString(R.string.you_ve_got)+amount+act.getString(R.string.got_coins));
  		int coinfreeNow = getRealCoins();
	    SharedPreferences.Editor uforder_ex =  sPref.edit();
	    uforder_ex.putInt(COIN_PREF_NAME, coinfreeNow+amount);
	    uforder_ex.commit();
  		
  	}
  };
  
  /**
   * Passed to spendTapPoints; both the success and failure responses are ignored.
   */
  private TapjoySpendPointsNotifier spendNotify = new TapjoySpendPointsNotifier()
	{
		@Override
		public void getSpendPointsResponse(String arg0, int arg1) {
		}
		@Override
		public void getSpendPointsResponseFailed(String arg0) {
			
		}
	};
  
	 /**
	  * On success the server point total (arg1) goes to handlePointGet; on failure its message is
	  * shown as a toast.
	  */
	 TapjoyNotifier getNotify = new TapjoyNotifier()
	 	{
	 		@Override
	 		public void getUpdatePoints(String arg0, int arg1) {
	 			dismissLoading();
	 			handlePointGet(arg1);
	 		}

	 		@Override
	 		public void getUpdatePointsFailed(String arg0) {
	 			dismissLoading();
	 			toast(arg0);
	 		}
	 	};
  
  /**
   * pointGet is the offer-wall balance, and free coins are added to it. getCoinFree also refreshes
   * coinFreeNow, which the posted runnable reads later. If a wait was pending and the total is
   * still below the cost, it returns without reopening the wall.
   */
  private void handlePointGet(final int pointGet){
	  int realPoint = pointGet+getCoinFree();
	  if(waitForUpdate){
		  waitForUpdate = false;
		  // Default cost used when curBuyType does not index coinCost.
		  int temp_coin = 18;
		   if(curBuyType >= 0 && curBuyType < coinCost.length){
	   		   
		  		temp_coin = coinCost[curBuyType][curBuySubId];
		   }
		 
		if(realPoint<temp_coin){
			return;
		}
	}
	
	final int point = realPoint;
  		// The decision and the spending run on hr, after any toast or dialog posts already queued.
  		hr.post(new Runnable() {
		@Override
		public void run() {
			String tip;
			int temp_coin;
			
			 if(curBuyType >= 0 && curBuyType < coinCost.length){
		   		   
			  		temp_coin = coinCost[curBuyType][curBuySubId];
			  		if(point>=temp_coin)
					{
						tip = act.getString(R.string.string_1)+point+act.getString(R.string.string_2b)+temp_coin+act.getString(R.string.string_3b)+act.getString(stringA_id[curBuyType][curBuySubId]);
					}
					else
					{
						tip = act.getString(R.string.string_1)+point+act.getString(R.string.string_2)+(temp_coin-point)+act.getString(R.string.string_3)+act.getString(stringA_id[curBuyType][curBuySubId]);
					}
			   }
			 else{
				 temp_coin = 18;
				 // An out-of-range type is reset to 0 here, and the default cost of 18 applies.
				 curBuyType = 0;
				 tip = String.format(act.getString(R.string.string_unlock1), getCoinFree()+getRealCoins(),18);
			 }
			 
			int coinSpend = temp_coin;
			
			// Stops before opening the wall or spending if the activity is closing.
			if(act.isFinishing()){
				return;
			}
			//not enough coins: open the offer wall and wait for the update
			if(point < coinSpend){
  			if(offerWallType == 2){
				final Intent i = SponsorPayPublisher.getIntentForOfferWallActivity(act, true);
				act.startActivityForResult(i, 789546545);
  			}else if(offerWallType == 1){
  				TapjoyConnect.getTapjoyConnectInstance().showOffers();
  			}else{
  				goMetapsOfferWall();
  			}
	  			// Flags the shortfall so that updatePointsIfNeed queries for coins when it is
	  			// called.
	  			waitForUpdate = true;
			    return;
			}
			
			
			showLoading();
			
			//really spend
			int realSpend = coinSpend;
				
			//first spend free
	 		if(coinFreeNow > 0){
	 			 // Free coins are used before earned ones. Example: 5 free, 20 earned, cost 18
	 			 // leaves 13 to pay, and spendCoinReal(13) stores 7 earned coins.
	 			 realSpend = spendCoinFree(coinSpend);
			} 						
				
			if(realSpend > 0){
				
				// spendCoinReal reports success itself when the remainder is covered; otherwise it
				// returns the shortfall and writes nothing.
				realSpend = spendCoinReal(realSpend);				
			}
			else{
				//real spend == 0 without call tapjoy or metaps api
				dismissLoading();
	  			onPurchaseSuccess();
			}
		}
  		});
  
  }
  	
  /**
   * Opens the Metaps offer wall directly, whatever offerWallType is; the press handler for the
   * second dialog button also calls it.
   */
  public void goMetapsOfferWall(){
	  Factory.launchOfferWall(act, "DEFAULT", "REWARD01");
  }
  	///start buy
    public void startPurchased(){
   	 // Clearing the flag first means a fresh purchase that falls short opens the offer wall,
   	 // instead of being dropped by the pending-wait check.
   	 waitForUpdate = false;
        //check point/coin. if enough call "onPurchaseSuccess" when spend done                     
   	 checkMyPointToBuy();
    }
  
    /**
     * A valid type checks the stored earned balance plus free coins against the price. The three
     * provider branches all call the same method. Any other type falls back to spending 18 free
     * coins and reporting success with curBuyType -1.
     */
    private void checkMyPointToBuy(){
   	 
		   if(curBuyType >= 0 && curBuyType < coinCost.length){
	   		   
	   			if(offerWallType == 2){
	   				handlePointGet(getRealCoins());
	   				
	   			}
	   			else if(offerWallType == 1){ //tapjoy
	   				handlePointGet(getRealCoins());
	   			} 
	   			else{		//metaps	   				
	   				handlePointGet(getRealCoins());
	   			}
		  
		   }
		   else{
			    // Normalizes any invalid type to -1 before success is reported to resultHandle.
			    curBuyType = -1;
		   		String tip = String.format(act.getString(R.string.string_unlock1), (getCoinFree()+getRealCoins()),18);
		 
		   		 //spend 18 free coins and unlock
		   		 int realSpend = spendCoinFree(18);
		   		 
		   		 onPurchaseSuccess();
		   }
   
	   
    }
  
    /**
     * Index of the selected row in coinCost and stringA_id; -1 means no item is selected.
     * drawIABDailog needs a valid index here.
     */
    public int curBuyType = -1;
    public int curBuySubId = 0;

   /**
    * Selects sub-item 0 of the given type.
    */
   public void askConnect(int type){  
 	askConnect(type,0);
   }
   
   /**
    * Records the selection only; a type of -1 goes straight to the purchase check. For any other
    * type the purchase waits for startPurchased. An out-of-range type leaves curBuySubId
    * unchanged.
    */
   public void askConnect(int type,int sub){  
 	  curBuyType = type;
 	 
 	  if(curBuyType == -1){
 	  	checkMyPointToBuy();
 	  }
 	  else{
 		  
 		    if(curBuyType >= 0 && curBuyType <= coinCost.length-1){
 		    	
	   				curBuySubId = sub;
		   		   
	   		    if(curBuySubId >= 0 && curBuySubId > coinCost[curBuyType].length-1){
	   		    	
	   		    }
		   }
	  
		}
  }
   
   /**
    * Reports the selected type and sub-item; if no result handler is set, nothing happens.
    */
   private void onPurchaseSuccess(){
	   if(resultHandle != null){
		  resultHandle.onPurchaseSuccess(curBuyType,curBuySubId);
	   }
   } 
   
   
   //coin free is give coin to user

   public int getCoinFree(){
 	  coinFreeNow = sPref.getInt("coinfree",0);
 	  return coinFreeNow;
   }
   
   private int coinFreeNow = 0;
   
   /**
    * Returns the part of coinSpend that free coins could not cover. Example: 5 free and cost 18
    * zeroes the balance and returns 13. With 30 free, 12 are stored and it returns 0.
    */
   private int spendCoinFree(int coinSpend){
 		
 		int realSpend = 0;
		SharedPreferences.Editor uforder_ex = sPref.edit();
			if(getCoinFree() < coinSpend){
				
				uforder_ex.putInt("coinfree",0);
				uforder_ex.commit();
				realSpend = coinSpend - coinFreeNow;
			}
			else{
				uforder_ex.putInt("coinfree",coinFreeNow - coinSpend);
				uforder_ex.commit();
				realSpend = 0;
			}
		return realSpend;
   }
   

   //coin real is coin earned from the offer wall
   
   //returns the part of coinSpend that could not be covered
   private int spendCoinReal(int coinSpend){
 	  // Example: coinSpend 13 against 20 earned coins stores 7 and reports success. Against 10 it
 	  // returns 3 and writes nothing.
 	  int coinReallyNow = getRealCoins();
 	  
	  		if(coinSpend > coinReallyNow){
	  			return coinSpend - coinReallyNow;
	  		}
	  		else{
	    	    // Tapjoy keeps its own point balance on the server, so it is debited as well as
	    	    // the local preference.
	    	    if(offerWallType == 1){
	    	    	//spend for tapjoy too
	    	    	TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(coinSpend, spendNotify);
	    	    }
	    	    //real spend
	 		 	SharedPreferences.Editor uforder_ex =  sPref.edit();
	 			uforder_ex.putInt(COIN_PREF_NAME, coinReallyNow-coinSpend);
	 			uforder_ex.commit();
	 			   
	 			dismissLoading();
		  		onPurchaseSuccess();
	  			return 0;
	  		
	  		}
   }

  private void toastDebug(String str){
 		toast(str);
 		debug(str);
 	}

   public static void debug(String str){
	   Log.d("In App Billing", str);
    }

	/**
	 * Posts to hr, so SDK callbacks can call it from any thread; the toast is shown on the
	 * handler's thread.
	 */
	private void toast(final String message) {
			  hr.post(new Runnable() {
		@Override
		public void run() {
			Toast.makeText(act, message,Toast.LENGTH_LONG).show();
		}
		});
	}

   
   /**
    * Case-insensitive match of one country code against metapsCountries; false when nothing
    * matches.
    */
   public static boolean containCountryMetaps(String countries){
	   for(String cc:metapsCountries){
		   if(cc.equalsIgnoreCase(countries)){
			   return true;
		   }
	   }
	   return false;
   }

   private Handler hr;

   
   
   private ProgressDialog myDialog = null;
   /**
    * Shows the dialog with the fixed text "loading".
    */
   void showLoading(){
 	  showLoading("loading");
   }
  
   /**
    * Creates a new non-cancelable dialog only if none is showing, so repeated calls do not stack
    * dialogs. Exceptions from show are printed, not thrown.
    */
   void showLoading(final String tip){
       hr.post(new Runnable() {
		public void run() {
            if(myDialog == null || !myDialog.isShowing()){
			  try{
            	 myDialog = ProgressDialog.show(act, "",tip);
        		 myDialog.setCancelable(false);
		      }catch(Exception e){
                e.printStackTrace();
	           }
		    }
           }
       });
       
    }

    /**
     * Posted so it runs after any showLoading already queued on hr; it does nothing if no dialog
     * is visible.
     */
    void dismissLoading(){
        hr.post(new Runnable() {
		public void run() {
             if(myDialog != null && myDialog.isShowing()){
            	 try{
            		 myDialog.dismiss();
	            }catch(Exception e){
                 e.printStackTrace();
	             }
            }
        }
        });
     }
       	
	///////////// iab dailog
	
	Bitmap back,back_x,button_1,diamond;
	
	
	/**
	 * Copies the bitmaps and screen size only on the first call. Later calls are ignored while
	 * back is set, so the sizes stay fixed. The draw and pointer methods use back and need this to
	 * have run.
	 */
	public void initDailog(Bitmap back_,Bitmap back_x_,Bitmap button_1_,Bitmap diamond_,float Width_,float Height_)
	{
		if(back == null)
		{
			back = Bitmap.createBitmap(back_);
			back_x = Bitmap.createBitmap(back_x_);
			button_1 = Bitmap.createBitmap(button_1_);
			diamond = Bitmap.createBitmap(diamond_);
			Width = Width_;
			Height = Height_;
		}
	}
	
	float Width,Height;
	float textFrameX = 0;
	float textFrameY= 0;
	float textFrameW= 0;
	float textFrameH= 0;
	float[] scale_button = {1,1,1,1};
	Typeface face = null;
	/**
	 * Dims the screen and centers the background. It then draws a close button at the background's
	 * top-right corner and three equal buttons in a row. Each pressed button is enlarged by its
	 * scale_button entry around its own center, between save and restore.
	 */
	public void drawIABDailog(Canvas mCanvas,Paint mPaint) 
	{
		//draw background
		mPaint.setTypeface(face);		
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.BLACK);
		// A black fill at alpha 125 makes the dimming layer about half transparent; alpha is set
		// back to 255 for the bitmaps.
		mPaint.setAlpha(125);
		mPaint.setStyle(Style.FILL);
		mCanvas.drawRect(0, 0, Width ,Height , mPaint);
		mPaint.setAlpha(255);
		////////////////////////////////////////////////////////////////////////////////////
		float button_x,button_y,button_w,button_h;
		float sticker_distan;
		float temp_x,temp_y;
		float temp_w,temp_h;
		////////////////////////////////////////////////////////////////////////////////////
   		button_w = back.getWidth();
   		button_h = back.getHeight();
   		button_x = (Width-button_w)/2f;
   		button_y = (Height-button_h)/2f;
   		mCanvas.drawBitmap(back, button_x, button_y, mPaint);
   		//draw x button
   		if(scale_button[0] != 1)
   		{
   			mCanvas.save();
   			// The pivot is the close button's center, found by adding half its size to the draw
   			// position on the next line.
   			mCanvas.scale(scale_button[0],scale_button[0],(button_x+button_w)- back_x.getWidth()/2 - back_x.getWidth()/3 + back_x.getWidth() / 2,button_y - back_x.getHeight()/2 + back_x.getHeight()/4 + back_x.getHeight() / 2);
   		}
   		mCanvas.drawBitmap(back_x, (button_x+button_w)- back_x.getWidth()/2 - back_x.getWidth()/3, button_y - back_x.getHeight()/2 + back_x.getHeight()/4, mPaint);
   		if(scale_button[0] != 1)
   		{
   			mCanvas.restore();
   		}
   		////////////////////////////////////////////////////////////////////////////////////
   		button_w = button_1.getWidth();
   		button_h = button_1.getHeight();
   		sticker_distan = button_w / 18f;
   		// The middle button is centered and the first sits one button width plus a gap to its
   		// left. Example: Width 720, background 540 and button 180 give a gap of 10 and x values of
   		// 80, 270 and 460.
   		button_x = ((Width-back.getWidth())/2f) + (back.getWidth()-button_w)/2f - button_w - sticker_distan;
   		// The row's top edge is placed at a fixed fraction of the background height;
   		// pointerPressed and pointerReleased repeat the same value.
   		button_y = ((Height-back.getHeight())/2f) + back.getHeight()*0.67069489f;
   		if(scale_button[1] != 1)
   		{
   			mCanvas.save();
   			mCanvas.scale(scale_button[1],scale_button[1],button_x + button_w/2f, button_y + button_h/2f);
   		}
   		mCanvas.drawBitmap(button_1, button_x, button_y, mPaint);
   		////
   		temp_w = diamond.getWidth();
   		temp_h = diamond.getHeight();
   		temp_x = button_x + (((button_1.getWidth()/2)-temp_w)/2f) + (temp_w/4);
   		temp_y = button_y + (button_1.getHeight()-temp_h)/2f;
   		mCanvas.drawBitmap(diamond, temp_x, temp_y, mPaint);
   		////
		
		if(StickerActivity.WIDTH < 300)
		{
			mPaint.setTextSize(18f);
		}
		else if(StickerActivity.WIDTH < 480)
		{
			mPaint.setTextSize(22f);
		}
		else if(StickerActivity.WIDTH == 480)
		{
			mPaint.setTextSize(38f);
		}
		else if(StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720)
		{
			mPaint.setTextSize(38f);
		}
		else 
		{
			mPaint.setTextSize(48f);
		}
		float string_w = mPaint.measureText("5");
		
		
		// A run of 5s with as many digits as the total (capped at three) sets the text width, so
		// the count stays centered in the button's right half next to the diamond.
		if(getRealCoins() + getCoinFree() >= 10)
		{
			string_w = mPaint.measureText("55");
		}
		if(getRealCoins() + getCoinFree() >= 100)
		{
			string_w = mPaint.measureText("555");
		}
		float string_1 = mPaint.measureText("5");
		float string_h = Func.getFontHeight(mPaint);
		temp_x = button_x + (((button_1.getWidth()/2)-string_w)/2f) + ((button_1.getWidth()/2)-string_1/2);
		temp_y = button_y + ((button_1.getHeight()-string_h)/2f) + string_h - (string_h/6f);
		mPaint.setARGB(255, 255, 255, 255);
		mPaint.setStyle(Style.FILL);
		// Shows earned and free coins added together.
		mCanvas.drawText(""+(getRealCoins() + getCoinFree()),temp_x,temp_y, mPaint);
		mPaint.setStrokeWidth(0);
		if(scale_button[1] != 1)
   		{
   			mCanvas.restore();
   		}
		////////////////////////////////////////////////////////////////////////////////////
   		button_x += button_w + sticker_distan;
   		if(scale_button[2] != 1)
   		{
   			mCanvas.save();
   			mCanvas.scale(scale_button[2],scale_button[2],button_x + button_w/2f, button_y + button_h/2f);
   		}
   		mCanvas.drawBitmap(button_1, button_x, button_y, mPaint);
		String free_diamond = act.getString(R.string.free_diamond);
		if(StickerActivity.WIDTH < 300)
		{
			mPaint.setTextSize(10f);
		}
		else if(StickerActivity.WIDTH < 480)
		{
			mPaint.setTextSize(12f);
		}
		else if(StickerActivity.WIDTH == 480)
		{
			mPaint.setTextSize(22f);
		}
		else if(StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720)
		{
			mPaint.setTextSize(22f);
		}
		else 
		{
			mPaint.setTextSize(28f);
		}
		mPaint.setARGB(255, 255, 255, 255);
		mPaint.setStyle(Style.FILL);
		// The label box is inset by a tenth on the left, an eighth on the right and a fifth at top
		// and bottom of the button; DragText lays the string out inside it.
		temp_x = button_x + (button_w/10);
		temp_y = button_y+(button_h/5)-Func.getFontHeight(mPaint)/6;
		temp_w = (button_x+button_w)- button_w/8-temp_x;
		temp_h = (button_y+button_h)-(button_h/5)-Func.getFontHeight(mPaint)/24;
		DragText DText1 = new DragText(free_diamond,temp_x, temp_y, temp_w, temp_h, mPaint);
		DText1.paint(mCanvas,true);
		if(scale_button[2] != 1)
   		{
   			mCanvas.restore();
   		}
		////////////////////////////////////////////////////////////////////////////////////
		button_x += button_w + sticker_distan;
		if(scale_button[3] != 1)
   		{
   			mCanvas.save();
   			mCanvas.scale(scale_button[3],scale_button[3],button_x + button_w/2f, button_y + button_h/2f);
   		}
   		mCanvas.drawBitmap(button_1, button_x, button_y, mPaint);
   		String upgrade_full_version = act.getString(R.string.full_ver);
   		if(StickerActivity.WIDTH < 300)
		{
			mPaint.setTextSize(10f);
		}
		else if(StickerActivity.WIDTH < 480)
		{
			mPaint.setTextSize(12f);
		}
		else if(StickerActivity.WIDTH == 480)
		{
			mPaint.setTextSize(22f);
		}
		else if(StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720)
		{
			mPaint.setTextSize(22f);
		}
		else 
		{
			mPaint.setTextSize(30f);
		}
		mPaint.setARGB(255, 255, 255, 255);
		mPaint.setStyle(Style.FILL);
		temp_x = button_x + (button_w/10);
		temp_y = button_y+(button_h/5)-Func.getFontHeight(mPaint)/6;
		temp_w = (button_x+button_w)- button_w/8-temp_x;
		temp_h = (button_y+button_h)-(button_h/5)-Func.getFontHeight(mPaint)/24;
		DragText DText3 = new DragText(upgrade_full_version,temp_x, temp_y, temp_w, temp_h, mPaint);
		DText3.paint(mCanvas,true);
		if(scale_button[3] != 1)
   		{
   			mCanvas.restore();
   		}
		//draw text
		textFrameX = ((Width-back.getWidth())/2f) + 0.09727626f*back.getWidth();
   		textFrameY = ((Height-back.getHeight())/2f) + 0.15105740f*back.getHeight();
   		textFrameW = ((Width-back.getWidth())/2f) + 0.89494163f*back.getWidth();
   		textFrameH = ((Height-back.getHeight())/2f) + 0.63444108f*back.getHeight();
   		temp_x = textFrameX;
   		temp_y = textFrameY;
   		temp_w = textFrameW;
   		temp_h = textFrameH;
   		// Indexes coinCost and stringA_id with the current selection, so curBuyType must be a
   		// valid type here; a value of -1 throws. Type 0 leaves out the string_3 suffix.
   		String tip = act.getString(R.string.string_1)+coinCost[curBuyType][curBuySubId]+act.getString(R.string.string_2)+act.getString(stringA_id[curBuyType][curBuySubId])+act.getString(R.string.string_3);
   		if(curBuyType == 0)
   			tip = act.getString(R.string.string_1)+coinCost[curBuyType][curBuySubId]+act.getString(R.string.string_2)+act.getString(stringA_id[curBuyType][curBuySubId]);
   		Configuration config;
		config = act.getResources().getConfiguration();
		// Korean locales get a shorter text: the price followed by string_2.
		if(config.locale.equals(Locale.KOREAN) || config.locale.equals(Locale.KOREA))
		{
			tip = coinCost[curBuyType][curBuySubId]+act.getString(R.string.string_2);
		}
   		
   		if(StickerActivity.WIDTH < 300)
		{
			mPaint.setTextSize(18f);
		}
		else if(StickerActivity.WIDTH < 480)
		{
			mPaint.setTextSize(22f);
		}
		else if(StickerActivity.WIDTH == 480)
		{
			mPaint.setTextSize(33f);
		}
		else if(StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720)
		{
			mPaint.setTextSize(33f);
		}
		else 
		{
			mPaint.setTextSize(48f);
		}
   		mPaint.setARGB(255, 255, 255, 255);
		mPaint.setStyle(Style.FILL);
		mPaint.setFakeBoldText(false);
		DragText DText5 = new DragText(tip,temp_x, temp_y, temp_w-temp_x, temp_h, mPaint);
		DText5.paint(mCanvas,true);
		////////////////////////////////////////////////////////////////////////////////////
		
	}
	
	/**
	 * Uses the same geometry as drawIABDailog and sets a 1.3 scale on the button under the touch,
	 * so the next draw shows it enlarged. Hit tests use strict bounds and the unscaled rectangles.
	 */
	public void pointerPressed(float x, float y) 
	{
		float button_x,button_y,button_w,button_h;
		float sticker_distan;
		float temp_x,temp_y;
		float temp_w,temp_h;
		/////////////////////////////////////////////////////////////
		button_w = back.getWidth();
   		button_h = back.getHeight();
   		temp_x = ((Width-button_w)/2f) + button_w;
   		temp_y = ((Height-button_h)/2f);
   		button_x = temp_x-back_x.getWidth()/2 - back_x.getWidth()/3;
   		button_y = temp_y - back_x.getHeight()/2 + back_x.getHeight()/4;
   		temp_w = back_x.getWidth();
   		temp_h = back_x.getHeight();
   		if(x > button_x && x < button_x+temp_w &&
			y > button_y && y < button_y+temp_h)
		{
			scale_button[0] = 1.3f;
		}
		/////////////////////////////////////////////////////////////
		button_w = button_1.getWidth();
   		button_h = button_1.getHeight();
   		sticker_distan = button_w / 18f;
   		button_x = ((Width-back.getWidth())/2f) + (back.getWidth()-button_w)/2f - button_w - sticker_distan;
   		button_y = ((Height-back.getHeight())/2f) + back.getHeight()*0.67069489f;
   		if(x > button_x && x < button_x+button_w &&
   			y > button_y && y < button_y+button_h)
		{
			scale_button[1] = 1.3f;
		}
   		/////////////////////////////////////////////////////////////
   		button_x += button_w + sticker_distan;
   		if(x > button_x && x < button_x+button_w &&
   	   			y > button_y && y < button_y+button_h)
   		{
   			scale_button[2] = 1.3f;
   		}
   		/////////////////////////////////////////////////////////////
   		button_x += button_w + sticker_distan;
   		if(x > button_x && x < button_x+button_w &&
   	   			y > button_y && y < button_y+button_h)
   		{
   			scale_button[3] = 1.3f;
   		}
	}
	
	public void pointerReleased(float x, float y) 
	{
		// All buttons go back to normal size on any release, even one outside the dialog.
		for(int i = 0;i < scale_button.length; i++)
			scale_button[i] = 1f;
		float button_x,button_y,button_w,button_h;	
		float sticker_distan;
		float temp_x,temp_y;
		float temp_w,temp_h;
		/////////////////////////////////////////////////////////////
		button_w = back.getWidth();
   		button_h = back.getHeight();
   		temp_x = ((Width-button_w)/2f) + button_w;
   		temp_y = ((Height-button_h)/2f);
   		button_x = temp_x-back_x.getWidth()/2 - back_x.getWidth()/3;
   		button_y = temp_y - back_x.getHeight()/2 + back_x.getHeight()/4;
   		temp_w = back_x.getWidth();
   		temp_h = back_x.getHeight();
   		// Releasing over the close button clears isBuyIab on the sticker editor.
   		if(x > button_x && x < button_x+temp_w &&
			y > button_y && y < button_y+temp_h)
		{
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.isBuyIab = false;
		}
		/////////////////////////////////////////////////////////////
		button_w = button_1.getWidth();
   		button_h = button_1.getHeight();
   		sticker_distan = button_w / 18f;
   		button_x = ((Width-back.getWidth())/2f) + (back.getWidth()-button_w)/2f - button_w - sticker_distan;
   		button_y = ((Height-back.getHeight())/2f) + back.getHeight()*0.67069489f;
   		if(x > button_x && x < button_x+button_w &&
   			y > button_y && y < button_y+button_h)
		{
			// Each action runs on release inside a button, whether or not the press began on that
			// same button.
			startPurchased();
		}
   		/////////////////////////////////////////////////////////////
   		button_x += button_w + sticker_distan;
   		if(x > button_x && x < button_x+button_w &&
   	   			y > button_y && y < button_y+button_h)
   		{
   			goMetapsOfferWall();
   		}
   		/////////////////////////////////////////////////////////////
   		button_x += button_w + sticker_distan;
   		if(x > button_x && x < button_x+button_w &&
   	   			y > button_y && y < button_y+button_h)
   		{
   			// The third button leads to chargeMoney in StickerActivity.
   			StickerActivity.stickerActivity.chargeMoney();
   		}
   		
	}

}
