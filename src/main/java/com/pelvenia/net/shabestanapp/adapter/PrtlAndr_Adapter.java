/*
 * Binds a list of PrtlAndrModel items into a vertical RecyclerView. Each row shows an image that
 * Picasso loads from the item's NewsView value, with the item's NewsTitr text beside it. Tapping
 * the image opens the item's Reference through an ACTION_VIEW intent, and every bind replays a
 * slide-down animation on the row. When the adapter is attached, it configures the RecyclerView
 * itself: fixed size, a vertical LinearLayoutManager and a scroll listener. Scroll movement is
 * forwarded to an optional OnScroll callback set through setScrollable.
 */
package com.pelvenia.net.shabestanapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvenia.net.shabestanapp.R;
import com.pelvenia.net.shabestanapp.model.PrtlAndrModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PrtlAndr_Adapter extends RecyclerView.Adapter<PrtlAndr_Adapter.ViewHolder> {

    /**
     * Receives scroll direction changes, along with the row view most recently inflated by this
     * adapter.
     */
    public interface OnScroll {
        void onScrollUp(@Nullable View fab1);

        void onScrollDown(@Nullable View fab1);
    }

    private ArrayList<PrtlAndrModel> responses;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnScroll onScroll;
    private View view;

    /**
     * The context inflates rows, loads animations and starts the browser activity. The list is
     * kept by reference, so later changes to it show up only after a notify call.
     */
    public PrtlAndr_Adapter(Context context, ArrayList<PrtlAndrModel> responses) {
        this.context = context;
        this.responses = responses;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setScrollable(OnScroll onScroll) {
        this.onScroll = onScroll;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        view = layoutInflater.inflate(R.layout.recyclerview_prtlandr_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Captured per bind so the click listener opens the link of the item at this position,
        // even after the holder is reused.
        final String link = responses.get(position).getReference();
        // While loading, the platform download icon is shown. If loading fails, the platform error
        // icon replaces it.
        Picasso.get().
                load(responses.get(position).getNewsView())
                .error(android.R.drawable.stat_notify_error)
                .placeholder(android.R.drawable.stat_sys_download)
                .into(viewHolder.row_list_img1);
        viewHolder.discrip.setText(responses.get(position).getNewsTitr());
        viewHolder.row_list_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                context.startActivity(browserIntent);
            }
        });
        // Runs on every bind, including rows rebound when scrolling back, so a row slides down
        // each time it reappears.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_slide_down);
        viewHolder.itemView.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return responses.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        // Replaces any layout manager set on the RecyclerView before this adapter was attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // In a vertical list dx is normally 0. For example, dy = -12 gives 0 > -12, so
                // onScrollUp is called, while dy = 15 gives onScrollDown. When dx and dy are both
                // 0, the else branch (onScrollDown) runs.
                if (dx > dy) {
                    if (onScroll != null)
                        onScroll.onScrollUp(view);
                } else {
                    if (onScroll != null)
                        onScroll.onScrollDown(view);
                }
            }
        });
    }

    /**
     * Looks up the image and text views once per inflated row, so binds avoid repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView row_list_img1;
        TextView discrip;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            row_list_img1 = itemView.findViewById(R.id.row_list_img1);
            discrip = itemView.findViewById(R.id.discrip);
        }
    }
}
