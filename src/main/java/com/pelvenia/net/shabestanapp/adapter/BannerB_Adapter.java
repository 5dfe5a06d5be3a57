/*
 * Binds banner rows, each an image and a description, and gives each row a tap action chosen from
 * its type. On attach it also configures the RecyclerView itself, setting a vertical
 * LinearLayoutManager and a scroll listener that reports direction through OnScroll. For video
 * rows a tap checks the file name with isInsideFolder, downloads into the VIDEOs folder through
 * Downloader, drives a progress dialog from the listener callbacks, and on success opens the file
 * with executeFile through a FileProvider content URI.
 */
package com.pelvenia.net.shabestanapp.adapter;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvenia.net.shabestanapp.BannerBImgRptActivity;
import com.pelvenia.net.shabestanapp.PrtlAndrActivity;
import com.pelvenia.net.shabestanapp.R;
import com.pelvenia.net.shabestanapp.custom.Downloader;
import com.pelvenia.net.shabestanapp.model.BannerBModel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Vertical banner list. The click action depends on getBTyp(): "C" opens PrtlAndrActivity, "V"
 * downloads a video and then plays it, "L" opens getBFPath() as a URI, and "IP" opens
 * BannerBImgRptActivity for getBnr2ID(). Other types take no tap.
 */
public class BannerB_Adapter extends RecyclerView.Adapter<BannerB_Adapter.ViewHolder> {

    private Context context;
    private ArrayList<BannerBModel> responses;
    /**
     * Optional; set through setScrollable at any time and read on every scroll event, so while it
     * is null no callbacks are made.
     */
    private OnScroll onScroll;

    ////////////////////////////________For Download Files___________////////////////////////////
    private ProgressDialog pDialog;
    public static final int progress_bar_type = 0;
    String download_file_text = "در حال دریافت فایل. لطفا کمی صبر نمایید ...";
    private LayoutInflater layoutInflater;
    /**
     * Row view most recently inflated in onCreateViewHolder; the scroll listener passes this one
     * to OnScroll, not the row being scrolled.
     */
    private View view;
    /**
     * Set when a "V" row binds; only those rows' tap listeners use it, so it is assigned before
     * use.
     */
    Downloader downloader;

    public BannerB_Adapter(Context context, ArrayList<BannerBModel> responses) {
        this.context = context;
        this.responses = responses;
        // The inflater is fetched once here and reused for every row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setScrollable(OnScroll onScroll) {
        this.onScroll = onScroll;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to itself.
        view = layoutInflater.inflate(R.layout.recyclerview_banner_b_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // The image name from getBPath() is appended to a fixed media base path; the placeholder
        // shows while Picasso loads and the error icon replaces it if the load fails.
        Picasso.get().load("http://media.example/Android/B2IMGs/" + responses.get(position).getBPath()).error(android.R.drawable.stat_notify_error).placeholder(android.R.drawable.stat_sys_download).into(viewHolder.row_list_img1);
        viewHolder.discrip.setText(responses.get(position).getDescription());

        // Must not be null, since a switch on a null String throws NullPointerException.
        String BannerBType = responses.get(position).getBTyp();

        // Each case replaces the image's click listener, so a reused holder takes the action of
        // the row now bound.
        switch (BannerBType) {
            case "C":
                viewHolder.row_list_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(View v) {
                        // The bundle applies fade-in and fade-out transitions, and
                        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an
                        // Activity.
                        Intent myIntent = new Intent(BannerB_Adapter.this.context, PrtlAndrActivity.class);
                        Bundle animationBundle = ActivityOptions.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out).toBundle();
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(myIntent, animationBundle);
                    }
                });
                break;
            case "V":
                ////////////////////////////________For Download Files___________////////////////////////////
                downloader = Downloader.getDownloader(context);
                viewHolder.row_list_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejects names that resolve outside the VIDEOs folder; for example
                        // "../x.mp4" resolves to Shabestan/x.mp4, which fails the prefix test, so
                        // the tap does nothing.
                        if (!isInsideFolder("/VIDEOs", responses.get(position).getBFPath())) {
                            return;
                        }
                        // The remote URL joins the row's getBnr2ID() and file name under a fixed
                        // base; the local target is the same name under /VIDEOs, which is where
                        // executeFile looks afterwards.
                        downloader.download("http://media.example/Android/B2FILEs/" + responses.get(position).getBnr2ID() + "/" + responses.get(position).getBFPath(), "/VIDEOs/" + responses.get(position).getBFPath(), "ax1", new Downloader.DownloaderListener() {
                            @Override
                            public void onStart() {
                                // Each download makes a new dialog and stores it in the shared
                                // pDialog field, which onDownloading, onSuccess and onFailed then
                                // act on.
                                pDialog = new ProgressDialog(context);
                                pDialog.setMessage(download_file_text);
                                pDialog.setIndeterminate(false);
                                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                // Not cancelable, so the dialog stays up until onSuccess or
                                // onFailed dismisses it.
                                pDialog.setCancelable(false);
                                // A system window needs the overlay permission, and from
                                // Android 8 the overlay type.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
                                    pDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                }
                                pDialog.show();
                            }

                            @Override
                            public void onDownloading(long current_progress, long max_progress) {
                                // Byte counts are narrowed to int for the dialog, so counts above
                                // Integer.MAX_VALUE would wrap.
                                pDialog.setMax((int) max_progress);
                                pDialog.setProgress((int) current_progress);
                            }

                            @Override
                            public void onSuccess(String message, File file) {
                                pDialog.dismiss();
                                executeFile(context, "/VIDEOs", responses.get(position).getBFPath(), "video/*");
                            }

                            @Override
                            public void onFailed(String message, File file) {
                                pDialog.dismiss();
                                // The listener may pass a null file; otherwise the partial file is
                                // deleted so none stays on disk.
                                if (file != null) {
                                    file.delete();
                                }
                            }
                        });
                    }
                });

                break;

            case "L":
                viewHolder.row_list_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here getBFPath() is a full URI rather than a file name; ACTION_VIEW lets
                        // the system pick the app, such as a browser for an http link.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(responses.get(position).getBFPath()));
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(myIntent);
                    }
                });
                break;
            case "IP":
                viewHolder.row_list_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent(BannerB_Adapter.this.context, BannerBImgRptActivity.class);
                        // The key and value are read back by BannerBImgRptActivity with
                        // getStringExtra("BannerID") and sent with its image-list request.
                        myIntent.putExtra("BannerID", responses.get(position).getBnr2ID());
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(myIntent);
                    }
                });
                break;
            default:
                // A recycled holder still carries the last row's listener.
                viewHolder.row_list_img1.setOnClickListener(null);
                break;
        }

        // Runs the slide-down animation on every bind, including when recycled rows are rebound
        // during scrolling.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_slide_down);
        viewHolder.itemView.startAnimation(animation);
    }


    /**
     * Resolves both paths with getCanonicalFile, which removes "." and ".." and follows symbolic
     * links, before comparing them. A null name or an IOException gives false. Adding the
     * separator to the base keeps a sibling such as VIDEOs2 from passing the prefix test; base
     * .../Shabestan/VIDEOs with name clip.mp4 gives .../Shabestan/VIDEOs/clip.mp4, which passes.
     */
    private boolean isInsideFolder(String folder, String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            File base = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Shabestan" + folder).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    ////////////////////////////________For Opening Whatever File You Want From SD Card ___________////////////////////////////
    private void executeFile(Context context, String folder, String fileName, String mimeType) {
        // Get URI of file
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Shabestan" + folder + "/" + fileName);
        // The authority must match a FileProvider declared by the app, and the file must lie under
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(context, "com.pelvenia.net.shabestanapp.provider", file);

        // Open file with user selected app
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, mimeType);
        // Grants the receiving app read access to this content URI only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        return responses.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Tells RecyclerView that changes to the content do not change its own size, so it can
        // skip measuring itself again.
        recyclerView.setHasFixedSize(true);
        // The adapter installs its own vertical layout manager, so the host layout does not need
        // to set one.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Compares the horizontal and vertical deltas: scrolling the list down by 10 gives
                // dx 0 and dy 10, so onScrollDown; scrolling up gives dy -10, and 0 > -10 calls
                // onScrollUp.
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
     * Direction callback; v is the adapter's view field, which stays null until a row has been
     * inflated.
     */
    public interface OnScroll {
        void onScrollUp(@Nullable View v);

        void onScrollDown(@Nullable View v);
    }

    /**
     * Finds the two child views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView discrip;
        ImageView row_list_img1;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            row_list_img1 = itemView.findViewById(R.id.row_list_img1);
            discrip = itemView.findViewById(R.id.discrip);
        }

    }

}
