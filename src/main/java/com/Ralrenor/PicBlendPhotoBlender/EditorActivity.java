/*
 * Lets the user build a picture on an Android screen: pick or shoot a main photo, set an image in
 * frame_image from a category or the gallery, place stickers on twenty movable image views, apply
 * BitmapFilter styles, then save or share a snapshot of the composed layout. onCreate looks up the
 * views, wires the buttons and opens the pick dialog. The camera and gallery results come back
 * through onActivityResult, which sends each request code to its own decode method; those methods
 * set the static originalImage and imageview, or frame_image for a background. Every popup method
 * shares the eeffect3 reference and the popupOpen toggle, so only one popup is tracked at a time.
 * Saving and sharing render main_rel through its drawing cache into a PNG file under
 * DCIM/PhotoBlender.
 */
package com.Ralrenor.PicBlendPhotoBlender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves as the click listener for the toolbar buttons registered in onCreate, which onClick(View)
 * tells apart by view id. The category buttons and every popup item use their own anonymous
 * listeners and never reach that switch.
 */
public class EditorActivity extends Activity implements OnClickListener {

	 /**
	  * Request codes passed to startActivityForResult and matched in onActivityResult. They must
	  * stay distinct so that each result reaches its own decode method: a main photo goes to
	  * imageview, a background to frame_image.
	  */
	 private static final int IMAGE_PICK = 1;
	 private static final int IMAGE_CAPTURE = 2;
	 private static final int BACKGROUND_PICK= 3;
	 
	 /**
	  * Background controls. Each of the six category views opens a popup of five built-in images
	  * for frame_image, and gallery starts a BACKGROUND_PICK request instead.
	  */
	 ImageView gallery,nature,galaxy,city,animal,texture,water;
	 
	 /**
	  * Sticker slots, looked up from ids st1 to st20 in order. stickersEffect fills i1 to i10 and
	  * textStickersEffect fills i11 to i20. A slot holds one image at a time, so a later choice
	  * for the same slot replaces the earlier one.
	  */
	 ImageView i1,i2,i3,i4,i5,i6,i7,i8,i9,i10,i11,i12,i13,i14,i15,i16,i17,i18,i19,i20;
	 
	 /**
	  * imageview shows the main photo, and a non-null drawable there is the gate that nearly every
	  * action checks. effect, stickers and textstickers are toolbar buttons that open the filter,
	  * sticker and text sticker popups.
	  */
	 ImageView imageview,effect,stickers,textstickers;
	 
	 
	 
	
	 /**
	  * frame_image only displays the chosen background and has no listener. The other five views
	  * are toolbar buttons handled in onClick(View).
	  */
	 ImageView home,select,save,share,delete,frame_image;
	 /**
	  * Container whose drawing cache shareImage and saveImage capture, so anything drawn inside it
	  * ends up in the written file.
	  */
	 RelativeLayout main_rel;
	 /**
	  * The one popup reference that every popup method writes. Opening a popup replaces it, and
	  * both the close label and the toggle branch dismiss whatever popup it holds at that moment.
	  */
	 PopupWindow eeffect3;
	/**
	 * popupOpen records whether a popup is open: 0 closed, 1 open.
	 */
	int popupOpen=0;
	/**
	 * MediaStore entry that the camera app writes into. showPickDialog creates it, imageFromCamera
	 * reads it, and it is carried across recreation through the saved instance state.
	 */
	Uri imageUri;

	/**
	 * originalImage holds the unfiltered main photo. Being static, it outlives this activity
	 * instance and is shared by every instance.
	 */
	static Bitmap originalImage;
	/**
	 * Last filtered bitmap shown in imageview. Filter taps write it but never read it back.
	 */
	Bitmap changeBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor_activity);
		// Restores the camera target before any result can arrive. Without this, a camera result
		// delivered to a recreated activity would find imageUri null.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable("imageUri");
		}

		// Runs on every creation, including recreation after a configuration change, so the pick
		// dialog opens again then. The choice is handled asynchronously, so the view lookups below
		// finish before onActivityResult can use imageview.
		showPickDialog();
		i1=(ImageView)findViewById(R.id.st1);
		i2=(ImageView)findViewById(R.id.st2);
		i3=(ImageView)findViewById(R.id.st3);
		i4=(ImageView)findViewById(R.id.st4);
		i5=(ImageView)findViewById(R.id.st5);
		
		i6=(ImageView)findViewById(R.id.st6);
		i7=(ImageView)findViewById(R.id.st7);
		i8=(ImageView)findViewById(R.id.st8);
		i9=(ImageView)findViewById(R.id.st9);
		i10=(ImageView)findViewById(R.id.st10);
		
		i11=(ImageView)findViewById(R.id.st11);
		i12=(ImageView)findViewById(R.id.st12);
		i13=(ImageView)findViewById(R.id.st13);
		i14=(ImageView)findViewById(R.id.st14);
		i15=(ImageView)findViewById(R.id.st15);
		
		i16=(ImageView)findViewById(R.id.st16);
		i17=(ImageView)findViewById(R.id.st17);
		i18=(ImageView)findViewById(R.id.st18);
		i19=(ImageView)findViewById(R.id.st19);
		i20=(ImageView)findViewById(R.id.st20);
		
		// Each sticker slot gets its own MultiTouchListener object, which handles the touch
		// gestures that move the view around inside the layout.
		i1.setOnTouchListener(new MultiTouchListener());
		i2.setOnTouchListener(new MultiTouchListener());
		i3.setOnTouchListener(new MultiTouchListener());
		i4.setOnTouchListener(new MultiTouchListener());
		i5.setOnTouchListener(new MultiTouchListener());
		
		i6.setOnTouchListener(new MultiTouchListener());
		i7.setOnTouchListener(new MultiTouchListener());
		i8.setOnTouchListener(new MultiTouchListener());
		i9.setOnTouchListener(new MultiTouchListener());
		i10.setOnTouchListener(new MultiTouchListener());
		
		i11.setOnTouchListener(new MultiTouchListener());
		i12.setOnTouchListener(new MultiTouchListener());
		i13.setOnTouchListener(new MultiTouchListener());
		i14.setOnTouchListener(new MultiTouchListener());
		i15.setOnTouchListener(new MultiTouchListener());
		
		i16.setOnTouchListener(new MultiTouchListener());
		i17.setOnTouchListener(new MultiTouchListener());
		i18.setOnTouchListener(new MultiTouchListener());
		i19.setOnTouchListener(new MultiTouchListener());
		i20.setOnTouchListener(new MultiTouchListener());
		
		// main_rel must be looked up here because save and share read it directly, with no null
		// check.
		main_rel=(RelativeLayout)findViewById(R.id.main_rel);
		
		home = (ImageView) findViewById(R.id.home);
		select = (ImageView) findViewById(R.id.select);
	
		save = (ImageView) findViewById(R.id.save);
		share = (ImageView) findViewById(R.id.share);
		delete = (ImageView) findViewById(R.id.delete);

		// These five buttons, plus effect, stickers and textstickers below, all route to the id
		// switch in onClick(View).
		home.setOnClickListener(this);
		select.setOnClickListener(this);
		
		save.setOnClickListener(this);
		share.setOnClickListener(this);
		delete.setOnClickListener(this);

		// Both views must be assigned before any decode method runs, because the result handlers
		// write into them.
		frame_image = (ImageView) findViewById(R.id.frame_image);
		imageview = (ImageView) findViewById(R.id.imageview);
		effect=(ImageView)findViewById(R.id.effect);
		effect.setOnClickListener(this);
		
		stickers=(ImageView)findViewById(R.id.stickers);
		stickers.setOnClickListener(this);
		
		textstickers=(ImageView)findViewById(R.id.textstickers);
		textstickers.setOnClickListener(this);
		
		// Select Background
		
		nature=(ImageView)findViewById(R.id.nature);
		// Each category listener below repeats the gallery gate: without a main photo it shows a
		// toast only, so no popup opens and popupOpen stays unchanged.
		galaxy=(ImageView)findViewById(R.id.galaxy);
		city=(ImageView)findViewById(R.id.city);
		animal=(ImageView)findViewById(R.id.animal);
		texture=(ImageView)findViewById(R.id.texture);
		water=(ImageView)findViewById(R.id.water);
		gallery=(ImageView)findViewById(R.id.gallery);
		
		// A background can be picked from the gallery only once a main photo is shown. The result
		// comes back to onActivityResult as BACKGROUND_PICK.
		gallery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(imageview.getDrawable()!=null)
				{
				 Intent i = new Intent(Intent.ACTION_PICK,
			                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			        startActivityForResult(i, BACKGROUND_PICK);	
			 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
					
				}	
			}
		});
		
		// Routes through nature(), so this tap either opens the nature popup or closes whatever
		// popup is open.
		nature.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(imageview.getDrawable()!=null)
				{
					nature();
				 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
					
				}
			}
		});
		galaxy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(imageview.getDrawable()!=null)
				{
					galaxy();
				 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
					
				}
				
				
			}
		});
		city.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(imageview.getDrawable()!=null)
				{
					city();
				 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
					
				}
				
			}
		});
		animal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(imageview.getDrawable()!=null)
				{
					animal();
				 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
					
				}
				
			}
		});
		texture.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(imageview.getDrawable()!=null)
				{
					texture();
				 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
					
				}
			}
		});
		water.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(imageview.getDrawable()!=null)
				{
					water();
				 
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
					
				}
			}
		});
	}
	
	/**
	 * Opens a popup of five nature images anchored below the nature button, or closes the open
	 * popup. Each thumbnail, frame0 to frame4, sets frame_image to nature1 to nature5 in order.
	 */
	void nature(){
		
		// popupOpen is one toggle shared by every popup in this class. At 0 the next call opens a
		// popup and sets it to 1. At 1 the next call of any of these methods dismisses whatever
		// popup eeffect3 holds and resets it to 0. So tapping a different category while one is
		// open closes the open one rather than opening the new one.
		if(popupOpen==0){
			popupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent because the PopupWindow hosts the view, and WRAP_CONTENT
			// sizes the window to the inflated layout.
			View popupView = layoutInflater.inflate(R.layout.nature, null);
			eeffect3 = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			
	        // The background drawable is set together with setOutsideTouchable so that a touch
	        // outside the popup can dismiss it.
	        eeffect3.setBackgroundDrawable(new BitmapDrawable());	
	        eeffect3.setOutsideTouchable(true);
	        // Offsets are in pixels, measured from the anchor's bottom-left corner: 5 to the right
	        // and 20 down.
	        eeffect3.showAsDropDown(nature,5, 20);
	        
	        TextView close=(TextView)popupView.findViewById(R.id.close);
	        
	        // The close label clears the toggle before dismissing, so the next category or toolbar
	        // tap opens a popup instead of closing one.
	        close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupOpen=0;
					eeffect3.dismiss();
				}
			});
	        
	        ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			
				
			// A thumbnail tap only swaps the image in frame_image. The popup stays open, so the
			// user can try several backgrounds in a row.
			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.nature1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.nature2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.nature3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.nature4);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.nature5);
				}
			});
			
			
			
		}else{
			popupOpen=0;
			
			eeffect3.dismiss();
		}
		
	}
	/**
	 * Same flow as nature(), but it inflates the galaxy layout, anchors to the galaxy button and
	 * maps frame0 to frame4 onto galaxy1 to galaxy5.
	 */
	void galaxy(){
		
		if(popupOpen==0){
			popupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.galaxy, null);
			eeffect3 = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			
	        eeffect3.setBackgroundDrawable(new BitmapDrawable());	
	        eeffect3.setOutsideTouchable(true);
	        eeffect3.showAsDropDown(galaxy,5, 20);
	        
	        TextView close=(TextView)popupView.findViewById(R.id.close);
	        
	        close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupOpen=0;
					eeffect3.dismiss();
				}
			});
	        
	        ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			
				
			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.galaxy1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.galaxy2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.galaxy3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.galaxy4);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.galaxy5);
				}
			});
			
			
			
		}else{
			popupOpen=0;
			
			eeffect3.dismiss();
		}
		
	}
	/**
	 * Same flow as nature(), with the animal layout and button. Thumbnails map to animals1 to
	 * animals5.
	 */
	void animal(){
		
		if(popupOpen==0){
			popupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.animal, null);
			eeffect3 = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			
	        eeffect3.setBackgroundDrawable(new BitmapDrawable());	
	        eeffect3.setOutsideTouchable(true);
	        eeffect3.showAsDropDown(animal,5, 20);
	        
	        TextView close=(TextView)popupView.findViewById(R.id.close);
	        
	        close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupOpen=0;
					eeffect3.dismiss();
				}
			});
	        
	        ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			
			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.animals1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.animals2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.animals3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.animals4);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.animals5);
				}
			});
		
			
			
		}else{
			popupOpen=0;
			
			eeffect3.dismiss();
		}
		
	}
	/**
	 * Same flow as nature(), with the water layout and button. Thumbnails map to water1 to water5.
	 */
	void water(){
		
		if(popupOpen==0){
			popupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.water, null);
			eeffect3 = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			
	        eeffect3.setBackgroundDrawable(new BitmapDrawable());	
	        eeffect3.setOutsideTouchable(true);
	        eeffect3.showAsDropDown(water,5, 20);
	        
	        TextView close=(TextView)popupView.findViewById(R.id.close);
	        
	        close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupOpen=0;
					eeffect3.dismiss();
				}
			});
	        
	        ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			
				
			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.water1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.water2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.water3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.water4);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.water5);
				}
			});
			
			
			
		}else{
			popupOpen=0;
			
			eeffect3.dismiss();
		}
		
	}
	/**
	 * Same flow as nature(), with the texture layout and button. Thumbnails map to textures1 to
	 * textures5.
	 */
	void texture(){
		
		if(popupOpen==0){
			popupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.texture, null);
			eeffect3 = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			
	        eeffect3.setBackgroundDrawable(new BitmapDrawable());	
	        eeffect3.setOutsideTouchable(true);
	        eeffect3.showAsDropDown(texture,5, 20);
	        
	        TextView close=(TextView)popupView.findViewById(R.id.close);
	        
	        close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupOpen=0;
					eeffect3.dismiss();
				}
			});
	        
	        ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			
				
			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.textures1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.textures2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.textures3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.textures4);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.textures5);
				}
			});
			
			
			
		}else{
			popupOpen=0;
			
			eeffect3.dismiss();
		}
		
	}
	
		/**
		 * Same flow as nature(), with the city layout and button. Thumbnails map to city1 to
		 * city5.
		 */
		void city(){
		
		if(popupOpen==0){
			popupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.city, null);
			eeffect3 = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
			
	        eeffect3.setBackgroundDrawable(new BitmapDrawable());	
	        eeffect3.setOutsideTouchable(true);
	        eeffect3.showAsDropDown(city,5, 20);
	        
	        TextView close=(TextView)popupView.findViewById(R.id.close);
	        
	        close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupOpen=0;
					eeffect3.dismiss();
				}
			});
	        
	        ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			
		 
			
			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.city1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.city2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.city3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.city4);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					frame_image.setImageResource(R.drawable.city5);
				}
			});
			
			
			
		}else{
			popupOpen=0;
			
			eeffect3.dismiss();
		}
		
	}
		
	

	/**
	 * The annotation silences lint's API-level check for this handler only. It does not change
	 * behaviour at run time.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Only home and select work without a main photo. Every other case first checks
		// imageview's drawable and shows a toast when it is empty.
		switch (v.getId()) {

		case R.id.home:
			// Ends this screen. originalImage is static, so the last decoded photo stays
			// referenced after the activity is gone.
			finish();
			break;
		case R.id.select:
			// Opens the dialog again. A new pick replaces originalImage and imageview, while
			// stickers and the background stay as they are.
			showPickDialog();
			break;

		
		case R.id.save:
			
			// save and share both capture main_rel as it looks now, including stickers and any
			// filter shown in imageview.
			if(imageview.getDrawable()!=null)
			{
				saveImage();
			}
			else{
				Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share:
			
			if(imageview.getDrawable()!=null)
			shareImage();
			else{
				Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
				
			}
			break;
		case R.id.delete:
			if(imageview.getDrawable()!=null)
			{
				// Resets only the main photo view. Stickers, the background and originalImage keep
				// their current state.
				imageview.setImageResource(R.drawable.first);
			}
			else{
				Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
				
			}
			break;
		case R.id.effect:
			if(imageview.getDrawable()!=null)
			{
				filterEffect();
			}
			else{
				Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
				
			}	
			
		break;	
			
		case R.id.stickers:
			if(imageview.getDrawable()!=null)
			{
				stickersEffect();
			}
			else{
				Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
				
			}	
			
		break;	
			
		case R.id.textstickers:
			if(imageview.getDrawable()!=null)
			{
				textStickersEffect();
			}
			else{
				Toast.makeText(getApplicationContext(), "Please Select Image", Toast.LENGTH_SHORT).show();
				
			}	
			
			
	}
	}

	/**
	 * Cancelled or failed picks fail the RESULT_OK check and are ignored, leaving the current
	 * photo in place. An IOException from a decode method is only printed, and the user sees
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The request code decides the target: IMAGE_PICK and IMAGE_CAPTURE replace the main
			// photo, and BACKGROUND_PICK changes only frame_image.
			switch (requestCode) {
			case IMAGE_PICK:
				try {
					imageFromGallery(resultCode, data);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case IMAGE_CAPTURE:
				try {
					imageFromCamera(resultCode, data);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			case BACKGROUND_PICK:
				try {
					backgroundFromGallery(resultCode, data);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			
			
			}
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlast this instance; imageFromCamera needs the uri it writes to.
		outState.putParcelable("imageUri", imageUri);
	}

	/**
	 * Loads the photo from imageUri, where the capture intent was told to write it, rather than
	 * from the returned intent. If the uri cannot be opened, the method returns early and the
	 * previous photo stays.
	 */
	private void imageFromCamera(int resultCode, Intent data) throws IOException {

		ContentResolver cr = getContentResolver();
		InputStream in = null;
		try {
			in = cr.openInputStream(imageUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Unlike decodeToScreen, this path uses a fixed factor and does not read the bounds first.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height, which is a sixteenth of the pixels. For
		// example, a 4000x3000 shot comes out 1000x750. The gallery path in imageFromGallery()
		// decodes no larger than the screen.
		options.inSampleSize = 4;

		// If the stream cannot be decoded, BitmapFactory returns null, and setImageBitmap(null)
		// then clears imageview.
		originalImage = BitmapFactory.decodeStream(in, null, options);
		in.close();
				
					imageview.setImageBitmap(originalImage);
				
	}
	/**
	 * Resolves the picked content uri to a file path through the MediaColumns.DATA column, then
	 * decodes that file no larger than the screen.
	 */
	private void imageFromGallery(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();

		String[] filePathColumn = { MediaColumns.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		// The path is read from the first row of the cursor, and the cursor is closed before
		// decoding.
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();

		// originalImage becomes the source that every later filter and preview is built from.
		originalImage = decodeToScreen(picturePath);

		 imageview.setImageBitmap(originalImage);

		
	}

	/**
	 * Uses the same uri-to-path lookup as imageFromGallery, but writes the result into frame_image
	 * instead of imageview.
	 */
	private void backgroundFromGallery(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();

		String[] filePathColumn = { MediaColumns.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();

		// The background lives only in frame_image. originalImage is left untouched, so filters
		// keep working on the main photo.
		Bitmap image = decodeToScreen(picturePath);
			
				frame_image.setImageBitmap(image);
	}

	
	/**
	 * Decodes a picked file halved as often as it takes for neither side to exceed the screen's
	 * longer side, so a full-resolution photo is neither decoded nor filtered at full size.
	 */
	private Bitmap decodeToScreen(String picturePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only pass fills outWidth and outHeight without allocating any pixels. If the
		// file cannot be decoded, both are set to -1, so the loop below stops at once.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picturePath, options);
		// Taking the longer side makes the limit the same in portrait and landscape.
		int screen = Math.max(getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
		options.inSampleSize = 1;
		// Doubles the factor until both sides fit, using integer division. Example: a 4000x3000
		// file on a screen whose longer side is 1920 goes 4000/1, then 4000/2 = 2000, both too
		// large, then 4000/4 = 1000 and 3000/4 = 750, so the factor is 4. Powers of two match what
		// the decoder applies exactly.
		while (options.outWidth / options.inSampleSize > screen
				|| options.outHeight / options.inSampleSize > screen) {
			options.inSampleSize *= 2;
		}
		// The flag must be cleared, or the second call would again return only bounds and a null
		// bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(picturePath, options);
	}

	/**
	 * Writes the composed main_rel as a PNG named with the current time under DCIM/PhotoBlender,
	 * then opens a chooser for sending it. Nothing is shared if the directory cannot be created or
	 * the write fails.
	 */
	void shareImage() {
		
	// Enabling the cache makes getDrawingCache render main_rel and everything it holds into one
	// bitmap, so the saved image is the composed screen rather than originalImage.
	main_rel.setDrawingCacheEnabled(true);
	// Must run while the cache is enabled. The cache is turned off again in the finally block,
	// after the file has been written.
	Bitmap bitmap = Bitmap.createBitmap(main_rel.getDrawingCache());

		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File pictureFileDir = new File(sdDir, "/PhotoBlender");

		// mkdirs is tried only when the directory is missing. If it fails, a toast explains why
		// and the method ends without writing or sharing.
		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
			Log.d("",
					"Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.", Toast.LENGTH_LONG)
					.show();

		} else {
			// The millisecond timestamp gives each save made at a different instant its own file
			// name.
			long n = System.currentTimeMillis();
			String photoFile = "Picture_" + n + ".png";

			String filename = pictureFileDir.getPath() + File.separator
					+ photoFile;
			File pictureFile = new File(filename);
			// try-with-resources closes the stream whether or not compression succeeds. The catch
			// returns early, so a failed write never reaches the share intent.
			try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
				bitmap.compress(CompressFormat.PNG, 10, ostream);
				ostream.flush();
				// Requests a redraw of main_rel once its pixels have been captured.
				main_rel.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}finally {
				// Runs on both the success and the failure path, so the drawing cache never stays
				// enabled.
				main_rel.setDrawingCacheEnabled(false);
			}
			// The uri names the file written above, wherever the platform keeps DCIM.
			Uri imageUri = Uri.fromFile(pictureFile);
			// The local uri just above shadows the imageUri field, so sharing leaves the camera
			// target untouched. ACTION_SEND carries the file in EXTRA_STREAM, and the chooser is
			// titled with R.string.share.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(share,
					getString(R.string.share)));
		}

	}

	
	
	/**
	 * Captures main_rel the same way as shareImage, writes it under DCIM/PhotoBlender, and opens it
	 * once the media scanner has indexed it.
	 */
	void saveImage() {
		
		// Same capture step as shareImage: the cache must be on before getDrawingCache is read and
		// is turned off in finally.
		main_rel.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(main_rel.getDrawingCache());

			File sdDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File pictureFileDir = new File(sdDir, "/PhotoBlender");

			if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
				Log.d("",
						"Can't create directory to save image.");
				Toast.makeText(getApplicationContext(),
						"Can't create directory to save image.", Toast.LENGTH_LONG)
						.show();

			} else {
				// Same timestamp naming scheme as shareImage, but with a different extension.
				long n = System.currentTimeMillis();
				String photoFile = "Picture_" + n + ".jpg";

				String filename = pictureFileDir.getPath() + File.separator
						+ photoFile;
				File pictureFile = new File(filename);
				try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
					// As in shareImage, the bytes are PNG and the quality value has no effect on them.
					bitmap.compress(CompressFormat.PNG, 10, ostream);
					ostream.flush();
					main_rel.invalidate();

					// The toast shows the full path of the written file after the
					// saved_successfully text.
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.saved_successfully) + filename,
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}finally {
					main_rel.setDrawingCacheEnabled(false);
				}
				// Asks the media scanner to index the new file. The callback receives the content
				// uri the scan produced, which is then used to open a viewer.
				MediaScannerConnection.scanFile(this,
						new String[] { pictureFile.getAbsolutePath() },
						new String[] { "image/*" },
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
								startActivity(new Intent(Intent.ACTION_VIEW)
										.setDataAndType(uri, "image/jpeg"));
							}
						});
			}

	}
	
	/**
	 * Opens or closes the sticker popup through the shared popupOpen toggle.
	 */
	void stickersEffect() {
		if(popupOpen==0){
			popupOpen++;
			
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_stickers, null);
			eeffect3 = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);				
	        eeffect3.setBackgroundDrawable(new BitmapDrawable());	
	        eeffect3.setOutsideTouchable(true);
	        eeffect3.showAsDropDown(stickers,5, 20);
	        
	        TextView close=(TextView)popupView.findViewById(R.id.close);
	       
	        close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupOpen=0;
					eeffect3.dismiss();
				}
			});
	        

	        // The popup has fifteen thumbnails, frame0 to frame14. Thumbnail k shows drawable
	        // st(k+1).
	        ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			
			
			ImageView fr5=(ImageView)popupView.findViewById(R.id.frame5);
			ImageView fr6=(ImageView)popupView.findViewById(R.id.frame6);
			ImageView fr7=(ImageView)popupView.findViewById(R.id.frame7);
			ImageView fr8=(ImageView)popupView.findViewById(R.id.frame8);
			ImageView fr9=(ImageView)popupView.findViewById(R.id.frame9);
			
			
			ImageView fr10=(ImageView)popupView.findViewById(R.id.frame10);
			ImageView fr11=(ImageView)popupView.findViewById(R.id.frame11);
			ImageView fr12=(ImageView)popupView.findViewById(R.id.frame12);
			ImageView fr13=(ImageView)popupView.findViewById(R.id.frame13);
			ImageView fr14=(ImageView)popupView.findViewById(R.id.frame14);
		 
			
			// frame0 to frame9 fill slots i1 to i10 one-to-one.
			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i1.setImageResource(R.drawable.st1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i2.setImageResource(R.drawable.st2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i3.setImageResource(R.drawable.st3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i4.setImageResource(R.drawable.st4);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i5.setImageResource(R.drawable.st5);
				}
			});
			
			
			fr5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i6.setImageResource(R.drawable.st6);
				}
			});
			fr6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i7.setImageResource(R.drawable.st7);
				}
			});
			fr7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i8.setImageResource(R.drawable.st8);
				}
			});
			fr8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i9.setImageResource(R.drawable.st9);
				}
			});
			fr9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i10.setImageResource(R.drawable.st10);
				}
			});
			
			
			// frame10 to frame14 reuse slots i1 to i5. For example, picking st11 replaces whatever
			// i1 showed, such as st1.
			fr10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i1.setImageResource(R.drawable.st11);
				}
			});
			fr11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i2.setImageResource(R.drawable.st12);
				}
			});
			fr12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i3.setImageResource(R.drawable.st13);
				}
			});
			fr13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i4.setImageResource(R.drawable.st14);
				}
			});
			fr14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i5.setImageResource(R.drawable.st15);
				}
			});
						
		}
		else{
			popupOpen=0;
			
			eeffect3.dismiss();
		}
		
	}
	
	/**
	 * Opens or closes the text sticker popup through the shared popupOpen toggle.
	 */
	void textStickersEffect() {
		if(popupOpen==0){
			popupOpen++;
			
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			// Same popup mechanics as stickersEffect, but it inflates the textstickes layout and
			// targets slots i11 to i20.
			View popupView = layoutInflater.inflate(R.layout.textstickes, null);
			eeffect3 = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);				
	        eeffect3.setBackgroundDrawable(new BitmapDrawable());	
	        eeffect3.setOutsideTouchable(true);
	        eeffect3.showAsDropDown(textstickers,5, 20);
	        
	        TextView close=(TextView)popupView.findViewById(R.id.close);
	       
	        close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupOpen=0;
					eeffect3.dismiss();
				}
			});
	        

	        ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			
			
			ImageView fr5=(ImageView)popupView.findViewById(R.id.frame5);
			ImageView fr6=(ImageView)popupView.findViewById(R.id.frame6);
			ImageView fr7=(ImageView)popupView.findViewById(R.id.frame7);
			ImageView fr8=(ImageView)popupView.findViewById(R.id.frame8);
			ImageView fr9=(ImageView)popupView.findViewById(R.id.frame9);
			
			
			ImageView fr10=(ImageView)popupView.findViewById(R.id.frame10);
			ImageView fr11=(ImageView)popupView.findViewById(R.id.frame11);
			ImageView fr12=(ImageView)popupView.findViewById(R.id.frame12);
			ImageView fr13=(ImageView)popupView.findViewById(R.id.frame13);
			ImageView fr14=(ImageView)popupView.findViewById(R.id.frame14);
		 
			
			// frame0 to frame9 fill i11 to i20 with sti1 to sti10.
			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i11.setImageResource(R.drawable.sti1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i12.setImageResource(R.drawable.sti2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i13.setImageResource(R.drawable.sti3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i14.setImageResource(R.drawable.sti4);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i15.setImageResource(R.drawable.sti5);
				}
			});
			
			
			fr5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i16.setImageResource(R.drawable.sti6);
				}
			});
			fr6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i17.setImageResource(R.drawable.sti7);
				}
			});
			fr7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i18.setImageResource(R.drawable.sti8);
				}
			});
			fr8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i19.setImageResource(R.drawable.sti9);
				}
			});
			fr9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i20.setImageResource(R.drawable.sti10);
				}
			});
			
			
			// frame10 to frame14 reuse i11 to i15. Picking sti11, for example, replaces the image
			// in i11.
			fr10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i11.setImageResource(R.drawable.sti11);
				}
			});
			fr11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i12.setImageResource(R.drawable.sti12);
				}
			});
			fr12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i13.setImageResource(R.drawable.sti13);
				}
			});
			fr13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i14.setImageResource(R.drawable.sti14);
				}
			});
			fr14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					i15.setImageResource(R.drawable.sti15);
				}
			});
						
		}
		else{
			popupOpen=0;
			
			eeffect3.dismiss();
		}
		
	}
	
	/**
	 * Opens or closes the filter popup. Thumbnails show each filter on a small copy of
	 * originalImage, and tapping one applies that filter to the full originalImage.
	 */
	void filterEffect() {
		
		
		if(popupOpen==0){
			popupOpen++;
			

		
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.effect, null);
			eeffect3 = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);				
	        eeffect3.setBackgroundDrawable(new BitmapDrawable());	
	        eeffect3.setOutsideTouchable(true);
	        eeffect3.showAsDropDown(effect,5, 20);
	        
	        TextView close=(TextView)popupView.findViewById(R.id.close);
	       
	        close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupOpen=0;
					eeffect3.dismiss();
				}
			});
	        
	        // Builds one 150x150 thumbnail source, stretched to fit regardless of the photo's
	        // aspect ratio, and filters it ten times. Each style is rendered on this small bitmap
	        // rather than on the full photo.
	        Bitmap draw=getResizedBitmap(originalImage,150,150);
	        
	        ImageView fr0=(ImageView)popupView.findViewById(R.id.frame0);
			ImageView fr1=(ImageView)popupView.findViewById(R.id.frame1);
			ImageView fr2=(ImageView)popupView.findViewById(R.id.frame2);
			ImageView fr3=(ImageView)popupView.findViewById(R.id.frame3);
			ImageView fr4=(ImageView)popupView.findViewById(R.id.frame4);
			
			ImageView fr5=(ImageView)popupView.findViewById(R.id.frame5);
			ImageView fr6=(ImageView)popupView.findViewById(R.id.frame6);
			ImageView fr7=(ImageView)popupView.findViewById(R.id.frame7);
			ImageView fr8=(ImageView)popupView.findViewById(R.id.frame8);
			ImageView fr9=(ImageView)popupView.findViewById(R.id.frame9);
			
			// Thumbnail k and tap handler k pass the same style number and the same 0.6 argument,
			// so each preview matches the result its tap applies.
			fr0.setImageBitmap(BitmapFilter.changeStyle(draw, 8, 0.6));
			fr1.setImageBitmap(BitmapFilter.changeStyle(draw, 14, 0.6));
			fr2.setImageBitmap(BitmapFilter.changeStyle(draw, 11, 0.6));
			fr3.setImageBitmap(BitmapFilter.changeStyle(draw, 17, 0.6));
			fr4.setImageBitmap(BitmapFilter.changeStyle(draw, 10, 0.6));
			
			fr5.setImageBitmap(BitmapFilter.changeStyle(draw, 12, 0.6));
			fr6.setImageBitmap(BitmapFilter.changeStyle(draw, 1, 0.6));
			fr7.setImageBitmap(BitmapFilter.changeStyle(draw, 10, 0.6));
			fr8.setImageBitmap(BitmapFilter.changeStyle(draw, 16, 0.6));
			fr9.setImageBitmap(BitmapFilter.changeStyle(draw, 19, 0.6));
		 

			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each filter starts from originalImage, not from the last result in
					// changeBitmap, so choosing another filter replaces the previous one instead
					// of stacking on it.
					changeBitmap=BitmapFilter.changeStyle(originalImage, 8, 0.6);
					imageview.setImageBitmap(changeBitmap);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeBitmap=BitmapFilter.changeStyle(originalImage, 14, 0.6);
					imageview.setImageBitmap(changeBitmap);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeBitmap=BitmapFilter.changeStyle(originalImage, 11, 0.6);
					imageview.setImageBitmap(changeBitmap);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeBitmap=BitmapFilter.changeStyle(originalImage, 17, 0.6);
					imageview.setImageBitmap(changeBitmap);
				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeBitmap=BitmapFilter.changeStyle(originalImage, 10, 0.6);
					imageview.setImageBitmap(changeBitmap);
				}
			});
			
			fr5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeBitmap=BitmapFilter.changeStyle(originalImage, 12, 0.6);
					imageview.setImageBitmap(changeBitmap);
				}
			});
			fr6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeBitmap=BitmapFilter.changeStyle(originalImage, 1, 0.6);
					imageview.setImageBitmap(changeBitmap);
					
				}
			});
			fr7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeBitmap=BitmapFilter.changeStyle(originalImage, 10, 0.6);
					imageview.setImageBitmap(changeBitmap);
					 
				}
			});
			fr8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeBitmap=BitmapFilter.changeStyle(originalImage, 16, 0.6);
					 imageview.setImageBitmap(changeBitmap);
					
					 
					}
			});
			fr9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeBitmap=BitmapFilter.changeStyle(originalImage, 19, 0.6);
					imageview.setImageBitmap(changeBitmap);
				}
			});
			
			
						
		}
		else{
			popupOpen=0;
			
			eeffect3.dismiss();
		}
		
	}
	
	/**
	 * Scales bm to exactly newWidth by newHeight, with each axis scaled independently. Example: a
	 * 1000x750 source to 150x150 uses scale 0.15 horizontally and 0.2 vertically.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		
		// The float casts keep fractional factors. Plain integer division would give 0 for
		// 150/1000.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		
		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);
	
		// Copies the whole source through the scaling matrix. The false argument turns off
		// bilinear filtering, which is cheaper and fine for small thumbnails.
		return Bitmap.createBitmap(bm, 0, 0,
		width, height, matrix, false);

		}
	
	
/**
 * Offers a two-item list. Position 0 starts the camera and position 1 the gallery, matching the
 * order of the adapter items.
 */
void showPickDialog() {
		
		AlertDialog.Builder builderSingle = new AlertDialog.Builder(
				EditorActivity.this);
		builderSingle.setIcon(R.drawable.icon);
		builderSingle.setTitle("Pick a Photo");

		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				EditorActivity.this, android.R.layout.select_dialog_item);

		arrayAdapter.add("Camera");
		arrayAdapter.add("Gallery");

		builderSingle.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (which == 0) {

							// Inserts an empty MediaStore image row first to obtain a uri that the
							// camera can write into.
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.TITLE,
									"New Picture");
							values.put(MediaStore.Images.Media.DESCRIPTION,
									"From your Camera");
							// The uri is stored in the field rather than a local, so
							// onSaveInstanceState can keep it and imageFromCamera can read from it
							// later.
							imageUri = getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									values);
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// EXTRA_OUTPUT tells the camera app where to write the full image,
							// which imageFromCamera then reads back through imageUri.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
							startActivityForResult(intent, IMAGE_CAPTURE);

							dialog.dismiss();

						} else {
					
							// Any other choice starts a gallery pick. The result returns as
							// IMAGE_PICK and replaces the main photo.
							Intent i = new Intent(Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(i, IMAGE_PICK);
							dialog.dismiss();
						}
					}
				});
		builderSingle.show();
	}
}
