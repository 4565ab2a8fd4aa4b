/*
 * Holds the views of the dialog_confirm_refuse_policy layout. It matches the agree-policy binding,
 * except that the second control is an exit view instead of a refuse view. inflate builds the
 * tree, and the constructor looks each view up once by id.
 */
package com.garmelio.coin.cn.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmelio.coin.cn.R;

/**
 * View binding for dialog_confirm_refuse_policy, in the shape that Android's view binding generates.
 */
public final class DialogConfirmRefusePolicyBinding {
    private final View rootView;
    public final TextView contentTextView;
    public final TextView agreeClickView;
    public final TextView exitClickView;

    private DialogConfirmRefusePolicyBinding(View rootView) {
        this.rootView = rootView;
        this.contentTextView = rootView.findViewById(R.id.content_text_view);
        this.agreeClickView = rootView.findViewById(R.id.agree_click_view);
        // findViewById returns null when the inflated tree has no view with this id, and the field
        // then stays null, because nothing here checks it.
        this.exitClickView = rootView.findViewById(R.id.exit_click_view);
    }

    public View getRootView() {
        return rootView;
    }

    public static DialogConfirmRefusePolicyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogConfirmRefusePolicyBinding(inflater.inflate(R.layout.dialog_confirm_refuse_policy, parent, attachToParent));
    }
}
