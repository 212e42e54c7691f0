/*
 * Lets the user bind or change an email address for the current user. The title depends on whether
 * that user already has an email. The commit button rejects blank input and otherwise calls
 * commitEmail, which POSTs the user id and address through the shared Volley queue. On return code
 * 0 the address is saved under "EMAIL" in the "USER" preferences, the soft keyboard is hidden, and
 * a single-button dialog finishes the activity when its button is pressed. Any other code, or a
 * network failure, shows a message box and leaves the screen open so the user can retry.
 */
package com.telvaza;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obtevo.EmailAutoCompleteTextView;
import com.obtevo.TgDialog_single;
import com.entity.Entity_Return;

import constant.APP;
import constant.SysConfig;

import java.util.HashMap;
import java.util.Map;

import tools.UtilsTools;

public class BindEmailActivity extends BaseActivity implements OnClickListener {

	protected static final String TAG = "BindEmailActivity";
	private ImageView title_back;
	private TextView title_tv;
	private Button bt_commit;
	private TextView title_opt;
	private EmailAutoCompleteTextView et_email;
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initActivity()
	{
		setContentView(R.layout.activity_bind_email);
		initView();
		setListener();
	}
	/**
	 * 设置监听
	 */
	private void setListener()
	{
		title_back.setOnClickListener(this);
		bt_commit.setOnClickListener(this);
	}
	/**
	 * 初始化界面数据
	 */
	private void initView()
	{
		mContext = this;
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		et_email = (EmailAutoCompleteTextView) findViewById(R.id.et_email);
		bt_commit = (Button) findViewById(R.id.email_bt_commit);
		mContext.getSharedPreferences("USER", 0).getString("EMAIL", "");
		// A null or empty email on the in-memory user means nothing is bound yet, so the "bind"
		// title is shown; any other value gets the "change" title.
		if (APP.Instance.mUser.getEmail() != null && !APP.Instance.mUser.getEmail().equals(""))
		{
			title_tv.setText("修改邮箱");
		}else 
		{
			title_tv.setText("绑定邮箱");
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.title_back:
				finish();
				break;
			case R.id.email_bt_commit:
				// The input is trimmed first, so a field holding only spaces counts as empty and
				// no request is sent.
				if ( et_email.getText().toString().trim().equals(""))
				{
					UtilsTools.MsgBox(this, "请输入邮箱地址");
				}else
				{
					commitEmail();
				}
			default:
				break;
		}
	}

	private void commitEmail()
	{
		StringRequest request = new StringRequest(Request.Method.POST, SysConfig.User_Bindemail, 
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						Log.d(TAG, "API_绑定邮箱 ->" + response);
						Entity_Return Re = new Entity_Return(response);
						// Only code 0 is treated as success; for any other code the server's
						// message is shown as is.
						if (Re.getCode()==0)
						{
							SharedPreferences preferences = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							// The field is read again when the response arrives, so the stored
							// address is whatever the field holds at that moment.
							editor.putString("EMAIL", et_email.getText().toString().trim());
							editor.commit();
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
							// Hiding the keyboard needs a window token from the focused view, so
							// the checks skip this step when nothing has focus.
							if (imm.isActive()&&getCurrentFocus()!=null) {  
							    if (getCurrentFocus().getWindowToken()!=null) {  
							      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
							    }  
							  }
							TgDialog_single myDialog = new TgDialog_single(mContext) 
							{
								@Override
								public void onClickButton() 
								{
									// The activity closes only through this dialog button, so the
									// user sees the activation notice before leaving.
									BindEmailActivity.this.finish();
								}
							};
							myDialog.show();
							myDialog.setTitle("邮件发送成功");
							myDialog.setMsg("验证邮箱有效期为24小时，请及时激活");
							myDialog.setBtn("知道了");
						}else 
						{
							UtilsTools.MsgBox(mContext, Re.getMessage());
						}
					}
				}, 
				new Response.ErrorListener() 
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilsTools.MsgBox(mContext, getString(R.string.network_error));
					}
				})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError 
			{
				// Volley calls getParams while building the POST body, so the id and trimmed email
				// are read when the request is sent, not when it is created.
				Map<String, String> map = new HashMap<String, String>();
				map.put("id",APP.Instance.mUser.getId()+"");
				map.put("email", et_email.getText().toString().trim());
				return map;
			}
		};
		// The request runs asynchronously; Volley delivers both listeners on the main thread, so
		// they can touch views directly.
		APP.Instance.mVollyQueue.add(request);
	}
	
}
