/*
 * Draws a round 320x320 analog face through its Engine: background, graduation ring, a
 * step-progress arc, the superclass drawing and widgets, then the rotated hour, minute and second
 * hands. The step count arrives through a type-1 data listener, and the step target is read from
 * the health settings JSON each time the face becomes visible. Both paths rebuild a pie-wedge clip
 * that reveals part of a ring bitmap. Battery, distance and step-text widgets are always added,
 * followed by configured data widgets or one default entry. The low-power clock comes from
 * DigitalWatchFaceSportElevenSlpt.
 */
package com.normezo.watch.watchface;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.BatteryCircleWidget;
import com.normezo.watch.watchface.widget.StepTextWidget;
import com.normezo.watch.watchface.widget.TodayDistanceProgressWidget;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalogWatchFaceEleven extends AbstractWatchFace{

	private class Engine extends AnalogEngine{
		private Bitmap mHourBitmap,mMinBitmap,mSecBitmap;
		private Bitmap mGraduation;
		private Drawable mBgDrawable;
		private Paint mBitmapPaint;
		/**
		 * Sweep angle of the progress wedge, from 0 to 304 degrees.
		 */
		private int mProgressDegreeStep;
		private Path mClip  = new Path();//圆屏clip
		private int mCurStepCount = 0;

	    /**
	     * Stays 8000 until the health config supplies a step_target.
	     */
	    private int mTotalStepTarget = 8000;
		private WatchFaceConfig config;
		/**
		 * Bounds of the full face, so the wedge arc has its center at 160,160 and radius 160.
		 */
		private RectF mBound = new RectF(0, 0, 320, 320);
		private Path mClipPathBig = new Path();
		private Path mClipPathIn = new Path();
		private Bitmap big_circle;
		private Paint mGPaint;
		private WatchDataListener mStepDataListener = new WatchDataListener() {
			
			@Override
			public void onDataUpdate(int type, Object... values) {
				// 1 为总步数
				if (type ==  1) {
					// values[0] must be an Integer; any other type throws ClassCastException here.
					mCurStepCount = ((Integer)values[0]).intValue();
					updateStepInfo();
				}
			}
			
			@Override
			public int getDataType() {
				return 1;
			}
		};
		/**
		 * 加载图片
		 * @param res_id assets中的图片路径
		 * @return 加载出错时返回null
		 */
		private Bitmap decodeImage(Resources res,String res_id){
			    // Reads from this face's assets by path; on IOException the method returns null.
			    AssetManager mngr = AnalogWatchFaceEleven.this.getResources().getAssets();  
			    InputStream in = null;  
			    Bitmap map = null;  
	
		            try {  
		            	in = mngr.open(res_id);
		            	map = BitmapFactory.decodeStream(in);
		                in.close();  
		            } catch (IOException e) {  
		                e.printStackTrace();  
		            } 
		        return map;
		}
		private void updateStepInfo() {
			final float total_step_target = mTotalStepTarget;
			// Example: a target of 8000 and 4000 steps give 0.5 * 304 = 152 degrees; counts above
			// the target are capped at 304, and a target of 0 or less gives 0.
			mProgressDegreeStep = mTotalStepTarget > 0 ? (int)(Math.min(mCurStepCount * 1.0f/total_step_target, 1.0f) * 304) : 0;
			mClipPathBig.rewind();
			// Android arcs start at 3 o'clock and run clockwise, so the wedge begins at 118
			// degrees and a full sweep ends at 422, that is 62, leaving a 56-degree gap centered
			// on 6 o'clock.
			mClipPathBig.addArc(mBound, 118, mProgressDegreeStep);
			mClipPathBig.lineTo(160, 160);
			mClipPathBig.close();	
		}
	    private void updateTotalStepCount() {
	        // A null setting leaves the current target and wedge unchanged.
	        String recordJson = WatchSettings.get(AnalogWatchFaceEleven.this.getBaseContext().getContentResolver(), "normezo.watch.health.config");
	        if (recordJson != null){
	            try {
	                JSONObject jsonObject = new JSONObject(recordJson);
	                // Malformed JSON is caught and keeps the previous target; a missing key gives
	                // 8000.
	                mTotalStepTarget = jsonObject.optInt("step_target", 8000);
	                updateStepInfo();
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }

	    }
		@Override
		protected void onPrepareResources(Resources res) {	        
			mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
			mClip.addCircle(160, 160, 160, Path.Direction.CCW);
			//如果用户自定义了表盘：
			config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceEleven.class.getName());
			if (config != null) {
				int type = config.getBgType();
				// Only background types 1 and 4 use the configured drawable; other types, or no
				// config, fall back to the default image.
				if (type == 1||type == 4) {
					mBgDrawable = config.getBgDrawable();
				}
			}
			if (mBgDrawable == null) {
				mBgDrawable = res.getDrawable(R.drawable.watchface_default_eleven_bg);
			}
			mBgDrawable.setBounds(0, 0, 320, 320);
			mHourBitmap = BitmapFactory.decodeResource(res, R.drawable.watchface_default_eleven_hour);
			mMinBitmap = BitmapFactory.decodeResource(res, R.drawable.watchface_default_eleven_minute);
			mSecBitmap = BitmapFactory.decodeResource(res, R.drawable.watchface_default_eleven_seconds);
			mGraduation = BitmapFactory.decodeResource(res, R.drawable.watchface_default_eleven_graduation);
			big_circle = decodeImage(res, "guard/shiguanglicheng/watchface_slpt_big_circle.png");
			mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			mGPaint.setStyle(Paint.Style.STROKE);
			mGPaint.setStrokeWidth(17f);
			// Removing this radius-142 circle from the wedge clip leaves only the outer band,
			// between radius 142 and 160, of the ring bitmap visible.
			mClipPathIn.addCircle(160, 160, 142, Path.Direction.CCW);
			int bmpCnt;
			Bitmap bmpBatBigOval = decodeImage(res, "guard/chengshijinying/watchface_default_oval.png");//表盘装饰--大圆圈
			Bitmap bmps_bat[] = new Bitmap[18];
			for (int i = 0; i < 18; i++) {
				// Eighteen frames, battery_0 through battery_17, are handed to the battery widget.
				bmps_bat[i] = decodeImage(res, String.format(Locale.US, "guard/chengshijinying/battery_%d.png", i));
			}
			BatteryCircleWidget mBatWidget = new BatteryCircleWidget(res,  227, 160, bmps_bat,  bmpBatBigOval, -90,360);
			Bitmap bmp_distance = decodeImage(res, "guard/chengshijinying/watchface_default_oval.png");
			TodayDistanceProgressWidget mDistenceWidget = new TodayDistanceProgressWidget(res,  93, 160, bmp_distance,  -90,360);
            bmpCnt = 10;
            Bitmap[] bmps_step = new Bitmap[bmpCnt];
            for (int i = 0;i < bmpCnt; i++) {
            	bmps_step[i] = decodeImage(res, String.format(Locale.US, "guard/chengshijinying/step_%d.png", i));
            }
			
			StepTextWidget mStepWidget = new StepTextWidget(160, 251, bmps_step);
			addWidget(mBatWidget);
			addWidget(mDistenceWidget);
			addWidget(mStepWidget);
			
			// Registered here so the type-1 listener above starts receiving step counts.
			registerWatchDataListener(mStepDataListener);
			ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> dataConfigs = null;
			if ( config != null ){
				dataConfigs = config.getDataWidgets();
			}
			if ( dataConfigs == null ){
				dataConfigs = new ArrayList<WatchFaceConfigTemplate.DataWidgetConfig>();
			}
			// When there are no configured data widgets, a single default entry is added so the
			// face still shows one.
			if(dataConfigs.size()<1){
				dataConfigs.add(new WatchFaceConfigTemplate.DataWidgetConfig(3,6,110,94,0,null,null));
			}
			for ( int i = 0;i < dataConfigs.size();i++ ){			
				// Configs that map to no widget return null and are skipped.
				AbsWatchFaceDataWidget dataWidget = getDataWidget(res,dataConfigs.get(i));
				if ( dataWidget != null )
				{
					addWidget( dataWidget );
				}
			}

		}
		@Override
		protected void onDrawAnalog(Canvas canvas, float density,
				float width, float center_x, float center_y, float sAngle,
				float mAngle, float hAngle) {
			// This clip is not inside a save/restore, so it stays in force for all later drawing
			// in this call.
			canvas.clipPath(mClip);//exclude the corner
			if (mBgDrawable != null) {
				mBgDrawable.draw(canvas);
			}
			canvas.drawBitmap(mGraduation, 0, 0, mBitmapPaint);
			// The save/restore limits the wedge and ring clips to the progress bitmap only.
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			canvas.clipPath(mClipPathBig, Region.Op.INTERSECT);
			canvas.clipPath(mClipPathIn, Region.Op.DIFFERENCE);
			canvas.drawBitmap(big_circle, 0, 0, mGPaint);
			canvas.restore();
			// The superclass draws between the progress ring and the hands, so the hands stay on
			// top.
			super.onDrawAnalog(canvas, density,
				width, center_x, center_y, sAngle,
				mAngle, hAngle);
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.rotate(hAngle, center_x, center_y);
			// The hand bitmap's center is placed on the face center after rotating around that
			// center, so each bitmap must be drawn with its pivot in the middle.
			canvas.translate(center_x-mHourBitmap.getWidth()/2, center_y-mHourBitmap.getHeight()/2);
			canvas.drawBitmap(mHourBitmap, 0, 0, mBitmapPaint);
			canvas.restore();
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.rotate(mAngle, center_x, center_y);
			canvas.translate(center_x-mMinBitmap.getWidth()/2, center_y-mMinBitmap.getHeight()/2);
			canvas.drawBitmap(mMinBitmap, 0, 0, mBitmapPaint);
			canvas.restore();
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.rotate(sAngle, center_x, center_y);
			canvas.translate(center_x-mSecBitmap.getWidth()/2, center_y-mSecBitmap.getHeight()/2);
			canvas.drawBitmap(mSecBitmap, 0, 0, mBitmapPaint);
			canvas.restore();
		}
		
	    @Override
	    public void onVisibilityChanged(boolean visible) {
	        super.onVisibilityChanged(visible);
	        // The step target is reread each time the face becomes visible, picking up setting
	        // changes.
	        if ( visible )
	            updateTotalStepCount();
	    }
		
		@Override
		public void onDestroy() {
			//释放资源
			if (mHourBitmap != null && mHourBitmap.isRecycled() == false) {
				mHourBitmap.recycle();
				mHourBitmap = null;
			}
			if (mMinBitmap != null && mMinBitmap.isRecycled() == false) {
				mMinBitmap.recycle();
				mMinBitmap = null;
			}
			if (mSecBitmap != null && mSecBitmap.isRecycled() == false) {
				mSecBitmap.recycle();
				mSecBitmap = null;
			}
			super.onDestroy();
		}
	}
	@Override
	public Engine onCreateEngine()
	{
		//适配状态栏的位置
		notifyStatusBarPosition(35);
		return new Engine();
	}
	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass() {
		// Names the service class that supplies this face's low-power clock.
		return DigitalWatchFaceSportElevenSlpt.class;
	}
}
