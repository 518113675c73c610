/*
 * Lets the user set a queue reminder: a wheel picks a number from 1 to 100, and two toggles for
 * vibration and sound each give a sample of their effect when switched on. Each toggle keeps its
 * state in a Boolean field and swaps the right-hand icon of its text view between the chosen and
 * unchosen drawables. Both buttons simply close the screen, and vibration is cancelled when the
 * screen stops.
 */
package com.wellebex.lib.activity.cellsystem;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellebex.lib.R;
import com.wellebex.lib.activity.BaseActivity2;

import java.io.IOException;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.json.JSONObject;

/**
 * 设定提醒
 *
 */
public class MakeCellRemindActivity extends BaseActivity2 implements View.OnClickListener {

	private Button mConfirmBtn;
	private Drawable nav_up;
	private Drawable nav_up2;
	private WheelView counts;
	private Button mCancelBtn;
	private TextView vibrationTextView;
	private TextView listenTextView;
	private Vibrator vibrator; //震动
	/**
	 * Used with repeat index -1, so it plays once: 100 ms pause, 400 ms on, 100 ms pause, 400 ms
	 * on, one second in total.
	 */
	private long[] pattern = {100, 400, 100, 400}; //停止 开启 停止 开启
	private Handler handler = new Handler();
	private Boolean mIsVibration=false;
	private Boolean mIsListen =false;
	/**
	 * Created, replaced and released in listenRunnable; a new player is built only when none
	 * exists or the current one is not playing.
	 */
	private MediaPlayer mp; //播放声音
	



	@Override
	protected void fillData(JSONObject jsonData) {

	}

	@Override
	protected void initView() {
		
		addMainView(R.layout.activity_makecellremind);
		
		counts = (WheelView) findViewById(R.id.counts);
		// Values run from 1 to 100; the wheel reports positions counted from 0, so position 0
		// stands for 1.
		counts.setViewAdapter(new NumericWheelAdapter(this, 1, 100));
		counts.setVisibleItems(4);
		counts.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		counts.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Index of the selected wheel item, read once scrolling settles.
				int count=wheel.getCurrentItem();
				System.out.println(count);
			}
		});
		mConfirmBtn = (Button) findViewById(R.id.make_cell_confirm_btn);
		mCancelBtn = (Button) findViewById(R.id.make_cell_cancel_btn);
		mConfirmBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		
		vibrationTextView=(TextView) findViewById(R.id.vibration);
		listenTextView=(TextView) findViewById(R.id.listen);
		vibrator=(Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		vibrationTextView.setOnClickListener(this);
		listenTextView.setOnClickListener(this);
		
		nav_up=getResources().getDrawable(R.drawable.icon_choosed_clock);
		// setCompoundDrawables draws nothing without bounds, so each icon is first sized to its
		// minimum width and height.
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		
		nav_up2=getResources().getDrawable(R.drawable.icon_nochoosed_clock);
		nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(), nav_up2.getMinimumHeight());
		
		vibrationTextView.setCompoundDrawables(null, null, nav_up2, null);
		listenTextView.setCompoundDrawables(null, null, nav_up2, null);
	}




	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.vibration){
			// Switching vibration off only swaps the icon; switching it on also plays the sample
			// pattern.
			if(mIsVibration){
				vibrationTextView.setCompoundDrawables(null, null, nav_up2, null);		
				mIsVibration=false;
			}else if(!mIsVibration){
				vibrationTextView.setCompoundDrawables(null, null, nav_up, null);
				mIsVibration=true;
				vibrator.vibrate(pattern,-1);
			}
			// Any tap on the vibration toggle also stops a sound sample that is still playing.
			if(mp != null && mp.isPlaying()){
				mp.stop();
			}
		}
		if(v.getId()==R.id.listen){
			if(mIsListen){
				listenTextView.setCompoundDrawables(null, null, nav_up2, null);
				mIsListen=false;
			}else if (!mIsListen){
				listenTextView.setCompoundDrawables(null, null, nav_up, null);
				mIsListen=true;
				// Posted to the handler created with the activity, so the player is set up on that
				// thread.
				handler.post(listenRunnable);
			}
		}
		if(v.getId() == R.id.make_cell_confirm_btn){
			finish();
		}
		if(v.getId() == R.id.make_cell_cancel_btn){
			finish();
		}
	}
	
	/**
	 * 播放声音
	 */
	private Runnable listenRunnable = new Runnable(){
		@Override
		public void run() {
			try {
				    //得到当前系统默认的铃声
					synchronized (this) {
						if (mp == null || !mp.isPlaying()) {
							if (mp != null) {
								mp.release();
							}
							mp = new MediaPlayer();
							mp.setDataSource(MakeCellRemindActivity.this,
									RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
							// prepare blocks until the ringtone is ready; a failure at any step is
							// caught below and only logged.
							mp.prepare();

							mp.start();
							//播放2秒
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									// Stops after 2 seconds; a later tap releases and replaces
									// the player.
									mp.stop();
								}
							}, 2000);
						}
					}
				} catch (IllegalArgumentException e) {  
		            e.printStackTrace();  
		        } catch (SecurityException e) {  
		            e.printStackTrace();  
		        } catch (IllegalStateException e) {  
		            e.printStackTrace();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        } catch(Exception e){
		        	e.printStackTrace();
		        }
			}
		};
	
	/**
	 * 停止震动
	 */
	@Override
	public void onStop() {    
	    super.onStop();

	    if (vibrator != null) {
	        // Cancels any pattern still running when the screen leaves view.
	        vibrator.cancel();
	    }
	}


}
