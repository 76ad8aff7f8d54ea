/*
 * Draws the AndEngine version of the main menu into MenuActivity's shared Scene and turns sprite
 * taps into the same actions as the view-based menu. The constructor caches the activity's scene
 * and vertex buffer manager, loadResource loads every texture from the menu/ asset folder into
 * mListBitmapTextureAtlas, and attach builds the layout; loadResource must run before attach,
 * which reads each region's size. attach lays the screen out bottom-up: a three-button row on the
 * bottom edge, a two-button row above it, a photo band above that, and the title centred in the
 * space left at the top. Tappable sprites report back through the IButtonSprite callbacks, of
 * which only onClick acts.
 */
package com.selravik.butterfly.photo.frame.frame.ui.activity;

import android.Manifest;
import android.content.Intent;

import base.libs.andengine.ConfigScreen;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.RequestCode;
import com.selravik.butterfly.photo.frame.frame.ui.base.BaseSpriteMenu;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.IButtonSprite;

import java.util.ArrayList;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class MenuScene implements IButtonSprite{
	private boolean isClickButton = false;
	private MenuActivity menuActivity;
	ITextureRegion itemAd1,itemAd2;
	ITextureRegion bg, 
	btnPhotoEditor, 
	btnPhotoCollage, 
	btnGallery, 
	btnPhotoFrame, btnTattoo,
	btnAd,
	btnSetting,
	txtTitle,
	photo;
	
	BaseSpriteMenu btnPhotoEditor_SP,btnPhotoCollage_SP,btnGallery_SP, btnPhotoFrame_SP, btnTattoo_SP, btnAd_SP, btnSetting_SP;
	private Sprite photo_SP;
	
	/**
	 * Collects every atlas that loadResource creates, so the textures this menu owns stay in one
	 * list.
	 */
	private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	private Scene mainScene;
	/**
	 * Transparent full-screen parent of every menu sprite, so the whole menu hangs off one child
	 * of the shared scene.
	 */
	private Rectangle mRectangle;
	private VertexBufferObjectManager  bufferObjectManager;
	
	public MenuScene(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		
		bufferObjectManager = menuActivity.getVertexBufferObjectManager();
		mainScene = menuActivity.getMainScene();
		
	}
	
	public void loadResource(){
		String path = "menu/";
		this.bg = menuActivity.loadTextureRegion(path, "bg.png", 720, 1280, mListBitmapTextureAtlas);
		this.btnPhotoEditor = menuActivity.loadTextureRegion(path, "btnPhotoEditor.png", 360, 267, mListBitmapTextureAtlas);
		
		this.btnPhotoCollage = menuActivity.loadTextureRegion(path, "btnPhotoCollage.png", 360, 267, mListBitmapTextureAtlas);
		this.btnGallery = menuActivity.loadTextureRegion(path, "btnGallery.png", 240, 266, mListBitmapTextureAtlas);
		this.btnPhotoFrame = menuActivity.loadTextureRegion(path, "btnPhotoFrame.png", 240,266, mListBitmapTextureAtlas);
		this.btnTattoo = menuActivity.loadTextureRegion(path , "btn_tattooo.png", 240, 266, mListBitmapTextureAtlas);
		
		this.btnAd = menuActivity.loadTextureRegion(path, "btnAd.png", 100, 100, mListBitmapTextureAtlas);
		this.itemAd1 = menuActivity.loadTextureRegion(path, "itemAd1.png", 100, 100, mListBitmapTextureAtlas);
		this.itemAd2 = menuActivity.loadTextureRegion(path, "itemAd2.png", 100, 100, mListBitmapTextureAtlas);
		
		this.btnSetting = menuActivity.loadTextureRegion(path, "btnSetting.png", 92, 100, mListBitmapTextureAtlas);

		this.txtTitle = menuActivity.loadTextureRegion(path, "txt_title.png", 513, 135, mListBitmapTextureAtlas);
		this.photo = menuActivity.loadTextureRegion(path, "photo.png", 720, 436, mListBitmapTextureAtlas);
		
	}
	
	
	/**
	 * Calling attach again adds another full set of sprites and touch areas to mainScene, because
	 * nothing is detached first.
	 */
	public void attach(){
		isClickButton = false;
		// Binding on action-down keeps later move and up events on the sprite that took the down,
		// and front-to-back traversal lets the topmost registered area handle a touch first.
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
		mainScene.setOnAreaTouchTraversalFrontToBack();
		mRectangle = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT,
				menuActivity.getVertexBufferObjectManager());
		mRectangle.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangle);
		
		Sprite bg_SP = new Sprite(0, 0, this.bg, menuActivity.getVertexBufferObjectManager());
		bg_SP.setWidth(ConfigScreen.SCREENWIDTH);
		bg_SP.setHeight(ConfigScreen.SCREENHEIGHT);
		mRectangle.attachChild(bg_SP);
		
		float iWidth, iHeight, iX, iY;
		
		
		// attach button gallery
		iWidth = ConfigScreen.SCREENWIDTH * this.btnGallery.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		// Sprites scale by SCREENWIDTH / SCREEN_ORIGIN_WIDTH and keep their texture's aspect
		// ratio, e.g. with SCREENWIDTH twice the origin width the 240x266 gallery texture becomes
		// 480 wide and 480 * 266 / 240 = 532 high.
		iHeight = iWidth * this.btnGallery.getHeight() / btnGallery.getWidth();
		iX = 0;
		iY = ConfigScreen.SCREENHEIGHT - iHeight;
		btnGallery_SP = new BaseSpriteMenu(iX, iY, iWidth, iHeight, this.btnGallery, menuActivity.getVertexBufferObjectManager());
		btnGallery_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnGallery_SP);
		mRectangle.attachChild(btnGallery_SP);
		
		
		// attach button photoframe
		iX = btnGallery_SP.getX() + iWidth;
		btnPhotoFrame_SP = new BaseSpriteMenu(iX, iY, iWidth, iHeight, this.btnPhotoFrame, menuActivity.getVertexBufferObjectManager());
		btnPhotoFrame_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnPhotoFrame_SP);
		mRectangle.attachChild(btnPhotoFrame_SP);

		// attach button tattoo
		iX = btnPhotoFrame_SP.getX() + iWidth;
		btnTattoo_SP = new BaseSpriteMenu(iX, iY, iWidth, iHeight, this.btnTattoo, menuActivity.getVertexBufferObjectManager());
		btnTattoo_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnTattoo_SP);
		mRectangle.attachChild(btnTattoo_SP);
		

		
		// attach button photo editor
		iWidth = ConfigScreen.SCREENWIDTH * this.btnPhotoEditor.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		iHeight = iWidth * this.btnPhotoEditor.getHeight() / btnPhotoEditor.getWidth();
		iX = 0;
		// Each row's y comes from the sprite below it, so this block must run after the bottom row
		// is placed.
		iY = btnGallery_SP.getY() - iHeight;
		btnPhotoEditor_SP = new BaseSpriteMenu(iX, iY, iWidth, iHeight, this.btnPhotoEditor, menuActivity.getVertexBufferObjectManager());
		btnPhotoEditor_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnPhotoEditor_SP);
		mRectangle.attachChild(btnPhotoEditor_SP);
		
		// attach button photo collage
		iX = btnPhotoEditor_SP.getX() + iWidth;
		btnPhotoCollage_SP = new BaseSpriteMenu(iX, iY, iWidth, iHeight, this.btnPhotoCollage, menuActivity.getVertexBufferObjectManager());
		btnPhotoCollage_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnPhotoCollage_SP);
		mRectangle.attachChild(btnPhotoCollage_SP);
		
		
		// attach photo
		iWidth = ConfigScreen.SCREENWIDTH * this.photo.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		iHeight = iWidth * this.photo.getHeight() / photo.getWidth();
		iX = 0;
		iY = btnPhotoEditor_SP.getY() - iHeight;
		photo_SP = new Sprite(iX, iY, iWidth, iHeight, this.photo, menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(photo_SP);
		
		// attach txtTitle
		iWidth = ConfigScreen.SCREENWIDTH * this.txtTitle.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		iHeight = iWidth * this.txtTitle.getHeight() / txtTitle.getWidth();
		iX = ConfigScreen.SCREENWIDTH/2 - iWidth/2f;
		// Half of photo_SP's top edge minus half the title height centres the title vertically
		// between the screen top and the photo band.
		iY = photo_SP.getY()/2f - iHeight/2f;
		Sprite txtTitle_SP = new Sprite(iX, iY, iWidth, iHeight, this.txtTitle, menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(txtTitle_SP);
		
		//attach button ads
		iWidth = ConfigScreen.SCREENWIDTH * this.btnAd.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		iHeight = iWidth * this.btnAd.getHeight() / btnAd.getWidth();
		// The ad icons sit in the top-right corner, and the setting button is placed directly to
		// their left below.
		iX = ConfigScreen.SCREENWIDTH - iWidth;
		iY = 0;
		
		Sprite itemAd1_SP = new Sprite(iX, iY, iWidth, iHeight, this.itemAd1, menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(itemAd1_SP);
		
		final Sprite itemAd2_SP = new Sprite(iX, iY, iWidth, iHeight, this.itemAd2, menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(itemAd2_SP);
		// The second icon starts invisible, so only itemAd1 shows until the first animation hands
		// over.
		itemAd2_SP.setAlpha(0);
		
		animationButtonAd1(itemAd1_SP, itemAd2_SP);
		
		// Attached after both icons at the same bounds, so it draws above them and is the only
		// registered touch target in that corner.
		btnAd_SP = new BaseSpriteMenu(iX, iY, iWidth, iHeight, this.btnAd, menuActivity.getVertexBufferObjectManager());
		btnAd_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnAd_SP);
		mRectangle.attachChild(btnAd_SP);
		
		// attach button setting
		iWidth = ConfigScreen.SCREENWIDTH * this.btnSetting.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		iHeight = iWidth * this.btnSetting.getHeight() / btnSetting.getWidth();
		iX = btnAd_SP.getX() - iWidth;
		btnSetting_SP = new BaseSpriteMenu(iX, iY, iWidth, iHeight, this.btnSetting, menuActivity.getVertexBufferObjectManager());
		btnSetting_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnSetting_SP);
		mRectangle.attachChild(btnSetting_SP);
		
	}

	/**
	 * Over 0.5 s the first sprite grows to 1.1x while fading out, and when that finishes the
	 * second sprite's fade-in starts, so the two icons cross-fade in a loop.
	 */
	void animationButtonAd1(final Sprite btnAd1_SP, final Sprite btnAd2_SP){
		float pDuration = 0.5f;
		ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 1, 1.1f);
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0);
		
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mScaleModifier, mAlphaModifier){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Chaining from onModifierFinished keeps the two steps strictly one after the
				// other instead of running them in parallel.
				animationButtonAd2(btnAd1_SP, btnAd2_SP);
			};

		};
		btnAd1_SP.registerEntityModifier(mParallelEntityModifier);
	}
	
	void animationButtonAd2(final Sprite btnAd1_SP, final Sprite btnAd2_SP){
		float pDuration = 0.5f;
		ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 0.9f, 1f);
		AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 0, 1);
		
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mScaleModifier, mAlphaModifier){
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// The arguments are swapped, so the next round fades out the sprite that just
				// appeared; the icons alternate for as long as the scene runs.
				animationButtonAd1(btnAd2_SP, btnAd1_SP);
			};

		};
		btnAd2_SP.registerEntityModifier(mParallelEntityModifier);
	}
			
	@Override
	public Sprite onDown(Sprite mSprite) {
		// The touch callbacks other than onClick do nothing and return null, so pressing a sprite
		// changes nothing until the click is delivered.
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite) {
		// Matching is by reference against the sprites made in attach, so before attach every
		// comparison fails and no action runs.
		if (mSprite == btnPhotoEditor_SP) {
			menuActivity.nextPicImageForPhotoEditor(false);
		} else if (mSprite == btnGallery_SP) {
			// Gallery opens the user's photos only if READ_EXTERNAL_STORAGE passes the check;
			// otherwise nothing opens here and CODE_NEXT_MY_PHOTO is the request code passed
			// along.
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					if(UtilLib.getInstance().isPermissionAllow(menuActivity, RequestCode.CODE_NEXT_MY_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
						menuActivity.openMyPhoto();
					}
				}
			});
		} else if(mSprite == btnAd_SP){
			UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, AppConst.NAME_STORE);
		}else if(mSprite == btnSetting_SP){
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					menuActivity.toggleSlideMenu();
				}
			});
		}else if (mSprite == btnPhotoCollage_SP) {
			menuActivity.nextPicListImageForPhotoCollage();
		}else if (mSprite == btnPhotoFrame_SP) {
			Intent intent = new Intent(menuActivity, PhotoFrameActivity.class);
			menuActivity.startActivityForResult(intent, RequestCode.PHOTO_FRAMES_SCREEN);
		}else if (mSprite == btnTattoo_SP) {
			// Same editor flow as btnPhotoEditor_SP, but true selects the tattoo variant.
			menuActivity.nextPicImageForPhotoEditor(true);
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}
	
	/**
	 * The null checks let this run safely before attach has created the sprites.
	 */
	public void setBackgroundDefault(){
		if(btnPhotoEditor_SP != null)
		btnPhotoEditor_SP.setColor(Color.WHITE);

		if(btnGallery_SP != null)
		btnGallery_SP.setColor(Color.WHITE);
	}

	/**
	 * Null until attach has run, unless a sprite was set via setPhoto_SP.
	 */
	public Sprite getPhoto_SP() {
		return photo_SP;
	}

	public void setPhoto_SP(Sprite photo_SP) {
		this.photo_SP = photo_SP;
	}

}
