/*
 * Gets a photo from a camera or gallery app into the shared static bitmap bit, and saves or shares
 * cropped screen captures as JPEG files under sdImgPath. choosePhoto starts the chosen app with
 * SELECT_CAMERA or SELECT_PICTURE, and the host activity must pass its result to onActivityResult.
 * That method fills bit through changeFileToBitmap, or through a media store lookup and
 * loadLocalPic. The camera route relies on tempFile, which choosePhoto sets and changeFileToBitmap
 * clears, so choosePhoto has to run first. toSavePic captures the window, crops and saves it, and
 * can hand it to shareBitmap, which writes and sends a copy on a background thread.
 */
package iec.myphotosticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import iec.tools.Func;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPreference {
	/**
	 * Holds the last loaded picture; each loader sets it to null first, so a failed load never
	 * leaves an earlier picture here.
	 */
	public static Bitmap bit = null;
	static File path = null;
	/**
	 * The file the camera app is asked to write; choosePhoto sets it and changeFileToBitmap clears
	 * it.
	 */
	static File tempFile = null;
	public static String sdImgPath = "/mnt/sdcard/MyChatStickers/";
	public static String sdImgName = "photo_sticker_pic.jpg";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static int SELECT_PICTURE = 2;
	public static int SELECT_CAMERA = 1;
	ListView listview;
	
	/**
	 * which 0 starts the camera and 1 the gallery; any other value only creates the folder and
	 * sets tempFile. The folder is made before the camera starts so the camera can write tempFile
	 * inside it.
	 */
	public static  void choosePhoto(final Activity act, int which) {
		path = new File(sdImgPath);
		if (!path.exists()) {
			path.mkdirs();
		}
		tempFile = new File(sdImgPath, sdImgName);
		if (which == 0) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra("orientation", 0);
				// The camera writes the full-size picture to tempFile rather than returning it in
				// the result, so changeFileToBitmap decodes it from there.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				try {
					// If no app handles the intent, the thrown exception is caught and a dialog
					// offers a store search for camera apps.
					act.startActivityForResult(intent,SELECT_CAMERA);
				} catch (Exception e) {
					e.printStackTrace();
					// The yes-labelled button opens the search through StickerActivity's static
					// activity; the no-labelled button only closes the dialog.
					new AlertDialog.Builder(act).setMessage("Camera software can not be found, whether to google play download?")
					.setNegativeButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									 String url = "https://play.google.com/store/search?q=camera&c=apps";
									    Intent in = new Intent(android.content.Intent.ACTION_VIEW);
									    in.setData(Uri.parse(url));
									    StickerActivity.stickerActivity.startActivity(in);
								}
							}).setPositiveButton(android.R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				}
			} else {
				checkSd(act);
			}
		} else if (which == 1) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				// The picker returns a content Uri in the result data, and onActivityResult turns
				// it into a file path through the DATA column.
				Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				try {
					act.startActivityForResult(intent,SELECT_PICTURE);
				}catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(act).setMessage("Gallery software can not be found, whether to google play download?")
					.setNegativeButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									 String url = "https://play.google.com/store/search?q=gallery&c=apps";
									    Intent in = new Intent(android.content.Intent.ACTION_VIEW);
									    in.setData(Uri.parse(url));
									    StickerActivity.stickerActivity.startActivity(in);
								}
							}).setPositiveButton(android.R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				}
			} else {
				checkSd(act);
			}
		}
	}

	public static void loadLocalPic(String string) {
		bit = null;
		Func.DeBugSword("string------------>" + string);
		// A file that can't be read or decoded leaves bit null.
		Bitmap local = LoadBitmap.getBitmap(string);
		bit = local == null ? null : Bitmap.createBitmap(local);
	}
	

	public static void changeFileToBitmap() {
		bit = null;
		if (tempFile!= null){
			bit = LoadBitmap.getBitmap(tempFile);
			// A decoded file is deleted, and tempFile is cleared, so a second call leaves bit null.
			// A file that fails to decode stays for the media store route in onActivityResult.
			if (bit != null) tempFile.delete();
			tempFile = null;
		}
	}
	
	
	/**
	 * Reads the small image that the camera returns in the "data" extra; bit stays null when there
	 * is no intent or it has no extras.
	 */
	public static void GetBitmap(Intent data) {
		bit = null;
		if (data != null && data.getExtras() != null) {
			Bundle extras = data.getExtras();
			bit = (Bitmap) extras.get("data");
		}
	}

	// 保存到sdcard
	public static void toSavePic(Activity context,View view, int x, int y, int w, int h, int StrID) {
		// The file name carries a time stamp down to the second, so two saves within the same
		// second use the same name.
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String date = sDateFormat.format(new java.util.Date());
			// The whole window is captured and then cropped to x, y, w, h; a StrID of -1 or below
			// saves without sharing.
			saveBitmapToSd(context,getViewBitmap(context), sdImgPath + date
					+ "_MyPhotoSticker"+ ".jpg", x, y, w, h,StrID);
			Toast.makeText(
					context,
					"path:" + sdImgPath + "screenshot_" + date + ".jpg",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "Can not find SDCard~!",
					Toast.LENGTH_LONG).show();
		}

	}

	//获取屏幕截图
	public static Bitmap getViewBitmap(Activity context) {
		WindowManager windowManager = context.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		// bmp is replaced at once by the decor view's drawing cache, so the returned pixels come
		// from that cache and not from this display-sized bitmap.
		Bitmap bmp = Bitmap.createBitmap(w, h, Config.ARGB_8888);
		View decorview = context.getWindow().getDecorView(); // decorview是window中的最顶层view，可以从window中获取到decorview
		// Enabling the drawing cache lets getDrawingCache render the view tree into a bitmap.
		decorview.setDrawingCacheEnabled(true);
		bmp = decorview.getDrawingCache();
		return bmp;
	}

	// 保存到sdcard
	private static void saveBitmapToSd(Context context,Bitmap b, String strFileName, int x,int y, int w, int h,int StrID) {
		// Negative offsets are raised to 0, and a size that runs past an edge is cut back. For
		// example, a 720-wide bitmap with x 600 and w 200 gives 600 + 200 > 720, so the width
		// becomes 720 - 600 = 120.
		if (b != null) {
			if (x < 0) {
				x = 0;
			}
			if (y < 0) {
				y = 0;
			}
			b = Bitmap.createBitmap(b, x, y, (x + w) > b.getWidth() ? b .getWidth() - x : w, (y + h) > b .getHeight() ? b .getHeight() - y : h);
		}
		// A null b reaches compress, and the resulting NullPointerException is caught inside, so
		// the save returns false.
		saveBitmapToSd(b, strFileName);
		if (StrID > -1)
		{
			shareBitmap(context,b,StrID);
		}
		
	}

	/**
	 * Returns true only when compress reports success, at JPEG quality 100. The finally block
	 * flushes and closes the stream before returning; errors from closing are only printed.
	 */
	public static boolean saveBitmapToSd(Bitmap b, String picName) {
		boolean success = false;
		FileOutputStream out = null;
		try {
			try {
				out = new FileOutputStream(picName);
				if (b.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
					success = true;
				}
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					out = null;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	public static void shareBitmap(final Context context,Bitmap bit,int StrID) {
		if (context == null || bit == null)
		{
			return;
		}
		Func.showLoading(context,StickerActivity.stickerActivity.hr);
		// The thread works on this copy because the caller's bitmap is recycled as soon as the
		// thread starts.
		final Bitmap bmp = bit.copy(Config.ARGB_8888, false);
	    // The share text is resolved here on the calling thread; the Runnable only reads the final
	    // str.
	    final String str = context.getString(StrID); 
	    new Thread(new Runnable() {
			@Override
			public void run() {
				try{
				      File file_path = new File(sdImgPath);
				      if(!file_path.exists())
				      {
				    	  file_path.mkdirs();
				      }
				      // Every share writes the same temp.jpg, so each share overwrites the
				      // previous one. The chooser opens only if the save succeeds.
				      if(saveBitmapToSd(bmp,sdImgPath+"temp.jpg"))
				      {
				    	  File file=new File(sdImgPath+"temp.jpg");
				    	  Uri uri=Uri.fromFile(file);
					      Intent share = new Intent(Intent.ACTION_SEND);
						   share.setType("image/*");
						   share.putExtra(Intent.EXTRA_STREAM, uri);
						   share.putExtra(Intent.EXTRA_TEXT, str);
						   context.startActivity(Intent.createChooser(share,"Share"));
				      }
				}catch (Exception e) {
					Func.DeBugSword("Share Exception--------------------->"+e);
				}
				finally{
				   // The loading indicator shown before the thread started is dismissed on every
				   // outcome, whether the share fails or succeeds.
				   Func.dismissLoading(StickerActivity.stickerActivity.hr);
				}
			}
		}).start();
	      bit.recycle();
	}
	
	/**
	 * A missing file is skipped, and any error while deleting is only printed.
	 */
	public static void deletePic(String path)
	{
		try{
			File file = new File(path);
			if (file.exists())
			{
				file.delete();
			}
		}catch (Exception e) {
			 e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads the ORIENTATION column of the media row and rotates a copy of bit by that many degrees
	 * into PhotoPreference.bit. For example, a value of "90" on a 640x480 picture gives 480x640. A
	 * value of 0 or an empty value leaves PhotoPreference.bit untouched.
	 */
	private static void setImage(Context context,Uri mImageCaptureUri,Bitmap bit)
	{
	    ContentResolver cr = context.getContentResolver();
	    Cursor cursor = cr.query(mImageCaptureUri, null, null, null, null);
	    if (cursor != null) {
	        cursor.moveToFirst();
	        String imageOrientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
	        cursor.close();
	        if (bit != null)
	        {
	        	int width;
		        int height;
		        int degree;
		        Bitmap m_bitmap = Bitmap.createBitmap(bit);
		        degree = 0;
	    	    if(imageOrientation != null && !"".equals(imageOrientation)) {
		           degree = Integer.parseInt(imageOrientation);
		        }
		        if (degree != 0) {
		    	    Matrix m = new Matrix();
		    	    width = m_bitmap.getWidth();
		    	    height = m_bitmap.getHeight();
		    	    m.setRotate(degree); // 旋转
		    	    PhotoPreference.bit = Bitmap.createBitmap(m_bitmap,0,0,width,height,m,true);
				}
	        }
	    }
	}
	
	
	public static void checkSd(final Activity act) {
		(new AlertDialog.Builder(act))
				.setMessage("Can not find SDCard~!")
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	/**
	 * @return false = can not load pic
	 *            true = success load pic
	 */
	public static boolean onActivityResult(Activity activity,int requestCode, int resultCode, Intent data)
	{
		// This returns false when no picture could be loaded; a cancelled result or an unmatched
		// request code still returns true.
		boolean isLoadPic = true;
		// The camera file is decoded directly first. Only if that fails is the file inserted into
		// the media store and loaded again through the path stored there.
		if (requestCode == SELECT_CAMERA) {
			if (resultCode == activity.RESULT_OK) 
			{
				changeFileToBitmap();
				if (bit != null)
				{
					return true;
				}
				
				// The path is rebuilt here because changeFileToBitmap has already cleared
				// tempFile. If the file is missing, insertImage throws, and the catch below
				// returns false.
				File f = new File(	sdImgPath, sdImgName);
				String picturePath;
				try {
					Uri selectedImage = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(),
		                   f.getAbsolutePath(), null, null));
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = activity.getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					if (cursor == null) {
						Func.DeBugSword("cursor is NuLL");
						return false;// can not load root path
					}
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
					cursor.close();
					loadLocalPic(picturePath);
					isLoadPic = bit != null;
					// The camera file is deleted once its media store copy has been read, whether
					// or not decoding succeeded.
					try{
			              if(f.exists())
			              {
			            	  f.delete();
			              }
			        }catch (Exception e) {
		                e.printStackTrace();
			        }
				} catch (Exception e) {
					e.printStackTrace();
					isLoadPic = false;
				}
			}
		} else if (requestCode == SELECT_CAMERA) {
		}

		// A cancelled pick, or a result with no data, skips this block and leaves isLoadPic true.
		if (requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
			String picturePath;
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor == null) {
				isLoadPic = false;// can not load root path
			} else {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// An empty cursor, or one without the data column or its value, names no picture.
				picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				cursor.close();
				if (picturePath != null) loadLocalPic(picturePath);
				isLoadPic = picturePath != null && bit != null;
			}
		}

		return isLoadPic;
	}
}
