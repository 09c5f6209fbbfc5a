/*
 * Groups several Bar segments into one named stacked bar. getValue returns the sum of all segment
 * values, which SplitBarGraph uses as the bar's total height.
 */
package com.echo.holographlibrary;

import java.util.ArrayList;

public class SplitBar {
	
	ArrayList<Bar> mBars = new ArrayList<Bar>();

	private String mName;

	public ArrayList<Bar> getBars() {
		return mBars;
	}

	public void addBar(Bar bar) {
		mBars.add(bar);
	}
	
	public Bar get(int index) {
		return mBars.get(index);
	}

	public int getCount() {
		return mBars.size();
	}

	public float getValue()
	{
		float sum = 0;
		for(Bar b: mBars)
			sum += b.getValue();
		return sum;
	}
	
	public void setName(String name)
	{
		mName = name;
	}
	
    public String getName() {
        return mName;
    }
}
