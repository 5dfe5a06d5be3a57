/*
 * Pager adapter for the image list of one banner, which BannerBImgRptActivity attaches to its
 * pager. Each page inflates layout_view_pager and has Picasso load the entry's getPath() as given,
 * with no base prefix, unlike BannerA_Adapter. The page view is its own key, so isViewFromObject
 * checks identity and destroyItem removes that view.
 */
package com.pelvenia.net.shabestanapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelvenia.net.shabestanapp.R;
import com.pelvenia.net.shabestanapp.model.BannerBImgRptModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerB_ImgRpt_Adapter extends PagerAdapter {

    private Context context;
    private ArrayList<BannerBImgRptModel> images;
    /**
     * Refers to the ImageView of the page created last; each load targets the view of its own
     * page.
     */
    ImageView imageView;

    public BannerB_ImgRpt_Adapter(Context context, ArrayList<BannerBImgRptModel> images) {

        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because addView below attaches the page; positions stay within
        // images because getCount returns its size.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_view_pager, container, false);
        imageView = rootView.findViewById(R.id.image_preview);
        Picasso.get().load(this.images.get(position).getPath()).into(imageView);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
