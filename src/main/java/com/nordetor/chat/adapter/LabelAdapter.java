/*
 * Lists tags from a HomeLabelResult in one of three looks, chosen by the type passed to the
 * constructor. Type 1 uses item_label, shows at most nine tags, and ends with a "more" cell that
 * opens LabelActivity. Type 2 shows every tag in the grid layout with its background image. Any
 * other type shows plain dark text in the grid layout. Tapping a tag's background passes its tag
 * to the ViewHolderOnClient if one is set, and getItemCount and onBindViewHolder both branch on
 * type.
 */
package com.nordetor.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.LabelActivity;
import com.nordetor.chat.adapter.i.ViewHolderOnClient;
import com.nordetor.chat.bean.HomeLabelResult;
import com.nordetor.chat.util.ImageLoader;

public class LabelAdapter extends RecyclerView.Adapter {

    private Context context;
    private HomeLabelResult mHomeLabelResult;

    /**
     * Nothing reassigns this after construction, so the layout and count rules stay fixed for the
     * adapter's life.
     */
    private int type;

    private ViewHolderOnClient viewHolderOnClient;

    public LabelAdapter(Context context, HomeLabelResult result, int type) {
        this.context = context;
        mHomeLabelResult = result;
        this.type = type;
    }

    public void setData(HomeLabelResult result) {
        mHomeLabelResult = result;
        notifyDataSetChanged();
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every cell uses the single layout picked by type.
        return type == 1
                ? new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_label, parent, false))
                : new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_label_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // For type 1 the more item is the last cell; at position data.size() there is no tag, and
        // the more item reads none.
        final HomeLabelResult.DataBean dataBean = position < mHomeLabelResult.data.size() ? mHomeLabelResult.data.get(position) : null;
        // These resets run first because holders are reused. Without them, a holder that showed
        // the "more" cell would keep its "more" image when it is bound to a tag.
        viewHolder.ivBackgroundMore.setVisibility(View.GONE);
        viewHolder.ivGirl.setAlpha(0.6f);
        switch (type) {
            case 1:
                // the extra last item opens the full label list
                if (position == getItemCount() - 1) {
                    viewHolder.ivBackgroundMore.setVisibility(View.VISIBLE);
                    // Resource 0 clears both images, so the "more" cell shows no leftover tag art.
                    viewHolder.ivGirl.setImageResource(0);
                    viewHolder.ivBackground.setImageResource(0);
                } else {
                    viewHolder.tvLabel.setText("- " + dataBean.tag + " -");
                    viewHolder.tvLabel.setTextColor(context.getResources()
                            .getColor(R.color.white));
                    // Even and odd positions alternate between the two tag images. For example,
                    // position 0 gets the first image and position 3 gets the second.
                    viewHolder.ivGirl.setImageResource(position % 2 == 0 ? R.mipmap.item_tag_one : R.mipmap.item_tag_two);
                    ImageLoader.loadImage(context, viewHolder.ivBackground, dataBean.background, "");
                }
                break;

            // For this type the count equals the data size, so every position has a tag and
            // dataBean is non-null.
            case 2:
                viewHolder.tvLabel.setText("- " + dataBean.tag + " -");
                viewHolder.tvLabel.setTextColor(context
                        .getResources().getColor(R.color.white));
                viewHolder.ivGirl.setImageResource(position % 2 == 0 ? R.mipmap.item_tag_one : R.mipmap.item_tag_two);
                ImageLoader.loadImage(context, viewHolder.ivBackground, dataBean.background, "");
                break;
            // The plain look uses the bare tag with no dashes, and it sets no images.
            default:
                viewHolder.tvLabel.setTextColor(context.getResources()
                        .getColor(R.color.color_2a272c));
                viewHolder.tvLabel.setText(dataBean.tag);
                break;
        }

        // A new listener is set on each bind and captures this cell's position and dataBean. The
        // "more" cell opens LabelActivity instead of reporting a tag, because it has no tag.
        viewHolder.ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    if (position == getItemCount() - 1) {
                        LabelActivity.start(context);
                    } else {
                        if (viewHolderOnClient != null) {
                            viewHolderOnClient.OnClient(dataBean.tag);
                        }
                    }
                } else {
                    if (viewHolderOnClient != null) {
                        viewHolderOnClient.OnClient(dataBean.tag);
                    }
                }
            }
        });

    }

    /**
     * While this is null, taps on tags do nothing; the "more" cell still opens LabelActivity.
     */
    public void setViewHolderOnClient(ViewHolderOnClient viewHolderOnClient) {
        this.viewHolderOnClient = viewHolderOnClient;
    }

    @Override
    public int getItemCount() {
        // A null result or null data gives zero cells for every type, including no "more" cell for
        // type 1.
        if (mHomeLabelResult == null || mHomeLabelResult.data == null) return 0;
        // Type 1 caps at 10 cells: up to 9 tags plus the more item. For example, 5 tags give 6
        // cells and 9 tags give 10. With more than 9 tags the tenth cell is the more item.
        return type == 1 ? (mHomeLabelResult.data.size() >= 9 ? 10 : mHomeLabelResult.data.size() + 1)
                : mHomeLabelResult.data.size();
    }

    /**
     * One holder class serves both layouts, which is why each must contain all four ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_girl)
        ImageView ivGirl;
        @Bind(R.id.iv_background)
        ImageView ivBackground;
        @Bind(R.id.tv_label)
        TextView tvLabel;
        @Bind(R.id.iv_background_more)
        ImageView ivBackgroundMore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
