/*
 * Runs the cover layer of the sticker screen: a logo splash, then an instruction overlay and a bar
 * of setting icons along the bottom, an about page, an exit dialog and a popup, all drawn over the
 * editor canvas. The int field status picks what onDrawCover draws and which touch rules apply,
 * while ani_status names a pending fade that logicCover advances by 0.1 per tick and then commits
 * to status. logicCover calls loadRes once the logo finishes, and the cover's draw and touch paths
 * read the bitmaps and sizes it sets; delRes releases them again. pointerPressed enlarges the
 * button under the finger, pointerDragged scrolls the about page and pointerReleased acts on the
 * hit and restores sizes. Screen size and shared editor state are reached through
 * StickerActivity's static fields.
 */
package iec.myphotosticker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import iec.adcrosssell.AdCrossSell;
import iec.feedback.FeedbackLWPAct;
import iec.libs.utils.R;
import iec.tools.DragText;
import iec.tools.Func;
import iec.tools.Logo;

import java.util.Locale;

public class StickerCover {

	
	Bitmap icon;
	
	//Animation Status
	int status=0;
	/**
	 * Values for status; status is only ever tested for equality with these, so their numbers
	 * carry no order.
	 */
	int MainCover=1;
	int About=2;
	int ShowPopup=3;
	int ShowLogo=21;
	int Exit=95;
		
	//ani_status
	int ani_status=0;
	/**
	 * Go_to_MainCover is shared by three fades; logicCover picks the exit, about or popup fade-out
	 * by also checking status.
	 */
	int Go_to_MainCover=1;
	int Go_to_About=2;
	int Go_to_Exit=3;	
	int Go_to_ShowPopup=4;
	
	//setting
	int iconMaxNum=8;//maxNum
	/**
	 * Size of the first setting icon bitmap, set in loadRes; it fixes the slot pitch
	 * settingIconW+settingIconW/4 used by drawing and hit tests, e.g. 96 gives 120.
	 */
	int settingIconW=0;
	int settingIconH=0;
	boolean isOpenUpIcon=false;
	/**
	 * Offset of each slot after the toggle, one per setting_icon[2..7]; logicCover slides each
	 * between 0 and (i+1) slot pitches.
	 */
	float settingIconStep[]=new float[iconMaxNum-2];
	/**
	 * Press scale per slot: index 0 is the toggle icon, index k the icon in slot k; 1.4 while
	 * pressed, 1 otherwise.
	 */
	float settingIconScale[]=new float[iconMaxNum-1];	
	/**
	 * Selects setting_icon[0] or setting_icon[1] as the toggle image; logicCover flips it after a
	 * 180 degree spin.
	 */
	int settingIconChangeID=0;
	int settingIconRotateAni=0;
	
	//about animation
	int aniStatus=0;
	Bitmap setting_icon[]=new Bitmap[iconMaxNum];
	
	//exit
	Bitmap exit_bg;
	Bitmap exit_str;
	Bitmap exit_ok;
	Bitmap exit_x;
	/**
	 * Index 0 is the exit OK button, index 1 the close X used by both the exit dialog and the
	 * about page; 1.3 while pressed.
	 */
	float exit_button_scale[]=new float[2];
	float exit_alpha=0f;
	
	//about
	Bitmap icon_dokuyi;
	
	String aboutStr="";
	/**
	 * loadRes recomputes this margin from the current WIDTH.
	 */
	float distance=StickerActivity.WIDTH/24f;
	float aboutTextFrameX=0;
	float aboutTextFrameY=0;
	float aboutTextFrameW=0;
	float aboutTextFrameH=0;
	DragText	aboutText;
	/**
	 * Scroll offset of the about content, subtracted from its top in drawAbout and clamped in
	 * pointerDragged.
	 */
	float aboutStr_off_Y=0;
	/**
	 * Bottom of the about content in unscrolled coordinates, written by each drawAbout and read by
	 * pointerDragged to bound scrolling.
	 */
	float aboutStr_max_Y=0;
	String dokuyiStr="";
	DragText	dokuyiText;
	float dokuyiStr_off_Y=0;
	
	float about_alpha=0f;
	
	//instruction
	boolean isInstruction=true;
	Bitmap instruction_slide_left_and_right;
	Bitmap instruction_tap_press;
	Bitmap instruction_slogen;
	Bitmap instruction_more_info;
	Bitmap instruction_better_view;
	/**
	 * Radius of the instruction overlay's close circle; drawInstruction sets it to settingIconW/3,
	 * and pointerReleased hit-tests with whatever value the last draw left.
	 */
	int instructionXRadius=10;
	
	//popup
	float popup_button_scale[]={1f,1f};
	float popup_alpha=0f;
	boolean isShowPopup=false;
	Bitmap new_app_popup;
	float popup_scale=1f;
	
	Logo logo;
	
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	
	/**
	 * Starts in ShowLogo with no bitmaps loaded; isInstruction comes from the saved preference and
	 * is true until the overlay has been closed once.
	 */
	public StickerCover(Context context){
		logo =new Logo(context);
		status=ShowLogo;
		isInstruction=Func.getPrefer(StickerActivity.stickerActivity).getBoolean("isInstruction", true);
	}
	
	/**
	 * Puts the bar in its fully open layout with the toggle showing setting_icon[1] and nothing
	 * pressed, and restarts the aniStatus count so logicCover closes the bar on its third tick.
	 * Needs settingIconW; with 96 the offsets become 120, 240 up to 720.
	 */
	public void resetParameter(){
		aniStatus=0;
		
		for(int i=0;i<settingIconStep.length;i++){
			settingIconStep[i]=(i+1)*(settingIconW+settingIconW/4);
		}
		settingIconChangeID=1;
		isOpenUpIcon=true;
		
		for(int i=0;i<settingIconScale.length;i++)
			settingIconScale[i]=1f;
		
	}
	
	/**
	 * Draws by status in layer order: logo, instruction overlay, popup, about page, then the exit
	 * dialog on top. The popup and exit layers are also drawn while their fade-in is pending,
	 * before status changes.
	 */
	public void onDrawCover(Canvas canvas){
		if(status==ShowLogo&&logo!=null){
			logo.draw(canvas, paint, StickerActivity.WIDTH, StickerActivity.RHEIGHT);		
		}
		
		if(status==MainCover||status==Exit||status==ShowPopup)
			if(isInstruction)drawInstruction(canvas);

		if(status==ShowPopup||ani_status==Go_to_ShowPopup)drawPopup(canvas);
		
		if(status==About)drawAbout(canvas);
		
		//draw exit bg
		if(status==Exit||ani_status==Go_to_Exit){
			paint.setColor(Color.BLACK);
			paint.setAlpha((int)(255*(exit_alpha/2f))); 
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(0,0, StickerActivity.WIDTH, StickerActivity.HEIGHT, paint);
			
			paint.setAlpha((int)(255*(exit_alpha)));
			float w=exit_bg.getWidth();
			float h=exit_bg.getHeight();			
			float x=(StickerActivity.WIDTH-w)/2f;
			float y=(StickerActivity.HEIGHT-h)/2f;
			canvas.drawBitmap(exit_bg, x, y, paint);
			canvas.drawBitmap(exit_str, x, y, paint);
			
			w=exit_ok.getWidth();
			h=exit_ok.getHeight();
			// OK button is centred across the dialog with its top one and a half button heights
			// above the dialog's bottom edge.
			x=(StickerActivity.WIDTH-exit_bg.getWidth())/2f+(exit_bg.getWidth()-w)/2f;
			y=(exit_bg.getHeight())+y-(3f*h)/2f;
			// save and restore run under the same test, keeping the canvas stack balanced; scaling
			// is about the button's centre.
			if(exit_button_scale[0]>1f){
				canvas.save();
				canvas.scale(exit_button_scale[0],exit_button_scale[0], x+w/2f,y+h/2f);
			}
			canvas.drawBitmap(exit_ok,x,y, paint);
			if(exit_button_scale[0]>1f){
				canvas.restore();
			}
			
			w=exit_x.getWidth();
			h=exit_x.getHeight();
			// Close X straddles the dialog's top-right corner: its left edge is 5w/6 inside the
			// dialog's right edge and its top h/4 above the dialog's top.
			x=(StickerActivity.WIDTH-exit_bg.getWidth())/2f+(exit_bg.getWidth())-(w)/2f-(w)/3f;
			y=(StickerActivity.HEIGHT-exit_bg.getHeight())/2f-(h)/2f+(h)/4f;
			if(exit_button_scale[1]>1f){
				canvas.save();
				canvas.scale(exit_button_scale[1],exit_button_scale[1], x+w/2f,y+h/2f);
			}
			canvas.drawBitmap(exit_x,x,y, paint);
			if(exit_button_scale[1]>1f){
				canvas.restore();
			}
			// Restores full alpha for the layers drawn later with the shared paint.
			paint.setAlpha(255);
		}
		
	}
	
	
	
	/**
	 * Draws the bar at the bottom-left: the extra icons slide out from under the toggle by their
	 * settingIconStep offsets, and the toggle is drawn last so it stays on top.
	 */
	public void drawSettingIcon(Canvas canvas){
		float w,h,x,y;
		
		w=settingIconW;
		h=settingIconH;				
		x=w/4f;
		y=StickerActivity.HEIGHT-h;
		//draw icon open up animation
		if(settingIconStep[setting_icon.length-3]>0f){
			// Drawn from the farthest slot back so nearer icons overlap farther ones;
			// setting_icon[i] sits in slot i-1 and uses settingIconScale[i-1], the index
			// pointerPressed computes for that slot.
			for(int i=(setting_icon.length-1);i>1;i--){
				if(settingIconScale[i-1]!=0f){
					canvas.save();		
					canvas.scale(settingIconScale[i-1], settingIconScale[i-1], x+settingIconW/2+settingIconStep[i-2],y+settingIconH/2);
				}
				canvas.drawBitmap(setting_icon[i],x+settingIconStep[i-2],y, paint);
				if(settingIconScale[i-1]!=0f){
					canvas.restore();
				}
			}				
		}
		
		// The restores below run under the same three tests as the saves, so the stack stays
		// balanced even though their order differs.
		if(settingIconScale[0]!=0f){
			canvas.save();		
			canvas.scale(settingIconScale[0], settingIconScale[0], x+settingIconW/2,y+settingIconH/2);
		}
		if(settingIconRotateAni!=0){
			canvas.save();
			canvas.rotate(settingIconRotateAni, x+settingIconW/2,y+settingIconH/2);
		}
		// setting_icon[1] is drawn at 90 percent of its size.
		if(settingIconChangeID==1){
			canvas.save();
			canvas.scale(0.9f,0.9f, x+settingIconW/2,y+settingIconH/2);
		}
		canvas.drawBitmap(setting_icon[settingIconChangeID],x,y, paint);

		if(settingIconChangeID==1){
			canvas.restore();
		}
		if(settingIconScale[0]!=0f){
			canvas.restore();
		}
		if(settingIconRotateAni!=0){
			canvas.restore();
		}
		
		
	
	}
	
	/**
	 * Draws the about page as one column of app icon, name with version, about text, second icon,
	 * its name and text, clipped to the frame and shifted up by aboutStr_off_Y. Each call
	 * recomputes the frame from the screen size and records the column's bottom for
	 * pointerDragged.
	 */
	public void drawAbout(Canvas canvas){
		StickerActivity.stickerActivity.stickerCanvas.drawBackground(canvas);
		
		// These overwrite the margins set in loadRes, so after the first draw pointerDragged tests
		// against these fractions of the screen.
		aboutTextFrameX=0.06481481f*StickerActivity.WIDTH;
		aboutTextFrameY=(41f/960)*StickerActivity.HEIGHT;
		aboutTextFrameW=0.93703705f*StickerActivity.WIDTH;
		aboutTextFrameH=(923f/960)*StickerActivity.HEIGHT;
		
		float w,h,x,y;
		w=aboutTextFrameW;
		h=(aboutTextFrameH-(icon.getHeight()/7));
		x=aboutTextFrameX;
		y=aboutTextFrameY+(icon.getHeight()/7);
		
		canvas.save();
		// clipRect takes right and bottom edges, so w and h act as edges here, not sizes.
		canvas.clipRect(x, y, w,h);		
		

		y=y-aboutStr_off_Y;
		
		float picSize;
		// Icon width in pixels by screen width: 80 below 320, 100 below 480, 160 otherwise.
		if (StickerActivity.WIDTH<320){
			picSize=80f;
		}
		else if(StickerActivity.WIDTH>=320&&StickerActivity.WIDTH<480){
			picSize=100f;
		}
		else if(StickerActivity.WIDTH>=480&&StickerActivity.WIDTH<540){
			picSize=160f;
		}
		else if(StickerActivity.WIDTH>=540&&StickerActivity.WIDTH<600){
			picSize=160f;
		}
		else{
			picSize=160f;
		}
		
		// Scaling about the top centre keeps the icon's top at y and centred; e.g. a 144 px icon
		// with picSize 160 gives s≈1.11.
		float s =picSize/icon.getWidth();
		canvas.save();
		canvas.scale(s, s,(StickerActivity.WIDTH-icon.getWidth())/2f+icon.getWidth()/2,y);
		canvas.drawBitmap(icon, (StickerActivity.WIDTH-icon.getWidth())/2f, y, paint);
		canvas.restore();
		
		
		
		paint.setColor(0xff333333);
		if (StickerActivity.WIDTH<320){
			paint.setTextSize(18f);
		}
		else if(StickerActivity.WIDTH>=320&&StickerActivity.WIDTH<480){
			paint.setTextSize(22f);
		}
		else if(StickerActivity.WIDTH>=480&&StickerActivity.WIDTH<540){
			paint.setTextSize(25f);
		}
		else if(StickerActivity.WIDTH>=540&&StickerActivity.WIDTH<600){
			paint.setTextSize(35f);
		}		
		else{
			paint.setTextSize(45f);
		}
		
		//write text
		String str=StickerActivity.stickerActivity.getString(R.string.app_name);
		str=str+" v"+Func.getVersionName(StickerActivity.stickerActivity);
		float sentenceH;
		
		sentenceH=paint.getTextSize();
		
		// Moves below the scaled icon by its height times s, plus one text size.
		y=y+icon.getHeight()*s+paint.getTextSize();
		DragText logoText=new DragText(str,
				x,y,
				aboutTextFrameW-aboutTextFrameX, aboutTextFrameH, paint);
		logoText.paint(canvas, false);
		
		
		// Each block starts below the previous block's measured height plus a gap tied to the text
		// size, so a longer string pushes everything after it down.
		y=y+logoText.getTextHeight()+sentenceH/3f;
		if(StickerActivity.WIDTH<320){
			paint.setTextSize(15f);
		}
		else if(StickerActivity.WIDTH>=320&&StickerActivity.WIDTH<480){
			paint.setTextSize(18f);
		}
		else if(StickerActivity.WIDTH>=480&&StickerActivity.WIDTH<540){
			paint.setTextSize(28f);
		}
		else if(StickerActivity.WIDTH>=540&&StickerActivity.WIDTH<600){
			paint.setTextSize(25f);
		}
		else{
			paint.setTextSize(32f);
		}
		
		
		y=y+paint.getTextSize();
		
		aboutText=new DragText(aboutStr,
				aboutTextFrameX,y,
				aboutTextFrameW-aboutTextFrameX, aboutTextFrameH, paint);
		aboutText.paint(canvas, false);
		
		s =picSize/icon_dokuyi.getWidth();
		w=aboutTextFrameW;
		h=aboutTextFrameH;
		x=aboutTextFrameX;
		// Gap above the second icon is 1/10 plus 1/15 of its scaled height.
		y=y+aboutText.getTextHeight()+(icon_dokuyi.getHeight()*s/10f)+(icon_dokuyi.getHeight()*s/15f);
		
		s =picSize/icon_dokuyi.getWidth();
		canvas.save();
		canvas.scale(s, s,(StickerActivity.WIDTH-icon_dokuyi.getWidth())/2f+icon_dokuyi.getWidth()/2,y);
		canvas.drawBitmap(icon_dokuyi, (StickerActivity.WIDTH-icon_dokuyi.getWidth())/2f, y, paint);
		canvas.restore();

		if (StickerActivity.WIDTH<320){
			paint.setTextSize(18f);
		}
		else if(StickerActivity.WIDTH>=320&&StickerActivity.WIDTH<480){
			paint.setTextSize(22f);
		}
		else if(StickerActivity.WIDTH>=480&&StickerActivity.WIDTH<540){
			paint.setTextSize(25f);
		}
		else if(StickerActivity.WIDTH>=540&&StickerActivity.WIDTH<600){
			paint.setTextSize(35f);
		}		
		else{
			paint.setTextSize(45f);
		}
		String dokuyiNameStr=StickerActivity.stickerActivity.getString(iec.chatstickers.free.R.string.dokuyi_name);		
		y=y+icon_dokuyi.getHeight()*s+paint.getTextSize();
		
		DragText dokuyiNameText=new DragText(dokuyiNameStr,
				x,y,
				aboutTextFrameW-aboutTextFrameX, aboutTextFrameY+aboutTextFrameH*2f, paint);
		dokuyiNameText.paint(canvas, false);
		
		
		//spacing uses the name's text size, before the smaller size is applied
		y=y+dokuyiNameText.getTextHeight()+paint.getTextSize();
		if(StickerActivity.WIDTH<320){
			paint.setTextSize(15f);
		}
		else if(StickerActivity.WIDTH>=320&&StickerActivity.WIDTH<480){
			paint.setTextSize(18f);
		}
		else if(StickerActivity.WIDTH>=480&&StickerActivity.WIDTH<540){
			paint.setTextSize(28f);
		}
		else if(StickerActivity.WIDTH>=540&&StickerActivity.WIDTH<600){
			paint.setTextSize(25f);
		}
		else{
			paint.setTextSize(32f);
		}
		
		
		
		dokuyiText=new DragText(dokuyiStr,
				x,y,
				aboutTextFrameW-aboutTextFrameX, aboutTextFrameY+aboutTextFrameH*2f, paint);
		dokuyiText.paint(canvas, false);
		// Adding back aboutStr_off_Y stores the bottom as if unscrolled, so the value stays the
		// same as the page scrolls.
		aboutStr_max_Y=y+dokuyiText.getTextHeight()+aboutStr_off_Y;
		
		
		// Ends the clip before the close button, so it is drawn at the top-right unclipped and
		// unscrolled.
		canvas.restore();

		paint.setAlpha(255);
		canvas.save();
		canvas.scale(exit_button_scale[1],exit_button_scale[1],
				(StickerActivity.WIDTH-exit_x.getWidth())+(exit_x.getWidth())/2,
				(exit_x.getHeight())/2
				);
		canvas.drawBitmap(exit_x,
				StickerActivity.WIDTH-exit_x.getWidth(),0, paint);
		canvas.restore();
	}
	
	
	/**
	 * Dims the whole screen to about 70 percent and overlays hint images placed from the editor's
	 * frame fields and the setting bar, then draws a circled X in the bottom-right that
	 * pointerReleased uses to dismiss the overlay.
	 */
	public void drawInstruction(Canvas canvas){
		paint.setColor(0xff333333);
		paint.setAlpha(0xb2);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0,0, StickerActivity.WIDTH, StickerActivity.HEIGHT, paint);
		
		paint.setAlpha(255);
		float w=instruction_slide_left_and_right.getWidth();
		float h=instruction_slide_left_and_right.getHeight();
		float x=(StickerActivity.WIDTH-w)/2f;
		float y=0;
		// When runActTimes is 3 only the better_view hint is shown; any other count shows the full
		// set.
		if(StickerActivity.stickerActivity.runActTimes!=3){
			canvas.drawBitmap(instruction_slide_left_and_right,x,y, paint);

			x=StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_X+
					(StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_W)/16
					;
			y=StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_Y
					+StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_H
					;
			canvas.drawBitmap(instruction_tap_press,x,y, paint);
			
			w=instruction_slogen.getWidth();
			h=instruction_slogen.getHeight();
			x=(StickerActivity.WIDTH-w)/2f;
			y=StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_Y+StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_H+instruction_tap_press.getHeight()+h;
			// Keeps the slogan above the more_info hint and the setting bar when the frame sits
			// low on the screen.
			if(y+h>StickerActivity.HEIGHT-instruction_more_info.getHeight()-settingIconH){
				y=(StickerActivity.HEIGHT-instruction_more_info.getHeight()-settingIconH-h);
			}
			canvas.drawBitmap(instruction_slogen,x,y, paint);
			
			h=	instruction_more_info.getHeight();
			x=(settingIconW/2)+settingIconW/4;
			y=StickerActivity.HEIGHT-h-settingIconH;
			canvas.drawBitmap(instruction_more_info,x,y, paint);			
		}
		else{
			x=StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_X+
					(StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_W)/16
					;
			y=StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_Y
					+StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.dokuyi_H
					;
			canvas.drawBitmap(instruction_better_view,x,y, paint);
		}
	
		// Radius is a third of the icon width; the centre is one radius plus two thirds of one in
		// from the right and bottom edges, e.g. 32 and 53.3 px for a 96 px icon.
		instructionXRadius=settingIconW/3;
		w=instructionXRadius;
		h=instructionXRadius;
		x=StickerActivity.WIDTH-h-(2f*w/3f);
		y=StickerActivity.HEIGHT-h-(2f*h/3f);			
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3f);
	
		canvas.drawCircle(x, y, instructionXRadius, paint);		
		paint.setStyle(Paint.Style.FILL);
		canvas.save();
		// Two lines rotated 45 degrees about the centre form the X, each ending a quarter radius
		// short of the circle.
		canvas.rotate(45, x,y);
		canvas.drawLine(x-w+w/4f, y, x+w-w/4f, y, paint);
		canvas.drawLine(x, y-h+h/4f, x, y+h-h/4f, paint);
		canvas.restore();
		// Resets the stroke width on the shared paint for later drawing.
		paint.setStrokeWidth(0f);


	}
	
	public void drawPopup(Canvas canvas){
	}
	
	/**
	 * Advances one tick: finishes the logo, runs the setting-bar slide, then steps whichever fade
	 * ani_status names.
	 */
	public void logicCover(){
		
		if(status==ShowLogo&&logo!=null){
			// On the logo's last tick resources load before status becomes MainCover and the
			// editor state is set; logo is then dropped, so this branch never runs again.
			if(logo.logic()){
				loadRes();
				status=MainCover;
				StickerActivity.stickerActivity.stickerCanvas.stickerEditor.reSetAni();
				StickerActivity.stickerActivity.isAutoDestroy=true;
				
				
				StickerActivity.stickerActivity.stickerCanvas.status=StickerActivity.stickerActivity.stickerCanvas.MainEditor;
				StickerActivity.stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus=3;
				StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.change_dokuyi_Status=3;
				StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.loadDokuyi();
				
				logo=null;
			}			
		}
		
		if(status==MainCover||status==About||status==Exit||status==ShowPopup){
								
			//animation~~setting_icon
			if(aniStatus==0){
				aniStatus=1;
			}
			else if(aniStatus==1){
				aniStatus=2;
			}
			else if(aniStatus==2){
				aniStatus=3;
				if(isOpenUpIcon){
					isOpenUpIcon=false;
				}
			}
			else if(aniStatus==3){		
				aniStatus=11;
			}		
			
			// Each tick moves every offset by settingIconW/6 toward its target at the same speed,
			// so with 96 slot 1 arrives in 8 ticks and slot 6 in 45.
			if(isOpenUpIcon){		
				for(int i=0;i<settingIconStep.length;i++){
					settingIconStep[i]=settingIconStep[i]+settingIconW/6f;			
					if(settingIconStep[i]>=(i+1)*(settingIconW+settingIconW/4)){
						settingIconStep[i]=(i+1)*(settingIconW+settingIconW/4);
					}
				}
				
				
				// At 10 degrees a tick the toggle turns 180 degrees in 18 ticks before its image
				// switches; opening leaves the angle at 1, closing resets it to 0.
				if(settingIconChangeID==0){
					settingIconRotateAni+=10;
					if(settingIconRotateAni>=180){
						settingIconRotateAni=1;
						settingIconChangeID=1;
					}
				}
				
			}		
			
			if(!isOpenUpIcon){
				for(int i=0;i<settingIconStep.length;i++){
					settingIconStep[i]=settingIconStep[i]-settingIconW/6f;
					if(settingIconStep[i]<=0){
						settingIconStep[i]=0;
					}				
				}
				
				if(settingIconChangeID==1){
					settingIconRotateAni+=10;
					if(settingIconRotateAni>=180){
						settingIconRotateAni=0;
						settingIconChangeID=0;
					}
				}
			}
		}		
		
		// Fading out by 0.1 a tick while status is Exit; Go_to_Exit fades in and sets status only
		// when fully opaque, so the dialog's buttons respond after about ten ticks.
		if(ani_status==Go_to_MainCover&&status==Exit){
			exit_alpha-=0.1f;
			if(exit_alpha<=0f){
				status=MainCover;
				ani_status=0;				
			}
		}
		else if(ani_status==Go_to_Exit){
			exit_alpha+=0.1f;
			if(exit_alpha>=1f){
				status=Exit;
				ani_status=0;				
			}
		}
		
		if(ani_status==Go_to_About){
			about_alpha+=0.1f;
			if(about_alpha>=1f){
				about_alpha=1f;
				status=About;
				ani_status=0;				
			}
		}
		else if(ani_status==Go_to_MainCover&&status==About){
			about_alpha-=0.1f;
			if(about_alpha<=0f){
				status=MainCover;
				ani_status=0;				
			}
		}
		
		// status becomes ShowPopup once fully shown, but ani_status is left at Go_to_ShowPopup
		// until a release in the popup sets Go_to_MainCover.
		if(ani_status==Go_to_ShowPopup){
			popup_alpha+=0.1f;
			if(popup_alpha>=1f){
				popup_alpha=1f;
				status=ShowPopup;						
			}
		}
		else if(ani_status==Go_to_MainCover&&status==ShowPopup){
			popup_alpha-=0.1f;
			if(popup_alpha<=0f){
				status=MainCover;
				ani_status=0;
				isShowPopup=false;
			}
		}
	}//end of logic
	
	
	/**
	 * Loads every bitmap and string the cover uses and resets the bar; localized images come from
	 * the zh asset folder for the three locales tested below and from the default folder
	 * otherwise.
	 */
	public void loadRes(){
		icon=BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(),iec.chatstickers.free.R.drawable.icon);
		icon_dokuyi=BitmapFactory.decodeResource(StickerActivity.stickerActivity.getResources(),iec.adcross.R.drawable.icon_dokuyi);
		

		//setting icon
		Bitmap temp=Func.getBitmapByAssets(StickerActivity.stickerActivity,
				"drawable-hdpi/"+"cover_setting_icon_01"+".png",StickerCanvas.allOpts);
		// Only the first icon's size sets the slot layout for all eight slots.
		settingIconW=temp.getWidth();
		settingIconH=temp.getHeight();
		// Asset names are built as 0 followed by i+1, giving 01 to 08 for the eight slots.
		for(int i=0;i<setting_icon.length;i++){
			setting_icon[i]=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-hdpi/"+"cover_setting_icon_0"+(i+1)+".png",StickerCanvas.allOpts);
		}
		
		//exit
		exit_bg=Func.getBitmapByAssets(StickerActivity.stickerActivity,
				"drawable-hdpi/"+"exit_bg"+".png",StickerCanvas.allOpts);		
		exit_ok=Func.getBitmapByAssets(StickerActivity.stickerActivity,
				"drawable-hdpi/"+"exit_ok"+".png",StickerCanvas.allOpts);		
		exit_x=Func.getBitmapByAssets(StickerActivity.stickerActivity,
				"drawable-hdpi/"+"exit_x"+".png",StickerCanvas.allOpts);
		Configuration config = StickerActivity.stickerActivity.getResources().getConfiguration();
		// Locale.equals compares language and country exactly, so only plain zh, zh_CN and zh_TW
		// take the zh folder; other Chinese locales such as zh_HK get the default images.
		if(config.locale.equals(Locale.CHINESE)||config.locale.equals(Locale.CHINA)||
				config.locale.equals(Locale.TAIWAN)			
				)
		{
			exit_str=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-zh-hdpi/" +"exit_str"+".png",StickerCanvas.allOpts);
			
			instruction_slide_left_and_right=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-zh-hdpi/" +"instruction_slide_left_and_right"+".png",StickerCanvas.allOpts);		
			instruction_tap_press=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-zh-hdpi/" +"instruction_tap_press"+".png",StickerCanvas.allOpts);		
			instruction_slogen=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-zh-hdpi/" +"instruction_slogen"+".png",StickerCanvas.allOpts);	
			instruction_more_info=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-zh-hdpi/" +"instruction_more_info"+".png",StickerCanvas.allOpts);		
			instruction_better_view=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-zh-hdpi/" +"instruction_better_view"+".png",StickerCanvas.allOpts);		
			
			
			new_app_popup =Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-zh-hdpi/" +"new_app_popup"+".png",StickerCanvas.allOpts);	
		}
		else
		{			
			exit_str=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-hdpi/" +"exit_str"+".png",StickerCanvas.allOpts);
		
			instruction_slide_left_and_right=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-hdpi/" +"instruction_slide_left_and_right"+".png",StickerCanvas.allOpts);		
			instruction_tap_press=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-hdpi/" +"instruction_tap_press"+".png",StickerCanvas.allOpts);		
			instruction_slogen=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-hdpi/" +"instruction_slogen"+".png",StickerCanvas.allOpts);	
			instruction_more_info=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-hdpi/" +"instruction_more_info"+".png",StickerCanvas.allOpts);		
			instruction_better_view=Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-hdpi/" +"instruction_better_view"+".png",StickerCanvas.allOpts);	
			
			
			new_app_popup =Func.getBitmapByAssets(StickerActivity.stickerActivity,
					"drawable-hdpi/" +"new_app_popup"+".png",StickerCanvas.allOpts);	
		}
					
		
		
		for(int i=0;i<exit_button_scale.length;i++){
			exit_button_scale[i]=1f;
		}
		
		
		//about
		distance=StickerActivity.WIDTH/24f;
		aboutTextFrameW=StickerActivity.WIDTH-distance;
		aboutTextFrameH=StickerActivity.HEIGHT/2f-distance;
		aboutTextFrameX=0+distance;
		aboutTextFrameY=0+distance;		
		aboutStr=StickerActivity.stickerActivity.getString(iec.chatstickers.free.R.string.aboutstr);
		dokuyiStr=StickerActivity.stickerActivity.getString(iec.chatstickers.free.R.string.dokuyi_str);
		// Must follow the size read above, since the open offsets are multiples of settingIconW.
		resetParameter();		
	}
	
	/**
	 * Recycles each bitmap loaded by loadRes and nulls the fields, so it needs loadRes to have
	 * run; setting_icon itself becomes null, so loadRes, drawSettingIcon and the bar hit tests
	 * cannot be used on this instance afterwards.
	 */
	public void delRes(){
		
		icon.recycle();
		icon=null;
		
		icon_dokuyi.recycle();
		icon_dokuyi=null;
		
		dokuyiText=null;
		aboutText=null;
				
		
		for(int i=0;i<setting_icon.length;i++){
			setting_icon[i].recycle();
			setting_icon[i]=null;
		}
		setting_icon=null;
		
		exit_bg.recycle();
		exit_bg=null;
		exit_str.recycle();
		exit_str=null;
		exit_ok.recycle();
		exit_ok=null;
		exit_x.recycle();
		exit_x=null;
		

		instruction_slide_left_and_right.recycle();
		instruction_tap_press.recycle();
		instruction_slogen.recycle();
		instruction_more_info.recycle();
		instruction_better_view.recycle();
		instruction_slide_left_and_right=null;
		instruction_tap_press=null;
		instruction_slogen=null;
		instruction_more_info=null;
		instruction_better_view=null;
		
		new_app_popup.recycle();
		new_app_popup=null;
	}
	
	/**
	 * Positions of the current gesture; -1 means none, and pointerDragged seeds lastX and lastY
	 * from the press point on its first call.
	 */
	int startX=-1;
	int startY=-1;
	int lastX=-1;
	int lastY=-1;
	boolean hdragged=false;
	boolean vdragged=false;
	/**
	 * Enlarges the control under the finger so the next draw shows it pressed; pointerReleased
	 * performs the action and restores the size.
	 */
	public void pointerPressed(int px, int py){
		float w,h,x,y;
		
		if(status==MainCover){
			// Under the instruction overlay a release never acts on (or shrinks) an icon.
			if(!StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isShare&&!isInstruction){
				// Hit band spans eight slot pitches from x and reaches h/4 above the drawn row;
				// e.g. with 96, px=250 gives slot 2 and enlarges setting_icon[3].
				w=settingIconW+settingIconW/4;
				h=settingIconH;
				x=w/4f;
				y=StickerActivity.HEIGHT-h-h/4f;
				
				if((px>=x&&px<=(setting_icon.length)*(w)+x)
						&&(py>=y&&py<=y+h)					
						){
					// Slot index ignores the left inset x, and slot 7 is clamped onto 6 because
					// only seven scales exist.
					int iconId=(int) (px/w);
					if(iconId>settingIconScale.length-1)iconId=settingIconScale.length-1;
					settingIconScale[iconId]=1.4f;
				}
			}
			
		}
		else if(status==Exit){
			// Hit rectangles for the dialog's OK and X buttons, derived from the same screen and
			// dialog sizes that onDrawCover uses.
			w=exit_ok.getWidth();
			h=exit_ok.getHeight();
			x=(StickerActivity.WIDTH-exit_bg.getWidth())/2f+(exit_bg.getWidth()-w)/2f;
			y=(StickerActivity.HEIGHT-exit_bg.getHeight())/2f+exit_bg.getHeight()-(3f*h)/2f;
			if(px>=x&&px<=x+w&&py>=y&&py<=y+h){
				exit_button_scale[0]=1.3f;
			}
			
			w=exit_x.getWidth();
			h=exit_x.getHeight();
			x=(StickerActivity.WIDTH-exit_bg.getWidth())/2f+(exit_bg.getWidth())-(w)/2f-(w)/2f;
			y=(StickerActivity.HEIGHT-exit_bg.getHeight())/2f-(h)/2f+(h)/4f;
			if(px>=x&&px<=x+w&&py>=y&&py<=y+h){
				exit_button_scale[1]=1.3f;
			}
		}
		else if(status==About){
			// The about page's close button sits flush with the top-right corner.
			w=exit_x.getWidth();
			h=exit_x.getHeight();
			x=StickerActivity.WIDTH-w;
			y=0;
			if(px>=x&&px<=x+w&&py>=y&&py<=y+h){
				exit_button_scale[1]=1.3f;
			}
		}
		
		// Records the gesture start and clears the drag flags for this press.
		startX=px;startY=py;
		hdragged=false;
		vdragged=false;
	}
	
	/**
	 * Scrolls the about page by the vertical finger movement since the last event; dragging up
	 * raises aboutStr_off_Y and moves the content up.
	 */
	public void pointerDragged(int px, int py){
		
		if(lastX<0||lastY<0){lastX=startX;lastY=startY;}

		float w,h,x,y;
		if(status==About){
			w=aboutTextFrameW;
			h=aboutTextFrameH;
			x=aboutTextFrameX;
			y=aboutTextFrameY;
			// Scrolls only when the content bottom passes frameH - iconH/10 + iconH/2, and holds
			// the offset between 0 and max - (frameH - iconH/10) + iconH/2. E.g. frameH 923, icon
			// 144 px, aboutStr_max_Y 1500: the limit is 981 and the offset tops out at 663.
			if (px>=x&&px<=x+w&&py>=y&&py<=y+h&&aboutStr_max_Y>=aboutTextFrameH-(icon.getHeight()/10)+icon.getHeight()/2){
				aboutStr_off_Y-=(py-lastY);
				if(aboutStr_off_Y<=0)aboutStr_off_Y=0;
				if(aboutStr_off_Y>=aboutStr_max_Y-(aboutTextFrameH-(icon.getHeight()/10))+icon.getHeight()/2){
					aboutStr_off_Y=aboutStr_max_Y-(aboutTextFrameH-(icon.getHeight()/10))+icon.getHeight()/2;
				}
			}
		}
		
		if((!hdragged)){
		}
		
		// Kept for the next drag event's delta.
		lastX=px;lastY=py;
	}
	

	/**
	 * A showing popup takes the touch; otherwise the instruction overlay listens only for its
	 * close circle, and without the overlay the current status's buttons act. Ends by clearing the
	 * gesture positions.
	 */
	public void pointerReleased(int px, int py){
		float w,h,x,y;
		
		if(!isShowPopup){
			
		
			if(!isInstruction){
				
				if(status==MainCover){
					// Any press enlargement is undone before the hit test, even when the finger
					// has moved off the icon.
					for(int i=0;i<settingIconScale.length;i++){
						settingIconScale[i]=1f;
					}
					
						if(!StickerActivity.stickerActivity.stickerCanvas.stickerEditor.dokuyiFrameList.isShare){
							w=settingIconW+settingIconW/4;
							h=settingIconH;
							x=w/4f;
							y=StickerActivity.HEIGHT-h-h/4f;
							
								if((px>=x&&px<=(setting_icon.length)*(w)+x)
										&&(py>=y&&py<=y+h)					
										){
									// Slot is px/w as in pointerPressed, clamped to 6. Slot 0
									// toggles the bar; slots 1 to 6 act only while the bar is open
									// after that toggle: 1 opens the store listing, 2 the
									// more-apps list, 3 the feedback screen, 4 and 5 the social
									// pages, 6 switches to the about page at once without the
									// about fade.
									int iconId=(int) (px/w);
									if(iconId>=iconMaxNum-2)iconId=iconMaxNum-2;								
									
									if(iconId==0)isOpenUpIcon=!isOpenUpIcon;//ON or OFF
									if(isOpenUpIcon)
										if(iconId==1){
											//rate
											String url="market://details?id=iec.chatstickers.free";
											Func.ConnectGooglePlay(StickerActivity.stickerActivity,url);											
										}										
										else if(iconId==2){
											//more apps
											AdCrossSell.showIECMoreApps(StickerActivity.stickerActivity);
										}	
										else if(iconId==3){
											//Feedback
												Intent it=new Intent(StickerActivity.stickerActivity,FeedbackLWPAct.class);
												StickerActivity.stickerActivity.startActivity(it);
										}
										else if(iconId==4){
									        //Go to FB
											Func.ConnectOurFacebook(StickerActivity.stickerActivity);
										}	
										else if(iconId==5){
									        //Go to Google+
											Func.ConnectOurGooglePlus(StickerActivity.stickerActivity);
										}									
										else if(iconId==6){
											status=About;
										}
								}
						}						
				}	
				else if(status==Exit){
					// Both dialog buttons shrink back; OK calls exitApp and X starts the fade back
					// to the main cover.
					for(int i=0;i<exit_button_scale.length;i++){
						exit_button_scale[i]=1f;
					}
					
					w=exit_ok.getWidth();
					h=exit_ok.getHeight();
					x=(StickerActivity.WIDTH-exit_bg.getWidth())/2f+(exit_bg.getWidth()-w)/2f;
					y=(StickerActivity.HEIGHT-exit_bg.getHeight())/2f+exit_bg.getHeight()-(3f*h)/2f;
					if(px>=x&&px<=x+w&&py>=y&&py<=y+h){
						StickerActivity.stickerActivity.exitApp();
					}
					
					w=exit_x.getWidth();
					h=exit_x.getHeight();
					x=(StickerActivity.WIDTH-exit_bg.getWidth())/2f+(exit_bg.getWidth())-(w)/2f-(w)/2f;
					y=(StickerActivity.HEIGHT-exit_bg.getHeight())/2f-(h)/2f+(h)/4f;
					if(px>=x&&px<=x+w&&py>=y&&py<=y+h){
						ani_status=Go_to_MainCover;
					}
				}
				else if(status==About){
					w=exit_x.getWidth();
					h=exit_x.getHeight();
					x=StickerActivity.WIDTH-w;
					y=0;	
					// Closing the about page switches status directly; the about fade in
					// logicCover is not used.
					exit_button_scale[1]=1;
					if(px>=x&&px<=x+w&&py>=y&&py<=y+h){
						status=MainCover;
					}
				}
				
		
			}
			else if(isInstruction){
				// The hit box reaches one and a half radii left of and above the centre but one
				// radius right and below; with r=32 on a 720 px screen it spans x 618.7 to 698.7.
				w=instructionXRadius;
				h=instructionXRadius;
				x=StickerActivity.WIDTH-h-(2f*w/3f);
				y=StickerActivity.HEIGHT-h-(2f*h/3f);			
				if(							
								px>=x-(3f*w/2f)&&px<=x+w
								&&py>=y-(3f*h/2f)&&py<=y+h
								){
					isInstruction=false;
					// Saved so the constructor reads false on the next launch and the overlay
					// stays hidden.
					SharedPreferences.Editor editor=Func.getPrefer(StickerActivity.stickerActivity).edit();
					editor.putBoolean("isInstruction", isInstruction);
					editor.commit();
				}
			}
			
		}
		else if(status==ShowPopup){
			// Reached only while isShowPopup is true and status is ShowPopup; both areas start the
			// fade back, and isShowPopup clears when that fade ends in logicCover.
			popup_button_scale[0]=1f;
			popup_button_scale[1]=1f;
			
			// The hit areas are fractions of the scaled popup bitmap. w and h hold the right
			// and bottom edges. For a 522px-wide popup on a 720px screen at scale 1, the first
			// area runs from x≈109 to x≈599.
			x=	(StickerActivity.WIDTH-new_app_popup.getWidth()*popup_scale)/2f
			+0.019157087f*new_app_popup.getWidth()*popup_scale;
			y=	(StickerActivity.HEIGHT-new_app_popup.getHeight()*popup_scale)/2f
			+0.07451565f*new_app_popup.getHeight()*popup_scale;
			w=	(StickerActivity.WIDTH-new_app_popup.getWidth()*popup_scale)/2f
			+0.9578544f*new_app_popup.getWidth()*popup_scale;
			h=	(StickerActivity.HEIGHT-new_app_popup.getHeight()*popup_scale)/2f
			+0.96870345f*new_app_popup.getHeight()*popup_scale;
			
			if(
					px>=x&&px<=w&&py>=y&&py<=h										

					){
				ani_status=Go_to_MainCover;
				String url="market://details?id=iec.framesforever.free";
				Func.ConnectGooglePlay(StickerActivity.stickerActivity,url);
			}
			
			// Second area is a small box at the popup's top-right, from 87 to 98 percent of its
			// width and the top 7 percent of its height; it only closes the popup.
			x=	(StickerActivity.WIDTH-new_app_popup.getWidth()*popup_scale)/2f
			+0.87356323f*new_app_popup.getWidth()*popup_scale;
			y=	(StickerActivity.HEIGHT-new_app_popup.getHeight()*popup_scale)/2f
			+0.001490313f*new_app_popup.getHeight()*popup_scale;
			w=	(StickerActivity.WIDTH-new_app_popup.getWidth()*popup_scale)/2f
			+0.98275864f*new_app_popup.getWidth()*popup_scale;
			h=	(StickerActivity.HEIGHT-new_app_popup.getHeight()*popup_scale)/2f
			+0.07451565f*new_app_popup.getHeight()*popup_scale;
			
			if(
					px>=x&&px<=w&&py>=y&&py<=h										

					){
				ani_status=Go_to_MainCover;
			}
		}
		
		
		// Reset so the next gesture's first drag reseeds lastX and lastY from its own press point.
		startX=-1;
		startY=-1;
		lastX=-1;
		lastY=-1;
	}
	
}
