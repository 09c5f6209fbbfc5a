/*
 * A view that draws split bars side by side, each built from coloured segments stacked upward.
 * Positions are worked out as percentages of the view's width and height and only then converted
 * to pixels. mHighestHeight tracks the largest bar total and scales every segment against it.
 * Adding or clearing bars posts a redraw.
 */
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class SplitBarGraph extends View{
	
	/**
	 * A percentage of the view width placed between neighbouring bars, not a pixel count; the
	 * default 2 means 2% of the width.
	 */
	private float paddingHorizontal = 2;
	/**
	 * Largest SplitBar.getValue seen since the last removeAllBars; it only grows as bars are
	 * added.
	 */
	private float mHighestHeight;
	private int mXAxisColor = Color.BLACK;
	private ArrayList<SplitBar> mBars = new ArrayList<SplitBar>();

	public SplitBarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void addSplitBar(SplitBar bar)
	{
		mBars.add(bar);
		// The total is compared before drawing so percHeight can scale every segment against the
		// tallest bar.
		if(bar.getValue() > (mHighestHeight))
		{
			mHighestHeight = bar.getValue();
		}
		postInvalidate();
	}
	
	public void addSplitBars(ArrayList<SplitBar> bars)
	{
		for(SplitBar b: bars)
			addSplitBar(b);
	}
	
	public void removeAllBars()
	{
		mBars.clear();
		mHighestHeight = 0;
		postInvalidate();
	}
	
	public ArrayList<SplitBar> getBars()
	{
		return mBars;
	}
	
	/**
	 * Request an update of this graph. Typically only needs to be called when bar data changes.
	 */
	public void update() {
		postInvalidate();
	}
	
	public void setPaddingHorizontal(float padding)
	{
		paddingHorizontal = padding;
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float paddingX = percToX(paddingHorizontal);
        
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.BLUE);
        float lastStopX = 0;
        // Every bar gets the same width, with the gaps for (count-1) paddings already taken out.
        float widthPerc = getBarWidthInPerc(mBars.size());
        
        for(int x=0; x< mBars.size(); x++)
		{
        	SplitBar bar = mBars.get(x);
        	
			// Segments stack up from a base line at 96% of the view height; lastY moves up after
			// each segment is drawn.
			float lastY = 96f;
			float startX =0;
			float stopX = 0;
			float scaledHeight = 0;

			// Only the first bar starts at the left edge; each later bar starts one padding after
			// the previous stop. With two bars and padding 2, each bar is 49% wide, so bar 0 spans
			// 0–49% and bar 1 spans 51–100%.
			if(x == 0)
			{
				startX = getBarWidthFromPerc(lastStopX);
				stopX = getBarWidthFromPerc(widthPerc);
				lastStopX = widthPerc;
			}
			else
			{	
				startX = getBarWidthFromPerc(lastStopX + paddingHorizontal);
				stopX = getBarWidthFromPerc(lastStopX + widthPerc + paddingHorizontal);
				lastStopX += (widthPerc + paddingHorizontal);
			}

			// stack the parts of the split bar upwards from the bottom
			for(int y=0; y< bar.getCount(); y++)
			{
				Bar b = bar.getBars().get(y);
				// The segment's height is its share of the tallest total, given as a percent of
				// the view height.
				scaledHeight = percHeight(b.getValue());
				float endY = 0;
				float startY = 0;
				if(y==0)
				{
					// The segment's bottom sits 0.8% above the running base, which leaves a thin
					// gap between stacked segments.
					endY = percToY(lastY-.8f);
					startY = percToY(lastY-scaledHeight);
				}
				else
				{
					endY = percToY(lastY-.8f);
					startY = percToY(lastY-scaledHeight);
				}
				// Raising the base by this segment's height places the next segment on top of it.
				lastY -= scaledHeight;
				RectF splitBar = new RectF(startX,startY,stopX,endY);
				p.setColor(b.getColor());
				canvas.drawRect(splitBar,p);
			}
		}
        p.setColor(mXAxisColor);
        invalidate();
	}
	
	//convert a perc value to px
	public float percToX(float perc)
	{
		float x = ((float)getWidth()*perc)/100;
		return x;
	}

	//convert a perc value to px
	public float percToY(float perc)
	{
		float y = ((float)getHeight()*perc)/100;
		return y;
	}

	//finds the % height of the graph
	public float percHeight(float height)
	{
		// For example, value 5 with a highest total of 20 gives 25. When mHighestHeight is 0,
		// float division gives Infinity or NaN instead of throwing.
		float scale = (float)(height/mHighestHeight)*100f;
		float scaledHeight = (scale);
		return scaledHeight;
	}
	
	public float getBarWidthInPerc(int barCount)
	{
		float widthPerc = 0;
		// Returns 0 when there are no bars or the view has no width yet, for example before
		// layout.
		if(barCount!=0 && getWidth() != 0)
		{
			// With width 1000 px, 2 bars and padding 2: 1000 - 20 = 980, divided by 2 gives 490,
			// which is 49%.
			float width = getWidth()-percToX((barCount-1)*paddingHorizontal);
			width = width/barCount;
			widthPerc = (width/(float)getWidth())*100f;
		}
		return widthPerc;
	}
	
	public float getBarWidthFromPerc(float perc)
	{
		float width = (float)getWidth();
		width = (width *perc)/100;
		return width;
	}
}
