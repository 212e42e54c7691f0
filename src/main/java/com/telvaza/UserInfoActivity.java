/*
 * Shows the signed-in user's account summary: name, phone, email, real-name status and withdrawal
 * card. Each row leads to the screen that edits it. Every time the screen resumes, initData either
 * sends the user to login or refetches the profile with API_user_getinfo. A successful fetch
 * replaces the shared APP.Instance.mUser and calls initView to fill the labels. initView also
 * caches certificate and bankCardStatus, which onClick uses to choose where the real-name and
 * withdrawal-card rows go. Logout and the gesture-lock reset sit behind dialogs and clear stored
 * preferences before leaving.
 */
package com.telvaza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.TgDialog_double;
import com.obtevo.TgDialog_edittext;
import com.obtevo.TgDialog_single;
import com.entity.Entity_Return;
import com.entity.Entity_User;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.UtilsTools;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "UserInfoActivity";

	private Context mContext;

	private RelativeLayout rl_userInfoBasic,rl_bind_change_tel,rl_realName,rl_bind_email,basic_rl_WithdrawalsCard,rl_loginPwd,rl_lockpwd
					,rl_Trading,rl_bank;
	private ImageView title_back,basic_iv_userFace;
	private TextView title_tv, title_opt
					,tv_name,tv_tel,tv_banks,tv_certificate,tv_mail,basic_tv_WithdrawalsCard;

	private Button bt_exit;

	private TgDialog_double tgDialog;
	private TgDialog_single single;
	private TgDialog_edittext etDialog;
	
	/**
	 * Both flags are copied from the user in initView. Until the first profile response arrives
	 * they stay 0, so any tap before then is handled as uncertified and without a card.
	 */
	private int certificate; //0：未认证，1：实名认证成功
	private int bankCardStatus; //0：未绑定提现卡，1：已绑定提现卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_user_info);
		mContext = this;
		
		// Widgets must be looked up before setListener registers clicks on them. Loading data is
		// left to onResume.
		initWidget();
		setListener();
		
	}
	
	/**
	 * 数据加载
	 */
	private void initData() {
		// This runs on every onResume, so coming back from a bind or authentication screen
		// refetches the profile and refreshes the labels. With no cached user, the login screen
		// opens on top and this activity stays underneath.
		if(APP.Instance.mUser==null){
			startActivity(new Intent(mContext, LoginActivity.class));
		}else {
			API_user_getinfo();
		}
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		rl_userInfoBasic.setOnClickListener(this);
		title_back.setOnClickListener(this);
		rl_bind_change_tel.setOnClickListener(this);
		rl_bind_email.setOnClickListener(this);
		rl_realName.setOnClickListener(this);
		bt_exit.setOnClickListener(this);
		rl_loginPwd.setOnClickListener(this);
		rl_lockpwd.setOnClickListener(this);
		rl_Trading.setOnClickListener(this);
		basic_rl_WithdrawalsCard.setOnClickListener(this);
	}

	/**
	 * 获取控件
	 */
	private void initWidget() {
		rl_userInfoBasic = (RelativeLayout) findViewById(R.id.basic_rl_userInfoBasic);
		
		rl_bind_change_tel = (RelativeLayout) findViewById(R.id.basic_rl_bind_change_tel);
		rl_bind_email = (RelativeLayout) findViewById(R.id.basic_rl_bind_email);
		rl_realName = (RelativeLayout) findViewById(R.id.basic_rl_realName);
		basic_rl_WithdrawalsCard = (RelativeLayout) findViewById(R.id.basic_rl_WithdrawalsCard);
		basic_tv_WithdrawalsCard = (TextView) findViewById(R.id.basic_tv_WithdrawalsCard);

		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		title_tv.setText("个人信息");
		
		tv_name = (TextView) findViewById(R.id.basic_tv_user_name);
		tv_tel  = (TextView) findViewById(R.id.basic_tv_phone);
		tv_banks = (TextView) findViewById(R.id.basic_tv_cards);
		tv_mail = (TextView) findViewById(R.id.basic_tv_mail);
		tv_certificate = (TextView) findViewById(R.id.basic_tv_certificate);
		
		rl_loginPwd = (RelativeLayout) findViewById(R.id.rl_loginPwd);
		rl_lockpwd = (RelativeLayout) findViewById(R.id.rl_lockpwd);
		rl_Trading = (RelativeLayout) findViewById(R.id.rl_Trading);
		basic_iv_userFace = (ImageView) findViewById(R.id.basic_iv_userFace);
		
		//设置图像
		switch (APP.Instance.mUser == null ? 0 : APP.Instance.mUser.getSex()) {
		case 0: //未设置
			basic_iv_userFace.setBackgroundResource(R.drawable.user_head_default);
			break;
		case 1: //男
			basic_iv_userFace.setBackgroundResource(R.drawable.user_head_man);
			break;
		case 2: //女
			basic_iv_userFace.setBackgroundResource(R.drawable.user_head_woman);
			break;

		default:
			break;
		}
		
		
		bt_exit = (Button) findViewById(R.id.bt_exit);
	}

	/**
	 * 个人信息
	 */
	private void API_user_getinfo() {
		// This is a GET request with the user id in the query string, so mUser must be non-null;
		// initData checks that before calling here. Volley delivers both callbacks on the main
		// thread, so they can touch views directly.
		StringRequest stringRequest = new StringRequest(SysConfig.User_Getinfo+"?userId="+APP.Instance.mUser.getId(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, response);

				Entity_Return Re = new Entity_Return(response);

				// Code 0 means success: the returned data replaces the global user object that
				// other screens read, and the labels are then redrawn from it. Any other code
				// shows the server's message.
				if (Re.getCode() == 0) {
					APP.Instance.mUser = new Entity_User(Re.getData());
					initView();
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}

	/**
	 * 初始化控件
	 */
	protected void initView() {
		tv_name.setText(APP.Instance.mUser.getUserName());
		tv_tel.setText(APP.Instance.mUser.getPhone());
		// A null email shows the "not bound" label, while an empty string is shown as it is.
		if(APP.Instance.mUser.getEmail()!=null){
			tv_mail.setText(APP.Instance.mUser.getEmail());
		}else {
			tv_mail.setText("未绑定");
		}
		
		certificate = APP.Instance.mUser.getCertificate();
		bankCardStatus = APP.Instance.mUser.getBankCardStatus();
		// Any nonzero value counts as certified. For the card row, a nonzero status shows "bank
		// name(card)", so bank "A" with card "1234" displays as "A(1234)".
		if(certificate==0){
			tv_certificate.setText("未认证");
		}else{
			tv_certificate.setText("已认证");
		}
		
		if(bankCardStatus==0){
			basic_tv_WithdrawalsCard.setText("未绑定");
		}else{
			basic_tv_WithdrawalsCard.setText(APP.Instance.mUser.getBankName()+"("+APP.Instance.mUser.getBankCard()+")");
		}
				
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
			
		case R.id.basic_rl_userInfoBasic:
			Intent intent = new Intent(mContext,UserInfoBasicActivity.class);
			startActivity(intent);
			break;
			
		// An uncertified user goes to the authentication screen with extra real=1. A certified
		// user sees the result screen, which is passed the stored real name and ID number.
		case R.id.basic_rl_realName:
			if(certificate==0){
				
				Intent intentRealName = new Intent(mContext,AuthenticationActivity.class);
				intentRealName.putExtra("real", 1);
				startActivity(intentRealName);
			}else {
				Intent intentRealName = new Intent(mContext,AuthenticationResultActivity.class);
				intentRealName.putExtra("realName", APP.Instance.mUser.getRealName());
				intentRealName.putExtra("idCard", APP.Instance.mUser.getIdCard());
				startActivity(intentRealName);
			}
			break;

		case R.id.basic_rl_bind_change_tel:
			Intent intentTel = new Intent(mContext,BindPhoneActivity.class);
			intentTel.putExtra("tel", APP.Instance.mUser.getPhone());
			startActivity(intentTel);
			break;
		case R.id.basic_rl_WithdrawalsCard: //提现卡
			
			// There are three outcomes. A user without real-name certification is sent to
			// authenticate first. A certified user with no card gets a confirm dialog that leads
			// to card setup. A user with a card opens card management.
			if(certificate==0){
				Intent intentRealName = new Intent(mContext,AuthenticationActivity.class);
				intentRealName.putExtra("real", 1);
				startActivity(intentRealName);
			}else {
				
				if(bankCardStatus==0){

					tgDialog = new TgDialog_double(mContext) {

						@Override
						public void onClickOkButton() {
							//设置提现卡
							Intent setCardIntent = new Intent(mContext,UserSetWithdrawalsCard.class);
							startActivity(setCardIntent);
							
							// The dialog closes after the setup screen starts. This activity stays
							// open, so onResume refetches the profile when the user comes back.
							tgDialog.dismiss();
						}

						@Override
						public void onClickCancelButton() {
							tgDialog.dismiss();
						}
					};
					tgDialog.show();
					tgDialog.setTitle("响应监管要求，保障投资人安全，您需要设置唯一提现卡，便于提现");
					tgDialog.setBtn_ok("设置提现卡");
					tgDialog.setBtn_cancle("取消");
				}else {
					//提现卡管理
					Intent CardIntent = new Intent(mContext,UserWithdrawalsCard.class);
					startActivity(CardIntent);
				}
				
			}
			
			
			break;
			
			
		case R.id.basic_rl_bind_email:
			//绑定邮箱
			Intent intentEmail = new Intent(mContext,BindEmailActivity.class);
			startActivity(intentEmail);
			
			break;

			
			
			
		case R.id.rl_loginPwd: //登录密码
			Intent lpIntent = new Intent(mContext,UserResetPwdActivity.class);
			startActivity(lpIntent);
			break;
		case R.id.rl_Trading: //交易密码
			// The trading password cannot be changed here; a one-button notice is shown and closes
			// on tap.
			single = new TgDialog_single(mContext) {
				
				@Override
				public void onClickButton() {
					single.dismiss();
				}
			};
			single.show();
			single.setTitle("为了您的资金安全,修改交易密码请前往示例平台官网设置");
			single.setBtn("知道了");
			break;
		case R.id.rl_lockpwd: //手势锁定
			/**
			 * 登录密码验证
			 */
			etDialog = new TgDialog_edittext(mContext) {

				@Override
				public void onClickOkButton() {
					// The typed text is trimmed and compared with the login password stored under
					// "PWD" in the "USER" preferences. An empty entry or a mismatch shows a
					// message and keeps the dialog open.
					String code = etDialog.getEdittext().getText().toString().trim();

					/* 本地数据 */
					SharedPreferences spf = mContext.getSharedPreferences("USER", 0);
					String pwd = spf.getString("PWD", "");

					if (code.equals("")) {
						UtilsTools.MsgBox(mContext, "请输入登录密码");
					} else if (code.equals(pwd)) {
						
						// On a match, the stored gesture-lock data is wiped before
						// LockSetupActivity opens with TYPE 1. This screen then finishes, so
						// pressing back does not return here.
						getSharedPreferences(APP.Instance.LOCK, 0).edit().clear().commit();
						Intent lockIntent = new Intent(mContext,LockSetupActivity.class);
						lockIntent.putExtra("TYPE", 1);
						startActivity(lockIntent);
						etDialog.dismiss();
						finish();
					} else {
						UtilsTools.MsgBox(mContext, "登录密码验证错误");
					}
				}

				@Override
				public void onClickCancelButton() {
					etDialog.dismiss();
				}
			};
			etDialog.show();
			etDialog.getEdittext().setSingleLine();
			etDialog.getEdittext().setHint("请输入登录密码");
			etDialog.getTitle().setText("请输入登录密码验证");
			// Input is masked as a password and capped at 20 characters by the length filter.
			etDialog.setEdittextType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			InputFilter[] filters = { new InputFilter.LengthFilter(20) };
			etDialog.setEdittextFilter(filters);
			
			break;
		case R.id.bt_exit:
			tgDialog = new TgDialog_double(mContext) {

				@Override
				public void onClickOkButton() {
					// The dialog closes first and the logout request follows. Nothing local is
					// cleared unless the server answers with code 0.
					tgDialog.dismiss();
					API_user_logout();
				}

				@Override
				public void onClickCancelButton() {
					tgDialog.dismiss();
					
				}
			};
			tgDialog.show();
			tgDialog.setTitle("退出登录");
			tgDialog.setBtn_ok("确定");
			tgDialog.setBtn_cancle("取消");
			break;

		default:
			break;
		}
	}

	
	/**
	 *  退出
	 */
	private void API_user_logout(){
		StringRequest stringRequest = new StringRequest(Request.Method.POST,SysConfig.User_Logout,
				
				//正確處理
				new Response.Listener<String>() {

					/**
					 * 请求成功
					 */
					@Override
					public void onResponse(String response) {
						
						Log.d(TAG, "API_user_logout ->" + response);
						
						Entity_Return Re = new Entity_Return(response);
						
						if (Re.getCode() == 0) {
							
							UtilsTools.MsgBox(mContext, "退出成功");
							
							//清除本地登录信息
							APP.Instance.mUser = null;
							// The local session is dropped here: the global user is nulled,
							// isShowLayer is set, the saved login password is blanked and the
							// gesture-lock preferences are cleared. After this, initData on this
							// screen would route to login.
							APP.Instance.isShowLayer = true;
							SharedPreferences spf = mContext.getSharedPreferences("USER", 0);
							SharedPreferences.Editor editor = spf.edit();
							editor.putString("PWD", "");
							editor.commit();
							
							//删除手势锁定密码
							getSharedPreferences(APP.Instance.LOCK, 0).edit().clear().commit();
							
							
							
							// MainActivity is started without finishing this screen.
							Intent intent = new Intent(mContext,
									MainActivity.class);
							startActivity(intent);
						

						} else {
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}

					}
				},
				
				//錯誤處理
				new Response.ErrorListener() {

					/**
					 * 请求失败
					 */
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
				}

		) {
			
			/**
			 * POST方式需重写此方法
			 */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// Sends the user id as the POST form field "id". Volley requests these params when
				// it builds the body, which happens before the success callback clears mUser.
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", APP.Instance.mUser.getId()+"");

				return map;
			}
		};
		APP.Instance.mVollyQueue.add(stringRequest);
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Loading happens here rather than in initActivity so the page reflects changes made on
		// child screens.
		initData();
		
	}

}
