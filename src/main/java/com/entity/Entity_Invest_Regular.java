/*
 * Builds a page model from one JSON object: the banner settings topType, topUrl and topTitle, a
 * top list, and three more lists named list, middleList and bottomList. Each list value is read as
 * a string and handed to AppTools, which returns the typed ArrayList. The setters let callers
 * replace any part afterwards.
 */
package com.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tools.AppTools;

public class Entity_Invest_Regular {
	private ArrayList<Entity_Main_Regular> list;
	private int topType;// 顶部banner背景类型
	private String topUrl;// 顶部banner URL
	private String topTitle;
	private ArrayList<Entity_Invest_Regular_TopList> topList;// 顶部list
	private ArrayList<Entity_Main_Regular> middleList;// 中间banner图片数据列表
	private ArrayList<Entity_Main_Regular> bottomList;

	/**
	 * All seven keys are required and read in order, and the first missing one ends parsing
	 * through the caught JSONException. For example, a missing topUrl leaves list and topType set
	 * but topTitle, topList, middleList and bottomList null.
	 */
	public Entity_Invest_Regular(String json) {
		try {
			JSONObject object = new JSONObject(json);
			list = AppTools.getLoanRegularList(object.getString("list"));
			topType = object.getInt("topType");
			topUrl = object.getString("topUrl");
			topTitle = object.getString("topTitle");
			// topList goes through a different AppTools converter from the other three lists and
			// yields Entity_Invest_Regular_TopList items.
			topList = AppTools.getTopList(object.getString("topList"));
			middleList = AppTools.getLoanRegularList(object
					.getString("middleList"));
			bottomList = AppTools.getLoanRegularList(object
					.getString("bottomList"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getTopTitle() {
		return topTitle;
	}

	public void setTopTitle(String topTitle) {
		this.topTitle = topTitle;
	}

	public int getTopType() {
		return topType;
	}

	public void setTopType(int topType) {
		this.topType = topType;
	}

	public String getTopUrl() {
		return topUrl;
	}

	public void setTopUrl(String topUrl) {
		this.topUrl = topUrl;
	}

	public ArrayList<Entity_Main_Regular> getList() {
		return list;
	}

	public void setList(ArrayList<Entity_Main_Regular> list) {
		this.list = list;
	}

	public ArrayList<Entity_Invest_Regular_TopList> getTopList() {
		return topList;
	}

	public void setTopList(ArrayList<Entity_Invest_Regular_TopList> topList) {
		this.topList = topList;
	}

	public ArrayList<Entity_Main_Regular> getMiddleList() {
		return middleList;
	}

	public void setMiddleList(ArrayList<Entity_Main_Regular> middleList) {
		this.middleList = middleList;
	}

	public ArrayList<Entity_Main_Regular> getBottomList() {
		return bottomList;
	}

	public void setBottomList(ArrayList<Entity_Main_Regular> bottomList) {
		this.bottomList = bottomList;
	}

}
