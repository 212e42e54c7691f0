package com.entity;

/** One row of the invitation commission list (incomeList of Experience_CommissionList), shaped as an extra income row. */
public class Entity_Commission_Income extends Entity_ExtraIncomeItem {

	public Entity_Commission_Income(String jsonString) {
		super(jsonString);
	}
}
