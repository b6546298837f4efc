/*
 * Splits one gift list into pages of six cells, and each adapter instance shows only the page
 * chosen by curIndex, so several adapters can share one list. getCount and getItem turn a cell
 * position into a list index for that page. getView fills a reused or newly inflated cell through
 * a ViewHolder. The cell shows price and count when type is 0, and price with a checkbox
 * otherwise. It loads the image with ImageLoader and sets the checkbox from the gift's isSeleted
 * flag.
 */
package com.nordetor.chat.activity.home.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.bean.dao.Gift;
import com.nordetor.chat.util.ImageLoader;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
  private LayoutInflater inflater;

  private List<Gift> mDatas;
  private Context mContext;
  //表示第几页
  private int curIndex;

  //0 显示数量并隐藏选择框，其他值显示选择框
  private int type = 0;

  /**
   * Page n covers list indices n*6 through n*6+5.
   */
  private int pageSize = 6;

  public GridViewAdapter(Context context, List<Gift> mDatas, int curIndex) {
    this.inflater = LayoutInflater.from(context);
    this.mDatas = mDatas;
    this.curIndex = curIndex;
    this.mContext = context;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public int getCount() {
    // A full page has six cells; the last page has what is left. With 14 gifts, page 1 gives 14 >
    // 12, so 6 cells. Page 2 gives 14 > 18 false, so 14 - 12 = 2 cells. At exactly 12 gifts, page
    // 1 still gives 12 - 6 = 6.
    return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
  }

  @Override
  public Gift getItem(int position) {
    // Adds the page offset to the cell position, so cell 1 on page 2 is list index 13; getItemId
    // returns that same index.
    return mDatas.get(curIndex * pageSize + position);
  }

  @Override
  public long getItemId(int position) {
    return curIndex * pageSize + position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    // A recycled cell already has its holder in the tag, so only a new cell is inflated and looked
    // up.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_gridview, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.tv = (TextView) convertView.findViewById(R.id.textView);
      viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_layout);
      viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb_select);
      viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    final Gift model = getItem(position);
    if (type == 0) {
      // Only the text before the first "." of the price is shown, so "12.00" with number 3 becomes
      // "12元X3"; a price with no "." is shown whole.
      viewHolder.tv.setText(model.gift_price.split("\\.")[0] + "元X" + model.gift_number);
      viewHolder.cb.setVisibility(View.INVISIBLE);
    } else {
      viewHolder.tv.setText(model.gift_price.split("\\.")[0] + "元");
      viewHolder.cb.setVisibility(View.VISIBLE);
    }

    ImageLoader.loadImage(model.gift_pic, mContext, viewHolder.iv);
    // The checked state is set both ways because a recycled cell keeps the state of the gift it
    // showed before.
    if (model.isSeleted) {
      viewHolder.cb.setChecked(true);
    } else {
      viewHolder.cb.setChecked(false);
    }

    return convertView;
  }

  static class ViewHolder {
    public TextView tv;
    public ImageView iv;
    public RelativeLayout container;
    public CheckBox cb;
  }
}
