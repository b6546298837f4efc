/*
 * launch packs a title and a content string into the intent, and init reads them back and chooses
 * how to render the content. A null extra shows as empty text.
 */
package com.nordetor.chat.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;

import java.util.regex.Pattern;

/**
 * 规则 / 协议
 * <p>
 * Shows a titled text: the withdrawal rules, the registration agreement or the host contract. The
 * server may send the text as HTML; it is rendered as such when it contains tags, and as plain
 * text (line breaks kept) otherwise.
 */
public class BenifitCashRuleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matches one opening or closing tag: a '<', optional spaces and '/', a letter, then anything
     * up to '>'. "<p>" and "< /b>" match, while "a < b" has no closing '>' and "1<2>" has a digit
     * after '<', so neither does.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>");

    public static void launch(Context context, String title, String content) {
        Intent intent = new Intent(context, BenifitCashRuleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_benifit_cash_rule;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        $(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = $(R.id.tv_title);
        TextView tv_content = $(R.id.tv_content);

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        tv_title.setText(title == null ? "" : title);

        if (content == null) {
            tv_content.setText("");
        } else if (HTML_TAG.matcher(content).find()) {
            tv_content.setText(fromHtml(content));
            // Without this movement method the rendered links would show but not respond to taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Set as-is, so the newline characters stay line breaks, which HTML rendering would
            // collapse.
            tv_content.setText(content);
        }
    }

    @SuppressWarnings("deprecation")
    private static CharSequence fromHtml(String html) {
        // On N and later the legacy mode keeps the same output as the one-argument call used on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
