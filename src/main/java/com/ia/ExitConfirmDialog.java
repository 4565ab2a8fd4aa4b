/*
 * Shows a full-screen confirmation after the policy prompt is refused, offering a second chance to
 * agree or to leave. showWithCallback shows the dialog and stores the agree callback, which the
 * click handlers set up in onCreate read only when a button is tapped. onCreate inflates the
 * layout, makes the window transparent and full-screen, and links both policy titles in the
 * message to PrivacyPolicyActivity through openWebPage. It then wires the exit and agree views:
 * exit dismisses and calls exitGame on CommonInterfaces.INSTANCE, while agree dismisses and runs
 * the stored callback if there is one.
 */
package com.ia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garmelio.coin.cn.binding.DialogConfirmRefusePolicyBinding;
import com.ia.baseapp.common.CommonInterfaces;
import com.ia.baseapp.common.PrivacyPolicyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ExitConfirmDialog extends AlertDialog {

    /**
     * The dialog is dismissed before exitGame is called, so it is already closed when that call
     * runs.
     */
    private static final void onExitClick(ExitConfirmDialog dialog, View view) {
        dialog.dismiss();
        CommonInterfaces.INSTANCE.exitGame();
    }

    /**
     * The callback is read at tap time, so it sees the value stored by showWithCallback; with no
     * callback the tap only closes the dialog.
     */
    private static final void onAgreeClick(ExitConfirmDialog dialog, View view) {
        dialog.dismiss();
        Function0<Unit> callback = dialog.getOnAgree();
        if (callback != null) {
            callback.invoke();
        }
    }

    public ExitConfirmDialog(Context context) {
        super(context);
    }
    /**
     * Null until showWithCallback runs; only onAgreeClick reads it, through the getter.
     */
    private Function0<Unit> onAgree;

    public final Function0<Unit> getOnAgree() {
        return this.onAgree;
    }

    /**
     * Clicks on either linked title come through here, passing the address as the web_url extra.
     */
    public final void openWebPage(String url) {
        getContext().startActivity(new Intent(getContext(), PrivacyPolicyActivity.class).putExtra("web_url", url));
    }

    /**
     * show runs onCreate on first display, which only installs listeners; because they read the
     * callback when tapped, storing it after show still serves later taps.
     */
    public final void showWithCallback(Function0<Unit> onAgree) {
        super.show();
        this.onAgree = onAgree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogConfirmRefusePolicyBinding binding = DialogConfirmRefusePolicyBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRootView());
        Window window = getWindow();
        if (window != null) {
            // A transparent background with a full-screen layout leaves all visible framing to the
            // inflated layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        SpannableString spannableInfo = new SpannableString("如果您不同意《用户协议》和《隐私政策》，我们将无法为您提供本产品的完整功能。");
        // Color and link every occurrence of the terms title, then of the privacy title
        int globalIndex = 0;
        while (true) {
            // The search is case-insensitive and starts at globalIndex. In this message the title
            // starts at index 6, so its span covers 6 to 12 and the next search starts at 13,
            // where it finds nothing.
            int userIndex = StringsKt.indexOf(spannableInfo.toString(), "《用户协议》", globalIndex, true);
            if (userIndex != -1) {
                // Six characters per bracketed title, as in PrivacyDialog.
                spannableInfo.setSpan(new ForegroundColorSpan(Color.BLUE), userIndex, userIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ExitConfirmDialog.this.openWebPage("https://app.example/policy/terms-of-use.html");
                    }
                }, userIndex, userIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                globalIndex = userIndex + 6 + 1;
            } else {
                int policyIndex = 0;
                while (true) {
                    // This runs only after every terms title is handled. The privacy title starts
                    // at 13, just after 和 at 12, giving a span of 13 to 19.
                    int index = StringsKt.indexOf(spannableInfo.toString(), "《隐私政策》", policyIndex, true);
                    if (index != -1) {
                        spannableInfo.setSpan(new ForegroundColorSpan(Color.BLUE), index, index + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableInfo.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ExitConfirmDialog.this.openWebPage("https://app.example/policy/privacy.html");
                            }
                        }, index, index + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        policyIndex = index + 6 + 1;
                    } else {
                        // LinkMovementMethod makes the ClickableSpans respond to taps; without it
                        // the titles would only be blue.
                        binding.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        binding.contentTextView.setText(spannableInfo);
                        binding.exitClickView.setOnClickListener((view) -> {
                            onExitClick(this, view);
                        });
                        binding.agreeClickView.setOnClickListener((view) -> {
                            onAgreeClick(this, view);
                        });
                        // Returning here is the only way out of both loops, reached once the
                        // privacy search also comes up empty.
                        return;
                    }
                }
            }
        }
    }
}
