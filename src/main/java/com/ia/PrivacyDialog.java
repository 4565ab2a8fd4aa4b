/*
 * Shows the first-run privacy prompt, a full-screen dialog whose message links every 《隐私政策》 and
 * 《用户协议》 title to PrivacyPolicyActivity. showWithCallback shows the dialog and stores the agree
 * callback, and onCreate inflates the layout, builds the spanned text and wires the refuse and
 * agree views. Agreeing dismisses the dialog and runs the callback. Refusing dismisses it and,
 * when a callback was stored, hands that same callback to a new ExitConfirmDialog, so agreeing
 * there still reaches it; without a callback, refusing just closes the prompt.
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

import com.garmelio.coin.cn.binding.DialogAgreePolicyBinding;
import com.ia.baseapp.common.PrivacyPolicyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class PrivacyDialog extends AlertDialog {

    /**
     * Kept so the static refuse handler can build the follow-up ExitConfirmDialog.
     */
    private final Context context;

    public PrivacyDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    /**
     * The ExitConfirmDialog is shown only when a callback exists, so a prompt shown without one
     * simply closes on refusal.
     */
    private static final void onDisagreeClick(PrivacyDialog dialog, View view) {
        dialog.dismiss();
        Function0<Unit> callback = dialog.getOnAgree();
        if (callback != null) {
            new ExitConfirmDialog(dialog.context).showWithCallback(callback);
        }
    }

    /**
     * As with refusing, the callback is read at tap time, after showWithCallback has stored it.
     */
    private static final void onAgreeClick(PrivacyDialog dialog, View view) {
        dialog.dismiss();
        Function0<Unit> callback = dialog.getOnAgree();
        if (callback != null) {
            callback.invoke();
        }
    }
    /**
     * Null until showWithCallback runs; both click handlers read it through getOnAgree.
     */
    private Function0<Unit> onAgree;

    public final Function0<Unit> getOnAgree() {
        return this.onAgree;
    }

    /**
     * Both linked titles route here, opening PrivacyPolicyActivity with the address in the web_url
     * extra.
     */
    public final void openWebPage(String url) {
        getContext().startActivity(new Intent(getContext(), PrivacyPolicyActivity.class).putExtra("web_url", url));
    }

    /**
     * show runs onCreate on first display, which only installs listeners; because they read the
     * callback when tapped, storing it after show still serves every later tap.
     */
    public final void showWithCallback(Function0<Unit> onAgree) {
        super.show();
        this.onAgree = onAgree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogAgreePolicyBinding binding = DialogAgreePolicyBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRootView());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (window != null) {
            // The window fills the screen both ways. The transparent background lets the layout
            // draw its own frame.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Each title appears twice in this message, once in the opening sentence and once in the
        // closing one, so each loop places spans twice before it finishes.
        SpannableString spannableInfo = new SpannableString("欢迎使用本产品，我们希望通过《隐私政策》和《用户协议》帮助您更好地了解我们如何收集、使用您的相关信息。点击同意按钮代表您已同意前述协议以及以下规定\n            \n1.我们可能会申请位置权限，用于向您推荐你可能感兴趣的广告内容，我们仅会通过ip确定城市\\区县等信息，不会收集到准确的位置信息。\n2.我们可能会申请相册（存储）权限，为了随时保存您的游戏进度，使您获得更好的游戏体验\n3.我们可能会申请获取设备信息，用于识别设备，进行安全风控和问题排查。\n            \n上述权限均不会默认或强制开启收集手机信息，您有权拒绝开启，拒绝授权不会影响游戏基本体验。我们将努力地保护您的个人信息，同时我们尊重您的选择权，您可以访问、梗概、删除您的个人信息并管理您的授权，我们也将为您提供注销、投诉等服务。\n\n如您已经阅读并同意《隐私政策》和《用户协议》，请点击“同意”，开始使用我们的产品及服务！");
        // Color and link every occurrence of the terms title, then of the privacy title
        int globalIndex = 0;
        while (true) {
            // The search is case-insensitive and starts at globalIndex; after the second match it
            // returns -1, handing over to the privacy loop.
            int userIndex = StringsKt.indexOf(spannableInfo.toString(), "《用户协议》", globalIndex, true);
            if (userIndex != -1) {
                // The 6 covers the four title characters plus both brackets.
                spannableInfo.setSpan(new ForegroundColorSpan(Color.BLUE), userIndex, userIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        PrivacyDialog.this.openWebPage("https://app.example/policy/terms-of-use.html");
                    }
                }, userIndex, userIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Starting one past the end of the title skips the whole match, so the same
                // occurrence is never found again.
                globalIndex = userIndex + 6 + 1;
            } else {
                int policyIndex = 0;
                while (true) {
                    // This restarts from 0 because each privacy title in this text comes just
                    // before a terms title that the first pass has already moved past.
                    int index = StringsKt.indexOf(spannableInfo.toString(), "《隐私政策》", policyIndex, true);
                    if (index != -1) {
                        spannableInfo.setSpan(new ForegroundColorSpan(Color.BLUE), index, index + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableInfo.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                PrivacyDialog.this.openWebPage("https://app.example/policy/privacy.html");
                            }
                        }, index, index + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        policyIndex = index + 6 + 1;
                    } else {
                        // All spans are in place before the text is handed to the view.
                        binding.contentTextView.setText(spannableInfo);
                        // Without LinkMovementMethod the ClickableSpans would be colored but would
                        // not react to taps.
                        binding.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        binding.refuseClickView.setOnClickListener((view) -> {
                            onDisagreeClick(this, view);
                        });
                        binding.agreeClickView.setOnClickListener((view) -> {
                            onAgreeClick(this, view);
                        });
                        // This is the only exit from both loops, reached once no further privacy
                        // title is found.
                        return;
                    }
                }
            }
        }
    }
}
