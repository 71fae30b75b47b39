/*
 * Runs the sticker picker screen: a sliding bar of category tabs on top, a scrolling four-wide
 * grid of thumbnails for the chosen group, and a share overlay over both. Group 0 is a ranked list
 * built from per-sticker use counts and last-use times, which are kept in SharedPreferences under
 * a flattened group*rowLength+index key. The constructor must run InitializeVariables, then
 * loadRes, then size the count arrays and readUseTimes. After that, each frame calls dokuyiLogic
 * to step the animations and drawDokuyi to paint, and touches arrive through pointerPressed,
 * pointerDragged and pointerReleased. A tap on an unlocked sticker shares it at once, a 600 ms
 * hold opens the overlay, and a locked sticker opens the overlay as a purchase prompt. backToCover
 * frees every bitmap, so nothing here may be drawn after it.
 */
package iec.myphotosticker;

import android.app.Service;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.os.Vibrator;

import iec.chatstickers.free.R;
import iec.livewallpaper.template.inapps.TapjoyMetapsParameters;
import iec.tools.DragText;
import iec.tools.Func;
import iec.tools.LoadingThread;

import java.io.InputStream;
import java.util.Locale;

public class FrameListFather {
	/**
	 * Sticker count of each group, and its length is the group count. It sizes the banner, the
	 * grid, the use-count rows and the lock flags.
	 */
	int[] maxDokuyiNum = new int[]{};
	/**
	 * Asset path prefix of each group. A sticker's file is this prefix, its 1-based number padded
	 * to three digits, then ".png".
	 */
	String[] dokuyi_Bitmap_ID = new String[]{};
	String[] banner_Bitmap_ID = new String[]{};
	String[] banner_Bitmap_Select_ID = new String[]{};
	String[] banner_Bitmap_Latest_ID = new String[]{};
	/**
	 * Unlock flag per group, loaded through readLock. In a group whose flag is false, every cell
	 * whose index is at or past unLockNum is locked.
	 */
	boolean []isUnLock = new boolean[]{};
	/**
	 * InitializeVariables overwrites this with 12, so in a locked group indices 0 to 11 stay free.
	 */
	int unLockNum = 20;
	
	/**
	 * Group the grid is showing. 0 draws ranked entries from SMTemp, and 1 and up draw straight
	 * from dokuyi_Bitmap_ID. loadDokuyi sets it from banner_dokuyi_ID.
	 */
	int group_ID = 1;//#初始化目录为1
	/**
	 * Tab selected in the banner. It can run ahead of group_ID until changeOtherDokuyi calls
	 * loadDokuyi.
	 */
	int banner_dokuyi_ID = 1;//#初始化目录为1
	/**
	 * One row per group. Every row has the same length, and that length must exceed the largest
	 * sticker index any group uses.
	 */
	int [][]useTimes;//#总目录的使用次数
	long [][]addTime;//#总目录的添加时间
	/**
	 * Per-cell scale that fits each decoded thumbnail inside its cell, set by loadDokuyi.
	 */
	float[] dokuyi_Scale;//#子目录的缩放
	boolean isShowBannerImg = false;
	float banner_Img_off_Y = 0;
	float banner_Img_Alpha = 0;
	boolean isDragBanner = false;
	/**
	 * Per-cell pop scale for the group-switch animation. 1 is full size and 0 is hidden.
	 */
	float[]change_dokuyi_Scale = new float[]{};
	/**
	 * 1 shrinks cells and then swaps the group, 2 grows them back, and 3 zeroes them and then
	 * grows.
	 */
	int change_dokuyi_Status = 0;
	float change_dokuyi_Speed = 0;
	float change_dokuyi_Acceleration = 0.08f;
	
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap up_down_bar,
	dottedLine,
	arrow,
	selectBitmap;
	Bitmap []dokuyiImg,
	bannerDokuyiImg,
	bannerDokuyiSelectImg;
	Bitmap watermark;
	Bitmap shareFrame;
	Bitmap lock;
	Bitmap iab_diamond;
	
	Bitmap shareFrame_X;
	Bitmap share_button;
	
	int banner_size = 1;
	int maxRowNum = 4;
	int maxColNum = 5;
	/**
	 * banner_dokuyi_Scale fits each tab icon into banner_W by banner_H. banner_dokuyi_Scale_Ani is
	 * 1.3 while a tab is pressed and 1 otherwise.
	 */
	float []banner_dokuyi_Scale, banner_dokuyi_Scale_Ani;	
	/**
	 * Grid cell size in pixels, set in loadDokuyi from the screen width.
	 */
	int dokuyi_W = 0, dokuyi_H = 0;
	float dokuyi_X = 0, dokuyi_Y = 0;
	/**
	 * Vertical scroll of the grid. It is subtracted from every cell's y and added back in hit
	 * tests.
	 */
	float dokuyi_off_y = 0;
	/**
	 * dokuyi_ID is the cell under the current touch, or -1 once the touch moves or ends.
	 * dokuyi_ID_Touch drives only the highlight.
	 */
	int dokuyi_ID = -1;
	int dokuyi_ID_Touch = -1;
	/**
	 * 0 when the tab bar is fully shown and the bar's height when hidden. The bar and tabs are
	 * drawn at -banner_off_y.
	 */
	float banner_off_y = 0;
	/**
	 * Horizontal scroll of the tab bar, kept within 0 to banner_size*banner_W. banner_last_off_x
	 * stores where a snap started.
	 */
	float banner_off_x = 0;
	float banner_last_off_x = 0;
	/**
	 * backAlpha fades the grid with the bar slide. aniStatus selects the slide, and comeTo selects
	 * the tab-bar snap.
	 */
	float backAlpha = 0;
	int aniStatus = 0;
	int banner_W = 0,banner_H = 0,comeTo = 0;
	
	float startX = -1,startY = -1;
	float lastX = -1, lastY = -1;
	/**
	 * hdragged is set by vertical grid scrolling. vdragged is set by horizontal swipes and by
	 * banner drags. Either one cancels taps and long presses.
	 */
	boolean hdragged = false,vdragged = false;
	int dragged_status = 0,to_left = 1,to_right = 2;
	int whatID = 0;
	/**
	 * Press time and flag read by dokuyiLogic's long-press check. pointerReleased clears the flag.
	 */
	long longTouchTime = 0;
	boolean isLongTouch = false;
	
	boolean isShare = false;
	boolean isGoneShareFrame = false;
	/**
	 * Press scale of the close button [0] and of the share or unlock button [1]. Each is 1.2 while
	 * pressed.
	 */
	float[] share_frame_button = new float[]{1,1};
	float share_frame_alpha = 0;
	int ani_status = 0;
	/**
	 * Values of ani_status: go_to_share_frame fades the overlay in and go_back_to_list fades it
	 * out. 111 means idle.
	 */
	int go_to_share_frame = 1,go_back_to_list = 2;
	/**
	 * Scale applied to the preview in the overlay, recomputed each frame from the screen width.
	 */
	float scale = 200.0f;
	/**
	 * True when the overlay is a purchase prompt for a locked sticker rather than a share dialog.
	 */
	boolean isAskUnlock = false;
	
	/**
	 * One ranking entry per sticker slot: its group, its index in that group, its use count and
	 * its last-use time in milliseconds.
	 */
	public class SearchMaximum{
		int Group_ID = 0;
		int Index = 0;
		int UseTimes = 0;
		long time = 0;
	}
	
	/**
	 * SM keeps slot group*rowLength+index fixed for each sticker. SMTemp is a sorted copy whose
	 * position i is cell i of group 0.
	 */
	SearchMaximum[]SM;
	SearchMaximum[]SMTemp = null;
	public FrameListFather(){
		InitializeVariables();
		loadRes();
		// Takes the first element of a sorted copy of the counts as the shared row length. Sorting
		// a clone leaves maxDokuyiNum in group order.
		int useTimesLength = Func.BubbleSortArray_Big_Small(maxDokuyiNum.clone(), maxDokuyiNum.length)[0];
		useTimes = new int[maxDokuyiNum.length][useTimesLength];
		addTime = new long[maxDokuyiNum.length][useTimesLength];
		for(int i=0;i<useTimes.length;i++)
		{
			for(int j=0;j<useTimes[i].length;j++)
			{
				useTimes[i][j] = 0;
			}
		}	
		// One entry per slot of the rectangular useTimes table. With 10 groups and a row length of
		// 112 that is 1120 entries.
		SM = new SearchMaximum[maxDokuyiNum.length*useTimesLength];
		for(int i=0;i<SM.length;i++)
			SM[i] = new SearchMaximum();
		// Gives SMTemp an initial order before any counts are read, so group 0 can index it right
		// away.
		SMTemp = BubbleSortArray_Big_Small(SM.clone());
		
		// Fills useTimes, addTime and SM with the saved values. It must come after SM is filled,
		// because it writes into the existing entries.
		readUseTimes();
		
		isGoneShareFrame = Func.getPrefer(StickerActivity.stickerActivity).getBoolean("isGoneShareFrame", false);
	}
	
	public void InitializeVariables(){
		// All of these arrays are indexed by group and must have the same length, since loadRes
		// and the loops over groups index them together.
		maxDokuyiNum = new int[]{60,39,62,44,63,61,48,22,112,41};
		dokuyi_Bitmap_ID = new String[]{"cute/cute_stickers_",
										"encourage/encourage_stickers_",
										"greeting/greeting_stickers_",
										"happy/happy_stickers_",
										"like/like_stickers_",
										"love/love_stickers_",
										"naughty/naughty_stickers_",
										"sharp/sharp_stickers_",
										"talk/talk_stickers_",
										"upset/upset_stickers_"};
		
		banner_Bitmap_ID = new String[]{"banner_icon_cute", "banner_icon_envourage",
										"banner_icon_greeting", "banner_icon_happy",
										"banner_icon_like", "banner_icon_love", "banner_icon_naught",
										"banner_icon_sharp", "banner_icon_talk", "banner_icon_upset"};
		banner_Bitmap_Select_ID = new String[]{"banner_icon_cute_selected", "banner_icon_envourage_selected",
											   "banner_icon_greeting_selected", "banner_icon_happy_selected",
											   "banner_icon_like_selected", "banner_icon_love_selected",
											   "banner_icon_naught_selected", "banner_icon_sharp_selected",
											   "banner_icon_talk_selected", "banner_icon_upset_selected"};
		banner_Bitmap_Latest_ID = new String[]{"greeting/greeting_stickers_016",
											   "greeting/greeting_stickers_027",
											   "greeting/greeting_stickers_037",
											   "happy/happy_stickers_017",
											   "happy/happy_stickers_018",
											   "naughty/naughty_stickers_017",
											   "sharp/sharp_stickers_001",
											   "sharp/sharp_stickers_005",
											   "sharp/sharp_stickers_006",
											   "sharp/sharp_stickers_012",
											   "sharp/sharp_stickers_015",
											   "sharp/sharp_stickers_016",
											   "sharp/sharp_stickers_018",
											   "sharp/sharp_stickers_021",
											   "sharp/sharp_stickers_022",
											   "upset/upset_stickers_014",
											   "upset/upset_stickers_017",
											   "upset/upset_stickers_016",
											   "upset/upset_stickers_018",
											   "upset/upset_stickers_033"};
		// Unlock state is read here before loadRes runs, so the first frame already knows which
		// cells get a lock badge.
		isUnLock = new boolean[maxDokuyiNum.length];
		for(int i=0;i<isUnLock.length;i++)
			isUnLock[i] = readLock(i);
		unLockNum = 12;
		whatID = 1;
	}
	
	public void setLatest(){
		Func.DeBugSword("Running set useTimes");
		// Each line below adds one use to one slot and leaves addTime alone. These seeded entries
		// therefore keep time 0 and rank after any sticker with an equal count and a real use
		// time.
		int groupid = 1,dokuyiid = 41;
		//encourage
		groupid = 1; dokuyiid = 41; useTimes[groupid][dokuyiid]++;
		groupid = 1; dokuyiid = 15; useTimes[groupid][dokuyiid]++;
		groupid = 1; dokuyiid = 4;  useTimes[groupid][dokuyiid]++;
		groupid = 1; dokuyiid = 56;  useTimes[groupid][dokuyiid]++;
		//greeting
		groupid = 2; dokuyiid = 6; useTimes[groupid][dokuyiid]++;
		groupid = 2; dokuyiid = 15; useTimes[groupid][dokuyiid]++;
		groupid = 2; dokuyiid = 19; useTimes[groupid][dokuyiid]++;
		//happy 
		groupid = 3; dokuyiid = 12; useTimes[groupid][dokuyiid]++;
		//like
		groupid = 4; dokuyiid = 11; useTimes[groupid][dokuyiid]++;
		groupid = 4; dokuyiid = 8;  useTimes[groupid][dokuyiid]++;
		groupid = 4; dokuyiid = 37; useTimes[groupid][dokuyiid]++;
		//love
		groupid = 5; dokuyiid = 27; useTimes[groupid][dokuyiid]++;
		groupid = 5; dokuyiid = 33; useTimes[groupid][dokuyiid]++;
		groupid = 5; dokuyiid = 41; useTimes[groupid][dokuyiid]++;
		//sharp
		groupid = 7; dokuyiid = 12; useTimes[groupid][dokuyiid]++;
		//talk
		groupid = 8; dokuyiid = 54; useTimes[groupid][dokuyiid]++;
		groupid = 8; dokuyiid = 68; useTimes[groupid][dokuyiid]++;
		groupid = 8; dokuyiid = 84; useTimes[groupid][dokuyiid]++;
		groupid = 8; dokuyiid = 87; useTimes[groupid][dokuyiid]++;
		//upset
		groupid = 9; dokuyiid = 11; useTimes[groupid][dokuyiid]++;
		
		// Writes the whole table, so the seeded counts survive a restart and readUseTimes will
		// restore them.
		saveUseTimes();
	}
	
	public void drawDokuyi(Canvas canvas){
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		float x = 0, y = 0, w = 0, h = 0;
		
		w = up_down_bar.getWidth();h = up_down_bar.getHeight();
		// The bar is mirrored vertically about its own center and slides up out of view as
		// banner_off_y grows.
		x = (StickerActivity.WIDTH - w) / 2;y = -banner_off_y; 
		canvas.save();
		canvas.scale(1, -1, x + w / 2, y + h / 2);
		canvas.drawBitmap(up_down_bar, x, y, paint);
		canvas.restore();
		
		// One separator per gap between tabs, so 10 groups give 9 lines. They scroll with
		// banner_off_x.
		for(int i=0;i<maxDokuyiNum.length-1;i++){
			canvas.drawBitmap(dottedLine, banner_W + banner_W * i - banner_off_x, -banner_off_y, paint);
		}
		
		// Number of whole rows that fit between the bar and the settings icon. The clip and the
		// hit tests use it.
		maxColNum = (int) ((StickerActivity.HEIGHT - up_down_bar.getHeight() 
				- StickerActivity.stickerActivity.stickerCanvas.stickerCover.settingIconH) / dokuyi_H);
		dokuyi_X = (StickerActivity.WIDTH - maxRowNum * dokuyi_W) / 2;
		dokuyi_Y = up_down_bar.getHeight() + (StickerActivity.HEIGHT
				- (up_down_bar.getHeight()+StickerActivity.stickerActivity.stickerCanvas.stickerCover.settingIconH)
				- (dokuyi_H * maxColNum)) / 2;
		// The grid's top edge is set to the bar's bottom edge. The pointer handlers read this same
		// dokuyi_Y, so their hit tests match what is drawn.
		dokuyi_Y = up_down_bar.getHeight();
		paint.setAlpha((int)(255 * backAlpha));
		canvas.save();
		
		// Rows needed to hold the group, rounded up. For example, 62 stickers give 15 full rows
		// plus 2 left over, so 16 rows.
		int num = maxDokuyiNum[group_ID] / maxRowNum;
		if (maxDokuyiNum[group_ID] % maxRowNum != 0)
				num = maxDokuyiNum[group_ID] / maxRowNum + 1;
		
		// Scrolled cells are cut off at the bar and just above the settings icon, with a 2 px
		// margin for the grid lines.
		canvas.clipRect(dokuyi_X - 2, dokuyi_Y - 2,
						dokuyi_X + maxRowNum * dokuyi_W + 2,
						StickerActivity.HEIGHT - StickerActivity.stickerActivity.stickerCanvas.stickerCover.settingIconH + 2);
		
				// While the bar slides out, the thumbnails are freed each frame. dokuyiImg becomes
				// null, which also tells loadDokuyi to decode again later.
				if (aniStatus == 2 || aniStatus == 3 
						|| aniStatus == 4 || aniStatus == 5 || aniStatus == 6)
					delDokuyiImg();
				
				if (dokuyiImg != null) {
					changeOtherDokuyi();
					for (int i = 0; i < dokuyiImg.length; i++) {
						
						if (dokuyiImg[i] != null) {
							// Centers the scaled thumbnail in its cell at column i%4 and row i/4.
							// Cell 6, for example, sits in column 2 of row 1.
							x = dokuyi_X
									+ (dokuyi_W - dokuyiImg[i].getWidth() * dokuyi_Scale[i])
									/ 2 + i % maxRowNum * dokuyi_W;
							y = dokuyi_Y
									+ (dokuyi_H - dokuyiImg[i].getHeight() * dokuyi_Scale[i])
									/ 2 - dokuyi_off_y + i / maxRowNum * dokuyi_H;

							// Skips cells more than one row above the grid or past one spare row
							// below it, so the long Latest and talk lists do not draw hidden
							// bitmaps.
							if (y > dokuyi_Y - 2 - dokuyi_H
									&& y < dokuyi_Y
											+ dokuyi_H * (maxColNum + 1) + 2) {

								// The pop scale pivots on the thumbnail's scaled center and stays
								// in effect until after the lock badge, so the badge grows and
								// shrinks with its cell.
								if (change_dokuyi_Scale[i] != 1) {
									canvas.save();
									canvas.scale(
											change_dokuyi_Scale[i],
											change_dokuyi_Scale[i],
											dokuyiImg[i].getWidth() * dokuyi_Scale[i] / 2 + x,
											dokuyiImg[i].getHeight() * dokuyi_Scale[i] / 2 + y);
								}
								// x and y already hold the centered top-left of the scaled image,
								// so the fit scale pivots on that corner.
								if (dokuyi_Scale[i] != 1) {
									canvas.save();
									canvas.scale(dokuyi_Scale[i], dokuyi_Scale[i], x, y);
								}
								canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
										Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
								canvas.drawBitmap(dokuyiImg[i], x, y, paint);
								if (dokuyi_Scale[i] != 1) {
									canvas.restore();
								}

								// A normal group locks by cell index. Group 0 looks up the ranked
								// entry's own group and index, because its cells come from many
								// groups.
								if (group_ID > 0) {
									if (!isUnLock[group_ID]) {
										if (i >= unLockNum) {
											canvas.drawBitmap(
													lock,
													dokuyi_X
															+ dokuyi_W
															- lock.getWidth()
															+ (i % maxRowNum * dokuyi_W),
													dokuyi_Y
															+ dokuyi_H
															- lock.getHeight()
															+ (i / maxRowNum * dokuyi_H)
															- dokuyi_off_y, paint);
										}
									}
								} else {
									// SMTemp must be at least as long as dokuyiImg. Group 0 has 60
									// cells, while SMTemp holds one entry per slot of the whole
									// table.
									if (!isUnLock[SMTemp[i].Group_ID]) {
										if (SMTemp[i].Index >= unLockNum) {
											canvas.drawBitmap(
													lock,
													dokuyi_X
															+ dokuyi_W
															- lock.getWidth()
															+ (i % maxRowNum * dokuyi_W),
													dokuyi_Y
															+ dokuyi_H
															- lock.getHeight()
															+ (i / maxRowNum * dokuyi_H)
															- dokuyi_off_y, paint);
										}
									}
								}

								if (change_dokuyi_Scale[i] != 1) {
									canvas.restore();
								}

							}
						}
					}
				}
			
			
			
			// Tints the touched cell pink at alpha 180. It uses the same column and row formula as
			// the thumbnails, including the scroll offset.
			if (dokuyi_ID_Touch != -1) {
				
				w = dokuyi_W;
				h = dokuyi_H;
				x = dokuyi_X + (dokuyi_ID_Touch % maxRowNum * dokuyi_W);
				y = dokuyi_Y + (dokuyi_ID_Touch / maxRowNum * dokuyi_H) - dokuyi_off_y;
				
				paint.setColor(0xffffb4b4);
				paint.setAlpha(180);
				canvas.drawRect(x, y, x + w, y + h, paint);
				paint.setAlpha(0xff);
			}
			
			// The highlight stays only while dokuyi_ID is valid. Once a drag or release sets
			// dokuyi_ID to -1, the highlight is dropped at the end of this frame.
			if(dokuyi_ID == -1)
				dokuyi_ID_Touch = -1;
		
		x = dokuyi_X;
		y = dokuyi_Y - dokuyi_off_y;
		
			paint.setColor(0xffffffff);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setAlpha(153);
			
			// Dashed white grid over the whole group height: maxRowNum+1 vertical lines and num+1
			// horizontal lines, scrolled with the thumbnails.
			PathEffect effect = new DashPathEffect(new float[] { 10, 4, 10, 4 }, 1);
			paint.setPathEffect(effect);
			for(int i=0;i<maxRowNum+1;i++)
				canvas.drawLine(x + dokuyi_W * i, y, x + dokuyi_W * i, y + dokuyi_H * num, paint);
			for(int i=0;i<num+1;i++)
				canvas.drawLine(x, y + dokuyi_H * i, x + dokuyi_W * maxRowNum, y + dokuyi_H * i, paint);
			paint.setPathEffect(null);
			paint.setAlpha(255);
		canvas.restore();
		
		// Each tab icon sits centered in its banner_W slot. It is scaled first by its fit factor
		// and then by its press factor, about its own center.
		for(int i=0;i<bannerDokuyiImg.length;i++){
			w = bannerDokuyiImg[i].getWidth();h = bannerDokuyiImg[i].getHeight();
			x = (banner_W - w) / 2 + banner_W * i - banner_off_x;y = -banner_off_y + (banner_H - h) / 2;
			canvas.save();
			canvas.scale(banner_dokuyi_Scale[i], banner_dokuyi_Scale[i], x + w / 2, y + h / 2);
			canvas.scale(banner_dokuyi_Scale_Ani[i], banner_dokuyi_Scale_Ani[i], x + w / 2, y + h / 2);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			//banner_dokuyi_ID = Group_ID
			if(i == banner_dokuyi_ID){
				canvas.save();
				canvas.scale(0.9f, 0.9f, x + w / 2, y + h / 2);
				canvas.drawBitmap(bannerDokuyiSelectImg[i], x, y, paint);
				canvas.restore();
			}else
				canvas.drawBitmap(bannerDokuyiImg[i], x, y, paint);
			
			canvas.restore();
		}
		
		// Arrows show only when the tabs overflow four slots. The left arrow appears once scrolled
		// away from 0, and the mirrored right arrow appears until the scroll reaches
		// banner_size*banner_W.
		if (maxDokuyiNum.length > 4) {
			float w1 = arrow.getWidth();
			float h1 = arrow.getHeight();
			float x1 = 0;

			float y1 = (banner_H - arrow.getHeight()) / 2;

			if (banner_off_x > 0)
				canvas.drawBitmap(arrow, x1, y1, paint);
			if (banner_off_x < banner_size * banner_W) {
				x1 = StickerActivity.WIDTH - w1;
				canvas.save();
				canvas.scale(-1, 1, x1 + w1 / 2, y1 + h1 / 2);
				canvas.drawBitmap(arrow, x1, y1, paint);
				canvas.restore();
			}
		}
		
		
		
		
		StickerActivity.stickerActivity.stickerCanvas.stickerCover.drawSettingIcon(canvas);
		
		// Draws the overlay only after the preview bitmap has been loaded. gotoShareFrame can open
		// the frame without one for an unused Latest slot.
		if(isShare && selectBitmap != null){
			
			paint.setColor(0xff333333);
			paint.setAlpha((int)(165.75d * share_frame_alpha));//165.75 = 255 * 6.5/10;
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(0, 0, StickerActivity.WIDTH, StickerActivity.HEIGHT, paint);
			paint.setAlpha((int)(255 * share_frame_alpha));
			
			// The frame bitmap is drawn turned 90 degrees. From here on, its on-screen width is
			// shareFrame.getHeight() and its on-screen height is shareFrame.getWidth().
			w = shareFrame.getWidth();h = shareFrame.getHeight();
			x = (StickerActivity.WIDTH - w) / 2;y = (StickerActivity.HEIGHT - h) / 2;
			
			canvas.save();
			canvas.rotate(90, x + w / 2, y + h / 2);
			canvas.drawBitmap(shareFrame, x, y, paint);
			canvas.restore();
			
			
			
			// Text size is picked from the screen width. For example, a width of 400 falls in the
			// 320 to 479 band and gets 25.
			int textSize = 1;
			if(StickerActivity.WIDTH < 320)
				textSize = 18;
			else if(StickerActivity.WIDTH >=320 && StickerActivity.WIDTH < 480)
				textSize = 25;
			else if(StickerActivity.WIDTH >= 480 && StickerActivity.WIDTH < 540)
				textSize = 32;
			else if(StickerActivity.WIDTH >= 540 && StickerActivity.WIDTH < 600)
				textSize = 32;
			else
				textSize = 43;
			paint.setTypeface(StickerActivity.stickerActivity.stickerCanvas.face);
			paint.setTextSize(textSize);
			// Share mode draws one line of title text with a one-pixel white outline, made from
			// four offset copies, under a green fill.
			if(!isAskUnlock){
				String str = StickerActivity.stickerActivity.getString(R.string.share_frame_str);
				w = paint.measureText(str);
				h = paint.getTextSize();
				
				x = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2
						 +(shareFrame.getHeight() - w) / 2);
				y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2
						 + 0.19844358f * (shareFrame.getWidth()));
				
				paint.setColor(0xffffffff);
				paint.setStrokeWidth(5);
				canvas.drawText(str, x - 1, y, paint);
				canvas.drawText(str, x + 1, y, paint);
				canvas.drawText(str, x, y - 1, paint);
				canvas.drawText(str, x, y + 1, paint);
				
				paint.setColor(0xff0f7519);
				paint.setStrokeWidth(0);
				canvas.drawText(str, x, y, paint);
			}else{
				// The prompt is assembled from resource strings and from the purchase tables,
				// indexed by the current purchase type and sub id. It uses the same pair for the
				// item name and the coin cost.
				String tip = StickerActivity.stickerActivity.getString(R.string.string_1)
						     +" \n"+ StickerActivity.stickerActivity.getString(R.string.string_2) +" "
						     + StickerActivity.stickerActivity.getString(TapjoyMetapsParameters.stringA_id
						    		 [StickerActivity.stickerActivity.tmiab.curBuyType][StickerActivity.stickerActivity.tmiab.curBuySubId])
						     + " "+ StickerActivity.stickerActivity.getString(R.string.string_3) +" \n"
						     + StickerActivity.stickerActivity.getString(R.string.string_4) +" "
						     + TapjoyMetapsParameters.coinCost[StickerActivity.stickerActivity.tmiab.curBuyType]
						     		[StickerActivity.stickerActivity.tmiab.curBuySubId]
						     + " "+ StickerActivity.stickerActivity.getString(R.string.string_5);
				if(StickerActivity.WIDTH < 320)
					textSize = 13;
				else if(StickerActivity.WIDTH >=320 && StickerActivity.WIDTH < 480)
					textSize = 18;
				else if(StickerActivity.WIDTH >= 480 && StickerActivity.WIDTH < 540)
					textSize = 32;
				else if(StickerActivity.WIDTH >= 540 && StickerActivity.WIDTH < 600)
					textSize = 27;
				else{
					textSize = 35;
				}
				paint.setTextSize(textSize);
				float dText_W = shareFrame.getHeight() * 0.81570995f;
				float dText_H = shareFrame.getWidth();
				float dText_X = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2 + shareFrame.getHeight() * 0.09063444f);
				float dText_Y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2 + shareFrame.getWidth() * 0.10700389f);
				
				Configuration config = StickerActivity.stickerActivity.getResources().getConfiguration();
				// Locale.CHINESE matches only a bare "zh" locale, so regional Chinese locales
				// other than CHINA and TAIWAN take the default text order.
				if(config.locale.equals(Locale.CHINESE)
				|| config.locale.equals(Locale.CHINA)
				|| config.locale.equals(Locale.TAIWAN)){
					tip = StickerActivity.stickerActivity.getString(R.string.string_1)
						  +TapjoyMetapsParameters.coinCost[StickerActivity.stickerActivity.tmiab.curBuyType]
								  [StickerActivity.stickerActivity.tmiab.curBuySubId]
						  +StickerActivity.stickerActivity.getString(R.string.string_2)
						  +StickerActivity.stickerActivity.getString(TapjoyMetapsParameters.stringA_id
				    		 [StickerActivity.stickerActivity.tmiab.curBuyType][StickerActivity.stickerActivity.tmiab.curBuySubId])
						  + StickerActivity.stickerActivity.getString(R.string.string_3);
					if(StickerActivity.WIDTH < 320)
						textSize = 15;
					else if(StickerActivity.WIDTH >=320 && StickerActivity.WIDTH < 480)
						textSize = 20;
					else if(StickerActivity.WIDTH >= 480 && StickerActivity.WIDTH < 540)
						textSize = 28;
					else if(StickerActivity.WIDTH >= 540 && StickerActivity.WIDTH < 600)
						textSize = 28;
					else{
						textSize = 40;
					}
					paint.setTextSize(textSize);
					dText_Y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2 + shareFrame.getWidth() * 0.12645914f);
				}
				
				paint.setColor(0xffffffff);
				paint.setStrokeWidth(5);
				// Both DragText boxes share the same position and size. The white edge pass is
				// drawn first and the green fill on top of it.
				DragText DText1 = new DragText(tip, dText_X, dText_Y, dText_W, dText_H, paint);
				DText1.paintEdge(canvas, false);
			
				Func.DeBugSword("----------tip-----" + tip);
				Func.DeBugSword("----------textSize-----" + textSize);
				
				paint.setColor(0xff0f7519);
				paint.setStyle(Paint.Style.FILL);
				DragText DText2 = new DragText(tip, dText_X, dText_Y, dText_W, dText_H, paint);
				DText2.paint(canvas, false);
			}
			
			// Scale makes the preview 100, 120 or 200 px wide. For example, a width of 400 and a
			// 240 px sticker give 120/240 = 0.5.
			if(StickerActivity.WIDTH < 320){
				scale = 100.0f / selectBitmap.getWidth();
			}
			else if(StickerActivity.WIDTH >=320 && StickerActivity.WIDTH < 480){
				scale = 120.0f / selectBitmap.getWidth();
			}else if(StickerActivity.WIDTH >= 480 && StickerActivity.WIDTH < 540){
				scale = 200.0f / selectBitmap.getWidth();
			}else if(StickerActivity.WIDTH >= 540 && StickerActivity.WIDTH < 600){
				scale = 200.0f / selectBitmap.getWidth();
			}else{
				scale = 200.0f / selectBitmap.getWidth();
			}
			
			
			w = selectBitmap.getWidth();h = selectBitmap.getHeight();
			// The pivot is the top center, so the scaled preview stays centered with its top at
			// 32.1% of the frame's on-screen height.
			x = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2
				 +(shareFrame.getHeight() - w) / 2);
			y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2
				 + 0.32101166f * shareFrame.getWidth());
			
			canvas.save();
			canvas.scale(scale, scale, w / 2 + x, y);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(selectBitmap, x, y, paint);
			canvas.restore();
									
			// The close button sits at the frame's top-right corner, one third of it outside the
			// frame on each axis.
			w = shareFrame_X.getWidth();h = shareFrame_X.getHeight();
			x = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2
					 + (shareFrame.getHeight() - w) + w / 3);
			y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2
					 - h / 3);
			
			canvas.save();
			canvas.scale(share_frame_button[0], share_frame_button[0], w / 2 + x,h / 2 + y);
			canvas.drawBitmap(shareFrame_X, x, y, paint);
			canvas.restore();
			//#分享
			if(!isAskUnlock){
			w = share_button.getWidth();h = share_button.getHeight();
			x = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2
					 +(shareFrame.getHeight() - w) / 2);
			// Centers the button vertically in the space left below the scaled preview, which
			// starts 25.3% of the way down the frame.
			y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2
					 + 0.25291827f * shareFrame.getWidth() + (selectBitmap.getHeight() * scale))
					 + (shareFrame.getWidth() - (0.25291827f * shareFrame.getWidth() + (selectBitmap.getHeight() * scale)) - h) / 2;
			canvas.save();
			canvas.scale(share_frame_button[1], share_frame_button[1], w / 2 + x,h / 2 + y);
			canvas.drawBitmap(share_button, x, y, paint);
			canvas.restore();
			}else{
				//#解锁
				w = iab_diamond.getWidth();h = iab_diamond.getHeight();
				x = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2
						 +(shareFrame.getHeight() - w) / 2);
				y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2
						 + 0.25291827f * shareFrame.getWidth()+ (selectBitmap.getHeight() * scale))
						 + (shareFrame.getWidth() - (0.25291827f * shareFrame.getWidth() + (selectBitmap.getHeight() * scale)) - h) / 2;
				canvas.save();
				canvas.scale(share_frame_button[1], share_frame_button[1], w / 2 + x,h / 2 + y);
				canvas.drawBitmap(iab_diamond, x, y, paint);
				canvas.restore();
				
				if (StickerActivity.WIDTH < 300) {
					paint.setTextSize(26);
				} else if (StickerActivity.WIDTH < 480) {
					paint.setTextSize(25);
				} else if (StickerActivity.WIDTH == 480) {
					paint.setTextSize(35);
				} else if (StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720) {
					paint.setTextSize(43);
				} else {
					paint.setTextSize(65);
				}
				// Shows the combined paid and free coin balance, or "+" when it is zero or less.
				String str = "" + (StickerActivity.stickerActivity.tmiab.getRealCoins() + StickerActivity.stickerActivity.tmiab.getCoinFree());
				if (StickerActivity.stickerActivity.tmiab.getRealCoins() + StickerActivity.stickerActivity.tmiab.getCoinFree() <= 0) {
					str = "+";
					if (StickerActivity.WIDTH < 300) {
						paint.setTextSize(26);
					} else if (StickerActivity.WIDTH < 480) {
						paint.setTextSize(25);
					} else if (StickerActivity.WIDTH == 480) {
						paint.setTextSize(35);
					} else if (StickerActivity.WIDTH > 480 && StickerActivity.WIDTH < 720) {
						paint.setTextSize(43);
					} else {
						paint.setTextSize(68);
					}
				}
				// The text width is estimated from a one-, two- or three-digit string of "5"s, so
				// the number stays centered as the balance gains digits.
				float strW = paint.measureText("5");
				if (StickerActivity.stickerActivity.tmiab.getRealCoins() + StickerActivity.stickerActivity.tmiab.getCoinFree() >= 10)
					strW = paint.measureText("55");
				if (StickerActivity.stickerActivity.tmiab.getRealCoins() + StickerActivity.stickerActivity.tmiab.getCoinFree() >= 100)
					strW = paint.measureText("555");
				float strH = Func.getFontHeight(paint);
				float x2 = x + (share_button.getWidth() - strW) / 2;
				// Baseline placed a little below the vertical middle, by strH/3 plus strH/10, so
				// the digits look centered on the button.
				float y2 = y + (share_button.getHeight() - strH) / 2 + strH / 3 + (strH / 10);
				paint.setARGB(255, 255, 255, 255);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xff0f7519);
				paint.setStrokeWidth(5);
				canvas.drawText(str, x2 - 1, y2, paint);
				canvas.drawText(str, x2 + 1, y2, paint);
				canvas.drawText(str, x2, y2 - 1, paint);
				canvas.drawText(str, x2, y2 + 1, paint);
				
				paint.setColor(0xffffffff);
				paint.setStrokeWidth(0);
				canvas.drawText(str, x2, y2, paint);
			}
		}
		
		paint.setAlpha(0xff);//还原透明度 以避免其他界面的
		

	}
	
	
	public void setAniStatus(int id){
		aniStatus = id;
	}
	
	public void dokuyiLogic(){
		// Slide in: 6 steps of a sixth of the bar height bring banner_off_y to 0. The fade gains
		// 1/6 per frame, so it reaches 1 in the same 6 frames.
		if(aniStatus == 1){
			banner_off_y -= up_down_bar.getHeight() / 6f;
			if(banner_off_y <= 0){
				banner_off_y = 0;
				aniStatus = 11;
			}
			backAlpha += 1.0f / (up_down_bar.getHeight() / (up_down_bar.getHeight() / 6f));
			if(backAlpha >= 1)
				backAlpha = 1;
		}else if(aniStatus == 2 || aniStatus == 3 
				|| aniStatus == 4 || aniStatus == 5 || aniStatus == 6){
			banner_off_y += up_down_bar.getHeight() / 6f;
			if(banner_off_y >= up_down_bar.getHeight()){
				banner_off_y = up_down_bar.getHeight();
				aniLogic(aniStatus);
				aniStatus = 11;
			}
			backAlpha -= 1.0f / (up_down_bar.getHeight() / (up_down_bar.getHeight() / 6f));
			if(backAlpha <= 0)
				backAlpha = 0;
		}
		
		// The banner image panel eases by banner_H/5 per frame, and its alpha moves 0.04 per frame
		// up to a cap of 0.4, which takes 10 frames.
		if(isShowBannerImg){
			banner_Img_off_Y -= banner_H / 5f;
			if(banner_Img_off_Y <= 0)
				banner_Img_off_Y = 0;
			banner_Img_Alpha += 0.04f;
			if(banner_Img_Alpha >= 0.4f)
				banner_Img_Alpha = 0.4f;
		}else{
			banner_Img_off_Y += banner_H / 5f;
			// Rest offset when hidden: with 10 groups, (10-3)%3 = 1, so one bar height plus one
			// bar height, which is two bar heights.
			if(banner_Img_off_Y >= (bannerDokuyiImg.length - 3) % 3 * up_down_bar.getHeight() + up_down_bar.getHeight()){
				banner_Img_off_Y = (bannerDokuyiImg.length - 3) % 3 * up_down_bar.getHeight() + up_down_bar.getHeight();
			}
			banner_Img_Alpha -= 0.04f;
			if(banner_Img_Alpha <= 0)
				banner_Img_Alpha = 0;
		}
		
		// Snap right in steps of banner_W/10. It stops at the scroll limit or at the first tab
		// edge past banner_last_off_x: with banner_W 120 and a start of 130, the target is 120 +
		// 120 = 240.
		if(comeTo == 1){
			banner_off_x += banner_W / 10;
			if(banner_off_x >= banner_size * banner_W){
				banner_off_x = banner_size * banner_W;
				comeTo = 11;
			}
			if(comeTo == 1)
			if(banner_off_x >= banner_W + (int)(banner_last_off_x / banner_W)*banner_W){
				banner_off_x = banner_W + (int)(banner_last_off_x / banner_W)*banner_W;
				comeTo = 11;
			}
		}else if(comeTo == 2){
			banner_off_x -= banner_W / 10;
			if(banner_off_x <= 0){
				banner_off_x = 0;
				comeTo = 11;
			}
			if(comeTo == 2)
			if(banner_off_x <= (int)(banner_last_off_x / banner_W)*banner_W){
				banner_off_x = (int)(banner_last_off_x / banner_W)*banner_W;
				comeTo = 11;
			}
		}
			
		// The overlay fades 0.15 per frame, so it opens in 7 frames. Closing also clears the share
		// and unlock flags only once the fade reaches 0.
		if(ani_status == go_to_share_frame){
			share_frame_alpha += 0.15f;
			if(share_frame_alpha >= 1.0f){
				share_frame_alpha = 1.0f;
				ani_status = 111;
			}
		}else if(ani_status == go_back_to_list){
			share_frame_alpha -= 0.15f;
			if(share_frame_alpha <= 0){
				share_frame_alpha = 0;
				isShare = false;
				isAskUnlock = false;
				ani_status = 111;
			}
		}
		
		if(!isShare && isLongTouch 
				&& !StickerActivity.stickerActivity.stickerCanvas.stickerCover.isInstruction
				&& !hdragged && !vdragged ){//#长按
			// A long press is 600 ms held on a sticker's cell with no drag in either direction.
			// Once the frame opens, isShare is true, which stops this from firing again while the
			// finger stays down.
			if(System.currentTimeMillis() - longTouchTime > 600 && dokuyi_ID > -1){
				gotoShareFrame();
				if(group_ID > 0){
					if(!isUnLock[group_ID]){
						if(dokuyi_ID >= unLockNum){
							// The purchase call is posted to the handler to run on its thread.
							// isAskUnlock is set there, after the overlay has already started
							// opening.
							StickerActivity.stickerActivity.hr.post(new Runnable(){
								@Override
								public void run() {
									StickerActivity.stickerActivity.chargeMoney2(whatID, group_ID);
									isAskUnlock = true;
								}
							});
						}
					}
				}else{
					if(dokuyi_ID > -1)
					{
						if(!isUnLock[SMTemp[dokuyi_ID].Group_ID]){
							if(SMTemp[dokuyi_ID].Index >= unLockNum){
								StickerActivity.stickerActivity.hr.post(new Runnable(){
									@Override
									public void run() {
										StickerActivity.stickerActivity.chargeMoney2(whatID, group_ID);
										isAskUnlock = true;
									}
								});
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Loads the preview for the current cell and starts the overlay fade. In group 0, an unused or
	 * undecodable slot returns before anything changes.
	 */
	public void gotoShareFrame(){
		if(group_ID > 0)
			selectedBitmap();
		else{
			if(!selectedLatestBitmap())
				return;
		}
		
		isShare = true;
		// Stores that the overlay has been seen. The constructor reads this key back into
		// isGoneShareFrame.
		isGoneShareFrame = true;
		SharedPreferences.Editor editor = Func.getPrefer(StickerActivity.stickerActivity).edit();
		editor.putBoolean("isGoneShareFrame", isGoneShareFrame);
		editor.commit();
		ani_status = go_to_share_frame;
		
		//体验提示震动
		Vibrator vibrator = (Vibrator) StickerActivity.stickerActivity.getSystemService(Service.VIBRATOR_SERVICE);
		// Android vibrate pattern: wait 20 ms, then vibrate 20 ms. A repeat index of -1 plays the
		// pattern once.
		long[] pattern = { 20, 20 };
		vibrator.vibrate(pattern, -1);
	}
	
	/**
	 * Runs once when the slide-out ends. Only status 2 hands control back, returning the editor to
	 * its previous status and setting its banner animation to 5.
	 */
	public void aniLogic(int id){
		if(aniStatus == 2){
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.status = StickerActivity.stickerActivity.stickerCanvas.stickerEditor.LastStatus;
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.bannerAniStatus = 5;
			StickerActivity.stickerActivity.stickerCanvas.stickerEditor.status = StickerActivity.stickerActivity.stickerCanvas.stickerEditor.LastStatus;
		}
	}
	/**
	 * Group-switch animation, stepped once per drawn frame. At 0.25876 per frame, a cell goes from
	 * 1 to 0, or from 0 to 1, in 4 frames.
	 */
	public void changeOtherDokuyi(){
		if(change_dokuyi_Status == 1){
			for(int i=0;i<dokuyiImg.length;i++){
				if(dokuyiImg[i] != null){
					change_dokuyi_Scale[i] -= 0.25876f;
					if(change_dokuyi_Scale[i] <= 0){
						change_dokuyi_Scale[i] = 0;
					}
				}
			}
			// The new group loads only when the last cell has shrunk. A null last cell keeps the 0
			// it got from its new array, so the swap happens on the first frame.
			if(change_dokuyi_Scale[dokuyiImg.length - 1] <= 0){
				loadDokuyi();
				dokuyi_off_y = 0;
				change_dokuyi_Speed = 0;
				change_dokuyi_Status = 2;
			}
		}else if(change_dokuyi_Status == 2){
			for(int i=0;i<dokuyiImg.length;i++){
				if(dokuyiImg[i] != null){
					change_dokuyi_Scale[i] += 0.25876f;
					if(change_dokuyi_Scale[i] >= 1){
						change_dokuyi_Scale[i] = 1;
					}
				}
			}
		}else if(change_dokuyi_Status == 3){
			for(int i=0;i<dokuyiImg.length;i++){
				if(dokuyiImg[i] != null){
					change_dokuyi_Scale[i] = 0;
				}
				change_dokuyi_Status = 2;
			}
		}
	}
	
	/**
	 * Recycles every bitmap this screen loaded and clears SM. drawDokuyi, the pointer handlers and
	 * selectDokuyi all dereference these fields, so none of them may run again on this object.
	 */
	public void backToCover(){
		up_down_bar.recycle();up_down_bar = null;
			dottedLine.recycle();dottedLine = null;
			arrow.recycle();arrow = null;
			watermark.recycle();watermark = null;
			
			shareFrame.recycle();shareFrame = null;
			shareFrame_X.recycle();shareFrame_X = null;
			share_button.recycle();share_button = null;
			lock.recycle();lock = null;
			iab_diamond.recycle();iab_diamond = null;
			
		
		if(bannerDokuyiSelectImg != null){
			for(int i=0;i<bannerDokuyiSelectImg.length;i++){
				if(bannerDokuyiSelectImg[i] != null){
					bannerDokuyiSelectImg[i].recycle();
					bannerDokuyiSelectImg[i] = null;
				}
			}bannerDokuyiSelectImg = null;
		}
		if(bannerDokuyiImg != null){
			for(int i=0;i<bannerDokuyiImg.length;i++){
				if(bannerDokuyiImg[i] != null){
					bannerDokuyiImg[i].recycle();
					bannerDokuyiImg[i] = null;
				}
			}bannerDokuyiImg = null;
		}
		delDokuyiImg();
		
		SM = null;
	}
	/**
	 * Recycles each thumbnail and sets the array to null. loadDokuyi treats a null array as a
	 * signal to decode the group again.
	 */
	public void delDokuyiImg(){
		if(dokuyiImg != null){
			for(int i=0;i<dokuyiImg.length;i++){
				if(dokuyiImg[i] != null){
					dokuyiImg[i].recycle();
					dokuyiImg[i] = null;
				}
			}
			Func.DeBugSword("It is Running Del~!");
			dokuyiImg = null;
		}
	}

	/**
	 * Tabs past the first four set the scroll range. With 10 groups, banner_size is 6, so the last
	 * tab can scroll to the right edge.
	 */
	public void loadRes(){
		if(maxDokuyiNum.length - 4 > 0)
			banner_size = maxDokuyiNum.length - 4;
		else
			banner_size = 0;
		
		up_down_bar = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/up_down_bar.png", StickerCanvas.allOpts);
		
		dottedLine = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/dottedline.png", StickerCanvas.allOpts);
		
		arrow = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/arrow.png", StickerCanvas.allOpts);
		
		shareFrame = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/exit_bg.png", StickerCanvas.allOpts);
		shareFrame_X = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/exit_x.png", StickerCanvas.allOpts);
		share_button = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/share_button.png", StickerCanvas.allOpts);
		
		lock = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/lock.png", StickerCanvas.allOpts);
		iab_diamond = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/iab_diamond.png", StickerCanvas.allOpts);
		
		watermark = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable/watermark.png");
		
		this.banner_off_y = up_down_bar.getHeight();
		// Four tab slots fit across the bar. banner_off_y starts at the bar height, so the bar is
		// hidden until aniStatus 1 slides it in.
		if(maxDokuyiNum.length < 4)
		banner_W = up_down_bar.getWidth() / maxDokuyiNum.length;
		else
		banner_W = up_down_bar.getWidth() / 4;
		// Integer math: a bar 130 px high gives 130/13*10 = 100, and a bar 100 px high gives 7*10
		// = 70.
		banner_H = up_down_bar.getHeight() / 13 * 10;
		bannerDokuyiImg = new Bitmap[maxDokuyiNum.length];
		bannerDokuyiSelectImg = new Bitmap[maxDokuyiNum.length];
		banner_dokuyi_Scale = new float[maxDokuyiNum.length];
		banner_dokuyi_Scale_Ani = new float[maxDokuyiNum.length];
		
		for(int i=0;i<bannerDokuyiImg.length;i++){
			// Chinese locales load the tab icons from the zh asset folder, and all other locales
			// use the default folder.
			Configuration config = StickerActivity.stickerActivity.getResources().getConfiguration();
			if(config.locale.equals(Locale.CHINESE)
			|| config.locale.equals(Locale.CHINA)
			|| config.locale.equals(Locale.TAIWAN)){
				bannerDokuyiImg[i] = Func.getBitmapByAssets(StickerActivity.stickerActivity,"drawable-zh-hdpi/" + banner_Bitmap_ID[i] + ".png", StickerCanvas.allOpts);
				bannerDokuyiSelectImg[i] = Func.getBitmapByAssets(StickerActivity.stickerActivity,"drawable-zh-hdpi/" + banner_Bitmap_Select_ID[i] + ".png", StickerCanvas.allOpts);
			}else{
				bannerDokuyiImg[i] = Func.getBitmapByAssets(StickerActivity.stickerActivity,"drawable-hdpi/" + banner_Bitmap_ID[i] + ".png", StickerCanvas.allOpts);
				bannerDokuyiSelectImg[i] = Func.getBitmapByAssets(StickerActivity.stickerActivity,"drawable-hdpi/" + banner_Bitmap_Select_ID[i] + ".png", StickerCanvas.allOpts);
			}
			
			
			
			// An icon that overflows is scaled by the side that overflows more. For example, a
			// 150x110 icon in a 120x100 slot overflows by 30 versus 10, so its scale is 120/150 =
			// 0.8.
			if(bannerDokuyiImg[i].getWidth() <= banner_W && bannerDokuyiImg[i].getHeight() <= banner_H){
				banner_dokuyi_Scale[i] = 1;
			}else{
				if(bannerDokuyiImg[i].getWidth() - banner_W > bannerDokuyiImg[i].getHeight() - banner_H)
					banner_dokuyi_Scale[i] = (float)banner_W / (float)bannerDokuyiImg[i].getWidth();
				else
					banner_dokuyi_Scale[i] = (float)banner_H / (float)bannerDokuyiImg[i].getHeight();
			}
			banner_dokuyi_Scale_Ani[i] = 1;
		}
		
		// Starts the banner image panel at its hidden rest offset, the same one dokuyiLogic clamps
		// to.
		banner_Img_off_Y = (bannerDokuyiImg.length - 3) % 3 * up_down_bar.getHeight() + up_down_bar.getHeight();
		
	}
	/**
	 * Decodes the current cell of a normal group at full size into selectBitmap. The caller must
	 * have set group_ID above 0 and dokuyi_ID to a valid cell.
	 */
	public void selectedBitmap(){
		InputStream is = null;
		// Pads the 1-based number to three digits. Index 8 becomes 009, 9 becomes 010, 98 becomes
		// 099, and 99 becomes 100.
		if(dokuyi_ID < 9)
			is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
					"drawable/" + dokuyi_Bitmap_ID[group_ID] + "00" + (dokuyi_ID + 1) + ".png");
		else if(dokuyi_ID >= 9 && dokuyi_ID < 99)
			is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
					"drawable/" + dokuyi_Bitmap_ID[group_ID] + "0" + (dokuyi_ID + 1) + ".png");
		else
			is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
					"drawable/" + dokuyi_Bitmap_ID[group_ID] + (dokuyi_ID + 1) + ".png");
		
		selectBitmap = BitmapFactory.decodeStream(is);
		try {
			if(is != null) is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sorts SM again so that cell dokuyi_ID maps to the current ranking, then decodes that entry's
	 * sticker.
	 */
	public boolean selectedLatestBitmap(){
		SMTemp = BubbleSortArray_Big_Small(SM.clone());
		InputStream is = null;
		// Only entries used at least once have a sticker to show, and they sort ahead of the
		// unused ones.
		if(SMTemp[dokuyi_ID].UseTimes > 0){
			if(SMTemp[dokuyi_ID].Index < 9)
				is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
					"drawable/" + dokuyi_Bitmap_ID[SMTemp[dokuyi_ID].Group_ID] + "00" + (SMTemp[dokuyi_ID].Index + 1) + ".png");
			else if(SMTemp[dokuyi_ID].Index >= 9 && SMTemp[dokuyi_ID].Index < 99)
				is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
					"drawable/" + dokuyi_Bitmap_ID[SMTemp[dokuyi_ID].Group_ID] + "0" + (SMTemp[dokuyi_ID].Index + 1) + ".png");
			else
				is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
					"drawable/" + dokuyi_Bitmap_ID[SMTemp[dokuyi_ID].Group_ID] + (SMTemp[dokuyi_ID].Index + 1) + ".png");
		}
		// An entry never used opens no stream and leaves no bitmap from an earlier pick.
		selectBitmap = null;
		if(is != null){
			selectBitmap = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Returns false when the slot is unused or the decode gave no bitmap. Callers then leave
		// the overlay closed and skip sharing.
		if(selectBitmap != null)
			return true;
		else
			return false;
	}
	/**
	 * Records a use and then shares selectBitmap if one is loaded. Picks from group 0 add no use,
	 * since their group and index are only known through SMTemp.
	 */
	public void selectDokuyi(){
		if(group_ID > 0){
			// Count and time go into the table and into the matching SM entry at slot
			// group*rowLength+index, so the next sort sees them.
			useTimes[group_ID][dokuyi_ID]++;
			addTime[group_ID][dokuyi_ID] = System.currentTimeMillis();
			SM[group_ID * useTimes[group_ID].length + dokuyi_ID].Group_ID = group_ID;
			SM[group_ID * useTimes[group_ID].length + dokuyi_ID].Index = dokuyi_ID;
			SM[group_ID * useTimes[group_ID].length + dokuyi_ID].UseTimes = useTimes[group_ID][dokuyi_ID];
			SM[group_ID * useTimes[group_ID].length + dokuyi_ID].time = addTime[group_ID][dokuyi_ID];
		}
		saveUseTimes();
		
		
		
 
		if(selectBitmap != null){
			Bitmap sharePic = null;
			Canvas bufferCanvas = null;
			// The share image is a square whose side is the longer edge. For example, a 200x300
			// sticker gives a 300x300 image with the sticker at x 50, y 0.
			if(selectBitmap.getWidth() < selectBitmap.getHeight())
				sharePic = Bitmap.createBitmap(selectBitmap.getHeight(),
					selectBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			else
				sharePic = Bitmap.createBitmap(selectBitmap.getWidth(),
						selectBitmap.getWidth(),
						Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(sharePic);
			  
			// A white fill sits behind transparent parts of the sticker. The watermark goes at the
			// bottom-right corner.
			bufferCanvas.drawColor(Color.WHITE);
			bufferCanvas.drawBitmap(selectBitmap, 
					(sharePic.getWidth() - selectBitmap.getWidth()) / 2,
					(sharePic.getHeight() - selectBitmap.getHeight()) / 2, paint);
			bufferCanvas.drawBitmap(watermark, 
					sharePic.getWidth() - watermark.getWidth(),
					sharePic.getHeight() - watermark.getHeight(), paint);
			  
			StickerActivity.stickerActivity.isSharePic = true;
			// Once shareBitmap has been called, the preview is recycled and the list stays open
			// with no fade.
			PhotoPreference.shareBitmap(StickerActivity.stickerActivity, sharePic, R.string.share_tip);
			isShare = false;
			selectBitmap.recycle();
			selectBitmap = null;
		}
	}
	
	/**
	 * Sorts the given array in place, newest first. Equal times keep their input order because the
	 * swap needs a strict less-than.
	 */
	public static SearchMaximum[] BubbleSortTimeArray_Big_Small(SearchMaximum[]array){
		for(int i=1;i<array.length;i++)
		{
			for(int j=0;j<array.length-i;j++)
			{
				if(array[j].time < array[j+1].time)
				{
					SearchMaximum temp = array[j];
					array[j] = array[j+1];
					array[j+1] = temp;
				}
			}
		}
		return array;	
	}
	
	/**
	 * Sorts by time, newest first, then by UseTimes, highest first. The bubble sort swaps only on
	 * strict less-than, so it is stable: entries used equally often keep their newest-first order.
	 * The time pass reorders the array it is given, so callers pass SM.clone() to keep SM in its
	 * group*rowLength+index layout. The entry objects are still shared with SM.
	 */
	public static SearchMaximum[] BubbleSortArray_Big_Small(SearchMaximum[]array){
		SearchMaximum[] sorted = BubbleSortTimeArray_Big_Small(array).clone();
		for(int i=1;i<sorted.length;i++)
		{
			for(int j=0;j<sorted.length-i;j++)
			{
				if(sorted[j].UseTimes < sorted[j+1].UseTimes)
				{
					SearchMaximum temp = sorted[j];
					sorted[j] = sorted[j+1];
					sorted[j+1] = temp;
				}
			}
		}
		return sorted;	
	}
	/**
	 * Writes every slot of both tables in a single commit, using the key form that readUseTimes
	 * reads.
	 */
	public void saveUseTimes()
	{
		SharedPreferences.Editor editor = Func.getPrefer(StickerActivity.stickerActivity).edit();
		for(int i=0;i<useTimes.length;i++)
		{
			for(int j=0;j<useTimes[i].length;j++)
			{
				// The key uses the same flattened slot. Changing the row length (useTimesLength in
				// the constructor) moves every stored count onto a different sticker.
				editor.putInt("useTImes_Components" + (useTimes[i].length * i + j),useTimes[i][j]);
				editor.putLong("addTime_Components" + (addTime[i].length * i + j),addTime[i][j]);
			}
		}
		editor.commit();
	}
	/**
	 * Loads both tables and rebuilds every SM entry with its real group, index, count and time.
	 * Unsaved slots read as 0.
	 */
	public void readUseTimes()
	{
		for(int i=0;i<useTimes.length;i++)
		{
			for(int j=0;j<useTimes[i].length;j++)
			{
				useTimes[i][j] = Func.getPrefer(StickerActivity.stickerActivity).getInt("useTImes_Components" + (useTimes[i].length * i + j),0);
				addTime[i][j] = Func.getPrefer(StickerActivity.stickerActivity).getLong("addTime_Components" + (addTime[i].length * i + j),0);
				
				SM[useTimes[i].length * i + j].Group_ID = i;
				SM[useTimes[i].length * i + j].Index = j;
				SM[useTimes[i].length * i + j].UseTimes = useTimes[i][j];
				SM[useTimes[i].length * i + j].time = addTime[i][j];
			}
		}
		// The sorted copy is discarded here. SMTemp is refreshed from SM by loadDokuyi and
		// selectedLatestBitmap.
		BubbleSortArray_Big_Small(SM.clone());
	}
	
	/**
	 * Switches the grid to banner_dokuyi_ID and decodes its thumbnails on a LoadingThread. Cells
	 * appear one by one as drawDokuyi finds each non-null entry.
	 */
	public void loadDokuyi(){
		// Does nothing when the tab is unchanged and thumbnails are still loaded, so repeated
		// calls do not decode again.
		if(group_ID != banner_dokuyi_ID || dokuyiImg == null){
			// Four cells across, less a margin of 1/96 of the width. For example, a width of 480
			// gives 120 - 5 = 115 px square cells.
			dokuyi_W = (int) (StickerActivity.WIDTH / maxRowNum - (StickerActivity.WIDTH / 96f));
			dokuyi_H = (int) (StickerActivity.WIDTH / maxRowNum - (StickerActivity.WIDTH / 96f));
			group_ID = banner_dokuyi_ID;
			
			delDokuyiImg();
			dokuyiImg = new Bitmap[maxDokuyiNum[group_ID]];
			dokuyi_Scale = new float[maxDokuyiNum[group_ID]];
			change_dokuyi_Scale = new float[maxDokuyiNum[group_ID]];
			
			// The worker writes into dokuyiImg, dokuyi_Scale and change_dokuyi_Scale while the
			// drawing thread reads them. These arrays are replaced above before it starts.
			LoadingThread lt = new LoadingThread(new Runnable() {
				public void run() {
					BitmapFactory.Options options;
					InputStream is = null;
					int n = 0;
					byte[] datas = null;
					// Ranks once per load, so cell i of group 0 is the i-th most-used sticker,
					// with the newest first among equal counts.
					SMTemp = BubbleSortArray_Big_Small(SM.clone());
					for(int i=0;i<maxDokuyiNum[group_ID];i++){
						options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						// An unused Latest slot opens no stream: nothing is left from the last sticker to decode.
						datas = null;
						try {
							
							// An unused Latest slot leaves is null. The read and close then throw,
							// the exception is caught, and dokuyiImg[i] stays null, so drawDokuyi
							// skips it.
							if(group_ID == 0){
								if(SMTemp[i].UseTimes > 0){
									if(SMTemp[i].Index < 9)
										is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
											"drawable/" + dokuyi_Bitmap_ID[SMTemp[i].Group_ID] + "00" + (SMTemp[i].Index + 1) + ".png");
									else if(SMTemp[i].Index >= 9 && SMTemp[i].Index < 99)
										is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
											"drawable/" + dokuyi_Bitmap_ID[SMTemp[i].Group_ID] + "0" + (SMTemp[i].Index + 1) + ".png");
									else
										is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
											"drawable/" + dokuyi_Bitmap_ID[SMTemp[i].Group_ID] + (SMTemp[i].Index + 1) + ".png");
								}
							}else{
								if(i < 9)
									is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
										"drawable/" + dokuyi_Bitmap_ID[group_ID] + "00" + (i + 1) + ".png");
								else if(i >= 9 && i < 99)
									is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
										"drawable/" + dokuyi_Bitmap_ID[group_ID] + "0" + (i + 1) + ".png");
								else
									is = Func.getInputStreamByAssets(StickerActivity.stickerActivity,
										"drawable/" + dokuyi_Bitmap_ID[group_ID] + (i + 1) + ".png");
							}
							
							
						    try {
								// Reads the whole asset into memory once, so the bounds pass and
								// the real decode share one buffer.
								n = is.available();
								datas = new byte[n];  
								is.read(datas);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(is != null)
								BitmapFactory.decodeByteArray(datas, 0, n, options);
							// The sample size shrinks the decode by the larger side. For example,
							// 500x400 into 115 px cells gives 500/115+1 = 5, which BitmapFactory
							// rounds down to 4, so the result is 125x100.
							if(options.outWidth <= dokuyi_W && options.outHeight <= dokuyi_H)
								options.inSampleSize = 1;
							else{
								if(options.outWidth > options.outHeight)
									options.inSampleSize = options.outWidth / dokuyi_W + 1;
								else
									options.inSampleSize = options.outHeight / dokuyi_H + 1;
							}
							// The second decode of the same bytes produces the real, subsampled
							// bitmap.
							options.inJustDecodeBounds = false;
							
							dokuyiImg[i] = BitmapFactory.decodeByteArray(datas, 0, n, options);
							is.close();is = null;
								// Continuing the example, 125x100 is wider than 115, so the scale
								// is (115 - 115/12)/125 = 106/125 = 0.848, which leaves a small
								// margin in the cell.
								if(dokuyiImg[i].getWidth() <= dokuyi_W && dokuyiImg[i].getHeight() < dokuyi_H){
									dokuyi_Scale[i] = 1;
								}else{
									if(dokuyiImg[i].getWidth() >= dokuyiImg[i].getHeight())
										dokuyi_Scale[i] = (float)(dokuyi_W - dokuyi_W / 12) / (float)dokuyiImg[i].getWidth();
									else
										dokuyi_Scale[i] = (float)(dokuyi_H - dokuyi_H / 12) / (float)dokuyiImg[i].getHeight();
								}
							
							change_dokuyi_Scale[i] = 0;
						} catch (Exception e) {
							e.printStackTrace();
						}
							
					};
					System.gc();
					Func.slp(25);
				}
			});
			lt.start();
		}
	}
	/**
	 * Records where a touch starts, marks the cell and tab under it, and starts the long-press
	 * timer. In share mode it only presses the overlay's buttons.
	 */
	public void pointerPressed(int ex, int ey){
		
		float w = 0, h = 0;
		float x = 0, y = 0;
		
		if(!isShare){
			if(!StickerActivity.stickerActivity.stickerCanvas.stickerCover.isInstruction){
				w = dokuyi_W * maxRowNum;
				h = dokuyi_H * maxColNum;
				x = 0;
				y = dokuyi_Y;
				if(ex >= x && ex <= x + w
					&& ey >= y && ey <= y + h
					&& !isShowBannerImg){
					
					// Cell = row times 4 plus column. With 115 px cells, top 100 and scroll 50, a
					// touch at (250, 300) gives row 250/115 = 2 and column 2, so cell 10.
					dokuyi_ID = (int) ((ey - dokuyi_Y + dokuyi_off_y) / dokuyi_H) * maxRowNum + ex / dokuyi_W;
					dokuyi_ID_Touch = (int) ((ey - dokuyi_Y + dokuyi_off_y) / dokuyi_H) * maxRowNum + ex / dokuyi_W;
					// A touch past the last sticker in the final row selects nothing.
					if(dokuyi_ID > maxDokuyiNum[group_ID] - 1){
						dokuyi_ID = -1;
						dokuyi_ID_Touch = -1;
					}
						
					// Set even when no cell is hit. dokuyiLogic also requires dokuyi_ID > -1, so
					// nothing opens in that case.
					longTouchTime = System.currentTimeMillis();
					isLongTouch = true;
				}
				
				w = banner_W;
				h = up_down_bar.getHeight();
				x = 0;
				y = -banner_off_y + (banner_H - h) / 2;
				
				
				// The tab hit area spans four slots. The tab index adds the bar scroll, and it is
				// clamped to the last group.
				if(ex >= x && ex <= x + w * 4
					&& ey >= y && ey <= y + h
					&& !hdragged){
					int id = (int) ((ex + banner_off_x) / banner_W);
					if(id > bannerDokuyiImg.length - 1)
						id = bannerDokuyiImg.length - 1;
					banner_dokuyi_Scale_Ani[id] = 1.3f;
					
				}
			}
			
		}else{
			// The share button's hit box is placed h/2 + h/6 below the preview. pointerReleased
			// uses the same box.
			if(selectBitmap != null){
				w = shareFrame_X.getWidth();h = shareFrame_X.getHeight();
				x = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2
					 + (shareFrame.getHeight() - w) + w / 3);
				y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2
					 - h / 3);
				if(ex >= x && ex <= x + w
				&& ey >= y && ey <= y + h){
					share_frame_button[0] = 1.2f;
				}
				w = share_button.getWidth();h = share_button.getHeight();
				x = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2
						 +(shareFrame.getHeight() - w) / 2);
				y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2
						 + 0.25291827f * shareFrame.getWidth() + (selectBitmap.getHeight() * scale))
						 + h / 2
						 + h / 6;
				if(ex >= x && ex <= x + w
						&& ey >= y && ey <= y + h){
						share_frame_button[1] = 1.2f;
					}
			}
		}
		// Drag state resets on every press. pointerDragged measures its thresholds from startX and
		// startY.
		startX = ex;
		startY = ey;
		hdragged = false;
		vdragged = false;
		isDragBanner = false;
	}
	/**
	 * Decides what a moving touch means: dragging the tab bar, scrolling the grid vertically, or
	 * swiping sideways to change group. Once one is chosen, its flag blocks the others until
	 * release.
	 */
	public void pointerDragged(int ex, int ey){
		float w = 0, h = 0;
		float x = 0, y = 0;
		
		if(!isShare 
				&& !StickerActivity.stickerActivity.stickerCanvas.stickerCover.isInstruction){
			w = dokuyi_W * maxRowNum;
			h = dokuyi_H * maxColNum;
			x = dokuyi_X;
			y = dokuyi_Y;
			
			// lastX and lastY are -1 between touches. On the first move they start at the press
			// point, so the first delta is measured from there.
			if(lastX < 0 || lastY < 0){
				lastX = startX;
				lastY = startY;
			}
			
			w = banner_W;
			h = up_down_bar.getHeight();
			x = StickerActivity.WIDTH - banner_W + (banner_W - w) / 2 - banner_W * 2;
			y = -banner_off_y + (banner_H - h) / 2;
			// The tab bar follows the finger once it has moved more than a tenth of a cell
			// sideways. Setting vdragged also blocks grid scrolling and cell taps.
			if(ex >= x && ex <= x + w * 4
				&& ey >= y && ey <= y + h
				&& !hdragged){
				if(Math.abs(ex - startX) > dokuyi_W / 10){
					banner_off_x -= ex - lastX;
					if(banner_off_x <= 0){
						banner_off_x = 0;
					}
					if(banner_off_x >= banner_size * banner_W){
						banner_off_x = banner_size * banner_W;
					}
					isDragBanner = true;
					vdragged = true;
				}
			}
		
		w = dokuyi_W * maxRowNum;
		h = dokuyi_H * maxColNum;
		x = 0;
		y = dokuyi_Y;
		if(ex >= x && ex <= x + w
				&& ey >= y && ey <= y + h
				&& !isShowBannerImg
				&& !isDragBanner){
			
			// A vertical move of more than a tenth of a cell scrolls the grid and cancels the
			// cell, which stops the long press and the tap.
			if(!vdragged)
				if(Math.abs(ey - startY) > dokuyi_H / 10){
					// Row count rounded up, as in drawDokuyi: 62 stickers give 16 rows.
					int maxLength = maxDokuyiNum[group_ID] / maxRowNum;
					if((float)maxDokuyiNum[group_ID] / (float)maxRowNum 
							> maxDokuyiNum[group_ID] / maxRowNum)
						maxLength++;
					dokuyi_off_y -= (ey - lastY);
					
					if(dokuyi_off_y <= 0){
						dokuyi_off_y = 0;
					}
					// Scroll limit is one row past the last full screen. For example, 16 rows, 6
					// visible and 115 px cells give 115*16 - 6*115 + 115 = 1265.
					if(dokuyi_off_y >= dokuyi_H * maxLength - maxColNum * dokuyi_H + dokuyi_H){
						dokuyi_off_y = dokuyi_H * maxLength - maxColNum * dokuyi_H + dokuyi_H;
					}
					dokuyi_ID = -1;
					hdragged = true;
				}
			// A sideways move of more than 1.5 cells counts as a group swipe. A move to the left
			// asks for the next group and a move to the right for the previous one, applied on
			// release.
			if(!hdragged)
				if(Math.abs(ex - startX) > dokuyi_W * 3 / 2){
					
					if(ex - startX < 0)
						dragged_status = to_left;
					if(ex - startX > 0)
						dragged_status = to_right;
						
						dokuyi_ID = -1;
						vdragged = true;
				}
			}
			
			
			
		}
		if(!hdragged){
			
		}
		lastX = ex;lastY = ey;
	}
	/**
	 * Ends a touch. It selects a tapped cell or tab, snaps a dragged tab bar, applies a swipe, or
	 * handles the overlay's buttons. Touch tracking is always reset at the end.
	 */
	public void pointerReleased(int ex, int ey){
		// Releases both overlay buttons' press scale, whatever the touch hit.
		for(int i=0;i<share_frame_button.length;i++)
			share_frame_button[i] = 1;
		float w = 0, h = 0;
		float x = 0, y = 0;
		
		if(!isShare){
		if(!StickerActivity.stickerActivity.stickerCanvas.stickerCover.isInstruction){
			
			w = dokuyi_W * maxRowNum;
			h = dokuyi_H * maxColNum;
			x = 0;
			y = dokuyi_Y;
			// A tap counts only if neither drag flag was set during the touch.
			if(ex >= x && ex <= x + w
					&& ey >= y && ey <= y + h
					&& !hdragged
					&& !vdragged
					&& !isShowBannerImg){
				
					dokuyi_ID = (int) ((ey - dokuyi_Y + dokuyi_off_y) / dokuyi_H) * maxRowNum + ex / dokuyi_W;
					if(dokuyi_ID <= maxDokuyiNum[group_ID] - 1){
						if(group_ID > 0){
							// A locked cell starts the purchase flow and opens the overlay in
							// prompt mode. An unlocked one is shared at once, without the overlay.
							if(!isUnLock[group_ID] && dokuyi_ID >= unLockNum){
								StickerActivity.stickerActivity.chargeMoney2(whatID, group_ID);
								gotoShareFrame();
								isAskUnlock = true;
							}else{
								selectedBitmap();
								selectDokuyi();
								dokuyi_ID = -1;
							}
						}else{
							// In group 0 the lock is judged by the ranked entry's own group and
							// index. An unused slot makes selectedLatestBitmap fail, so nothing is
							// shared.
							if(!isUnLock[SMTemp[dokuyi_ID].Group_ID]){
								if(SMTemp[dokuyi_ID].Index >= unLockNum){
										StickerActivity.stickerActivity.chargeMoney2(whatID, SMTemp[dokuyi_ID].Group_ID);
										gotoShareFrame();
										isAskUnlock = true;
								}else{
									if(!selectedLatestBitmap()){
										dokuyi_ID = -1;
									}else{
										selectDokuyi();
										dokuyi_ID = -1;
									}
								}
							}else{
								if(!selectedLatestBitmap()){
									dokuyi_ID = -1;
								}else{
									selectDokuyi();
									dokuyi_ID = -1;
								}
							}
						}
					}
					
					if(dokuyi_ID >= maxDokuyiNum[group_ID] - 1)
						dokuyi_ID = maxDokuyiNum[group_ID] - 1;
				}
			w = banner_W;
			h = up_down_bar.getHeight();
			x = 0;
			y = -banner_off_y + (banner_H - h) / 2;
			for(int i=0;i<banner_dokuyi_Scale_Ani.length;i++)
				banner_dokuyi_Scale_Ani[i] = 1;
			if(ex >= x && ex <= x + w * 4
				&& ey >= y && ey <= y + h
				&& !hdragged
				&& !vdragged){
				int id = (int) ((ex + banner_off_x) / banner_W);
				if(id > bannerDokuyiImg.length - 1)
					id = bannerDokuyiImg.length - 1;
				// Tapping another tab only starts the shrink. changeOtherDokuyi loads the new
				// group once the cells reach 0.
				if(id != banner_dokuyi_ID){
					change_dokuyi_Status = 1;
					banner_dokuyi_ID = id;
				}
			}
			// A banner drag sets vdragged (see pointerDragged); its release snaps to a tab edge.
			if(isDragBanner)
			if(vdragged){
				banner_last_off_x = banner_off_x;
				
				if(ex < startX)
					comeTo = 1;
				else if(ex > startX)
					comeTo = 2;
				
				isDragBanner = false;
			}
			
		}
		// Applies a grid swipe recorded in dragged_status, moving one group and clamping at the
		// first and last tabs.
		if(vdragged){
			if(dragged_status == to_left){
				banner_dokuyi_ID++;
				if(banner_dokuyi_ID > bannerDokuyiImg.length - 1){
					banner_dokuyi_ID = bannerDokuyiImg.length - 1;
				}else{
					 change_dokuyi_Status = 1;
					// Scrolls the tab bar when the new tab's right edge falls past the screen.
					// With banner_W 120, a width of 480 and scroll 0, tab 4 ends at 600, so the
					// bar snaps right.
					if(banner_dokuyi_ID * banner_W - banner_off_x + banner_W > StickerActivity.WIDTH){
						banner_last_off_x = banner_off_x;
						comeTo = 1;
					}
				}
				dragged_status = 0;
			}
			if(dragged_status == to_right){
				banner_dokuyi_ID--;
				if(banner_dokuyi_ID < 0){
					banner_dokuyi_ID = 0;
				}else{
					change_dokuyi_Status = 1;
					// When the new tab starts left of the screen, the snap target is one tab to
					// the left. For example, scroll 240 with tab 1 gives a start of 120 and a
					// target of 120.
					if(banner_dokuyi_ID * banner_W - banner_off_x < 0){
						banner_last_off_x = banner_off_x - banner_W;
						comeTo = 2;
						Func.DeBugSword(banner_dokuyi_ID * banner_W - banner_off_x);
					}
				}
				dragged_status = 0;
			}
		}
		}else{
			
			// Ignores the release that ends the long press that opened the overlay, since
			// isLongTouch is still true then. Later presses in share mode do not set it.
			if(selectBitmap != null && !isLongTouch){
				w = shareFrame_X.getWidth();h = shareFrame_X.getHeight();
				x = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2
						 + (shareFrame.getHeight() - w) + w / 3);
				y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2
						 - h / 3);
				if(ex >= x && ex <= x + w
						&& ey >= y && ey <= y + h){
						ani_status = go_back_to_list;
						dokuyi_ID = -1;
				}
				
				w = share_button.getWidth();h = share_button.getHeight();
				x = ((StickerActivity.WIDTH - shareFrame.getHeight()) / 2
						 +(shareFrame.getHeight() - w) / 2);
				y = ((StickerActivity.HEIGHT - shareFrame.getWidth()) / 2
						 + 0.25291827f * shareFrame.getWidth() + (selectBitmap.getHeight() * scale))
						 + h / 2
						 + h / 6;
				
				// The button's hit box reaches a quarter of its height above the drawn box. In
				// share mode it records the use and shares; in prompt mode it starts the purchase.
				if(ex >= x && ex <= x + w
						&& ey >= y - h / 4 && ey <= y + h){
					if(!isAskUnlock){
					selectDokuyi();
					dokuyi_ID = -1;
					isShare = false;
					}else{
            			StickerActivity.stickerActivity.tmiab.startPurchased();
					}
					
				}
			}
		}
		isLongTouch = false;
		startX = -1;startY = -1;
		lastX = -1; lastY = -1;
	}
	 
	//保存解锁状态
	public void saveLock(int id, boolean bool){
		    // Updates the in-memory flag and stores it under the key that readLock reads.
		    isUnLock[id] = bool;
            SharedPreferences.Editor editor = Func.getPrefer(StickerActivity.stickerActivity).edit();
            editor.putBoolean("Lock_Character" + (id), isUnLock[id]);
            editor.commit();
    }
	//读取解锁
	public boolean readLock(int id){
		    // Groups with no stored flag read as locked.
		    return Func.getPrefer(StickerActivity.stickerActivity).getBoolean
                    ("Lock_Character" + (id), false);
    }
}
