/*
 * Lists portal news items, fetched once from the server, in a RecyclerView. onCreate sets the
 * layout and exit button, queues the Retrofit request, then wires pull-to-refresh. On success the
 * body goes to PrtlAndr_Initialisation, which builds a new PrtlAndr_Adapter. The pull gesture only
 * shows the spinner for 1.5 seconds and then clears it; it sends no further request.
 */
package com.pelvenia.net.shabestanapp;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvenia.net.shabestanapp.adapter.PrtlAndr_Adapter;
import com.pelvenia.net.shabestanapp.api.APIInterface;
import com.pelvenia.net.shabestanapp.api.APIPrtlAndr;
import com.pelvenia.net.shabestanapp.model.PrtlAndrModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrtlAndrActivity extends AppCompatActivity {

    ImageView iv_exit;
    private RecyclerView prtlandr_recyclerView;
    SwipeRefreshLayout prtlandr_swipe_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // General_Initialisation must come first, since the other two steps look up views in the
        // layout it sets.
        General_Initialisation();
        PrtlAndr_SetupRecyclerView();
        PrtlAndr_Refresh_Initialisation();
    }

    //////////////////////////////////////////_____General Initialisation_____//////////////////////////////////////////
    private void General_Initialisation() {
        setContentView(R.layout.activity_prtlandr);
        // Portrait lock keeps rotation from recreating the activity and sending the request again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        iv_exit = findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                // Closes the activities of this task that share its affinity, then System.exit
                // ends the process.
                finishAffinity();
                System.exit(0);
            }
        });
    }

    //////////////////////////////////////////_____PrtlAndr Refresh Initialisation_____//////////////////////////////////////////
    private void PrtlAndr_Refresh_Initialisation() {
        prtlandr_swipe_refresh = findViewById(R.id.prtlandr_swipe_refresh);
        prtlandr_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onRefresh runs on the main thread, so this Handler posts there and run() may
                // touch the view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only clears the spinner; the list on screen stays as it was.
                        prtlandr_swipe_refresh.setRefreshing(false);
                    }
                }, 1500);
            }
        });
    }

    //////////////////////////////////////////_____Service Request_____//////////////////////////////////////////
    private void PrtlAndr_SetupRecyclerView() {

        // Assigned before the call is queued, so PrtlAndr_Initialisation finds it set when the
        // callback arrives on the main thread.
        prtlandr_recyclerView = findViewById(R.id.prtlandr_recyclerView);

        APIInterface apiInterface = APIPrtlAndr.getAPIClient();
        Call<ArrayList<PrtlAndrModel>> call = apiInterface.getPrtlAndrNews();
        call.enqueue(new Callback<ArrayList<PrtlAndrModel>>() {
            @Override
            public void onResponse(Call<ArrayList<PrtlAndrModel>> call, Response<ArrayList<PrtlAndrModel>> response) {
                // Non-2xx responses show a short error toast and leave the list empty.
                if (response.isSuccessful()) {
                    PrtlAndr_Initialisation(response.body());
                } else {
                    Toast.makeText(PrtlAndrActivity.this, "خطایی رخ داده است", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PrtlAndrModel>> call, Throwable t) {
                // Network or parsing failures land here and show a different toast.
                Toast.makeText(PrtlAndrActivity.this, "خطا در ارتباط", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void PrtlAndr_Initialisation(ArrayList<PrtlAndrModel> body) {
        // Each successful response gets a new adapter, built on the parsed body as passed in.
        PrtlAndr_Adapter adapter = new PrtlAndr_Adapter(this, body);
        prtlandr_recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // finish marks the activity to close; super.onBackPressed then runs the default back
        // handling.
        finish();
        super.onBackPressed();
    }
}
