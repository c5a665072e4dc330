/*
 * Main screen of the wallpaper browser: it steps through photos 1 to 52 with wrap-around, opens
 * the current photo full screen, saves it as a jpg on external storage or sets it as the system
 * wallpaper, and hosts the ad views and ad SDK calls. Clicks and menu entries lead to goPrePhoto,
 * goNextPhoto, goFullPhoto, save or setWallpaper. Each photo change is mirrored into DataModel so
 * FullActivity shows the same image. Saving decodes on the UI thread, writes on a worker thread
 * and reports back through messageHandler.
 */
package com.weltario.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.davybrj.ernvtke152066.AdCallbackListener;
import com.davybrj.ernvtke152066.AdView;
import com.davybrj.ernvtke152066.Airpush;
import com.weltario.wallpaper.superwomen.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends Activity implements AdCallbackListener {
	/**
	 * Local cursor over photo ids, kept within 1..52 by the wrap-around in goNextPhoto and
	 * goPrePhoto.
	 */
	Integer curPhotoId = 1;
	String TAG = "MainActivity";
    ImageButton mypre, mylivewallpaper, mysave, mynext;
    ImageView myImageView;

	/**
	 * Directory path ending in a slash, or null when external storage is unavailable; save checks
	 * it before writing, and saveFile appends the file name directly.
	 */
	public String savePath;
	/**
	 * Handoff from save to saveFileRunnable: set on the UI thread and read by the worker when it
	 * runs.
	 */
	Bitmap mBitmap;

	String mFileName;
	boolean canNetwork = true;
	private Airpush airpush;	
	public Handler handler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Checked once; the result gates both creating airpush here and startSmartWallAd on exit.
		canNetwork = Utils.isNetworkAlive(this);

		myImageView = findViewById(R.id.myImageView);
		mypre = findViewById(R.id.mypre);
		mylivewallpaper = findViewById(R.id.mylivewallpaper);
		mysave = findViewById(R.id.mysave);
		mynext = findViewById(R.id.mynext);

		// 所有按钮共用一个点击处理器
		BtnClick btnclick = new BtnClick();
		myImageView.setOnClickListener(btnclick);
		mypre.setOnClickListener(btnclick);
		mylivewallpaper.setOnClickListener(btnclick);
		mysave.setOnClickListener(btnclick);
		mynext.setOnClickListener(btnclick);

		getWindowManager().getDefaultDisplay();
		File dir = Environment.getExternalStorageDirectory();
		if(dir==null){
			Log.e(TAG,"external storate directory is null");
		}else{
			Log.i(TAG,"external storate directory is getAbsoluteFile="+dir.getAbsoluteFile());
			savePath=dir.getAbsoluteFile()+"/"+getPackageName()+"/";
			Log.i(TAG,"external storate directory is savePath="+savePath);
		}
		if(canNetwork){
			 // airpush stays null without a network, which startSmartWallAd guards against.
			 if(airpush ==null){
			    	airpush =  new Airpush(getApplicationContext(),this);
			    }
				airpush.startPushNotification(false);
				airpush.startIconAd();
		}
		AdView adView = findViewById(R.id.myAdview2);
		// adlistener is a field initializer, so it is already set when onCreate runs.
		adView.setAdListener(adlistener);
		 adView = findViewById(R.id.myAdview);
		 adView.setAdListener(adlistener);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids Menu.FIRST+1 to +4 must match the cases in onOptionsItemSelected; group 1 holds
		// navigation and group 2 actions.
		menu.add(1, Menu.FIRST + 1, 1, R.string.photo_pre).setIcon(
				android.R.drawable.ic_media_previous);
		menu.add(1, Menu.FIRST + 2, 2, R.string.photo_next).setIcon(
				android.R.drawable.ic_media_next);

		menu.add(2, Menu.FIRST + 3, 3, R.string.photo_wallpaper)
				.setIcon(android.R.drawable.ic_menu_gallery);
		menu.add(2, Menu.FIRST + 4, 4, R.string.photo_fullsreen)
				.setIcon(android.R.drawable.ic_menu_zoom);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST + 1:
			goPrePhoto();
			break;
		case Menu.FIRST + 2:
			goNextPhoto();
			break;
		case Menu.FIRST + 3:
			setWallpaper();
			break;
		case Menu.FIRST + 4:
			goFullPhoto();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	public void goFullPhoto() {
		// Push the local id into shared state first, because FullActivity reads it from DataModel,
		// not from the intent.
		DataModel.setCurrentPhotoId(curPhotoId);
		Intent intent = new Intent(MainActivity.this, FullActivity.class);
		startActivity(intent);
	}    
	public void goNextPhoto() {
		// Wraps forward: 52 goes to 1, otherwise 5 becomes 6.
		if (curPhotoId==DataModel.PHOTO_MAX_COUNT) curPhotoId=1;
		else curPhotoId++;
		changePhoto();
	}    
	public void goPrePhoto() {
		// Wraps backward: 1 goes to 52.
		if (curPhotoId==1) curPhotoId=DataModel.PHOTO_MAX_COUNT;
		else curPhotoId--; 
		changePhoto();
	}  
	public void changePhoto() {
		DataModel.setCurrentPhotoId(curPhotoId);
		// The preview loads by resource id, while save and FullActivity load the same photo
		// through its jpg path.
		myImageView.setImageResource(DataModel.getPhotoResId(curPhotoId));
	}    
	

    public void save(){
    	Log.d(TAG, "save photo. pid="+curPhotoId);
    	// Without a save directory the failure tip is shown and nothing is decoded or started.
    	if (savePath == null|| savePath.trim().length() == 0) {
			showTips(R.string.photo_save_fail);
			return;
		}
		// The millisecond timestamp gives names like Save_<millis>.jpg, distinct for saves made in
		// different milliseconds.
		mFileName = "Save_"+System.currentTimeMillis()+".jpg";
		mBitmap = BitmapFactory.decodeStream( getClass().getResourceAsStream(DataModel.getPhotoFullPath(curPhotoId)));
		// File writing runs off the UI thread; the outcome comes back as a message to
		// messageHandler.
		new Thread(saveFileRunnable).start();
    }
	
    /**
     * Created with the activity on the UI thread, so handleMessage runs there and can show toasts;
     * what 1 means saved, 2 means failed.
     */
    private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showTips(R.string.photo_save_success);
				break;
			case 2:
				showTips(R.string.photo_save_fail);
				break;
			}
		}

	};
	private Runnable saveFileRunnable = new Runnable() {

		@Override
		public void run() {

			Message msg = messageHandler.obtainMessage();
			// Only IOException is turned into code 2; any other exception escapes run and no
			// message is sent.
			try {
				saveFile(mBitmap, mFileName);
				msg.what = 1;
			} catch (IOException e) {
				msg.what = 2;
			}
			messageHandler.sendMessage(msg);
		}
	};
    public void saveFile(Bitmap bm, String fileName) throws IOException{
		File dirFile = new File(savePath);
		if(!dirFile.exists()){
			// mkdir creates only the last path segment and its result is ignored; if the folder
			// still does not exist, FileOutputStream throws and the failure tip follows.
			dirFile.mkdir();
		}
		File myCaptureFile = new File(savePath + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		try {
			// Quality 100 is the highest JPEG quality; the finally block closes the stream even if
			// compress or flush throws.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}
	
	public void setWallpaperOld() {
		Log.d(TAG, "setWallpaper. pid="+curPhotoId);
		Intent intent=new Intent();//创建Intent对象
    	 // Opens the system live wallpaper chooser and tells the user by toast to pick this app
    	 // from the list.
    	 intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");//为Intent设置Action属性
    	 startActivity(intent);//启动壁纸设置组件
    	 String name = getResources().getString(R.string.app_name);
    	 String tips = "Pls choose <"+name+"> in the list to start the LiverWallPaper";
   	   Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
	} 
    public void setWallpaper() {
    	 WallpaperManager manager = WallpaperManager.getInstance(this);
    	 // Decodes on the UI thread. On IOException, the stack trace is printed and the failure tip
    	 // is shown.
    	 Bitmap bitmap = BitmapFactory.decodeResource(getResources(),DataModel.getPhotoResId(curPhotoId));
    	 try 
    	 { 
    	     // Replaces the system wallpaper with the decoded bitmap of the current photo.
    	     manager.setBitmap(bitmap); 
    	     this.showTips(R.string.photo_set_wallpapaer_success);
    	 } 
    	 catch (IOException e) 
    	 { 
    	     e.printStackTrace(); 
    	     this.showTips(R.string.photo_set_wallpapaer_fail);
    	 } 
	} 
    /**
     * Two overloads: literal text or a string resource id, both shown as long toasts.
     */
    public void showTips(String tipContent){
    	Toast.makeText(this, tipContent, Toast.LENGTH_LONG).show();
    }
    public void showTips(int resId){
    	Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }
	class BtnClick implements View.OnClickListener {
		public void onClick(View v) {
			// One listener serves all five views and dispatches on view id; ids not listed are
			// ignored.
			switch (v.getId()) {
				case  R.id.myImageView:
					goFullPhoto();
					break;
				case  R.id.mypre:
					goPrePhoto();
					break;
				case  R.id.mysave:
					save();
					break;	
				case R.id.mynext:
					goNextPhoto();
					break;
				case R.id.mylivewallpaper:
					setWallpaper();
					 break;
				default:
					break; 
			}
		}
	}
	
	/**
	 * The AdCallbackListener methods only log their events.
	 */
	public void onAdError(String message) {
		  Log.e("AdCallbackListener"," onAdError msg="+message);
	  }
	  
	  public void onSDKIntegrationError(String message) {
		  Log.e("AdCallbackListener"," onSDKIntegrationError msg="+message);
	  }
	  public void onSmartWallAdClosed() {
		  Log.e("AdCallbackListener"," onSmartWallAdClosed");
	  }
	  public void onSmartWallAdShowing() {
		  Log.e("AdCallbackListener"," onSmartWallAdShowing");
	  }
	  
	  
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {     

				case KeyEvent.KEYCODE_BACK:	
			// Back opens a confirmation dialog instead of closing at once; returning true consumes
			// the key.
			AlertDialog.Builder b =  new AlertDialog.Builder(this);
			b.setMessage("Quit Game?");
			b.setPositiveButton("Yes",  new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Finishes first, then asks for the smart wall ad, which is skipped when
					// airpush was never created or no network was found at startup.
					MainActivity.this.finish();
					startSmartWallAd();
				}
				});
		    b.setNegativeButton("Cancal",new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
				});
				b.show();
				return true; 
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	private void startSmartWallAd(){
		if(airpush !=null && canNetwork){
			airpush.startSmartWallAd();
		}
	}
	  
	  
		/**
		 * Shared by both AdView instances; each callback only logs.
		 */
		AdCallbackListener.MraidCallbackListener adlistener = new AdCallbackListener.MraidCallbackListener() {
		    public void onAdClickListener() {
		      Log.i("MraidCallbackListener ","onAdClickListener");
		    }

		    public void onAdExpandedListner() {
		    	  Log.i("MraidCallbackListener ","onAdExpandedListner");
		    }

		    public void onAdLoadedListener() {
		        Log.i("MraidCallbackListener ","onAdLoadedListener");
		    }

		    public void onAdLoadingListener() {
		           Log.i("MraidCallbackListener ","onAdLoadingListener");
		    }

		    public void onCloseListener() {
		    	   Log.i("MraidCallbackListener ","onCloseListener");
		    }

		    public void onErrorListener(String msg) {
		    	   Log.i("MraidCallbackListener ","onErrorListener msg="+msg);
		    }
		  };
}
