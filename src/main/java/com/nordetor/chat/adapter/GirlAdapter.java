/*
 * Adapter for a scrolling list of UserData rows held in one GirlResult, built on the *Impl hooks
 * of BaseLoadMoreAdapter. Callers replace the list with setData, append a page with addDate,
 * prepend unseen entries with addFirstDate or remove one with delData, and each method sends the
 * matching change notice. The inner ViewHolder fills an item_girl row: name and age, distance and
 * last-login text, price, a skill name read from the local Skill table, and avatar and state
 * icons. Row taps open a profile or go to a caller-supplied callback. Chat and video taps go
 * through one lazily created ServiceMethodPresenterImpl that all rows share.
 */
package com.nordetor.chat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.chat.AppApplication;
import com.nordetor.chat.R;
import com.nordetor.chat.activity.IOnItemClient;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.GirlResult;
import com.nordetor.chat.bean.ShowMemberInfoBean;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.bean.dao.Skill;
import com.nordetor.chat.bean.dao.SkillDao;
import com.nordetor.chat.presenter.INonIdle;
import com.nordetor.chat.presenter.impl.ServiceMethodPresenterImpl;
import com.nordetor.chat.util.AgeUtils;
import com.nordetor.chat.util.ImageLoader;
import com.nordetor.chat.util.TimeAgeUtis;
import com.nordetor.chat.util.ToastUtil;

public class GirlAdapter extends BaseLoadMoreAdapter<VH> {

    /**
     * Backing data; its data list is read by position when rows are bound, and the add and remove
     * methods change it in place.
     */
    private GirlResult mGirlResult;
    /**
     * Kept for starting the profile screen and for the presenter calls; row layouts are inflated
     * with the parent's context instead.
     */
    private Context   context;
    /**
     * Optional row-click handler; while it is null, a row tap opens ShowMemberInfoActivity.
     */
    private IOnItemClient iOnItemClient;

    public GirlResult getmGirlResult() {
        return mGirlResult;
    }

    public void setiOnItemClient(IOnItemClient iOnItemClient) {
        this.iOnItemClient = iOnItemClient;
    }

    /**
     * Created on the first chat or video tap and then reused by every row, so each video tap
     * replaces the INonIdle listener left by the one before.
     */
    private ServiceMethodPresenterImpl serviceMethodPresenter;

    public GirlAdapter(Context context, GirlResult girlInfos) {
        this.context = context;
        mGirlResult = girlInfos;
    }

    public void setData(GirlResult girlInfos) {
        mGirlResult = girlInfos;
        notifyDataSetChanged();
    }

    /**
     * The old size is read before appending, so the notice starts at the first new position: 10
     * existing rows plus 5 new gives an insert at 10 with count 5.
     */
    public void addDate(GirlResult girlInfos) {
        int count = mGirlResult.data.size();
        mGirlResult.data.addAll(girlInfos.data);
        notifyItemRangeInserted(count, girlInfos.data.size());
    }

    /**
     * Each entry not already present (by equals) goes to index 0, so new entries end up in reverse
     * order: input A, B, C puts C, B, A at the front. Only those actually inserted are counted in
     * the notice; a null result or null list changes nothing.
     */
    public void addFirstDate(GirlResult girlInfos) {
        if (girlInfos == null || girlInfos.data == null) {
            return;
        }
        int addNum = 0;
        for (UserData girlInfo : girlInfos.data) {
            if (!mGirlResult.data.contains(girlInfo)) {
                mGirlResult.data.add(0, girlInfo);
                addNum++;
            }
        }
        Log.d("GirlAdapter: __", mGirlResult.data.size() + "------" + addNum);
        notifyItemRangeInserted(0, addNum);
    }

    /**
     * Removes the first equal entry and redraws everything, because the removed position is not
     * known.
     */
    public void delData(UserData  girlInfo) {
        mGirlResult.data.remove(girlInfo);
        notifyDataSetChanged();
    }


    @Override
    protected int getItemViewTypeImpl(int position) {
        return 0;
    }

    @Override
    protected int getItemCountImpl() {
        if (mGirlResult != null && mGirlResult.data != null) {
            return mGirlResult.data.size();
        } else {
            return 0;
        }
    }

    @Override
    protected VH onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_girl, parent, false));
    }

    @Override
    protected void onBindViewHolderImpl(VH holder, int position) {
        holder.bindData(mGirlResult.data.get(position));

    }

    private class ViewHolder extends VH {

        LinearLayout item_girl_layout;
        ImageView iv_girl;
        ImageView iv_state;
        TextView tv_length;
        TextView tv_name;
        TextView tv_distance;
        TextView tv_price;
        TextView tv_skill;
        TextView tv_introduce;
        FrameLayout layout_chat;
        FrameLayout layout_video;
        ImageView   item_girl_video_image;
        LinearLayout ll_voice_des;

        public ViewHolder(View itemView) {
            super(itemView);
            item_girl_layout = (LinearLayout) $(R.id.item_girl_layout);
            iv_girl = (ImageView) $(R.id.iv_girl);
            iv_state = (ImageView) $(R.id.iv_state);
            tv_length = (TextView) $(R.id.tv_length);
            tv_name = (TextView) $(R.id.tv_name);
            tv_distance = (TextView) $(R.id.tv_distance);
            tv_price = (TextView) $(R.id.tv_price);
            tv_skill = (TextView) $(R.id.tv_skill);
            tv_introduce = (TextView) $(R.id.tv_introduce);
            layout_chat = (FrameLayout) $(R.id.layout_chat);
            layout_video = (FrameLayout) $(R.id.layout_video);
            item_girl_video_image = (ImageView) $(R.id.item_girl_video_image);
            ll_voice_des = (LinearLayout) $(R.id.ll_voice_des);
        }

        /**
         * Values other than "1" to "4" leave the icon as it was for the previous row bound to this
         * holder. "4" hides the icon even though it still sets an image.
         */
        private void setStatus(String status) {
            switch (status) {
                case "1":
                    iv_state.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.mipmap.iv_idle);
                    break;
                case "2":
                    iv_state.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.drawable.ic_busy);
                    break;
                case "3":
                    iv_state.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.drawable.ic_no_disturb);
                    break;
                case "4":
                    iv_state.setVisibility(View.GONE);
                    iv_state.setImageResource(R.drawable.ic_offline);
                    break;
            }
        }

        @Override
        public void bindData(Object data) {
            final UserData girlInfo = (UserData) data;
            // An empty or "0" duration hides the voice block; otherwise the duration gets a quote
            // mark appended, so "15" shows as 15 ".
            if (girlInfo.voice_desc_duration.isEmpty() || girlInfo.voice_desc_duration.equals("0")) {
                ll_voice_des.setVisibility(View.GONE);
            } else {
                ll_voice_des.setVisibility(View.VISIBLE);
                tv_length.setText(girlInfo.voice_desc_duration + " \"");
            }
            tv_name.setText(girlInfo.nick_name + "·" + AgeUtils.getAgeFromBirthTime(girlInfo.birthday) + "岁");
            // A non-empty distance wins over the city, e.g. "3.2" gives "3.2km". The last-login
            // part is empty when there is no time, "|" plus a formatted date when
            // TimeAgeUtis.getTime is positive, and "|刚刚" otherwise.
            String city = !"".equals(girlInfo.distance) ? girlInfo.distance + "km" : girlInfo.city;
            String onlineTime = (girlInfo.last_log_time == null || "".equals(girlInfo.last_log_time)) ? "" : TimeAgeUtis.getTime(girlInfo.last_log_time) > 0 ? "|" + TimeAgeUtis.getStandardDate(girlInfo.last_log_time) : "|刚刚";
            tv_distance.setText(city + onlineTime);

            // The text above is built even for a null distance, but the view is hidden in that
            // case.
            tv_distance.setVisibility(girlInfo.distance == null ? View.GONE : View.VISIBLE);
            // Service method "1" shows the video price and "2" the voice price; any other value
            // shows 0. The price is visible only for role "1".
            tv_price.setText("1".equals(girlInfo.service_method) ? girlInfo.video_unit_price + "元/分钟" : "2".equals(girlInfo.service_method) ? girlInfo.voice_unit_price + "元/分钟" : "0元/分钟");
            tv_price.setVisibility("1".equals(girlInfo.role)?View.VISIBLE:View.GONE);

            tv_introduce.setText(girlInfo.self_desc);

            // Runs a Skill table query on each bind; when no skill matches, the label is left
            // empty.
            Skill skill = AppApplication.skillDao.queryBuilder().where(SkillDao.Properties.Skill_id.eq(girlInfo.service_skill)).distinct().build().unique();
            tv_skill.setText(skill != null ? skill.getSkill_name() : "");
            // Avatar flags "2" and "3" show header_default instead of avatar_url, and
            // header_default is also passed as the last argument.
            ImageLoader.loadImage(itemView.getContext(), iv_girl, ("2".equals(girlInfo.avatar_url_flag) || "3".equals(girlInfo.avatar_url_flag)) ? girlInfo.header_default : girlInfo.avatar_url, girlInfo.header_default);
            // Any role other than "1" gets iv_video. For role "1": method "1" with status not "3"
            // gives iv_video, method "2" with status not "3" gives icon_audio, method "2" with
            // status "3" gives icon_audio_no, and every other case gives iv_video_no.
            item_girl_video_image.setImageResource(!"1".equals(girlInfo.role) || ("1".equals(girlInfo.role) && "1".equals(girlInfo.service_method) && !"3".equals(girlInfo.status)) ? R.mipmap.iv_video : "1".equals(girlInfo.role) && ("2".equals(girlInfo.service_method) && !"3".equals(girlInfo.status)) ? R.mipmap.icon_audio : "1".equals(girlInfo.role) && ("2".equals(girlInfo.service_method) && "3".equals(girlInfo.status)) ? R.mipmap.icon_audio_no : R.mipmap.iv_video_no);
            // The condition reduces to role "1" with status "3", which gets the c4c6cd border;
            // every other row gets the 721ee8 border.
            layout_video.setBackgroundResource("1".equals(girlInfo.role) && ("1".equals(girlInfo.role) && "3".equals(girlInfo.status) || !"1".equals(girlInfo.role)) ? R.drawable.shape_border_c4c6cd : R.drawable.shape_border_721ee8);
            // Only role "1" rows show a state icon; it is hidden on the others so it does not
            // carry over from a reused holder.
            if ("1".equals(girlInfo.role)) {
                setStatus(girlInfo.status);
            } else {
                iv_state.setVisibility(View.GONE);
            }
            // The tap covers the whole row layout.
            item_girl_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOnItemClient == null) {
                        ShowMemberInfoActivity.start(context, girlInfo.id);
                    } else {
                        iOnItemClient.OnItemClient(girlInfo);
                    }
                }
            });
            layout_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceMethodPresenter == null) {
                        serviceMethodPresenter = new ServiceMethodPresenterImpl();
                    }
                    serviceMethodPresenter.SendMessage(context, girlInfo);
                }
            });
            layout_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceMethodPresenter == null)
                        serviceMethodPresenter = new ServiceMethodPresenterImpl();
                    // When the presenter reports a result, the row's status is overwritten with
                    // the reported one and a full redraw updates its icons and border. A reported
                    // status "2" gives a busy message whose wording depends on the reported role;
                    // any other status gives a not-idle message.
                    serviceMethodPresenter.setiNonIdle(new INonIdle() {
                        @Override
                        public void INonIdle(ShowMemberInfoBean result) {
                            girlInfo.status = result.data.status;
                            if ("2".equals(girlInfo.status)) {
                                if ("1".equals(result.data.role)) {
                                    ToastUtil.getInstance().show("对方正在热聊中换一个播主试一试吧");
                                } else {
                                    ToastUtil.getInstance().show("对方正在热聊中换一个聊友试一试吧");
                                }


                            } else {
                                ToastUtil.getInstance().show("该用户不是空闲状态");
                            }
                            GirlAdapter.this.notifyDataSetChanged();
                        }
                    });
                    serviceMethodPresenter.GoToChat(context, girlInfo);
                }
            });

        }
    }

}
