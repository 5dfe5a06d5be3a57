/*
 * Pager adapter that shows one remote image per banner entry. For each page it inflates
 * layout_view_pager, starts a Picasso load of the entry's getLink() under a fixed media base path,
 * and adds the view to the container. The view itself is the page key, so isViewFromObject
 * compares identity and destroyItem removes that same view.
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
import com.pelvenia.net.shabestanapp.model.BannerAModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerA_Adapter extends PagerAdapter {

    private Context context;
    private ArrayList<BannerAModel> banner1s;
    /**
     * Holds the ImageView of the page instantiated last; each load targets the view of its own
     * page.
     */
    ImageView imageView;

    public BannerA_Adapter(Context context, ArrayList<BannerAModel> banner1s) {

        this.context = context;
        this.banner1s = banner1s;
    }

    @Override
    public int getCount() {
        return banner1s.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because addView below attaches the page; inflating with true would
        // attach it there and return the container instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_view_pager, container, false);
        imageView = rootView.findViewById(R.id.image_preview);
        Picasso.get().load("http://media.example/Android/B1IMGs/" + this.banner1s.get(position).getLink()).into(imageView);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
