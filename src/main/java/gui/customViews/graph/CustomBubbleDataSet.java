/*
 * Bubble data set that also carries a pair of min and max bubble entries set through setMinMax.
 * Both start as zero entries, so the getters return non-null values until setMinMax passes null.
 */
package gui.customViews.graph;

import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;

import java.util.List;

public class CustomBubbleDataSet extends BubbleDataSet
{

    private BubbleEntry mMin;
    private BubbleEntry mMax;

    public CustomBubbleDataSet(List<BubbleEntry> yVals, String label)
    {
        super(yVals, label);

        mMin= new BubbleEntry(0,0,0);
        mMax= new BubbleEntry(0,0,0);
    }

    public void setMinMax(BubbleEntry min, BubbleEntry max){
        mMin= min;
        mMax= max;
    }

    public BubbleEntry getMin(){
        return mMin;
    }

    public BubbleEntry getMax(){
        return mMax;
    }


}
