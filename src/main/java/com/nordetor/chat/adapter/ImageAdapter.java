/*
 * Shows up to four picked images in a RecyclerView, plus one add tile while fewer than four are
 * held. The add tile comes first when isFrontAdd is set and last otherwise. getItemViewType,
 * getItemCount, onBindViewHolder and the delete handler all rely on that placement and on the
 * limit of 4, so a change to either must be made in all of them. Taps are passed outward: the add
 * tile calls selectPhoto, a delete button calls deletePhoto, and tapping an image opens
 * ImagePreviewActivity with every image's path. addImage, deleteImage, setList and removeAll edit
 * or replace the list and redraw every cell.
 */
package com.nordetor.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.ImagePreviewActivity;
import com.nordetor.chat.bean.ImageInfo;
import com.nordetor.chat.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图像 adapter
 */

public class ImageAdapter extends RecyclerView.Adapter<VH> {
    /**
     * This is read when a cell is bound, and setShowDelete does not redraw, so a change shows only
     * after the next refresh.
     */
    public boolean isShowDelete = true;
    /**
     * When true, the add tile is cell 0 and each image sits one cell after its list index; when
     * false, the tile is the last cell.
     */
    public boolean isFrontAdd;
    public List<ImageInfo> list;
    private Context context;
    private OnImageChangeListenter listenter;
    /**
     * This is the cell position of the last tapped add tile, set in AddViewHolder's click handler;
     * it stays -1 until then.
     */
    private int position = -1;

    public void setFrontAdd(boolean flag) {
        isFrontAdd = flag;
    }


    public void setShowDelete(boolean flag) {
        this.isShowDelete = flag;


    }

    public ImageAdapter(List<ImageInfo> list,
            Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListenter(ImageAdapter.OnImageChangeListenter listenter) {
        this.listenter = listenter;
    }

    /**
     * pos must lie between 0 and the list size, inclusive, or List.add throws.
     */
    public void addImage(int pos, ImageInfo media) {
        list.add(pos, media);
        notifyDataSetChanged();
    }

    /**
     * This replaces the reference with a new empty list, so a list passed in earlier is left
     * unchanged.
     */
    public void removeAll() {
        this.list = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setList(List<ImageInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ImageInfo> getList() {
        return list;
    }

    /**
     * The image is removed by list index, not by cell position.
     */
    public void deleteImage(int pos) {
        list.remove(pos);
        notifyDataSetChanged();

    }


    @Override
    public int getItemViewType(int position) {
        if (isFrontAdd) {
            // Example: with 2 images, cell 0 is the add tile (type 1). With 4 images there is no
            // tile, and every cell is type 0.
            return position == 0 && list.size() < 4 ? 1 : 0;
        } else {
            // Example: with 2 images there are 3 cells, and cell 2 is the add tile.
            return list.size() < 4 && position == getItemCount() - 1 ? 1 : 0;
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new AddViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_photo, parent, false))
                : new ImageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        if (holder instanceof ImageViewHolder) {
            // A leading tile shifts the index back by one. For example, with 3 images, cells 1 to
            // 3 show list items 0 to 2.
            holder.bindData(list.get(isFrontAdd && list.size() < 4 ? position - 1 : position));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 0 images give 1 cell (just the tile), and 3 images give 4 cells. With 4 or more
        // images there are always 4 cells, so only the first four images show.
        return list.size() < 4 ? list.size() + 1 : 4;
    }

    class ImageViewHolder extends VH implements View.OnClickListener {

        ImageView iv_image = (ImageView) $(R.id.iv_image);
        View iv_delete = $(R.id.iv_delete);

        public ImageViewHolder(View itemView) {
            super(itemView);
            iv_image.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
        }

        @Override
        public void bindData(Object data) {
            ImageInfo media = (ImageInfo) data;
            // The delete button's visibility is set on every bind because holders are reused
            // between cells.
            if (isShowDelete) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }
            // Only an empty path enters this branch, since an empty string never starts with "/".
            // In that case avatarrealpath is loaded as a large image; otherwise path is loaded as
            // a local file URI.
            if ("".equals(media.path) && !media.path.startsWith("/")) {
                ImageLoader.loadBigImage(media.avatarrealpath, itemView.getContext(), iv_image);
            } else {
                ImageLoader
                        .loadImageUri(context, iv_image, "file://" + media.path);
            }
        }

        @Override
        public void onClick(View v) {
            String path;
            // This is the cell position, which includes a leading add tile if there is one.
            int pos = getAdapterPosition();

            switch (v.getId()) {
                case R.id.iv_image:

                    ArrayList<String> previewImages = new ArrayList<>();
                    for (ImageInfo image : list) {
                        // Each preview entry is path when avatarrealpath is empty, and
                        // avatarrealpath otherwise.
                        previewImages.add("".equals(image.avatarrealpath) ? image.path : image.avatarrealpath);
                    }
                    ImagePreviewActivity
                            .start(itemView.getContext(), previewImages, pos, isFrontAdd ? -1 : 1);
                    break;
                case R.id.iv_delete:
                    // A leading add tile puts each image one cell after its list index, so pos is
                    // decremented. A list of 4 or more has no tile, so pos is used as is.
                    if (isFrontAdd) {
                        if (list.size() < 4) {
                            pos--;
                            // avatarrealpath is preferred, and path is used when it is null or
                            // empty. The listener must be set before a delete is tapped, since it
                            // is called here without a check.
                            path = list.get(pos).avatarrealpath;
                            if (TextUtils.isEmpty(list.get(pos).avatarrealpath)) {
                                path = list.get(pos).path;
                            }
                            listenter.deletePhoto(path, pos);
                        } else {
                            path = list.get(pos).avatarrealpath;
                            if (TextUtils.isEmpty(list.get(pos).avatarrealpath)) {
                                path = list.get(pos).path;
                            }
                            listenter.deletePhoto(path, pos);
                        }
                    } else {
                        path = list.get(pos).avatarrealpath;
                        if (TextUtils.isEmpty(list.get(pos).avatarrealpath)) {
                            path = list.get(pos).path;
                        }
                        listenter.deletePhoto(path, pos);
                    }
                    break;
            }

        }
    }

    class AddViewHolder extends VH {
        public AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a trailing tile this equals the list size; with a leading tile it is 0.
                    position = getAdapterPosition();
                    if (listenter != null) {
                        listenter.selectPhoto(position);
                    }
                }
            });
        }

        /**
         * The add tile shows no data, so there is nothing to bind.
         */
        @Override
        public void bindData(Object data) {

        }
    }


    /**
     * selectPhoto receives the add tile's cell position. deletePhoto receives the chosen path and
     * the image's list index.
     */
    public interface OnImageChangeListenter {

        void selectPhoto(int position);

        void deletePhoto(String path, int position);
    }


}
