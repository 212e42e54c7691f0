/*
 * Shows a loan's investment records as a paged list, with a header for three award slots and a
 * swipeable four-page guide overlay that explains them. initFragment runs initView and then
 * initData: views are found and wired, the header is added to the list, and scroll and touch
 * listeners are installed. Reaching the bottom of the list bumps page and calls getData. Its
 * Volley response refreshes the header through setdata and merges each page into datas for the
 * adapter. A downward drag while the list is at the top asks the host LoanInfoRegularActivity to
 * run its animation.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.AdapterWelcome;
import com.adapter.ProjectDetailInvestmentRecordAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Invest_Record;
import com.entity.Entity_Invest_Record_state;
import com.entity.Entity_Return;
import com.pulltorefresh.PullToRefreshBase;
import com.pulltorefresh.PullToRefreshListView;
import com.telvaza.LoanInfoRegularActivity;
import com.telvaza.R;

import constant.APP;
import constant.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.UtilsTools;

public class FragmentInvestmentRecord extends BaseFragment implements  GestureDetector.OnGestureListener{
	protected static final String TAG = "FragmentInvestmentRecord";
	private Context mContext;
	private PullToRefreshListView lv_investmet;

	private ProjectDetailInvestmentRecordAdapter irAdapter;
	private LinearLayout ll1;
	/**
	 * True while the first visible list row is row 0; the gesture onScroll only forwards a
	 * pull-down while this holds.
	 */
	private boolean isTop = true;
	private ViewPager pager;
	private ImageView gsg_close;
	private View headerView;
	private ImageView regular_details_help;
	private TextView wenantv;
	private TextView wenantitle;
	private LinearLayout ll_group;
	private List<View> guides;
	private ImageView ll_firstOne,ll_muchOne,ll_lastOne;
	private LinearLayout whole_ll;
	/**
	 * Four guide images, one pager page each; the length also sets how many indicator dots are
	 * built and the modulo used in onPageSelected.
	 */
	private int[] ids = {R.drawable.fan_02,R.drawable.fan_01,R.drawable.fan_03,R.drawable.fan_04};
	private RelativeLayout ll_getAgain;
	private List<Entity_Invest_Record> lists;//每次请求到的数据，避免刷新时直接添加到datas重复
	/**
	 * Accumulated rows given to the adapter; replaced on page 1 and appended to on later pages.
	 */
	private List<Entity_Invest_Record> datas;
	private ImageView record_one,record_three,record_two;
	private TextView tv_name1,tv_name2,tv_name3;
	private TextView tv_AmountMoney1,tv_AmountMoney2,tv_AmountMoney3;
	private TextView investment_number;
	private List<String> list;
	private RelativeLayout rl_noData;
	/**
	 * The field shares its type's name: in getData, "new Entity_Invest_Record_state(...)" resolves
	 * to the type, while calls such as Entity_Invest_Record_state.getFirst_sex() resolve to this
	 * field.
	 */
	private Entity_Invest_Record_state Entity_Invest_Record_state;
	/**
	 * Incremented before each request, so the first request sends page=1.
	 */
	private int page = 0;// 页码
	/**
	 * Paging switch; getData sets it false once a later page arrives whose first row has no money
	 * value, which stops further bottom-of-list requests.
	 */
	private Boolean tag  = true ;
	/**
	 * Shared by the list and the no-data view so a downward drag triggers the same header
	 * animation over either.
	 */
	private GestureDetector mDetector;
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
        View view = inflater.inflate(R.layout.fragment_invesetment_record, container, false);
        return view;  
    }

	@Override
	protected void initFragment() {
		// Kept for the message boxes shown from the Volley callbacks.
		mContext = getActivity();
		initData();
	}

	private void initData() {
		initView();
		datas = new ArrayList<Entity_Invest_Record>();
		// The header is given match_parent height so it fills the list area above the records.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		headerView.setLayoutParams(layoutParams);
		ListView gv = lv_investmet.getRefreshableView();
		gv.addHeaderView(headerView);
		lv_investmet.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0) {//上拉,展示上面的图文
					Log.e("log", "滑到顶部");
					isTop = true;
				} else {
					isTop = false;
				}
				// Bottom check: with 10 rows and rows 3 to 9 visible, 3 + 7 == 10 triggers a load.
				// getData is reached only from here, so loading depends on this scroll callback.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					Log.e("log", "滑到底部");
					if(tag){
						page++;
						getData();
					}
				}
			}
		});
		gv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning the detector's result matters: onDown returns true, which makes the
				// detector keep receiving the move events that onScroll needs.
				return mDetector.onTouchEvent(event);
			}
		});
		rl_noData.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});
		// Pull-to-refresh gestures are turned off; loading is driven only by the bottom-of-list
		// check above.
		lv_investmet.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * 请求项目投资记录
	 */
	private void getData() {
		// Loan id comes from a static field on the host activity, so the request always targets
		// whichever loan that activity last set.
		StringRequest stringRequest = new StringRequest(SysConfig.Loan_InfoInvestRecord+"?loanId="+LoanInfoRegularActivity.mLoanId+"&page="+page,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "项目投资记录 ->"+response);
						Entity_Return Re = new Entity_Return(response);
						// A code of 0 is success; any other code shows the server message and
						// leaves the list unchanged.
						if(Re.getCode() == 0 ){
							String data =  Re.getData(); 
							try {
								Entity_Invest_Record_state = new Entity_Invest_Record_state(data);
								// The header is refreshed before the list is parsed, so award
								// slots update even when this page has no records.
								setdata();
								JSONArray array = new JSONArray(Entity_Invest_Record_state.getInvestList());
									// A fresh list per response, so rows are merged into datas
									// once and only by the branch below.
									lists = new ArrayList<Entity_Invest_Record>();
									if (array.length() != 0) {
										rl_noData.clearAnimation();
										lv_investmet.clearAnimation();
										rl_noData.setVisibility(View.GONE);
										lv_investmet.setVisibility(View.VISIBLE);
										for (int i = 0; i < array.length(); i++) {
											Entity_Invest_Record req = new Entity_Invest_Record();
											JSONObject obj = array.getJSONObject(i);
											req.setMoney(obj.getString("money"));
											req.setPhone(obj.getString("phone"));
											req.setTime(obj.getString("time"));
											req.setPlatform(obj.getInt("platform"));
											req.setBidType(obj.getInt("bidType"));
											lists.add(req);
										}
										// Page 1 replaces datas outright. A later page is appended
										// only if its first row carries a money value; otherwise
										// paging stops through tag.
										if(page == 1){
											datas = lists;
										}else if(lists.get(0).getMoney()!=null && !lists.get(0).getMoney().equals("")){
											datas.addAll(lists);
										}else{
											tag = false;
										}
									}else {
										// For an empty array the no-data view's visibility is not
										// changed here; only the list is made visible.
										rl_noData.clearAnimation();
										lv_investmet.clearAnimation();
										lv_investmet.setVisibility(View.VISIBLE);
									}
									// The adapter is built on the first successful response and
									// afterwards only handed the current datas.
									if (irAdapter == null) {
										irAdapter = new ProjectDetailInvestmentRecordAdapter(getActivity(), datas);
										lv_investmet.setAdapter(irAdapter);
									} else {
										irAdapter.setDataList(datas);
									}
							} catch (JSONException e) {
								e.printStackTrace();
							}
								
						}else{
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
	private void setdata() {
		// Sex code 0, 1 or 2 picks one of three avatar drawables for the first-investor slot; any
		// other value keeps the previous image.
		switch (Entity_Invest_Record_state.getFirst_sex()) {
		case 0:
			ll_firstOne.setImageResource(R.drawable.touchouwu);
			break;
		case 1:
			ll_firstOne.setImageResource(R.drawable.touchounan);
			break;
		case 2:
			ll_firstOne.setImageResource(R.drawable.touchounv);
			break;
         default:
			break;
		}
		tv_name1.setText(Entity_Invest_Record_state.getFirst_info());
		// Reward status 2 shows the slot's record badge; every status gets the reward text.
		// setAlpha takes 0–255 here, so 150 is about 59% opaque. The same pattern repeats for the
		// highest-amount and last-investor slots.
		if(Entity_Invest_Record_state.getFirst_rewardstatus() == 2){
			tv_AmountMoney1.setText(Entity_Invest_Record_state.getFirst_rewardinfo());
			record_one.setVisibility(View.VISIBLE);
			record_one.setAlpha(150);
		}else{
			tv_AmountMoney1.setText(Entity_Invest_Record_state.getFirst_rewardinfo());
			record_one.setVisibility(View.GONE);
		}
		
		// Same sex-code mapping as above, using the highest-amount drawables.
		switch (Entity_Invest_Record_state.getHighest_sex()) {
		case 0:
			ll_muchOne.setImageResource(R.drawable.dudangwu);
			break;
		case 1:
			ll_muchOne.setImageResource(R.drawable.dudangnan);
			break;
		case 2:
			ll_muchOne.setImageResource(R.drawable.dudangnv);
			break;
         default:
			break;
		}
		tv_name2.setText(Entity_Invest_Record_state.getHighest_info());
			if(Entity_Invest_Record_state.getHighest_rewardstatus() == 2){
				tv_AmountMoney2.setText(Entity_Invest_Record_state.getHighest_rewardinfo());
				record_two.setVisibility(View.VISIBLE);
				record_two.setAlpha(150);
			}else{
				tv_AmountMoney2.setText(Entity_Invest_Record_state.getHighest_rewardinfo());
				record_two.setVisibility(View.GONE);
	     }
		// Same sex-code mapping, using the last-investor drawables.
		switch (Entity_Invest_Record_state.getLast_sex()) {
		case 0:
			ll_lastOne.setImageResource(R.drawable.yichuiwu);
			break;
		case 1:
			ll_lastOne.setImageResource(R.drawable.yichunnan);
			break;
		case 2:
			ll_lastOne.setImageResource(R.drawable.yichuinv);
			break;
         default:
			break;
		 }
		tv_name3.setText(Entity_Invest_Record_state.getLast_info());
			if(Entity_Invest_Record_state.getLast_rewardstatus() == 2){
				tv_AmountMoney3.setText(Entity_Invest_Record_state.getLast_rewardinfo());
				record_three.setVisibility(View.VISIBLE);
				record_three.setAlpha(150);
			}else{
				tv_AmountMoney3.setText(Entity_Invest_Record_state.getLast_rewardinfo());
				record_three.setVisibility(View.GONE);
	     }
		
		// Total number of investors, shown under the award slots.
		investment_number.setText("投资人数："+Entity_Invest_Record_state.getInvestNums()+"人");
	}

	private void initView() {
		mDetector = new GestureDetector(getActivity(), this);
		// The list, no-data view and guide overlay are found through the activity, not this
		// fragment's inflated view, so they must already be in the activity's hierarchy when this
		// runs.
		lv_investmet = (PullToRefreshListView) getActivity().findViewById(R.id.lv_investmet);
		rl_noData = (RelativeLayout) getActivity().findViewById(R.id.rl_no_DataRecord);
		headerView = getActivity().getLayoutInflater().inflate(R.layout.header_view_investment_record,
				lv_investmet, false);
		ll_firstOne = (ImageView) headerView.findViewById(R.id.regular_details_highone);
		ll_muchOne = (ImageView) headerView.findViewById(R.id.regular_details_hightwo);
		ll_lastOne = (ImageView) headerView.findViewById(R.id.regular_details_highthree);
		ll1 = (LinearLayout) headerView.findViewById(R.id.ll1);
		// The award header row and the whole award block are shown only when the host activity's
		// is_activity flag is 0.
		if(LoanInfoRegularActivity.is_activity == 0 ){
			ll1.setVisibility(View.VISIBLE);
		}else{
			ll1.setVisibility(View.GONE);
		}
		tv_name1 = (TextView) headerView.findViewById(R.id.regular_details_usershou_tv);
		tv_name2 = (TextView) headerView.findViewById(R.id.regular_details_userdu_tv);
		tv_name3 = (TextView) headerView.findViewById(R.id.regular_details_useryi_tv);
		tv_AmountMoney1 = (TextView) headerView.findViewById(R.id.regular_details_highone_tv);
		tv_AmountMoney2 = (TextView) headerView.findViewById(R.id.regular_details_hightwo_tv);
		tv_AmountMoney3 = (TextView) headerView.findViewById(R.id.regular_details_highthree_tv);
		investment_number = (TextView) headerView.findViewById(R.id.investment_number);
		record_one = (ImageView) headerView.findViewById(R.id.record_one);
		record_three = (ImageView) headerView.findViewById(R.id.record_three);
		record_two = (ImageView) headerView.findViewById(R.id.record_two);
	    regular_details_help = (ImageView) headerView.findViewById(R.id.regular_details_help);
	    whole_ll = (LinearLayout) headerView.findViewById(R.id.whole_ll);
	    if(LoanInfoRegularActivity.is_activity == 0 ){
	    	whole_ll.setVisibility(View.VISIBLE);
		}else{
			whole_ll.setVisibility(View.GONE);
		}
	    pager = (ViewPager) getActivity().findViewById(R.id.gsg_welcome);
	    wenantv = (TextView) getActivity().findViewById(R.id.wenantv);
	    wenantitle = (TextView) getActivity().findViewById(R.id.wenantitle);
	    gsg_close = (ImageView) getActivity().findViewById(R.id.gsg_close);
		ll_group = (LinearLayout) getActivity().findViewById(R.id.ll_group);
		ll_getAgain = (RelativeLayout) getActivity().findViewById(R.id.ll_getAgain);
		guides = new ArrayList<View>();
		wenantitle.getPaint().setFakeBoldText(true); //设置仿伪体加粗
		// Builds the guide pages and dots; guides must be created first, since setIndex adds to
		// it.
		setIndex();
		
		regular_details_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The help icon opens the guide overlay and rewinds it to its first page.
				ll_getAgain.setVisibility(View.VISIBLE);
                pager.setCurrentItem(0);
			}
		});
		gsg_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_getAgain.setVisibility(View.GONE);
			}
		});
	}

	public void setIndex(){
		for(int i = 0;i<ids.length;i++){
			// Each guide image is stretched with FIT_XY to fill its page.
			ImageView iv = new ImageView(getActivity());
			iv.setImageResource(ids[i]);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片样式
			guides.add(iv);
			if(i != ids.length){
				// Page 0's title and text are set here because onPageSelected does not fire for
				// the initially shown page.
				if(i == 0){
					wenantitle.setVisibility(View.VISIBLE);
					wenantv.setVisibility(View.VISIBLE);
					wenantitle.setText("拔得头筹");
					wenantitle.setTextColor(getResources().getColor(R.color.text_lan));
					wenantv.setText("投资第一名的人可获荣誉，且满10000元可获红包"); 
				}
				ImageView t = new ImageView(getActivity());
				LinearLayout.LayoutParams	params1;
				// Dot size in pixels depends on screen width: wider than 600 gives 25 px dots with
				// 10/15 margins, otherwise 15 px with 5/10.
				if(UtilsTools.getCurScreenWidth(getActivity() )>600){
					params1 = new LinearLayout.LayoutParams(25, 25);
			        params1.setMargins(10, 15, 10, 15);
				}else{
					params1 = new LinearLayout.LayoutParams(15, 15);
			        params1.setMargins(5, 10, 5, 10);
				}
			    t.setLayoutParams(params1);
			    ll_group.addView(t);
			    // Dot i is child i of ll_group, so the first dot starts highlighted and the others
			    // plain.
			    if(i==0){
			    	ll_group.getChildAt(i).setBackgroundResource(R.drawable.button01);
			    }else{
			    	ll_group.getChildAt(i).setBackgroundResource(R.drawable.button);
			    }
			}
		}
		//添加数据适配器
		AdapterWelcome adapter = new AdapterWelcome(guides);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < ids.length; i++) {
					// Highlights the dot matching the page; with four images, position 5 would map
					// to dot 1.
					if (i == position % ids.length) {
						ll_group.getChildAt(i).setBackgroundResource(R.drawable.button01);
					} else {
						ll_group.getChildAt(i).setBackgroundResource(R.drawable.button);
					}
				}
				if(position == 0){
					wenantitle.setVisibility(View.VISIBLE);
					wenantv.setVisibility(View.VISIBLE);
					wenantitle.setText("拔得头筹");
					wenantitle.setTextColor(getResources().getColor(R.color.text_lan));
					wenantv.setText("投资第一名的人可获荣誉，且满10000元可获红包");
				}
				if(position == 1){
					wenantitle.setVisibility(View.VISIBLE);
					wenantv.setVisibility(View.VISIBLE);
					wenantitle.setText("独挡一面");
					wenantitle.setTextColor(getResources().getColor(R.color.text_cheng));
					wenantv.setText("投资金额最高的人可获荣誉，且满100000元可获红包");
				}
				if(position == 2){
					wenantitle.setVisibility(View.VISIBLE);
					wenantv.setVisibility(View.VISIBLE);
					wenantitle.setText("一锤定音");
					wenantitle.setTextColor(getResources().getColor(R.color.text_qianlan));
					wenantv.setText("投资最后一名的人可获荣誉，且满5000元可获红包");
				}
				// The fourth page shows no title or text.
				if(position == 3){
					wenantitle.setVisibility(View.GONE);
					wenantv.setVisibility(View.GONE);
				}
				position %= ids.length;
			}

			private boolean misScrolled;
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// Values are ViewPager's scroll states: 1 dragging, 2 settling, 0 idle.
				switch (arg0) {
				case 1:// 手势滑动中
					misScrolled = false;
					break;
				case 2:// 界面正在切换
					misScrolled = true;
					break;
				case 0:// 滑动结束
					// Reaching idle on the last page without having passed through settling means
					// the user dragged past the end, so the overlay closes.
					if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !misScrolled) {
						ll_getAgain.setVisibility(View.GONE);
					}
					// Reset so that an idle state with no drag in between does not close the
					// overlay.
					misScrolled = true;
					break;
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		
		// Must return true, or the detector ignores the rest of the gesture and onScroll never
		// fires.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// e1 is the down event and e2 the current one, so this fires once a downward drag passes
		// 500 px while the list sits at its top. The cast assumes the host is
		// LoanInfoRegularActivity.
		if (isTop && e2.getY() - e1.getY() > 500) {
			LoanInfoRegularActivity mActivity = (LoanInfoRegularActivity) getActivity();
			mActivity.animationTest();
		}
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		return false;
	}
}
