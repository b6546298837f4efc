/*
 * Lets the user set the per-chat price for their video or voice service and choose its skill.
 * start packs the user data, current price and skill label into the intent. init reads them, takes
 * the allowed range from the "min-max" string for the service method, and maps a 0–200 seek bar
 * linearly onto that range. Picking a skill updates the skill id to send. Confirming posts the
 * method, skill, price and voice description to "setChatPrice" and closes the screen on success.
 */
package com.nordetor.chat.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.SetChatPriceResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.bean.dao.Skill;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.NumberUtils;
import com.nordetor.chat.util.PickerViewUtils;

import java.util.ArrayList;

public class PriceSettingActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_skill)
    TextView tvSkill;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_min_price)
    TextView tvMinPrice;
    @Bind(R.id.tv_max_price)
    TextView tvMaxPrice;
    @Bind(R.id.sb_price)
    SeekBar sbPrice;
    @Bind(R.id.layout_skill)
    RelativeLayout layout_skill;
    /**
     * Overwritten in getDataAndInitUI from the service method; it decides the prefix of any skill
     * label picked later.
     */
    private boolean isVideo = true;//true代表视频

    private double minPrice;
    private double maxPrice;
    private UserData info;
    private ArrayList<Skill> skills;
    private ArrayList<String> skillStrs;
    private String serviceMethod;
    private String serviceSkill;
    private String price;
    private String  serviceSkillName;
    private Intent intent;
    private String voice_des;
    private String voice_duration;
    @Override
    protected int getLayout() {
        return R.layout.activity_price_setting;
    }

    /**
     * 传入设置界面所需的数据
     * @param ctx
     * @param info 个人信息类
     * @param price       价格
     * @param serviceSkillName 服务技能的内容
     */
    public static void start(Context ctx, UserData info, String price,
                             String serviceSkillName){
        // These extra keys must match the ones read in getDataAndInitUI, where info must be
        // non-null and price must parse as a number.
        Intent i = new Intent(ctx,PriceSettingActivity.class);
        i.putExtra("mineInfo",info);
        i.putExtra("price",price);
        i.putExtra("serviceSkillName",serviceSkillName);
        ctx.startActivity(i);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
       // Set before getDataAndInitUI because SeekBar clamps progress to its max, which defaults to
       // 100, while prices map onto up to 200. The listener is attached afterwards, so the initial
       // setProgress does not rewrite the price text.
       sbPrice.setMax(200);
        getDataAndInitUI();
        //拉动进度的监听
        sbPrice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress back to a price: with range 10-50, progress 100 gives 10 +
                // 40*100/200 = 30.
                tvPrice.setText(NumberUtils
                        .formatDouble( minPrice+(maxPrice-minPrice)*progress/200.0));
                price = tvPrice.getText().toString();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void getDataAndInitUI(){
        //获取intent接收的数据
        intent = getIntent();
        info = intent.getParcelableExtra("mineInfo");
        serviceMethod  = info.service_method;
        serviceSkill = info.service_skill;
        serviceSkillName = intent.getStringExtra("serviceSkillName");
        voice_des = info.voice_desc;
        voice_duration = info.voice_desc_duration;
        //获取传入的价格
        price = intent.getStringExtra("price");
        tvTitle.setText("价格设置");
        tvSkill.setText(serviceSkillName);
        // Shadows the price field; Double.parseDouble throws if the passed price is null or not
        // numeric.
        double price = Double.parseDouble(this.price);
        //1为视频，其余为语音
        if("1".equals(serviceMethod)){
            isVideo = true;
            // The range string is split on "-", so "10-50" gives min 10 and max 50; a string with
            // no "-" has no second element, and indexing it throws.
            String[] priceRange = info.video.split("-");
            minPrice = Double.parseDouble(priceRange[0]);
            maxPrice = Double.parseDouble(priceRange[1]);
        }else{
            isVideo =false;
            String[] priceRange = info.voice.split("-");
            minPrice = Double.parseDouble(priceRange[0]);
            maxPrice = Double.parseDouble(priceRange[1]);
        }

        // Doubles print with a decimal point, so a max of 50 shows as "50.0元".
        tvMaxPrice.setText(maxPrice+"元");
        tvMinPrice.setText(minPrice+"元");
        // Inverse of the slider mapping: price 30 in range 10-50 gives (20/40)*200 = 100. A price
        // outside the range yields a progress outside 0-200, which setProgress clamps.
        int progress = (int) (((price-minPrice)/(maxPrice-minPrice))*200.0);
        sbPrice.setProgress(progress);
        tvPrice.setText(NumberUtils.formatDouble(price));
    }

    /**
     * 提交价格
     */
    private void submitPrice() {
        //请求
        ArrayMap<String,String> map=new  ArrayMap<>(6);
        map.put("serviceMethod",serviceMethod);
        map.put("serviceSkill",serviceSkill);
        // The value sent is the displayed, formatted text, not the price field.
        map.put("price", tvPrice.getText().toString().trim());
        map.put("voiceDescDuration",voice_duration);
        map.put("voiceDesc",voice_des);

        HttpManager.getInstance().post("setChatPrice",
                map, new HttpManager.SimpleResponseCallback<SetChatPriceResult>(){

                    // A failed request does nothing, and the screen stays open.
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onSuccess(SetChatPriceResult setChatPriceResult) {
                        finish();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_modifiy_skill, R.id.bt_confirm_price })
    public
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modifiy_skill: //选择技能
                selectSkill();
                break;
            case R.id.bt_confirm_price: //确定价格
                submitPrice();
                break;
            default:
                break;
        }
    }

    private void selectSkill() {
        // Skills and their names are loaded once, cached and built in the same order, so a picker
        // position indexes both lists alike.
        if(skills == null){
           skills = (ArrayList<Skill>) AppApplication.skillDao.loadAll();
        }
        if (skillStrs == null) {
            skillStrs = new ArrayList<>();
            for (Skill skill : skills) {
                skillStrs.add(skill.getSkill_name());

            }
        }

        //选择技能
        PickerViewUtils.alertBottomWheelOption(this, skillStrs,
                "服务技能", new PickerViewUtils.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        //根据服务方式拼接服务技能名称
                        if(isVideo){
                            serviceSkillName = "聊视频/"+skillStrs.get(postion);
                        }else{
                            serviceSkillName = "聊语音/"+skillStrs.get(postion);
                        }

                        // Only the id is submitted; serviceSkillName built above is just displayed
                        // in tvSkill.
                        serviceSkill = skills.get(postion).getSkill_id();

                        tvSkill.setText(serviceSkillName);
                    }
                });
    }
}
