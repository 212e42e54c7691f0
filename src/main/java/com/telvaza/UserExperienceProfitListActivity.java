/*
 * Lists the user's experience-gold earnings in a pull-to-refresh list, with a header showing the
 * total. initView adds the header and makes the first request. Pulling down reloads page 1 and
 * pulling up asks for the next page; both go through getData, which shares the page counter, the
 * list and the adapter. Each successful response sets the total and merges the page into list,
 * then either creates the adapter over that same list or notifies it. Tapping a row opens
 * ExperienceDealDetailActivity with the row's id and source.
 */
package com.telvaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.AdapterExperienceProfitList;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_ExperienceProfitList;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.umeng.socialize.utils.Log;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.UtilsTools;

public class UserExperienceProfitListActivity extends BaseActivity implements
		View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	protected static final String TAG = "UserExperienceProfitListActivity";
	private TextView title_tv,title_opt,tv_totalnum;
	private ImageView title_back;
	private PullToRefreshListView  profit_list;
	private LinearLayout ll_no_data;
	private AdapterExperienceProfitList adapter;
	private List<Entity_ExperienceProfitList> list;
	private View headerView;
	/**
	 * Page number sent with each request. It starts at 1, pull-down resets it, pull-up advances
	 * it, and a failed load steps it back.
	 */
	private int page=1;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initActivity() {
		setContentView(R.layout.activity_experience_profitlist);
		initView();
		setListener();

	}
	
	private void setListener() {
		title_back.setOnClickListener(this);
		profit_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows are found by id, not position. The header added in initView reports a
				// negative id through the ListView's header wrapper and is skipped, so this relies
				// on the adapter's item id equalling the index into list.
				if (id >= 0) {
					Intent intent = new Intent(UserExperienceProfitListActivity.this,
							ExperienceDealDetailActivity.class);
					intent.putExtra("expId", list.get((int) id).getId());
					intent.putExtra("type", list.get((int) id).getSource());

					startActivity(intent);
				}
			}
		});
		
		
	}
	private void initView() {
		// 初始化控件
		title_back = (ImageView) findViewById(R.id.title_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_opt = (TextView) findViewById(R.id.title_opt);
		profit_list=(PullToRefreshListView) findViewById(R.id.profit_list);
		ll_no_data=(LinearLayout) findViewById(R.id.ll_no_data);
		//头部信息赋值
		title_tv.setText("体验金累计收益");
		// 下拉刷新加载
		profit_list.setOnRefreshListener(this);
		// BOTH enables pulling down and up, which drive onPullDownToRefresh and onPullUpToRefresh.
		profit_list.setMode(PullToRefreshBase.Mode.BOTH);
		profit_list.setPullToRefreshOverScrollEnabled(false);
		
		// 动态加载头部--总收益
		headerView = LayoutInflater.from(UserExperienceProfitListActivity.this).inflate(
				R.layout.pocket_money_header_view, null);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		tv_totalnum=(TextView) headerView.findViewById(R.id.tv_totalnum);
		headerView.setLayoutParams(layoutParams);
		ListView lv = profit_list.getRefreshableView();
		// The header is added while no adapter is set yet; the adapter is attached later, in the
		// response callback.
		lv.addHeaderView(headerView);
		// The only load on start; this screen does not reload on resume.
		getData();//获取列表数据
	}

	

	private void getData() {
		// With no logged-in user nothing is requested, and onRefreshComplete is never called for a
		// pull already in progress.
		if (APP.Instance.mUser != null) {
			StringRequest stringRequest = new StringRequest(
					SysConfig.Experience_ProfitList + "?userId="
							+ APP.Instance.mUser.getId() + "&page=" + page,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.d(TAG, "UserExperienceProfitListActivity ->"
									+ response);
							// Ends the pull animation before parsing, so it stops even when
							// parsing fails.
							profit_list.onRefreshComplete();
							Entity_Return Re = new Entity_Return(response);
							if (Re.getCode() == 0) {
								String data = Re.getData();
								try {
									JSONObject jsonObject=new JSONObject(data);
									// The value is discarded, but getString throws if userId is
									// missing, which sends the whole parse to the catch below.
									jsonObject.getString("userId");
									String totalProfit=jsonObject.getString("totalProfit");
									tv_totalnum.setText(totalProfit);
									
									JSONArray jsonArray=jsonObject.getJSONArray("profitList");
									
									List<Entity_ExperienceProfitList>newlist=new ArrayList<Entity_ExperienceProfitList>();
									
									for (int i = 0; i < jsonArray.length(); i++) {
										String singleinfo=jsonArray.getJSONObject(i).toString();
										Entity_ExperienceProfitList entity_ExperienceProfitList=new 	Entity_ExperienceProfitList(singleinfo);
										newlist.add(entity_ExperienceProfitList);
									}
									
									// The first response assigns list, page 1 replaces its
									// contents in place, and later pages append. Example: 10 rows
									// on page 1 then 10 on page 2 give 20. After the first time
									// list is mutated rather than reassigned, because the adapter
									// holds that same object.
									if (list == null) {
										list=newlist;
									} else if (page==1) {
										list.clear();
										list.addAll(newlist);
									}else {
										list.addAll(newlist);
									}
									// An empty page after the first is reported with a
									// no-more-data message.
									if (page!=1&&newlist.size()==0) {
										UtilsTools.MsgBox(UserExperienceProfitListActivity.this, "没有更多数据了");
									}
									
									if (adapter == null) {
										adapter = new AdapterExperienceProfitList(
												UserExperienceProfitListActivity.this, list);
										profit_list.setAdapter(adapter);
									} else {
										
										adapter.notifyDataSetChanged();
									}
									
								} catch (JSONException e) {
									// A malformed response is only printed; list and adapter stay
									// as they were, though the total may already be updated.
									e.printStackTrace();
								}
							} else {
							
							UtilsTools.MsgBox(UserExperienceProfitListActivity.this, Re.getMessage());
							}
							
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							profit_list.onRefreshComplete();
							// Stepping back makes the next pull-up request the failed page again.
							// Example: page 3 fails, page returns to 2, and the next pull-up asks
							// for 3.
							if (page > 1) {
								page--;
							}
							UtilsTools.MsgBox(UserExperienceProfitListActivity.this,
									getString(R.string.network_error));
						}

					});

			APP.Instance.mVollyQueue.add(stringRequest);
		}

	
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes the response branch replace the list instead of appending to it.
		page = 1;
		getData();
	}
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		page++;
		getData();
	}
	
	
	
	

}
