/*
 * Holds the two loading text views of the activity_trans_parent layout. The layout is always
 * inflated without a parent, so getRoot returns the layout's own root for use as an activity's
 * content.
 */
package com.garmelio.coin.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garmelio.coin.cn.R;

/**
 * View binding for activity_trans_parent, in the shape that Android's view binding generates.
 */
public final class ActivityTransParentBinding {
    private final View rootView;
    public final TextView loadingTextView;
    public final TextView loadingTextView2;

    private ActivityTransParentBinding(View rootView) {
        this.rootView = rootView;
        this.loadingTextView = rootView.findViewById(R.id.loading_text_view);
        this.loadingTextView2 = rootView.findViewById(R.id.loading_text_view2);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityTransParentBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout_width and layout_height get no LayoutParams
        // until the view is added to a container.
        return new ActivityTransParentBinding(inflater.inflate(R.layout.activity_trans_parent, null, false));
    }
}
