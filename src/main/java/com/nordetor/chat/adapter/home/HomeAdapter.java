/*
 * Holds the home screen as a fixed number of slots: slot 0 is a banner, the last slot is a bottom
 * panel, and each slot between is a recommend section with its own horizontal list. setmList must
 * run first to size the slot array. setData then fills one slot at a time and notifies just that
 * position with the object as payload, so sections can arrive in any order. Slots that are still
 * null keep their freshly inflated layout until filled.
 */
package com.nordetor.chat.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.MerchantsInActivity;
import com.nordetor.chat.activity.home.GirlListActivity;
import com.nordetor.chat.activity.home.RankingListActivity;
import com.nordetor.chat.adapter.VH;
import com.nordetor.chat.bean.HomeListNewResult;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<VH> {

    /**
     * One entry per position: slot 0 holds a list of banner beans and each middle slot holds a
     * ListBeanX, while the bottom holder ignores its slot.
     */
    private Object[] mList;
    private String title;

    /**
     * Replaces the array with n null slots without notifying, so earlier content is dropped until
     * setData fills the slots again; n of 4 gives a banner, two recommend sections and a bottom
     * panel.
     */
    public void setmList(int n) {
        mList = new Object[n];
    }

    /**
     * index must be below the length given to setmList; the object doubles as the change payload,
     * so the payload path binds it directly.
     */
    public void setData(int index, Object list) {
        mList[index] = list;
        notifyItemChanged(index, list);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every slot its own type, so holders are never shared
        // between sections, and onCreateViewHolder reads the type back as the position.
        return position;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder;
        // With a slot count of 1, type 0 is both first and last; the banner check runs first, so
        // it wins.
        if (viewType == 0) {
            //轮播图
            holder = new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_banner, parent, false));
        } else if (viewType == mList.length - 1) {
            holder = new BottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_bottom, parent, false));
        } else {
            holder = new RecommendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_recommend, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // A partial refresh binds the object handed to setData. Only the last payload, the newest,
        // is used.
        if (payloads != null && payloads.size() != 0) {
            Log.e("o.o", "局部刷新: " + position + " " + payloads.get(payloads.size() - 1));
            // The newest payload is bound directly, without reading mList.
            holder.bindData(payloads.get(payloads.size() - 1));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Log.e("onBindViewHolder()", "position: " + position + " " + mList[position]);
        // Slots not yet filled by setData are left unbound.
        if (mList[position] != null)
            holder.bindData(mList[position]);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.length;
    }


    private class BannerHolder extends VH {

        Banner banner = $(R.id.banner_home);

        BannerHolder(View itemView) {
            super(itemView);
            // Banner settings are applied once per holder; bindData only supplies images and
            // starts it.
            banner.setBannerStyle(1);
            banner.setBannerAnimation(Transformer.Default);
            banner.setDelayTime(2000);
            banner.setIndicatorGravity(6);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Each bean's relative banner path is appended to a fixed host prefix, and the
                    // default mipmap shows while loading and on error.
                    Picasso.with(context)
                            .load("http://www.chat-service.example" + ((HomeListNewResult.DataBean.BannerBean) path).getBanner())
                            .error(R.mipmap.iv_banner_default)
                            .centerCrop()
                            .placeholder(R.mipmap.iv_banner_default)
                            .fit()
                            .into(imageView);
                }
            });

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    // The click reads the bean from slot 0 rather than from the bound data, and
                    // opens MerchantsInActivity with the link only when banner_link is not empty.
                    if (!"".equals(((List<HomeListNewResult.DataBean.BannerBean>) mList[0]).get(position).getBanner_link())) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), MerchantsInActivity.class).putExtra("url", ((List<HomeListNewResult.DataBean.BannerBean>) mList[0]).get(position).getBanner_link()));
                    }
                }
            });
        }

        @Override
        public void bindData(Object data) {
            List<HomeListNewResult.DataBean.BannerBean> infoList = (List<HomeListNewResult.DataBean.BannerBean>) data;
            // Each bind hands the new list to the banner and restarts it.
            banner.setImages(infoList);
            banner.start();
        }
    }


    private class RecommendHolder extends VH {

        ImageView iv_label = $(R.id.iv_label);
        TextView tv_label = $(R.id.tv_label);
        View layout_more = $(R.id.layout_more);

        RecyclerView rv_recommend = $(R.id.rv_recommend);
        RecommendAdapter adapter;

        RecommendHolder(View itemView) {
            super(itemView);

            // The inner list scrolls horizontally and is auto-measured, so the section row can
            // take its height from its content.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            rv_recommend.setLayoutManager(layoutManager);
            adapter = new RecommendAdapter();
            rv_recommend.setAdapter(adapter);
        }

        @Override
        public void bindData(final Object data) {
            tv_label.setText(((HomeListNewResult.DataBean.ListBeanX) data).getTitle());
            // The same inner RecommendAdapter is reused and refilled on every bind.
            adapter.setData((HomeListNewResult.DataBean.ListBeanX) data);
            // The more button is rebound with the current section's title, type and flag, so a
            // recycled holder opens the right list.
            layout_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GirlListActivity.start(itemView.getContext(), ((HomeListNewResult.DataBean.ListBeanX) data).getTitle(), ((HomeListNewResult.DataBean.ListBeanX) data).getType(), ((HomeListNewResult.DataBean.ListBeanX) data).getFlag());
                }
            });

        }
    }


    private class BottomHolder extends VH {

        LinearLayout home_item_bottom_meili = $(R.id.home_item_bottom_meili);
        LinearLayout home_item_bottom_jinzhu;

        BottomHolder(View itemView) {
            super(itemView);

            // The two buttons open RankingListActivity with 1 and 2 respectively; bindData has
            // nothing to fill.
            home_item_bottom_meili.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RankingListActivity.start(itemView.getContext(), 1);
                }
            });
            home_item_bottom_jinzhu = $(R.id.home_item_bottom_jinzhu);
            home_item_bottom_jinzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RankingListActivity.start(itemView.getContext(), 2);
                }
            });
        }

        @Override
        public void bindData(Object data) {
        }
    }

}
