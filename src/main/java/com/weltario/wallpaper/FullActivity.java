/*
 * Shows the selected photo full screen by decoding the jpg at the path DataModel builds for
 * DataModel.currentPhotoId. The caller must set that id before starting this activity, and the
 * back key closes it.
 */
package com.weltario.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.weltario.wallpaper.superwomen.R;

public class FullActivity extends Activity {
	ImageView imageView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainbig);
        imageView = findViewById(R.id.image1);
        // Runs after findViewById because setupView writes into imageView.
        setupView();
    }
    public void setupView() {
    	Bitmap bitmap = BitmapFactory.decodeStream( getClass().getResourceAsStream(DataModel.getPhotoFullPath(DataModel.getCurrentPhotoId())));
		imageView.setImageBitmap(bitmap);
    }
    
    @Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
   		switch (keyCode) {     		
   			case KeyEvent.KEYCODE_BACK:
   				// Returning true consumes the back key so the default handling does not also run.
   				FullActivity.this.finish();
   				System.gc();
				return true;
   	 
   			default:
   				return super.onKeyDown(keyCode, event);
   		}
   	}
	
}
