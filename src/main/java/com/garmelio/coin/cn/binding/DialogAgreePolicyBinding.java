/*
 * Holds the views of the dialog_agree_policy layout: inflate builds the view tree, and the private
 * constructor looks up the content text and the agree and refuse controls once. Callers then reach
 * these views through final fields instead of calling findViewById again.
 */
package com.garmelio.coin.cn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmelio.coin.cn.R;

/**
 * View binding for dialog_agree_policy, in the shape that Android's view binding generates.
 */
public final class DialogAgreePolicyBinding {
    private final View rootView;
    public final TextView contentTextView;
    public final TextView agreeClickView;
    public final TextView refuseClickView;

    private DialogAgreePolicyBinding(View rootView) {
        this.rootView = rootView;
        this.contentTextView = rootView.findViewById(R.id.content_text_view);
        this.agreeClickView = rootView.findViewById(R.id.agree_click_view);
        this.refuseClickView = rootView.findViewById(R.id.refuse_click_view);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * When attachToParent is true, inflate returns the parent rather than the layout's root, so
     * rootView is the parent and the lookups search the parent's whole tree.
     */
    public static DialogAgreePolicyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogAgreePolicyBinding(inflater.inflate(R.layout.dialog_agree_policy, parent, attachToParent));
    }
}
