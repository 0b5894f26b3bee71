/*
 * Shows how long a habit has been growing. The habit comes from the "habit" argument, its growth
 * info is fetched on an IO thread, and the image URL and a start time are read from the response
 * on the main thread. A counter starts from the seconds elapsed since that time. A Timer adds one
 * second each second on its own thread and posts to a main-thread Handler, which redraws the day,
 * hour, minute and second fields. onDestroyView cancels the timer and unbinds the views.
 */
package tv.qualatia.habit.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.responses.GrowthInfoResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;

public class HabitGrowFragment extends BaseFragment {

    private HabitObj habit;
    @Bind(R.id.ivGrow)
    ImageView ivGrow;
    @Bind(R.id.tvDay)
    TextView tvDay;
    @Bind(R.id.tvHour)
    TextView tvHour;
    @Bind(R.id.tvMin)
    TextView tvMin;
    @Bind(R.id.tvSec)
    TextView tvSec;

    public static Fragment newInstance() {
        return new HabitGrowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "habit" argument is required; newInstance sets none, so the caller must attach
        // arguments before onCreate runs.
        habit = (HabitObj) getArguments().getSerializable("habit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_habit_grow, container, false);
        ButterKnife.bind(this, view);
        // The same red is used for the action bar and, on newer devices, the system bars.
        int colorPrimaryDark = getResources().getColor(R.color.bg_red2);
        view.setDrawingCacheEnabled(true);

        if (getActivity() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setBackgroundDrawable(getResources().getDrawable(R.color.bg_red2));
            }
        }
        // The status and navigation bars are recoloured only on API levels above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.setNavigationBarColor(colorPrimaryDark);
            window.setStatusBarColor(colorPrimaryDark);
        }

        // Started once the views are bound, because the response handler writes into ivGrow and
        // the counter fields.
        loadGrowthInfo();

        return view;
    }

    private void loadGrowthInfo() {
        Subscription subscription =
                apiService.getGrowthInfo(habit.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showGrowthInfo, this::onGrowthInfoError);
        addSubscription(subscription);
    }

    private void onGrowthInfoError(Throwable throwable) {
        Log.e(TAG, "growInfo:", throwable);
    }

    private void showGrowthInfo(GrowthInfoResponse growthInfoResponse) {
        String growthInfo = growthInfoResponse.getGrowthTime();
        long time = 0;
        // An empty growth time skips both the image and the counter; a non-empty one must start
        // with ten digits.
        if (growthInfo.length() > 0) {
            // first ten digits: start time in seconds
            time = Long.valueOf(growthInfo.substring(0, 10));
            showGrowthImage(growthInfoResponse.getImgUrl(), time);
        }
    }

    private void showGrowthImage(String growImg, long time) {
        // The image is loaded only when a URL is given; the counter starts either way.
        if (!TextUtils.isEmpty(growImg))
            Glide.with(this)
                    .load(growImg)
                    .into(ivGrow);
        startCounter(time);
    }

    /**
     * Counter value in seconds. The timer thread increments it, and the main thread reads it when
     * each tick arrives.
     */
    long elapsedSeconds;
    private Timer timer;
    private TimerTask timerTask;

    private void startCounter(long time) {

        // A start time of 0 shows a fixed preset count instead of the elapsed time.
        if (time == 0) {
            elapsedSeconds = 86399989;
        } else {
            // Example: a start time of 1,000 s and a current time of 91,061 s give 90,061 s
            // elapsed.
            elapsedSeconds = System.currentTimeMillis()/1000 - time;
        }
        // With no Looper given, the Handler uses the current thread's looper. Here that is the
        // main thread because the response is observed there, so updateCounter touches views
        // only on the UI thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A tick queued before the view was destroyed finds the views unbound.
                if (tvDay != null) updateCounter(elapsedSeconds);
            }
        };
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Incremented before posting, so each tick shows one second more; the first tick
                // comes one second after scheduling.
                elapsedSeconds++;
                handler.sendEmptyMessage(0);
            }
        };
        // First run after 1000 ms, then every 1000 ms.
        timer.schedule(timerTask,1000,1000);
    }

    /**
     * Splits the seconds into whole days, then the hours, minutes and seconds left over. Example:
     * 90,061 s gives 1 day (86,400), leaving 3,661, which is 1 hour (3,600), 1 minute (60) and 1
     * second.
     */
    final void updateCounter(long elapsedSeconds) {
        Integer aSecond = 1;
        Integer aMinute = 60 * aSecond;
        Integer anHour = 60 * aMinute;
        Integer aDay = 24 * anHour;
        Long day = elapsedSeconds / aDay;
        Long hour = (elapsedSeconds - day * aDay) / anHour;
        Long min = (elapsedSeconds - day * aDay - hour * anHour) / aMinute;
        Long sec = (elapsedSeconds - day * aDay - hour * anHour - min * aMinute) / aSecond;
        tvDay.setText(day + "");
        tvHour.setText(hour + "");
        tvMin.setText(min + "");
        tvSec.setText(sec + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancelling stops further ticks; a message already queued is dropped by the tvDay check
        // in the handler.
        if (timer != null) {
            timer.cancel();
        }
        if (this.timerTask != null) {
            timerTask.cancel();
        }
    }
}
