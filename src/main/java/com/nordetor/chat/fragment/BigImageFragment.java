/*
 * Shows one image full screen in a zoomable PhotoView and closes the screen when the photo is
 * tapped. The image path comes from the arguments under IMG_URL and is read when the activity is
 * created. This relies on onViewInit having already looked up the view.
 */
package com.nordetor.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.util.ImageLoader;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 大图Fagment
 */
public class BigImageFragment extends BaseFragment {

    public static String IMG_URL = "image_url";
    PhotoView pvPhote;




    @Override
    protected int getLayout() {
        return R.layout.frament_image;
    }

    @Override
    protected void onViewInit() {
        pvPhote = (PhotoView) mContent.findViewById(R.id.pv_phote);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String pictureUrl = getArguments().getString(IMG_URL);
        // Paths starting with "." are handed to ImageLoader; anything else is loaded as a local
        // file by Picasso. A missing argument leaves pictureUrl null, and this check then throws.
        if(pictureUrl.startsWith(".")){
            ImageLoader.loadBigImage(pictureUrl ,getActivity(),pvPhote);
        }else{
            Picasso.with(getActivity()).load(new File(pictureUrl)).noFade().into(pvPhote);
        }
        pvPhote.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                getActivity().onBackPressed();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
