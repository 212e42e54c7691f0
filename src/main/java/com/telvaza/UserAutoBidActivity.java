/*
 * Shows and edits the user's auto-bid settings (project, rate, amount, period and a reserved
 * amount) and switches auto-bidding on or off. initActivity binds the views and sets the toggle
 * from the user's auto-bid status. It then fetches the saved settings, which initView turns into
 * display names. The selector list writes each pick back into mAutoBidInfo, and the set button
 * posts those values, first asking for an SMS code when auto-bid is already on. Turning the toggle
 * on requests an SMS code, with an image check when the server returns 2043. The flags tag and
 * tags decide how the toggle's listener reacts when the code itself changes the toggle.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.adapter.AdapterSimpleText;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.TgDialog_double;
import com.entity.Entity_AutoBid;
import com.entity.Entity_Return;
import com.entity.Entity_SumapayReturn;
import com.torsazo.callback.onCallBackListener;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.AppTools;
import tools.CustomDialog;
import tools.GraphValidate;
import tools.UtilsTools;

/**
 * One instance serves as the click, toggle, payment-SDK callback and reserved-money text listener,
 * so every handler shares the fields below.
 */
public class UserAutoBidActivity extends BaseActivity implements 
		View.OnClickListener,CompoundButton.OnCheckedChangeListener, onCallBackListener,TextWatcher {
	
	protected static final String TAG = "UserAutoBidActivity";
	/**
	 * Starts true; the cancel buttons of the close-confirm dialogs set it false just before they
	 * re-check the toggle. That re-check re-enters onCheckedChanged, and tag being false stops it
	 * from sending another SMS code.
	 */
	private boolean tag = true;
	/**
	 * Set true only after SMS verification succeeds in this screen. While the user's status is 0,
	 * unchecking the toggle shows the close-confirm dialog only when this is true.
	 */
	private boolean tags = false;
	private Context mContext;
	
	private ImageView title_back;
	private TextView title_tv;
	private TextView title_opt;
	private ToggleButton tb_isOpen; 
	private View rl_cover;
	private RelativeLayout rl_profit,rl_money,rl_time;
	private RelativeLayout autobid_limit_profit;
	private TextView autobid_limit_null;
	private TextView agreement;
	// 验证码
	private RelativeLayout rl_getCode;
	private Button reg_btn_getCode;
	private RelativeLayout rl_verCode;
	private EditText reg_et_code ;
	private TextView tv_tip1,tv_tip2;
	private Button bt_commit_verification;
	private ImageView iv_dismiss;
	private RelativeLayout rl_layout;
	private LinearLayout ll_selector;
	private ListView ll_selector_items;
	private LinearLayout atuo_ll;
	private TextView tv_money,tv_profit,tv_time;
	private EditText autobid_bl_money;
	private Button autobid_btn_set;
	private TgDialog_double tg_double;
	private RelativeLayout autobid_rl_baoliumoney;
	private RelativeLayout autobid_ll;
	private ScrollView autobid_scrollview;
	private InputMethodManager imm;
	/**
	 * Static, so it is shared by every instance; initActivity replaces it with three false flags.
	 * It is read only by hasSelect and getAutoBidType.
	 */
	private static boolean Selected[];   //是否被选中
	private Entity_AutoBid mAutoBidInfo;
	private List<String> mDataList;
	private TextView tv_viewName;
	private CountDownTimer waitTimer;
	/**
	 * Resolved from resources in initActivity; being static, the last instance to start sets the
	 * value.
	 */
	private static  int COLOR_TEXT;
	private static  int COLOR_MAIN;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	/**
	 * Inflates the layout and prepares the shared input manager and Selected array before
	 * initWidget wires the views, so these must exist before any handler runs.
	 */
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_auto_bid);
		mContext = this;
		
		COLOR_TEXT = mContext.getResources().getColor(R.color.text_middle);
		COLOR_MAIN = mContext.getResources().getColor(R.color.main);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
		Selected = new boolean[3];
		
		/* 初始化控件 START */
		initWidget();
	}
	
	private void setListener() {
		title_back.setOnClickListener(this);
		title_opt.setOnClickListener(this);
		rl_profit.setOnClickListener(this);
		rl_money.setOnClickListener(this);
		rl_time.setOnClickListener(this);
		agreement.setOnClickListener(this);
		bt_commit_verification.setOnClickListener(this);
		iv_dismiss.setOnClickListener(this);
		autobid_limit_profit.setOnClickListener(this);
		rl_cover.setOnClickListener(this);
		reg_btn_getCode.setOnClickListener(this);
		autobid_rl_baoliumoney.setOnClickListener(this);
		autobid_bl_money.setOnClickListener(this);
		tb_isOpen.setOnCheckedChangeListener(this);
		autobid_bl_money.addTextChangedListener(this);
		findViewById(R.id.autobid_select_close).setOnClickListener(this);
		findViewById(R.id.rl_disapper).setOnClickListener(this);
		autobid_btn_set.setOnClickListener(this);
		
	}
	
	/**
	 * Looks up every view and sets the starting state. The set button is disabled until the user
	 * opens the reserved field or closes or picks from a selector. The reserved-money field cannot
	 * take touch focus until its row is clicked.
	 */
	private void initWidget() {
		
		tv_viewName = (TextView) findViewById(R.id.tv_viewName);
		
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);

		tb_isOpen = (ToggleButton) findViewById(R.id.tb_isOpen);
		rl_cover = findViewById(R.id.rl_cover);
		
		rl_profit = (RelativeLayout) findViewById(R.id.autobid_rl_profit);
		rl_money = (RelativeLayout) findViewById(R.id.autobid_rl_money);
		rl_time = (RelativeLayout) findViewById(R.id.autobid_rl_time);
		
		autobid_limit_profit = (RelativeLayout) findViewById(R.id.autobid_limit_profit);
		autobid_limit_null = (TextView) findViewById(R.id.autobid_limit_null);
		agreement = (TextView)findViewById(R.id.autobid_tv_agreement);
		rl_getCode = (RelativeLayout) findViewById(R.id.rl_getCode);
		reg_btn_getCode = (Button) findViewById(R.id.reg_btn_getCode);
		rl_verCode = (RelativeLayout) findViewById(R.id.rl_verCode);
		reg_et_code = (EditText) findViewById(R.id.reg_et_code);
		tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
		tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
		bt_commit_verification = (Button)findViewById(R.id.bt_commit_verification);
		iv_dismiss = (ImageView)findViewById(R.id.iv_dismiss);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		
		ll_selector = (LinearLayout) findViewById(R.id.autobid_select);
		ll_selector_items = (ListView) findViewById(R.id.autobid_select_list);
		atuo_ll = (LinearLayout) findViewById(R.id.atuo_ll);
		tv_money = (TextView) findViewById(R.id.autobid_tv_money);
		tv_profit = (TextView) findViewById(R.id.autobid_tv_profit);
		tv_time = (TextView) findViewById(R.id.autobid_tv_time);
		autobid_bl_money = (EditText) findViewById(R.id.autobid_bl_money);
		autobid_btn_set = (Button) findViewById(R.id.autobid_btn_set);
		autobid_rl_baoliumoney = (RelativeLayout) findViewById(R.id.autobid_rl_baoliumoney);	
		autobid_ll = (RelativeLayout) findViewById(R.id.autobid_ll);
		autobid_scrollview = (ScrollView) findViewById(R.id.autobid_scrollview);
		
		autobid_btn_set.setEnabled(false);

		autobid_bl_money.setFocusableInTouchMode(false);
		autobid_bl_money.clearFocus();
		
		title_tv.setText("自动投标");
		title_opt.setText("规则说明");
		// The toggle is set before setListener runs, so this initial setChecked does not reach
		// onCheckedChanged. rl_cover is visible exactly when the saved status is 0.
		if(APP.Instance.mUser.getAutoBidStatus() == 0) {
			tb_isOpen.setChecked(false);
			rl_cover.setVisibility(View.VISIBLE);
		}else{
			tb_isOpen.setChecked(true);
			rl_cover.setVisibility(View.GONE);
		}
		
		// Both the SMS-code panel and the settings block scroll up when the keyboard would cover
		// them.
		controlKeyboardLayout(rl_layout, rl_verCode);
		controlKeyboardLayout(rl_layout, autobid_ll);
		// Sent asynchronously; until its reply arrives mAutoBidInfo is null, and showSelector and
		// API_invest_setautobid check for that.
		API_invest_getautobid();
		setListener();
	}

	/**
	 * Each option group is held as parallel value and name lists. For each group, the loop finds
	 * the index whose value equals the user's current value and shows the name at that index. For
	 * example, values ["3","6"] with a user value "6" show name[1]. With no match the label keeps
	 * its layout text; with duplicate values the last match wins.
	 */
	protected void initView() {
		for (int i = 0; i < mAutoBidInfo.getLoan_money_value().size(); i++) {
			if (mAutoBidInfo.getLoan_money_user().equals(mAutoBidInfo.getLoan_money_value().get(i))) {
				tv_money.setText(mAutoBidInfo.getLoan_money_name().get(i));
			}
		}
		
		for (int i = 0; i < mAutoBidInfo.getLoan_project_value().size(); i++) {
			if (mAutoBidInfo.getLoan_project_user().equals(mAutoBidInfo.getLoan_project_value().get(i))) {
				autobid_limit_null.setText(mAutoBidInfo.getLoan_project_name().get(i));
			}
		}
		
		for (int i = 0; i < mAutoBidInfo.getLoan_rate_value().size(); i++) {
			if (mAutoBidInfo.getLoan_rate_user().equals(mAutoBidInfo.getLoan_rate_value().get(i))) {
				tv_profit.setText(mAutoBidInfo.getLoan_rate_name().get(i));
			}
		}
		
		for (int i = 0; i < mAutoBidInfo.getLoan_period_value().size(); i++) {
			if (mAutoBidInfo.getLoan_period_user().equals(mAutoBidInfo.getLoan_period_value().get(i))) {
				tv_time.setText(mAutoBidInfo.getLoan_period_name().get(i));
			}
		}
		
		// Setting the text runs afterTextChanged, so an empty reserved amount shows as "0".
		autobid_bl_money.setText(mAutoBidInfo.getReserved_money());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.autobid_limit_profit:		// 投资项目
			showSelector(4);
			break;
		
		case R.id.autobid_rl_profit:		// 年化利率
			showSelector(1);
			break;
		
		case R.id.autobid_rl_time: 			// 投标期限
			showSelector(3);
			break;
			
		case R.id.autobid_rl_money:			// 投资金额
			showSelector(2);
			break;
		// The row and the field itself both unlock editing. Touch focus is allowed only from here
		// on, the set button is enabled, the keyboard is shown and the cursor is placed after the
		// last character.
		case R.id.autobid_rl_baoliumoney:		//保留金额
		case R.id.autobid_bl_money:		//保留金额
			autobid_bl_money.setFocusableInTouchMode(true);
			autobid_bl_money.requestFocus();
			autobid_btn_set.setEnabled(true);
			imm.showSoftInput(autobid_bl_money, 0);
			// 设置游标到最后一个字符
			autobid_bl_money.setSelection(autobid_bl_money.getText().length());
			break;
			
		case R.id.autobid_btn_set: // 完成
			// The image-check flag is cleared so the code request starts without it. When auto-bid
			// is already on and stays checked, saving goes through SMS verification, whose success
			// calls API_invest_setautobid; in every other case the settings are posted directly.
			verifyimgcode = 0;
			if(APP.Instance.mUser.getAutoBidStatus() == 1 && tb_isOpen.isChecked() ){
				API_user_getverifycode();
			}else{
				API_invest_setautobid();
			}
			break;
			
		case R.id.autobid_tv_agreement:		//协议书
			startActivity(new Intent(mContext, BiddingRulesActivity.class).putExtra("tag", 2));
			break;
			
		case R.id.rl_disapper:          //点击空白处隐藏
		case R.id.autobid_select_close: //关闭
			// showSelector disabled the set button, so closing the selector turns it back on.
			ll_selector.setVisibility(View.GONE);
			autobid_btn_set.setEnabled(true);
			break;
		case R.id.title_back:
			this.finish();
			break;
		case R.id.title_opt:		//规则说明
			startActivity(new Intent(mContext, BiddingRulesActivity.class).putExtra("tag", 1));
			break;
		case R.id.reg_btn_getCode:		// 验证码的点击事件
			verifyimgcode = 0;
			API_user_getverifycode();
			break;
		case R.id.iv_dismiss:			// 隐藏验证码弹框
			// If the user was enabling auto-bid (status 0, toggle checked), dismissing the code
			// panel reverts the toggle and shows the cover again. That setChecked(false) runs
			// onCheckedChanged, which opens the close dialog only if tags is true.
			if(APP.Instance.mUser.getAutoBidStatus() == 0 && tb_isOpen.isChecked() ){
				rl_cover.setVisibility(View.VISIBLE);
				tb_isOpen.setChecked(false);
				rl_getCode.setVisibility(View.GONE);
				reg_et_code.setText("");
				setEdittextFocusable();
			}else{
				rl_getCode.setVisibility(View.GONE);
				reg_et_code.setText("");
				setEdittextFocusable();
			}
			if(UserAutoBidActivity.this !=null){
				imm.hideSoftInputFromWindow(UserAutoBidActivity.this.getWindow().getDecorView().getWindowToken(), 0);
			}
			
			break;
		case R.id.bt_commit_verification:		// 验证验证码是否正确
			API_user_verifysms();
			break;
		default:
			break;
		}
	}
	/**
	 * i picks the group: 1 rate, 2 amount, 3 period, 4 project; any other value leaves an empty
	 * list. The click handler captures i and stores the value at the same position as the picked
	 * name. For example, picking position 2 under i=1 shows rate name[2] and stores rate value[2].
	 * Nothing happens before the settings have loaded.
	 */
	private void showSelector(final int i) {
		if (mAutoBidInfo == null) {
			return;
		}
		mDataList = new ArrayList<String>();
		if(UserAutoBidActivity.this !=null){
			imm.hideSoftInputFromWindow(UserAutoBidActivity.this.getWindow().getDecorView().getWindowToken(), 0);
		}
		switch (i) {
		case 1: // 年化利率
			mDataList = mAutoBidInfo.getLoan_rate_name();
			tv_viewName.setText("预期年化利率");
			break;
		case 2:	// 投资金额
			mDataList = mAutoBidInfo.getLoan_money_name();
			tv_viewName.setText("投资金额");
			break;
		case 3: // 投标期限
			mDataList = mAutoBidInfo.getLoan_period_name();
			tv_viewName.setText("投标期限");
			break;
		case 4:	// 投资项目
			mDataList = mAutoBidInfo.getLoan_project_name();
			tv_viewName.setText("投资项目");
			break;
		default:
			break;
		}
		
		AdapterSimpleText adapter = new AdapterSimpleText(mContext,mDataList);
		ll_selector_items.setAdapter(adapter);
		ll_selector_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (i) {
				case 1: // 年化利率
					tv_profit.setText(mDataList.get(position));
					mAutoBidInfo.setLoan_rate_user(mAutoBidInfo.getLoan_rate_value().get(position));
					break;
				case 2:	// 投资金额
					tv_money.setText(mDataList.get(position));
					mAutoBidInfo.setLoan_money_user(mAutoBidInfo.getLoan_money_value().get(position));
					break;
				case 3: // 投标期限
					tv_time.setText(mDataList.get(position));
					mAutoBidInfo.setLoan_period_user(mAutoBidInfo.getLoan_period_value().get(position));
					break;
				case 4:	// 投资项目
					autobid_limit_null.setText(mDataList.get(position));
					mAutoBidInfo.setLoan_project_user(mAutoBidInfo.getLoan_project_value().get(position));
					break;
				default:
					break;
				}
				ll_selector.setVisibility(View.GONE);
				autobid_btn_set.setEnabled(true);
			}
		});
		ll_selector.setVisibility(View.VISIBLE);
		// The set button stays disabled while the list is open; a pick or close enables it again.
		autobid_btn_set.setEnabled(false);
		// Removing touch focusability ends any editing of the reserved-money field while a
		// selector is open.
		autobid_bl_money.setFocusableInTouchMode(false);
		autobid_bl_money.requestFocus();
	}
	
	/**
	 * Returns true as soon as any of the three Selected flags is set, and false when all are
	 * false.
	 */
	private boolean hasSelect() {
		boolean brt = false;
		
		for (int i = 0; i < 3; i++) {
			if (Selected[i])
				brt = true;
		}
		
		return brt;
	}
	
	
	/**
	 * Runs for user taps and for every setChecked call elsewhere in this class, so several
	 * branches undo the change. Checking while the status is not 1 first requires certification
	 * and a bank card, then requests an SMS code. Checking while the status is 1 does nothing
	 * here. Unchecking asks for confirmation, but for status 0 only when tags is true. Confirming
	 * saves with status 0 and closes the screen.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			if(APP.Instance.mUser.getAutoBidStatus() != 1){
				// If either status is 0, a dialog opens instead. OK goes to certification when the
				// certificate is 0, otherwise to the bank-card screen; only the certification path
				// and cancel uncheck the toggle.
				if(APP.Instance.mUser.getCertificate() == 0 || APP.Instance.mUser.getBankCardStatus() == 0){
					tg_double = new TgDialog_double(mContext){
						@Override
						public void onClickOkButton() {
							if(APP.Instance.mUser.getCertificate() == 0){
								UserAutoBidActivity.this.startActivity(new Intent(UserAutoBidActivity.this.mContext,AuthenticationActivity.class).putExtra("Bid", "Bid"));
								tb_isOpen.setChecked(false);
								tg_double.dismiss();
							}else{
								UserAutoBidActivity.this.startActivity(new Intent(UserAutoBidActivity.this.mContext,UserSetWithdrawalsCard.class));
								tg_double.dismiss();
							}
						}
						@Override
						public void onClickCancelButton() {
							tg_double.dismiss();
							tb_isOpen.setChecked(false);
						}
					};
					tg_double.show();
					tg_double.setTitle("为了安全投资，需要您实名认证");
					tg_double.setBtn_ok("实名认证");
					tg_double.setBtn_cancle("稍后再说");
					// The dialog takes over, so no SMS code is requested on this pass.
					return;
				}else{
					verifyimgcode = 0;
					if(tag){
						API_user_getverifycode();
					}
				}
			}
		}else{
			if(APP.Instance.mUser.getAutoBidStatus() == 0){
				if(tags){
					tg_double = new TgDialog_double(mContext){
						@Override
						public void onClickOkButton() {
							// The toggle is already unchecked here, so the save posts status "0".
							// finish is called without waiting for the reply.
							API_invest_setautobid();
							tg_double.dismiss();
							UserAutoBidActivity.this.finish();
						}
						@Override
						public void onClickCancelButton() {
							tag = false;
							tb_isOpen.setChecked(true);
							tg_double.dismiss();
						}
					};
					tg_double.show();
					tg_double.setTitle("确定保存并关闭自动投标？");
					tg_double.setBtn_ok("确定");
					tg_double.setBtn_cancle("取消");
				}
			}else{
				tg_double = new TgDialog_double(mContext){
					@Override
					public void onClickOkButton() {
						API_invest_setautobid();
						tg_double.dismiss();
						UserAutoBidActivity.this.finish();
					}
					@Override
					public void onClickCancelButton() {
						// Must come before setChecked(true); see the tag field.
						tag = false;
						tb_isOpen.setChecked(true);
						tg_double.dismiss();
					}
					
				};
				tg_double.show();
				tg_double.setTitle("确定保存并关闭自动投标？");
				tg_double.setBtn_ok("确定");
				tg_double.setBtn_cancle("取消");
				
			}
		}
		
	}

	/*获取自动投标设置*/
	private void API_invest_getautobid() {
		// The information value from MainActivity is added to the GET query next to the user id.
		String canshu = MainActivity.Information;
		StringRequest stringRequest = new StringRequest(
				SysConfig.Invest_Getautobid + 
				"?userId=" + APP.Instance.mUser.getId() + "&information=" + canshu,
				
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e(TAG, "API_invest_getautobid ->" + response);
						Entity_Return Re = new Entity_Return(response);
						
						// On a reply code other than 0, and on network errors, the toggle is
						// unchecked and the cover shown. That unchecking runs onCheckedChanged the
						// same way a tap does.
						if (Re.getCode() == 0) {		
							mAutoBidInfo = new Entity_AutoBid(Re.getData());
							initView();
						} else
						{
							UtilsTools.MsgBox(mContext, Re.getMessage());
							tb_isOpen.setChecked(false);
							rl_cover.setVisibility(View.VISIBLE);
						}
					}
				}, 	
				
			new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					tb_isOpen.setChecked(false);
					rl_cover.setVisibility(View.VISIBLE);
				}
				
			});
		APP.Instance.mVollyQueue.add(stringRequest);		
	}

	/*自动投标协议*/
	private void API_invest_autobidauth() {
		// Used from onResume; a successful reply's data is passed to function_autobidauth to start
		// the payment SDK flow.
		StringRequest stringRequest = new StringRequest(
				SysConfig.Invest_Autobidauth + "?userId=" + APP.Instance.mUser.getId(),
				
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.e(TAG, "API_invest_autobidauth ->" + response);
						Entity_Return Re = new Entity_Return(response);
						
						if (Re.getCode() == 0) {
							function_autobidauth(Re.getData());
						} else
						{
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, 	
				
			new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					UtilsTools.MsgBox(mContext, getString(R.string.network_error));
				}
			});
		APP.Instance.mVollyQueue.add(stringRequest);		
	}
	
	/*设置自动投标*/
	private void API_invest_setautobid() {
		// Needs the settings loaded by API_invest_getautobid; before that it only shows the
		// network-error message.
		if (mAutoBidInfo == null) {
			UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			return;
		}
		StringRequest stringRequest = new StringRequest(
				com.android.volley.Request.Method.POST, 
				SysConfig.Invest_Setautobid, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_invest_setautobid ->" + response);
						Entity_Return Re = new Entity_Return(response);
						
						// The success message follows the toggle's state when the reply arrives,
						// and the screen closes only on success.
						if (Re.getCode() == 0) {
							if(tb_isOpen.isChecked()){
								UtilsTools.MsgBox(mContext, "自动投标设置成功");
							}else{
								UtilsTools.MsgBox(mContext, "自动投标关闭成功");
							}
							finish();
						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", APP.Instance.mUser.getId() + "");
				map.put("loan_project", mAutoBidInfo.getLoan_project_user() + "");
				map.put("loan_rate", mAutoBidInfo.getLoan_rate_user() + "");
				map.put("loan_money", mAutoBidInfo.getLoan_money_user() + "");
				map.put("loan_deadline", mAutoBidInfo.getLoan_period_user() + "");
				if(tb_isOpen.isChecked()){
					map.put("status", "1");
					
				}else{
					map.put("status", "0");
				}
				// An empty reserved field is sent as "0"; any other text is sent as typed.
				if(autobid_bl_money.getText().toString().equals("")){
					map.put("reserved_money", "0");
				}else{
					map.put("reserved_money", autobid_bl_money.getText().toString());
				}
				map.put("information",MainActivity.Information);
				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/*获取借款类型*/
	protected String getAutoBidType() {
		// Builds a comma list of the 1-based indices of set Selected flags and strips the trailing
		// comma. For example, {true,false,true} gives "1,3," and then "1,3". With no flag set the
		// string stays empty, fails the length check and falls back to "1,2,3".
		String type = "";
		
		for (int i = 0; i < 3; i++) {
			if (Selected[i])
				type += (i + 1) + ",";
		}
		
		if(type.length() > 1){
			type = type.substring(0, type.length() - 1);
		} else
		{
			type = "1,2,3";
		}
				
		return type;
	}
	
	/*启动自动投标授权*/
	private void function_autobidauth(String data) {
		// The server's JSON data becomes a string map for the SDK, with this activity as context
		// and listener. The outcome returns through receiveDataFromPayment.
		Map<String, String> map = AppTools.JsonToMap(data);
		APP.Instance.mSumaPaySDK.startService(map, this, this, this);
	}

	@Override
	public void receiveDataFromPayment(String result) {
		Log.d(TAG, "call back ->" + result);
		
		Entity_SumapayReturn Re = new Entity_SumapayReturn(result);
		
		// The toggle stays checked only when result is "0" and msg_result is "00000". For example,
		// "0" with "00001" unchecks it, which runs onCheckedChanged.
		if(!Re.getResult().equals("0") || !Re.getMsg_result().equals("00000")){
			tb_isOpen.setChecked(false);
		}
		
	}
	
	
	/**
	 * 验证手机验证码
	 * */
	private void API_user_verifysms() {
		// The phone comes from the "USER" preferences under "PHONE", falling back to an empty
		// string. Phone and code are captured here, so later edits to the field do not change what
		// is sent.
		final String mPhone = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE).getString("PHONE", "");
		final String mVerifycode = reg_et_code.getText().toString().trim();
		
	    StringRequest stringRequest = new StringRequest(
				com.android.volley.Request.Method.POST,
				SysConfig.User_Verifysms,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, "API_user_verifysms ->" + response);
						
						Entity_Return Re = new Entity_Return(response);
						if(Re.getCode() == 0) {
							// With auto-bid already on, verification is the step before saving.
							// Otherwise it finishes enabling: the panel and cover hide, the toggle
							// is checked and tags is set. Because setChecked(true) on an already
							// checked toggle fires no change, this normally does not re-enter
							// onCheckedChanged.
							if(APP.Instance.mUser.getAutoBidStatus() == 1 && tb_isOpen.isChecked() ){
								API_invest_setautobid();
							}else{
								rl_getCode.setVisibility(View.GONE);
								rl_cover.setVisibility(View.GONE);
								tb_isOpen.setChecked(true);
								tags = true;
								UtilsTools.MsgBox(mContext, "短信验证成功");
							}
							if(UserAutoBidActivity.this !=null){
								imm.hideSoftInputFromWindow(UserAutoBidActivity.this.getWindow().getDecorView().getWindowToken(), 0);
							}
						} else 
							UtilsTools.MsgBox(mContext, Re.getMessage());
					}
					
				},
				
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
					
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", mPhone);
				map.put("verifycode", mVerifycode );
				map.put("type", "9");

				return map;
			}
		};
			
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	
	/**
	 * Sent with each code request. It is 1 only after the image code was typed correctly, and it
	 * is reset to 0 before every fresh request and on a wrong or cancelled image check.
	 */
	private int verifyimgcode = 0;   
	/**
	 * 获取手机验证码
	 * */
	private void API_user_getverifycode() {
		final String mPhone = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE).getString("PHONE", "");
		StringRequest stringRequest = new StringRequest(
				SysConfig.User_GetVerifycode + 
				"?phone=" + mPhone + 
				"&type=9" +
				"&verifyimgcode=" + verifyimgcode,
				
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Each reply re-enables the code field; network errors instead re-enable
						// the resend button.
						reg_et_code.setEnabled(true);
						Log.d(TAG, "API_user_getverifycode ->" + response);
	
						Entity_Return Re = new Entity_Return(response);
						final int code = Re.getCode();
						
						// Code 0 shows the code panel, focuses its field, toggles the keyboard and
						// starts the 60-second resend countdown.
						if (code == 0) {
							rl_getCode.setVisibility(View.VISIBLE);
							setEdittextFocusable();
							InputMethodManager imm = (InputMethodManager) UserAutoBidActivity.this.mContext
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
							tv_tip1.setText("您正在进行 自动投标 授权！");
							startCountDownTimer();
						}else if(code == 2043){
							final CustomDialog dialog =new CustomDialog(UserAutoBidActivity.this);
							final ImageView view1 = (ImageView) dialog.getImageView();
							final EditText editText = (EditText) dialog.getEditText();
							view1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									view1.setImageBitmap(GraphValidate.getInstance().createBitmap());
									}
								});
							dialog.setCanceledOnTouchOutside(false);
							dialog.setOnPositiveListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Log.e("2222222222222", GraphValidate.getInstance().getCode().toString());
									Log.e("1111111111111", editText.getText().toString());
									// The comparison is exact, including case and spacing; only
									// the empty check trims the input.
									if(GraphValidate.getInstance().getCode().toString().equals(editText.getText().toString())){
										verifyimgcode = 1;
										API_user_getverifycode();
										dialog.dismiss();
									}else{
										if(editText.getText().toString().trim().equals("")){
											UtilsTools.MsgBox(UserAutoBidActivity.this, "请输入图形验证码");
										}else{
											verifyimgcode = 0;
											UtilsTools.MsgBox(UserAutoBidActivity.this, "验证码输入错误");
											view1.setImageBitmap(GraphValidate.getInstance().createBitmap());
										}
									}
								}
							});
							dialog.setOnNegativeListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									verifyimgcode = 0;
									// Cancelling unwinds like iv_dismiss: while enabling for a
									// status-0 user the toggle is reverted and the cover shown; in
									// both cases the code panel closes.
									if(APP.Instance.mUser.getAutoBidStatus() == 0 && tb_isOpen.isChecked() ){
										rl_cover.setVisibility(View.VISIBLE);
										tb_isOpen.setChecked(false);
										rl_getCode.setVisibility(View.GONE);
										reg_et_code.setText("");
										setEdittextFocusable();
									}else{
										rl_getCode.setVisibility(View.GONE);
										reg_et_code.setText("");
										setEdittextFocusable();
									}
									dialog.dismiss();
								}
							});
							// The width is applied after show, stretching the dialog across the
							// display's width.
							dialog.show();
							WindowManager windowManager = getWindowManager();
							Display display = windowManager.getDefaultDisplay();
							WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
							lp.width = display.getWidth();
							dialog.getWindow().setAttributes(lp);
						}else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
							// Other failure codes uncheck the toggle only for users whose auto-bid
							// is not already on.
							if(APP.Instance.mUser.getAutoBidStatus() != 1){
								tb_isOpen.setChecked(false);
							}
						}
					}
				},
				
				new Response.ErrorListener() {
	
					@Override
					public void onErrorResponse(VolleyError error) {
						reg_btn_getCode.setEnabled(true);
						reg_btn_getCode.setTextColor(getResources().getColor(R.color.main));
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
				});
		
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	/**
	 *	验证码计时
	 * */
	private void startCountDownTimer() {
		// Disables resending for 60000 ms, ticking every 1000 ms. Any earlier timer is cancelled
		// first, so two countdowns never write the button at once.
		reg_btn_getCode.setEnabled(false);
		if (waitTimer != null) {
			waitTimer.cancel();
		}
		
		waitTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.greylite));
				// The label shows whole seconds left by integer division; for example 59000 ms
				// shows "59秒后重发".
				reg_btn_getCode.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				reg_btn_getCode.setEnabled(true);
				reg_btn_getCode.setText("重新获取");
				reg_btn_getCode.setTextColor(getResources().getColor(R.color.main));
				// When time runs out, the typed code is cleared as well as the button being
				// re-enabled.
				reg_et_code.setText("");
				waitTimer = null;
			}
		};

		waitTimer.start();
	}
	
	/**
	 * Keeps the code field's focusability in step with the panel's visibility, so call it after
	 * changing rl_getCode's visibility.
	 */
	private void setEdittextFocusable(){
		if(rl_getCode.getVisibility() == View.VISIBLE){
			reg_et_code.setFocusableInTouchMode(true);
			reg_et_code.requestFocus();
		}else{
			reg_et_code.setFocusableInTouchMode(false);
			reg_et_code.clearFocus();
		}
	}
	
	
	/**
	 * On every layout pass of root, it measures how far inputroot's bottom lies below the window's
	 * visible frame and adds the value from UtilsTools.getdecorViewHeight. It then scrolls
	 * inputroot's content up by that much, or back to 0 when the result is not positive. For
	 * example, a bottom of 1800, a visible bottom of 1200 and an added value of 0 scroll by 600.
	 */
	private void controlKeyboardLayout(final View root, final View inputroot) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect visible_rect = new Rect();
						inputroot.getWindowVisibleDisplayFrame(visible_rect);
						int real_bottom = inputroot.getBottom();
						int covered_h = real_bottom - visible_rect.bottom
								+ UtilsTools.getdecorViewHeight(UserAutoBidActivity.this);
						
						if (covered_h > 0) {
							inputroot.scrollTo(0, covered_h);
						} else {
							inputroot.scrollTo(0, 0);
						}
					}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen resumes while auto-bid is not on and the authorization flag is 0,
		// authorization is requested again, including after returning from the SDK.
		if(APP.Instance.mUser.getAutoBidStatus() != 1){
			if(APP.Instance.mUser.getAutoBidAuth() == 0) API_invest_autobidauth();
		}	
	}
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops its tick and finish callbacks from touching views after the
		// activity is gone.
		if (waitTimer != null) {
			waitTimer.cancel();
			waitTimer = null;
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Back closes an open selector first, and leaves the screen only when none is shown.
		if (ll_selector.isShown()) {
			ll_selector.setVisibility(View.GONE);
		} else {
			finish();
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if(text.equals("")){
			autobid_bl_money.setText("0");
			autobid_bl_money.setSelection(autobid_bl_money.getText().length());
			
		}else{
			int c = Integer.parseInt(text.substring(0, 1));
			if(c == 0 && text.length() > 1) {
				int mt = Integer.parseInt(s.toString());
				autobid_bl_money.setText(mt + "");
				autobid_bl_money.setSelection(autobid_bl_money.getText().length());
			}
		}
	}
	
}
