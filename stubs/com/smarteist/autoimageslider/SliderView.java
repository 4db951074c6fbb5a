// Stand-in for the auto image slider library (not served by any registry): a plain ViewPager
// that pages through a SliderViewAdapter's views.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SliderView extends ViewPager {

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        setAdapter(adapter);
    }
}
