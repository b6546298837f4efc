/*
 * Verification step before a cash account is set up. On start it fetches the withdrawal rules for
 * the rules link. Tapping send posts the stored user account as the phone to sendPhoneCode. On
 * success it starts a 60-second countdown that locks the send label. Next posts the typed code
 * with that phone to verifyPhoneCode. On success it opens CashAccoutActivity with the account
 * received from launch and closes this screen.
 */
package com.nordetor.chat.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.BaseResult;
import com.nordetor.chat.bean.GetWithdrawInfoResult;
import com.nordetor.chat.bean.IncomeWithdrawRulesMsgResult;
import com.nordetor.chat.bean.VerifyPhoneCodeResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.StringUtils;
import com.nordetor.chat.util.ToastUtil;

public class BindCardVerificationActivity extends BaseActivity {

  @Bind(R.id.tv_title)
  TextView tvTitle;
  @Bind(R.id.tv_veri_hint_txt)
  TextView tvVeriHintTxt;
  @Bind(R.id.et_verify)
  EditText etVerify;
  @Bind(R.id.tv_send_verify_code)
  TextView tvSendVerifyCode;
  @Bind(R.id.layout_send_verify_code)
  FrameLayout layoutSendVerifyCode;
  @Bind(R.id.btn_next)
  Button btnNext;
  @Bind(R.id.tv_show_rules)
  TextView tvShowRules;
  //提现规则
  private String cashRuleContent;
  //提现规则
  private String cashRuleTitle;

  /**
   * Holds the last code submitted with Next.
   */
  private String verifyCode;

  /**
   * Created anew on each successful send. It stays null if no code was ever sent, which onDestroy
   * checks.
   */
  private CountDownTimer timer;

  /**
   * Read from the "account" extra written by launch and passed on unchanged to CashAccoutActivity.
   */
  private GetWithdrawInfoResult.Data.Info account;

  @Override
  protected int getLayout() {
    return R.layout.activity_bind_card_verification;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    account = getIntent().getParcelableExtra("account");
    tvShowRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    tvTitle.setText("填写验证码");
    // The request has no parameters. If it fails or returns no rules, the rules link later opens
    // the rules screen with null title and content.
    HttpManager.getInstance().post("incomeWithdrawRulesMsg", null, new HttpManager.SimpleResponseCallback<IncomeWithdrawRulesMsgResult>() {
      @Override
      public void onFail() {
        BindCardVerificationActivity.this.showError(true, 1);
      }

      @Override
      public void onSuccess(IncomeWithdrawRulesMsgResult result) {
        IncomeWithdrawRulesMsgResult.Data.Rules rules = result.data.rules;
        if (rules != null) {
          cashRuleContent = rules.rulesContent1;
          cashRuleTitle = rules.rulesTitle1;
        }
      }
    });
    // Starts with the plain hint; after a successful send it is replaced by the version that
    // includes the account string from sensitiveHide.
    tvVeriHintTxt.setText(getResources().getString(R.string.mime_bind_card_veri));
    layoutSendVerifyCode.setSelected(true);
  }


  public static void launch(Context ctx, GetWithdrawInfoResult.Data.Info account) {
    Intent intent = new Intent(ctx, BindCardVerificationActivity.class);
    intent.putExtra("account", account);
    ctx.startActivity(intent);
  }


  @OnClick({R.id.iv_back, R.id.tv_send_verify_code, R.id.btn_next, R.id.tv_show_rules})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_send_verify_code:
        // The container is marked selected as soon as send is tapped, before the response arrives,
        // and onFinish clears that mark.
        layoutSendVerifyCode.setSelected(true);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("phone", Preferences.getUserAccount());
        HttpManager.getInstance().post("sendPhoneCode", map, new HttpManager.SimpleResponseCallback<BaseResult>() {
          @Override
          public void onFail() {
            BindCardVerificationActivity.this.showError(true, 1);
          }

          @Override
          public void onSuccess(BaseResult baseResult) {
            ToastUtil.getInstance().show("短信发送成功", true);
            tvVeriHintTxt.setText(getResources().getString(R.string.mime_bind_card_veri_sent, StringUtils.sensitiveHide(Preferences.getUserAccount(), 3, 7)));
            // 60 s countdown with a tick each second. The label shows whole seconds left, e.g.
            // 59000 ms becomes "59 S ". The label takes no tap until the countdown ends.
            tvSendVerifyCode.setEnabled(false);
            timer = new CountDownTimer(1000 * 60, 1000) {
              @Override
              public void onTick(long millisUntilFinished) {
                tvSendVerifyCode.setText(millisUntilFinished / 1000 + " S ");

              }

              @Override
              public void onFinish() {
                tvSendVerifyCode.setText("发送验证码");
                tvSendVerifyCode.setEnabled(true);
                layoutSendVerifyCode.setSelected(false);
              }
            };
            timer.start();
          }
        });
        break;
      case R.id.btn_next:
        // The code is trimmed but not checked, so an empty entry is still posted.
        verifyCode = etVerify.getText().toString().trim();

        ArrayMap<String, String> veriMap = new ArrayMap<>();
        veriMap.put("phone", Preferences.getUserAccount());
        veriMap.put("phoneCode", verifyCode);
        HttpManager.getInstance().post("verifyPhoneCode", veriMap, new HttpManager.SimpleResponseCallback<VerifyPhoneCodeResult>() {
          @Override
          public void onFail() {
            BindCardVerificationActivity.this.showError(true, 1);
          }

          @Override
          public void onSuccess(VerifyPhoneCodeResult verifyPhoneCodeResult) {
            // Finishing after launching the next screen means Back from the cash account screen
            // skips this one.
            CashAccoutActivity.launch(BindCardVerificationActivity.this, account);
            BindCardVerificationActivity.this.finish();
          }
        });
        break;
      case R.id.tv_show_rules:
        BenifitCashRuleActivity.launch(this, cashRuleTitle, cashRuleContent);
        break;
      case R.id.iv_back:
        finish();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Calling onFinish directly runs the countdown's reset of the label, enabled state and
    // selection. cancel then stops any further ticks on a destroyed screen.
    if (timer != null) {
      timer.onFinish();
      timer.cancel();
    }
  }
}
