/*
 * Feeds a ranked list of users held in a GirlResult to a load-more recycler list, drawing row 0
 * from a top layout and every other row from a standard layout. The list can be replaced, appended
 * to, prepended to without duplicates, or trimmed, and each change is followed by the matching
 * notification so rows redraw. Each bound row takes its rank label, colour and medal from the
 * user's current index in that shared list and from type, where 1 picks one colour and icon set
 * and any other value the other. Row buttons open the member's profile or pass the user to one
 * lazily created ServiceMethodPresenterImpl, shared by all rows, for messages or calls.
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
import android.widget.RelativeLayout;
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
import com.nordetor.chat.util.ToastUtil;

public class RankingListAdapter extends BaseLoadMoreAdapter<VH> {

    /**
     * Used for colour lookups, for starting the profile screen and as the argument to the
     * presenter calls.
     */
    private Context context;
    private GirlResult mGirlResult;
    /**
     * Checked against 1 in bindData: 1 selects the fe026c colour and meili icons, any other value
     * the ffca33 colour and jinzhu icons.
     */
    private int type;
    /**
     * Optional avatar-tap handler; while it is null, an avatar tap opens ShowMemberInfoActivity
     * instead.
     */
    private IOnItemClient iOnItemClient;

    public GirlResult getmGirlResult() {
        return mGirlResult;
    }

    public void setiOnItemClient(IOnItemClient iOnItemClient) {
        this.iOnItemClient = iOnItemClient;
    }

    public RankingListAdapter(Context context, GirlResult girlResult, int type) {
        this.context = context;
        this.mGirlResult = girlResult;
        this.type = type;
    }

    /**
     * Swaps the whole list and redraws everything; a null result or null data simply gives a count
     * of 0.
     */
    public void setData(GirlResult girlResult) {
        this.mGirlResult = girlResult;
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates and needs the current data and girlResult.data to be
     * non-null; with 10 rows and 5 new ones it reports an insert of 5 at position 10, and the
     * earlier rows keep their ranks.
     */
    public void addDate(GirlResult girlResult) {
        int count = this.mGirlResult.data.size();
        this.mGirlResult.data.addAll(girlResult.data);
        notifyItemRangeInserted(count, girlResult.data.size());
    }

    // 在头部添加数据
    public void addFirstDate(GirlResult girlResult) {
        if (girlResult == null || girlResult.data == null) {
            return;
        }
        // Counts only users not already present, with equality decided by UserData.equals via
        // contains.
        int addNum = 0;
        for (UserData dataBean : girlResult.data) {
            if (!this.mGirlResult.data.contains(dataBean)) {
                // Each new user goes to index 0 in turn, so the batch lands reversed: old [X, Y]
                // plus new [A, B] becomes [B, A, X, Y] with addNum 2.
                this.mGirlResult.data.add(0, dataBean);
                addNum++;
            }
        }
        Log.d("GirlAdapter: __", this.mGirlResult.data.size() + "------" + addNum);
        // In the example the insert covers positions 0 to 1 and the change covers the 2 shifted
        // rows at 2 to 3; with addNum 0 the insert is empty and every row is rebound.
        notifyItemRangeInserted(0, addNum); //有更新数据是更新列表
        // The rows already shown move down, so their ranks, colours, medals and layout are redrawn.
        notifyItemRangeChanged(addNum, this.mGirlResult.data.size() - addNum);
    }

    /**
     * Removes the first equal entry and redraws everything, because every later row's rank moves
     * up by one.
     */
    public void delData(UserData dataBean) {
        this.mGirlResult.data.remove(dataBean);
        notifyDataSetChanged();
    }

    @Override
    protected int getItemViewTypeImpl(int position) {
        // Only position 0 gets view type 0, which selects the top layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    protected int getItemCountImpl() {
        // Guards both a null result and null data so the list shows nothing rather than failing.
        return this.mGirlResult == null || this.mGirlResult.data == null ? 0 : this.mGirlResult.data.size();
    }

    @Override
    protected VH onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        // Both layouts are wrapped by the same ViewHolder, so both are read through the same set
        // of view ids.
        if (viewType == 0) { // 第一个
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rankinglist_top, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rankinglist, parent, false));
    }

    @Override
    protected void onBindViewHolderImpl(VH holder, int position) {
        // The holder works out the rank itself with indexOf instead of using this position.
        holder.bindData(mGirlResult.data.get(position));
    }

    /**
     * Holds one row's views and, in bindData, fills them and sets its click handlers, reading the
     * adapter's list, type, context and presenter.
     */
    private class ViewHolder extends VH {

        ImageView rankinglistIndexImage;
        TextView rankinglistIndexNum;
        LinearLayout rankinglistAvatarLayout;
        ImageView rankinglistAvatar;
        ImageView rankinglistState;
        LinearLayout rankinglistLength;
        TextView rankinglistLengthNum;
        TextView rankinglistName;
        TextView rankinglistPrice;
        TextView rankinglistSkill;
        TextView rankinglistIntroduce;
        FrameLayout rankinglistChat; // 发消息
        ImageView rankinglistVideoImage; // 视频、语音通话
        FrameLayout rankinglistVideo; // 视频、语音通话
        RelativeLayout rankinglistLayout; // Item布局

        // 初始化控件
        public ViewHolder(View itemView) {
            super(itemView);
            rankinglistIndexImage = (ImageView) $(R.id.rankinglist_index_image);
            rankinglistIndexNum = (TextView) $(R.id.rankinglist_index_num);
            rankinglistAvatarLayout = (LinearLayout) $(R.id.rankinglist_avatar_layout);
            rankinglistAvatar = (ImageView) $(R.id.rankinglist_avatar);
            rankinglistState = (ImageView) $(R.id.rankinglist_state);
            rankinglistLength = (LinearLayout) $(R.id.rankinglist_length);
            rankinglistLengthNum = (TextView) $(R.id.rankinglist_length_num);
            rankinglistName = (TextView) $(R.id.rankinglist_name);
            rankinglistPrice = (TextView) $(R.id.rankinglist_price);
            rankinglistSkill = (TextView) $(R.id.rankinglist_skill);
            rankinglistIntroduce = (TextView) $(R.id.rankinglist_introduce);
            rankinglistChat = (FrameLayout) $(R.id.rankinglist_chat);
            rankinglistVideoImage = (ImageView) $(R.id.rankinglist_video_image);
            rankinglistVideo = (FrameLayout) $(R.id.rankinglist_video);
            rankinglistLayout = (RelativeLayout) $(R.id.rankinglist_layout);
        }

        // 设置用户状态
        private void setStatus(String status) {
            // A Java switch on a null String throws NullPointerException; a value other than "1"
            // to "4" leaves the icon as a recycled view last set it, and "4" hides the icon though
            // it still loads the offline image.
            switch (status) {
                case "1":
                    rankinglistState.setVisibility(View.VISIBLE);
                    rankinglistState.setImageResource(R.mipmap.iv_idle);
                    break;
                case "2":
                    rankinglistState.setVisibility(View.VISIBLE);
                    rankinglistState.setImageResource(R.drawable.ic_busy);
                    break;
                case "3":
                    rankinglistState.setVisibility(View.VISIBLE);
                    rankinglistState.setImageResource(R.drawable.ic_no_disturb);
                    break;
                case "4":
                    rankinglistState.setVisibility(View.GONE);
                    rankinglistState.setImageResource(R.drawable.ic_offline);
                    break;
            }
        }

        @Override
        public void bindData(Object data) {
            final UserData girlInfo = (UserData) data;

            // 语音介绍显示判断
            if (girlInfo.voice_desc_duration.isEmpty() || girlInfo.voice_desc_duration.equals("0")) {
                rankinglistLength.setVisibility(View.GONE);
            } else {
                rankinglistLength.setVisibility(View.VISIBLE);
                rankinglistLengthNum.setText(girlInfo.voice_desc_duration + " \"");
            }

            // The rank is the user's first equal index in the list: index 0 shows the type's title
            // text and index 4 shows "5".
            rankinglistIndexNum.setText(mGirlResult.data.indexOf(girlInfo) == 0 ? (type == 1 ? "魅力榜NO.1" : "金主榜NO.1") : (mGirlResult.data.indexOf(girlInfo) + 1) + "");
            // Ranks 1 to 3 by display differ: index 0 uses the type colour, indexes 1 and 2 are
            // white, and index 3 onward use the type colour again.
            rankinglistIndexNum.setTextColor(mGirlResult.data.indexOf(girlInfo) == 0 ? context.getResources().getColor(type == 1 ? R.color.color_fe026c : R.color.color_ffca33) : mGirlResult.data.indexOf(girlInfo) == 1 || mGirlResult.data.indexOf(girlInfo) == 2 ? context.getResources().getColor(R.color.white) : context.getResources().getColor(type == 1 ? R.color.color_fe026c : R.color.color_ffca33));
            // Index 0 gets the top medal, indexes 1 and 2 the list medal, and later rows resource
            // 0, which clears the image left by a recycled view.
            rankinglistIndexImage.setImageResource(mGirlResult.data.indexOf(girlInfo) == 0 ? (type == 1 ? R.mipmap.icon_ranking_top_meili : R.mipmap.icon_ranking_top_jinzhu) : (mGirlResult.data.indexOf(girlInfo) == 1 || mGirlResult.data.indexOf(girlInfo) == 2 ? (type == 1 ? R.mipmap.icon_rankinglist_meili : R.mipmap.icon_rankinglist_jinzhu) : 0));
            rankinglistAvatarLayout.setBackgroundColor(context.getResources().getColor(type == 1 ? R.color.color_fe026c : R.color.color_ffca33));
            // Shows the nickname and the age that AgeUtils derives from the birthday.
            rankinglistName.setText(girlInfo.nick_name + "·" + AgeUtils.getAgeFromBirthTime(girlInfo.birthday) + "岁");
            // Service method "1" shows the video price, "2" the voice price, and anything else a
            // zero price; the price is shown only for role "1".
            rankinglistPrice.setText("1".equals(girlInfo.service_method) ? girlInfo.video_unit_price + "元/分钟" : ("2".equals(girlInfo.service_method) ? girlInfo.voice_unit_price + "元/分钟" : "0元/分钟"));
            rankinglistPrice.setVisibility("1".equals(girlInfo.role) ? View.VISIBLE : View.GONE);
            rankinglistIntroduce.setText(girlInfo.self_desc + "");

            // Looks up the user's service skill in the local skill table and expects at most one
            // match.
            Skill skill = AppApplication.skillDao.queryBuilder().where(SkillDao.Properties.Skill_id.eq(girlInfo.service_skill)).distinct().build().unique();
            rankinglistSkill.setText(skill != null && "1".equals(girlInfo.role) ? skill.getSkill_name() : "");
            rankinglistSkill.setVisibility(skill != null && "1".equals(girlInfo.role) ? View.VISIBLE : View.GONE);

            // Avatar flag "2" or "3" swaps the avatar URL for header_default, which is also passed
            // as the loader's second image argument.
            ImageLoader.loadImage(itemView.getContext(), rankinglistAvatar, "2".equals(girlInfo.avatar_url_flag) || "3".equals(girlInfo.avatar_url_flag) ? girlInfo.header_default : girlInfo.avatar_url, girlInfo.header_default);
            // Traced outcomes: role other than "1" gives iv_video; role "1" with method "1" and
            // status other than "3" also gives iv_video; role "1" with method "2" gives
            // icon_audio, or icon_audio_no when status is "3"; any other role "1" case gives
            // iv_video_no.
            rankinglistVideoImage.setImageResource(
                    "1".equals(girlInfo.role) && (!"1".equals(girlInfo.role) || !"1".equals(girlInfo.service_method) || "3".equals(girlInfo.status)) ?
                            ("1".equals(girlInfo.role) && "2".equals(girlInfo.service_method) && !"3".equals(girlInfo.status) ? R.mipmap.icon_audio :
                                    "1".equals(girlInfo.role) && "2".equals(girlInfo.service_method) && "3".equals(girlInfo.status) ? R.mipmap.icon_audio_no
                                            : R.mipmap.iv_video_no)
                            : R.mipmap.iv_video
            );
            // The border is grey only for role "1" with status "3"; every other case gets the
            // purple border.
            rankinglistVideo.setBackgroundResource(
                    ("1".equals(girlInfo.role) && (!"1".equals(girlInfo.role) || "3".equals(girlInfo.status))) ? R.drawable.shape_border_c4c6cd : R.drawable.shape_border_721ee8);

            // Only role "1" users show a state icon; all others have it hidden.
            if ("1".equals(girlInfo.role)) {
                setStatus(girlInfo.status);
            } else {
                rankinglistState.setVisibility(View.GONE);
            }

            rankinglistAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOnItemClient == null) {
                        ShowMemberInfoActivity.start(context, girlInfo.id);
                    } else {
                        iOnItemClient.OnItemClient(girlInfo);
                    }
                }
            });

            // Creates the shared presenter on first use and hands it this row's user to send a
            // message.
            rankinglistChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceMethodPresenter == null) {
                        serviceMethodPresenter = new ServiceMethodPresenterImpl();
                    }
                    serviceMethodPresenter.SendMessage(context, girlInfo);
                }
            });

            rankinglistVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The non-idle callback is set on every call tap, so it keeps this row's girlInfo.
                    if (serviceMethodPresenter == null)
                        serviceMethodPresenter = new ServiceMethodPresenterImpl();
                    // The callback is replaced on each tap, so it always refers to the user whose
                    // button was tapped last.
                    serviceMethodPresenter.setiNonIdle(new INonIdle() {
                        @Override
                        public void INonIdle(ShowMemberInfoBean showMemberInfoBean) {
                            // Stores the status returned by the server on this row's user and
                            // redraws the whole list, so this row rebinds with its new state icon,
                            // call icon and border.
                            girlInfo.status = showMemberInfoBean.data.status;
                            ToastUtil.getInstance().show("该用户不是空闲状态");
                            notifyDataSetChanged();
                        }
                    });
                    serviceMethodPresenter.GoToChat(context, girlInfo);
                }
            });
        }
    }

    /**
     * Null until the first chat or call tap; one instance serves every row, so only the most
     * recent non-idle callback is kept.
     */
    private ServiceMethodPresenterImpl serviceMethodPresenter;

}
