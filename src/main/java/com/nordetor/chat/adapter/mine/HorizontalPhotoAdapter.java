/*
 * Shows one row per URL in pic_urls, loading each into the row's image view. Every holder hides
 * its delete frame when created. Only the row at position 0 shows the add-picture area, and a tap
 * on it shows a short toast.
 */
package com.nordetor.chat.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.util.ImageLoader;

import java.util.List;

//图片横向显示
public class HorizontalPhotoAdapter extends RecyclerView.Adapter {
    private final Context ctx;
    private final List<String> pic_urls;

    public HorizontalPhotoAdapter(List<String> pic_urls, Context ctx) {
        this.pic_urls = pic_urls;
        this.ctx = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_photo_hori_mine, parent, false);
        return new PhotoHolder(view, ctx);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PhotoHolder ph = (PhotoHolder) holder;
        // Both branches are set because holders are recycled: a holder first bound at position 0
        // would otherwise keep the add area when reused for another row.
        if (position == 0) {
            ph.llAddPic.setVisibility(View.VISIBLE);
        } else {
            ph.llAddPic.setVisibility(View.GONE);
        }
        ((PhotoHolder) holder).setIvImage(pic_urls.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; the list is held by reference, so changes the caller makes
        // need a notify call to appear.
        return pic_urls == null ? 0 : pic_urls.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.iv_delete)
        FrameLayout ivDelete;
        @Bind(R.id.ll_add_pic)
        LinearLayout llAddPic;
        private Context ctx;

        public PhotoHolder(View itemView, Context ctx) {
            super(itemView);
            this.ctx = ctx;
            ButterKnife.bind(this, itemView);
            // The frame is hidden once here rather than on each bind, so no row ever shows it.
            ivDelete.setVisibility(View.GONE);
        }

        public void setIvImage(String url) {
            ImageLoader.loadImage(url, ctx, ivImage);
        }

        @OnClick(R.id.ll_add_pic)
        public void addPic(View view) {
            Toast.makeText(ctx, "add pic", Toast.LENGTH_SHORT).show();
        }
    }

}
