/*
 * Loads the project details for the loan whose id is in LoanInfoRegularActivity.mLoanId and fills
 * a scrolling page with them. initFragment calls initView, which looks up every view and routes
 * ScrollView touches into a GestureDetector. It then calls getData, whose Volley success callback
 * passes the payload to setData. setData shows either the personal or the company borrower block
 * depending on userType. It shows either the house or the car collateral block depending on type,
 * and adds one inflated row per third-party valuation. The gesture callbacks call animationTest on
 * the host activity for a long downward drag while the page is scrolled to its top.
 */
package com.telvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.entity.Entity_Return;
import com.telvaza.LoanInfoRegularActivity;
import com.telvaza.R;

import constant.APP;
import constant.SysConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.ImageLoaderUtil;
import tools.UtilsTools;

/**
 * 定期项目信息
 */

public class FragmentProjectInformation extends BaseFragment implements GestureDetector.OnGestureListener {

	protected static final String TAG = "FragmentProjectInformation";
	private Context mContext;
	private GestureDetector mDetector;
	private ScrollView scroll;
	private TextView tv_Description,tv_use,tv_MajorBusiness,tv_Source;
	/**
	 * Static, so it is shared by every instance and readable from other classes; each setData call
	 * overwrites it before the valuation rows and the collateral block branch on it.
	 */
	public static String type;
	private TextView tv_Name,tv_gender,tv_Age,tv_place,tv_isMarry,tv_Credit,
						tv_work,tv_Education,tv_SocialSecurity,tv_CommercialInsurance,
						tv_HouseProperty,tv_CarProduction;
	private TextView tv_Income,tv_Company,tv_Car,tv_Mileage,tv_BuyTime,tv_Price,
						tv_LicensePlate,tv_tgPrice,tv_Mortgage;
	private TextView tv_House,tv_ConstructionScale,tv_BuyTimeHouse,tv_PriceHouse,
						tv_tgPriceHouse,tv_MortgageHouse;
	private TextView tv_companyName,tv_LegalPerson,tv_EstablishTime,tv_Code;
	/**
	 * Containers for the third-party valuation rows: the second one receives rows when type is
	 * "1", the first one otherwise.
	 */
	private LinearLayout ll_thridAssessment,ll_thridAssessment2;
	private RelativeLayout rl_car,rl_house,rl_person,rl_company;//车辆、房屋、个人、企业
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_project_information, container, false);
		return v;
	}

	@Override
	protected void initFragment() {
		// Kept for the message boxes shown from the Volley callbacks.
		mContext = getActivity();
		initData();
	}
	
	/** 初始化数据 */
	private void initData() {
		// initView must finish first, since setData writes to the views it looks up.
		initView();
		getData();
	}	
	private void initView() {
		// Every lookup goes through the activity's view hierarchy, so the fragment's layout must
		// be attached before initFragment runs.
		scroll = (ScrollView) getActivity().findViewById(R.id.scroll);
		mDetector = new GestureDetector(getActivity(), this);
		// The listener returns the detector's result. Because onDown and onScroll return false,
		// the ScrollView still receives every event and scrolls normally.
		scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});
		tv_use = (TextView) getActivity().findViewById(R.id.tv_use);
		tv_Description = (TextView) getActivity().findViewById(R.id.tv_Description);
		tv_MajorBusiness = (TextView) getActivity().findViewById(R.id.tv_MajorBusiness);
		tv_Source = (TextView) getActivity().findViewById(R.id.tv_Source);
		
		tv_Name = (TextView) getActivity().findViewById(R.id.tv_Name);
		rl_car = (RelativeLayout) getActivity().findViewById(R.id.rl_car);
		rl_house = (RelativeLayout) getActivity().findViewById(R.id.rl_house);
		
		tv_gender = (TextView) getActivity().findViewById(R.id.tv_gender);
		tv_Age = (TextView) getActivity().findViewById(R.id.tv_Age);
		tv_place = (TextView) getActivity().findViewById(R.id.tv_place);
		tv_isMarry = (TextView) getActivity().findViewById(R.id.tv_isMarry);
		tv_Credit = (TextView) getActivity().findViewById(R.id.tv_Credit);
		tv_work = (TextView) getActivity().findViewById(R.id.tv_work);
		tv_Education = (TextView) getActivity().findViewById(R.id.tv_Education);
		tv_SocialSecurity = (TextView) getActivity().findViewById(R.id.tv_SocialSecurity);
		tv_CommercialInsurance = (TextView) getActivity().findViewById(R.id.tv_CommercialInsurance);
		
		tv_HouseProperty = (TextView) getActivity().findViewById(R.id.tv_HouseProperty);
		tv_CarProduction = (TextView) getActivity().findViewById(R.id.tv_CarProduction);
		tv_Income = (TextView) getActivity().findViewById(R.id.tv_Income);
		tv_Company = (TextView) getActivity().findViewById(R.id.tv_Company);
		
		tv_Car = (TextView) getActivity().findViewById(R.id.tv_Car);
		tv_Mileage = (TextView) getActivity().findViewById(R.id.tv_Mileage);
		tv_BuyTime = (TextView) getActivity().findViewById(R.id.tv_BuyTime);
		tv_Price = (TextView) getActivity().findViewById(R.id.tv_Price);
		tv_LicensePlate = (TextView) getActivity().findViewById(R.id.tv_LicensePlate);
		tv_tgPrice = (TextView) getActivity().findViewById(R.id.tv_tgPrice);
		tv_Mortgage = (TextView) getActivity().findViewById(R.id.tv_Mortgage);
		
		tv_House = (TextView) getActivity().findViewById(R.id.tv_House);
		tv_ConstructionScale = (TextView) getActivity().findViewById(R.id.tv_ConstructionScale);
		tv_BuyTimeHouse = (TextView) getActivity().findViewById(R.id.tv_BuyTimeHouse);
		tv_PriceHouse = (TextView) getActivity().findViewById(R.id.tv_PriceHouse);
		tv_tgPriceHouse = (TextView) getActivity().findViewById(R.id.tv_tgPriceHouse);
		tv_MortgageHouse = (TextView) getActivity().findViewById(R.id.tv_MortgageHouse);
		
		rl_person = (RelativeLayout) getActivity().findViewById(R.id.rl_person);
		rl_company = (RelativeLayout) getActivity().findViewById(R.id.rl_company);
		tv_companyName = (TextView) getActivity().findViewById(R.id.tv_companyName);
		tv_LegalPerson = (TextView) getActivity().findViewById(R.id.tv_LegalPerson);
		tv_EstablishTime = (TextView) getActivity().findViewById(R.id.tv_EstablishTime);
		tv_Code = (TextView) getActivity().findViewById(R.id.tv_Code);
		
		ll_thridAssessment = (LinearLayout) getActivity().findViewById(R.id.ll_thridAssessment);
		ll_thridAssessment2 = (LinearLayout) getActivity().findViewById(R.id.ll_thridAssessment2);
	}
	
	/**
	 * 获取数据
	 */
	private void getData() {
		// The URL appends the loan id from a static field of the host activity, so that field must
		// be set before this fragment initializes.
		StringRequest stringRequest = new StringRequest(SysConfig.Loan_InfoProject + "?loanId="
				+ LoanInfoRegularActivity.mLoanId, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "项目信息 -> loanId = " + LoanInfoRegularActivity.mLoanId + "->" + response);
				Entity_Return Re = new Entity_Return(response);
				// Code 0 counts as success; any other code shows the server's message and leaves
				// the page unchanged.
				if (Re.getCode() == 0) {
					String data = Re.getData();
					setData(data);
				} else {
					UtilsTools.MsgBox(mContext, Re.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or HTTP failures show a generic error string instead of the server's
				// message.
				UtilsTools.MsgBox(mContext, getString(R.string.network_error));
			}
		});
		APP.Instance.mVollyQueue.add(stringRequest);
	}
	
	private void setData(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			// Only the exact string "1" selects the personal block below; any other value shows
			// the company block.
			String userType = obj.getString("userType");//借款人类型
			type =obj.getString("type");//借款类型
			
			//项目介绍
			JSONObject investJO = obj.getJSONObject("investInfo");
			// The four project introduction fields are shown as received, whichever borrower type
			// applies.
			String moneyUse = investJO.getString("moneyUse");
			tv_use.setText(moneyUse);
			String borrowDesc = investJO.getString("borrowDesc");
			tv_Description.setText(borrowDesc);
			String mainBusiness = investJO.getString("mainBusiness");
			tv_MajorBusiness.setText(mainBusiness);
			String receivedSource = investJO.getString("receivedSource");
			tv_Source.setText(receivedSource);
			
			
			//借款人信息
			if (userType!=null&&userType.equals("1")) {//借款人类型  1：个人；其他：企业
				// Each branch hides the other block, so only one borrower block is visible at a
				// time.
				rl_person.setVisibility(View.VISIBLE);
				rl_company.setVisibility(View.GONE);
				
				// Read only for personal borrowers; a company response needs no userInfo object.
				JSONObject userArray = obj.getJSONObject("userInfo");
				String name = userArray.getString("name");
				tv_Name.setText(name);
				String sex = userArray.getString("sex");
				tv_gender.setText(sex);
				String age = userArray.getString("age");
				tv_Age.setText(age);
				String nativePlace = userArray.getString("nativePlace");
				tv_place.setText(nativePlace);
				String maritalStatus = userArray.getString("maritalStatus");
				tv_isMarry.setText(maritalStatus);
				String creditReporte = userArray.getString("creditReporte");
				tv_Credit.setText(creditReporte);
				String job = userArray.getString("job");
				tv_work.setText(job);
				String education = userArray.getString("education");
				tv_Education.setText(education);
				
				String socialSecurity = userArray.getString("socialSecurity");
				tv_SocialSecurity.setText(socialSecurity);
				String businessSecurity = userArray.getString("businessSecurity");
				tv_CommercialInsurance.setText(businessSecurity);
				String house = userArray.getString("house");
				tv_HouseProperty.setText(house);
				String car = userArray.getString("car");
				tv_CarProduction.setText(car);
				
			}else {
				rl_person.setVisibility(View.GONE);
				rl_company.setVisibility(View.VISIBLE);
				// Read only for non-personal borrowers; a missing key here throws and skips all
				// collateral parsing.
				JSONObject companyInfoJO = obj.getJSONObject("companyInfo");
				String name = companyInfoJO.getString("name");
				tv_companyName.setText(name);
				String legalPerson = companyInfoJO.getString("legalPerson");
				tv_LegalPerson.setText(legalPerson);
				String registerTime = companyInfoJO.getString("registerTime");
				tv_EstablishTime.setText(registerTime);
				String code = companyInfoJO.getString("code");
				tv_Code.setText(code);
			}
			
			//抵押物信息
			JSONObject pawnArray = obj.getJSONObject("pawInfo");
			if (pawnArray!=null) {
				// These six values are read once and written to whichever block is chosen below.
				// model and size become house and floor area in one block, and car and mileage in
				// the other.
				String tgValuation = pawnArray.getString("tgValuation");
				String model = pawnArray.getString("model");
				String size = pawnArray.getString("size");
				String buyDate = pawnArray.getString("buyDate");
				String buyPrice= pawnArray.getString("buyPrice");
				String pawnRate = pawnArray.getString("pawnRate");
				
				//第三方评估		
				JSONArray thirdAss = pawnArray.getJSONArray("thirdPartyValuation");
				// Each inflated row gets the same weight of 1.0, so the rows share their
				// container's space equally.
				LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
				for (int i = 0; i < thirdAss.length(); i++) {
					JSONObject jo = thirdAss.getJSONObject(i);
					// optString does not throw when price or image is missing, so an incomplete
					// entry still gets a row.
					String price = jo.optString("price");
					String image = jo.optString("image");
					// The row is inflated without a parent, so its layout params come only from
					// param above.
					View inflate = getActivity().getLayoutInflater().inflate(R.layout.inflater_third_party_valuation, null);
					inflate.setLayoutParams(param);
					ImageView iv_iamge = (ImageView) inflate.findViewById(R.id.iv_iamge);
					TextView tv_textView = (TextView) inflate.findViewById(R.id.tv_textView);
					tv_textView.setText(price);
					ImageLoaderUtil.loadImage(image, iv_iamge);
					
					// Rows are appended to whatever the chosen container already holds.
					if (type.equals("1")) {
						ll_thridAssessment2.addView(inflate);
					} else {
						ll_thridAssessment.addView(inflate);
					}
				}
				
				// When type is "1", the house block is shown and the car block hidden; any other
				// value does the reverse. pawnRate gets a percent sign, so 60 is shown as 60%.
				if (type.equals("1")) {
					//汽车
					rl_car.setVisibility(View.GONE);
					//房屋
					rl_house.setVisibility(View.VISIBLE);
					tv_House.setText(model);
					//建筑面积
					tv_ConstructionScale.setText(size);
					//购入时间
					tv_BuyTimeHouse.setText(buyDate);
					////购入价格
					tv_PriceHouse.setText(buyPrice);
					//第三方评估
					tv_tgPriceHouse.setText(tgValuation);
					//抵押率
					tv_MortgageHouse.setText(pawnRate+"%");
				} else {
					//汽车
					rl_car.setVisibility(View.VISIBLE);
					//房屋
					rl_house.setVisibility(View.GONE);
					tv_Car.setText(model);
					//车辆里程
					tv_Mileage.setText(size);
					//购入时间
					tv_BuyTime.setText(buyDate);
					////购入价格
					tv_Price.setText(buyPrice);
					//第三方评估
					tv_tgPrice.setText(tgValuation);
					//抵押率
					tv_Mortgage.setText(pawnRate+"%");
				}
			}
		} catch (JSONException e) {
			// A missing key or malformed JSON only prints a stack trace; views filled before the
			// failing key keep their new text.
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false here leaves the down event to the ScrollView.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The check uses the ScrollView's own offset rather than a tracked flag. At scrollY 0, a
		// drag from y=100 to y=650 measures 550, which passes 500 and triggers; each further move
		// event of that drag triggers again.
		if (scroll.getScrollY() == 0) {
			//e2.getY()- e1.getY()>0是手指向下滑动，500是指下滑的距离
			if (e2.getY()- e1.getY()>500) {
				// The cast requires the host to be a LoanInfoRegularActivity; any other host
				// throws ClassCastException.
				LoanInfoRegularActivity activity=(LoanInfoRegularActivity) getActivity();
				activity.animationTest();
			}
		}
		// Returning false leaves the move unclaimed by the detector.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

}
