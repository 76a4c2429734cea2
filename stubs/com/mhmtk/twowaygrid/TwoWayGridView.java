// Stand-in for TwoWayGridView (com.mhmtk.twowaygrid): a plain platform GridView; the app only
// sets an adapter on it (inherited setAdapter).
package com.mhmtk.twowaygrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TwoWayGridView extends GridView {
    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
