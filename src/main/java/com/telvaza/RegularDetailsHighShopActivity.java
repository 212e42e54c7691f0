/*
 * Shows a pop-up page for the loan passed in the LoanId extra. It holds a four-page swipeable
 * banner with indicator dots, a looping sound, and three award buttons whose enabled state and
 * reward text come from a server request made on every resume. Layout and listeners are set up
 * once in initActivity; onResume then fetches data, fills the views through setData and starts a
 * five-second countdown that closes the page. Every closing path stops and releases the shared
 * SoundPool before finish(), and opening the help panel cancels the countdown and silences the
 * sound. The award buttons and the main button open InvestConfirm with the same loan id, then
 * close this page.
 */
package com.telvaza;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.AdapterWelcome;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Invest_Regular_Expert_Purchase;
import com.entity.Entity_Return;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import tools.UtilsTools;

/**
 * 抢购到优秀爆红界面
 */
public class RegularDetailsHighShopActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Static, so the value is shared by every instance of this class and is overwritten by the
	 * LoanId extra each time one is created.
	 */
	public static int mLoanId;
    protected int mLoanType;
	private TextView regular_details_high;
	private ImageView iv_close, gsg_close;
	private ImageView regular_details_highone;
	private TextView regular_details_highone_tv;
	private ImageView regular_details_hightwo;
	private TextView regular_details_hightwo_tv;
	private ViewPager pager;
	private ImageView regular_details_highthree;
	private TextView regular_details_highthree_tv;
	private ImageView regular_details_help;
	private Entity_Invest_Regular_Expert_Purchase Entity_Invest_Regular_Expert_Purchase;
	private TextView tv_title;
	private TextView tv_time;
	private List<View> guides;// 图片数据源
	private String shouyi;
	private int cycle;
	private int money;
	private int rate;
	private TextView wenantv;
	private TextView wenantitle;
	private LinearLayout ll_group;
	private LinearLayout ll1;
	private int soundID1;
	private int streamID1;
	/**
	 * Set once the help panel is opened; from then on a data refresh no longer starts the
	 * auto-close countdown.
	 */
	private boolean helpShown;
	private RelativeLayout ll_getAgain;
	/**
	 * Current countdown, or null when none has been made or the last one has finished; kept so it
	 * can be cancelled before a new one starts or when help opens.
	 */
	private CountDownTimer waitTimer;
	private String isGirl;
    private int tag;
    private double addRate;
    private double dou;
	/**
	 * Up to 10 simultaneous streams on the music stream. The closing paths below stop and
	 * release this pool before finish(), and onDestroy releases it on every other exit.
	 */
	private SoundPool soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC, 5); 
	
    /**
     * One banner page and one indicator dot per entry, in this order; the page listener finds dots
     * by these positions.
     */
    private int[] ids = { R.drawable.fan_02, R.drawable.fan_01,
			R.drawable.fan_03, R.drawable.fan_04 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_current_high_acquisition);
		// Becomes -1 when the extra is absent; the value is sent as is in the request and in the
		// InvestConfirm extras.
		mLoanId = getIntent().getIntExtra("LoanId", -1);
		// initView must run before setListener, which attaches listeners to the views that
		// initView looks up.
		initView();
		setListener();
	}
    

	private void setListener() {
		iv_close.setOnClickListener(this);
		regular_details_high.setOnClickListener(this);
		regular_details_highone.setOnClickListener(this);
		regular_details_hightwo.setOnClickListener(this);
		regular_details_highthree.setOnClickListener(this);
		regular_details_help.setOnClickListener(this);
		gsg_close.setOnClickListener(this);
	}

	private void initView() {
		pager = (ViewPager) findViewById(R.id.gsg_welcome);
		wenantv = (TextView) findViewById(R.id.wenantv);
		wenantitle = (TextView) findViewById(R.id.wenantitle);
		gsg_close = (ImageView) findViewById(R.id.gsg_close);
		ll_group = (LinearLayout) findViewById(R.id.ll_group);
		ll_getAgain = (RelativeLayout) findViewById(R.id.ll_getAgain);
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		regular_details_highone = (ImageView) findViewById(R.id.regular_details_highone);
		regular_details_highone_tv = (TextView) findViewById(R.id.regular_details_highone_tv);
		regular_details_hightwo = (ImageView) findViewById(R.id.regular_details_hightwo);
		regular_details_hightwo_tv = (TextView) findViewById(R.id.regular_details_hightwo_tv);
		regular_details_highthree = (ImageView) findViewById(R.id.regular_details_highthree);
		regular_details_highthree_tv = (TextView) findViewById(R.id.regular_details_highthree_tv);
		regular_details_help = (ImageView) findViewById(R.id.regular_details_help);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ll1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter_anim));
		// Loading is asynchronous, so the sound starts only in the completion callback below.
		soundID1 = soundPool.load(this, R.raw.collode, 1);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// Plays at full volume on both channels, priority 0, loop count 4 (five plays in
				// all) at 0.8 speed; the stream id is kept so the help button can stop this
				// playback.
				streamID1 = soundPool.play(soundID1, 1f, 1f, 0, 4, 0.8f);
			}
		});
		
		regular_details_high = (TextView) findViewById(R.id.regular_details_high);
		 
		// 图片数据源
		guides = new ArrayList<>();
		TextPaint tp = wenantitle.getPaint();
		tp.setFakeBoldText(true);
		// Each pass builds one full-size page image and one indicator dot, so pages and dots stay
		// index-aligned in guides and ll_group.
		for (int i = 0; i < ids.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(ids[i]);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			guides.add(iv);
			// 添加指示点
			if (i != ids.length) {
				// The first page's caption is set here because the page listener is added only
				// after this loop.
				if (i == 0) {
					wenantitle.setVisibility(View.VISIBLE);
					wenantv.setVisibility(View.VISIBLE);
					wenantitle.setText("拔得头筹");
					wenantitle.setTextColor(getResources().getColor(R.color.text_lan));
					wenantv.setText("投资第一名的人可获荣誉，且满10000元可获红包");
				}
				ImageView t = new ImageView(this);
				LinearLayout.LayoutParams params1;
				// 根据屏幕宽度，设置
				int width = UtilsTools.getCurScreenWidth(this);
				if (width > 600) {
					params1 = new LinearLayout.LayoutParams(25, 25);
					params1.setMargins(10, 15, 10, 15);
					t.setLayoutParams(params1);
				} else {
					params1 = new LinearLayout.LayoutParams(15, 15);
					params1.setMargins(5, 10, 5, 10);
					t.setLayoutParams(params1);
				}
				// 加入容器中
				ll_group.addView(t);
				// 默认显示第一幅图片
				if (i == 0) {
					// Child i is the dot just added, since ll_group receives one dot per pass; dot
					// 0 starts highlighted.
					ll_group.getChildAt(i).setBackgroundResource(
							R.drawable.button01);
				} else {
					ll_group.getChildAt(i).setBackgroundResource(
							R.drawable.button);
				}
			}
		}
		// 设置数据到ViewPager
		AdapterWelcome adapter = new AdapterWelcome(guides);
		pager.setAdapter(adapter);
		// 添加监听
		pager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
			private boolean misScrolled;

			@Override
			public void onPageSelected(int arg0) {
				for (int i = 0; i < ids.length; i++) {
					// Highlights the dot matching the selected page; with four pages, selecting
					// page 2 lights dot 2 and resets the other three.
					if (i == arg0 % ids.length) {
						ll_group.getChildAt(i).setBackgroundResource(
								R.drawable.button01);
					} else {
						ll_group.getChildAt(i).setBackgroundResource(
								R.drawable.button);
					}
				}
				// Pages 0 to 2 each show their own award caption and colour; page 3 hides both
				// texts.
				if(arg0 == 0){
					wenantitle.setVisibility(View.VISIBLE);
					wenantv.setVisibility(View.VISIBLE);
					wenantitle.setText("拔得头筹");
					wenantitle.setTextColor(getResources().getColor(R.color.text_lan));
					wenantv.setText("投资第一名的人可获荣誉，且满10000元可获红包");
				}
				if(arg0 == 1){
					wenantitle.setVisibility(View.VISIBLE);
					wenantv.setVisibility(View.VISIBLE);
					wenantitle.setText("独挡一面");
					wenantitle.setTextColor(getResources().getColor(R.color.text_cheng));
					wenantv.setText("投资金额最高的人可获荣誉，且满100000元可获红包");
				}
				if(arg0 == 2){
					wenantitle.setVisibility(View.VISIBLE);
					wenantv.setVisibility(View.VISIBLE);
					wenantitle.setText("一锤定音");
					wenantitle.setTextColor(getResources().getColor(R.color.text_qianlan));
					wenantv.setText("投资最后一名的人可获荣誉，且满5000元可获红包");
				}
				if(arg0 == 3){
					wenantitle.setVisibility(View.GONE);
					wenantv.setVisibility(View.GONE);
				}
				int test = ids.length;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1,
					int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// misScrolled separates a drag that moved to another page from one that hit the
				// end: dragging clears it, settling sets it.
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:// 滑动结束
					// 当视图在最后一个的时候，继续往后滑动则关闭页面
					if (pager.getCurrentItem() == pager.getAdapter()
							.getCount() - 1 && !misScrolled) {
						soundPool.stop(soundID1);
						soundPool.release();
						finish();
					}
					// Set after every idle, so a later idle without a new drag does not close the
					// page.
					misScrolled = true;
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:// 滑动中
					misScrolled = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:// 滑动结束了，Item 选中
					misScrolled = true;
					break;
				}
			}
		});

	}



	/**
	 * Loads the award info for mLoanId and the current user. Code 0 fills the entity, then shows
	 * it and, unless the help panel is open, starts the auto-close countdown. Any other code, or a
	 * network error, shows a message and closes the page.
	 */
	private void API_user_getinfo() {
		// Needs APP.Instance.mUser to be set, as its id goes into the query next to the loan id.
		String URL = SysConfig.Loan_Ace
				+ "?loanId=" + mLoanId
				+ "&userId=" + APP.Instance.mUser.getId();
		StringRequest stringRequest = new StringRequest(URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Entity_Return Re = new Entity_Return(response);
				// The entity is replaced on each successful response, so setData always reads the
				// latest server values.
				if (Re.getCode() == 0) {
					Entity_Invest_Regular_Expert_Purchase = new Entity_Invest_Regular_Expert_Purchase(Re.getData());
					setData();
					if (!helpShown) {
						startCountDownTimer();
					}
				} else {
					UtilsTools.MsgBox(RegularDetailsHighShopActivity.this,Re.getMessage());
					soundPool.stop(soundID1);
					soundPool.release();
					finish();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(RegularDetailsHighShopActivity.this,getString(R.string.network_error));
				soundPool.stop(soundID1);
				soundPool.release();
				finish();
			}
		});
		// The request runs on the app-wide Volley queue, which delivers both listeners on the main
		// thread, so they can update views.
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	

	/**
	 * 设置数据
	 */
	private void setData() {
		// Status 1 shows the active image and enables the button; any other value swaps in the
		// alternate image and disables it, so its click never fires.
		if (Entity_Invest_Regular_Expert_Purchase.getFirst_status() == 1) {
			regular_details_highone.setImageResource(R.drawable.xianbaotouchou);
			regular_details_highone.setEnabled(true);

		} else {
			regular_details_highone.setImageResource(R.drawable.xianbaotouchou01);
			regular_details_highone.setEnabled(false);
			
		}
		// The second and third award buttons follow the same status rule.
		if (Entity_Invest_Regular_Expert_Purchase.getHighest_status() == 1) {
			regular_details_hightwo.setImageResource(R.drawable.dudangyimian);
			regular_details_hightwo.setEnabled(true);
			
		} else {
			regular_details_hightwo.setImageResource(R.drawable.dudangyimian01);
			regular_details_hightwo.setEnabled(false);
		}
		if (Entity_Invest_Regular_Expert_Purchase.getLast_status() == 1) {
			regular_details_highthree.setImageResource(R.drawable.yichuidingyin);
			regular_details_highthree.setEnabled(true);
			
		} else {
			regular_details_highthree.setImageResource(R.drawable.yichuidingyin01);
			regular_details_highthree.setEnabled(false);
		}
		//设置话费： 三个奖项的额度
		regular_details_highone_tv.setText(Entity_Invest_Regular_Expert_Purchase.getFirst_reward());
		regular_details_hightwo_tv.setText(Entity_Invest_Regular_Expert_Purchase.getHighest_reward());
		regular_details_highthree_tv.setText(Entity_Invest_Regular_Expert_Purchase.getLast_reward());
		//设置标题和价格	
		if (Entity_Invest_Regular_Expert_Purchase.getTime() == null || Entity_Invest_Regular_Expert_Purchase.getTime().equals("")) {
			// Placeholder shown when time is null or empty.
			tv_title.setText("暂无");
		} else {
			// Otherwise time, '+', money and 元 are joined: time 30 and money 100 give '30+100元'.
			tv_title.setText(Entity_Invest_Regular_Expert_Purchase
					.getTime()
					+ "+"
					+ Entity_Invest_Regular_Expert_Purchase
							.getMoney()
					+ "元");
		}
		rate = Entity_Invest_Regular_Expert_Purchase.getRate();
		Entity_Invest_Regular_Expert_Purchase.getAvailable_money().split(",");
		cycle = Entity_Invest_Regular_Expert_Purchase.getCycle();
	}

	/**
	 * Runs on every resume, so coming back to this page refetches the data and restarts the
	 * countdown, unless the help panel has been opened.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initData() {
		API_user_getinfo();
	}

	@Override
	protected void onDestroy() {
		// Releases the pool on exits not taken through the close paths, such as the system
		// destroying the page.
		soundPool.release();
		super.onDestroy();
	}

	private void startCountDownTimer() {
		// Cancels a running countdown first, so repeated resumes never leave two timers that would
		// each call finish.
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		// Runs five seconds with one-second ticks; each tick shows whole seconds left by integer
		// division, so 3900 ms left shows 3.
		waitTimer = new CountDownTimer(1000 * 5, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tv_time.setText(millisUntilFinished / 1000 + "");
			}

			@Override
			public void onFinish() {
				// Cleared so later checks see that no countdown is pending.
				waitTimer = null;
				//自动消失
				soundPool.stop(soundID1);
				soundPool.release();
				finish();
			}
		};
		waitTimer.start();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			// 关闭
			soundPool.stop(soundID1);
			soundPool.release();
			finish();
			break;
		case R.id.regular_details_highone:
			//领取红包
			Intent intent1 = new Intent(RegularDetailsHighShopActivity.this,InvestConfirm.class);
					intent1.putExtra("LoanId", mLoanId);
					intent1.putExtra("isGirl", "no");
					intent1.putExtra("LoanType", 3);
					intent1.putExtra("tag", 100);
					startActivity(intent1);
					soundPool.stop(soundID1);
					soundPool.release();
					finish();
			break;
		case R.id.regular_details_hightwo:
			//领取红包
			Intent intent2 = new Intent(RegularDetailsHighShopActivity.this,InvestConfirm.class);
				intent2.putExtra("LoanId", mLoanId);
				intent2.putExtra("isGirl", "no");
				intent2.putExtra("LoanType", 3);
				intent2.putExtra("tag", 101);
				startActivity(intent2);
				soundPool.stop(soundID1);
				soundPool.release();
				finish();
			break;
		case R.id.regular_details_highthree:
			//领取红包
			Intent intent3 = new Intent(RegularDetailsHighShopActivity.this,InvestConfirm.class);
				intent3.putExtra("LoanId", mLoanId);
				intent3.putExtra("isGirl", "no");
				intent3.putExtra("LoanType", 3);
				intent3.putExtra("tag", 102);
				startActivity(intent3);
				soundPool.stop(soundID1);
				soundPool.release();
				finish();
			break;
		case R.id.regular_details_high:
					// The main button opens the same screen with no tag extra.
					Intent intent = new Intent(RegularDetailsHighShopActivity.this,InvestConfirm.class);
					intent.putExtra("LoanId", mLoanId);
					intent.putExtra("isGirl", "no");
					intent.putExtra("LoanType", 3);
					startActivity(intent);
					soundPool.stop(soundID1);
					soundPool.release();
					finish();
			
			break;
		case R.id.regular_details_help:
			// Help reveals the panel and stops the countdown and the sound, but keeps the page
			// open and the pool alive, so the close buttons can still close it later.
			ll_getAgain.setVisibility(View.VISIBLE);
			helpShown = true;
			if (waitTimer != null) {
				waitTimer.cancel();
			}
			soundPool.stop(streamID1);
			break;
		case R.id.gsg_close:
			// Closes from the banner area in the same way as iv_close.
			soundPool.stop(soundID1);
			soundPool.release();
			finish();
			break;
		}

	}
}
