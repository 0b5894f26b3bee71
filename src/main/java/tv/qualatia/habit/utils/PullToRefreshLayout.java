/*
 * Adds pull-to-refresh at the top and load-more at the bottom to a RecyclerView.
 * PullToRefreshHelper listens to both the SwipeRefreshLayout and the list's scrolling, and a
 * RefreshMode decides which gestures reach the listener. The setter aliases and the several
 * complete/finish methods all go to one implementation each.
 */
package tv.qualatia.habit.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PullToRefreshLayout {

    public enum RefreshMode {
        /**
         * PULL_FORM_START allows refresh exactly like PULL_FROM_START. BOTH allows refresh and
         * load-more, and DISABLED allows neither.
         */
        PULL_FROM_START, PULL_FORM_START, PULL_FROM_END, BOTH, DISABLED
    }

    public interface PullToRefreshListener {

        void refreshFromStart();

        void loadMoreFromEnd();
    }

    public static class PullToRefreshHelper implements SwipeRefreshLayout.OnRefreshListener {

        private RecyclerView recyclerView;
        private SwipeRefreshLayout swipeRefreshLayout;
        private RefreshMode mode = RefreshMode.DISABLED;
        private PullToRefreshListener listener;

        private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on a downward scroll that reaches the end of the list. It fires again on
                // every further downward scroll event there, so the listener should ignore calls
                // while a page is loading.
                if (dy > 0 && listener != null && canLoadMore() && !view.canScrollVertically(1)) {
                    listener.loadMoreFromEnd();
                }
            }
        };

        public PullToRefreshHelper(Context context, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
            this.recyclerView = recyclerView;
            this.swipeRefreshLayout = swipeRefreshLayout;
            if (recyclerView.getLayoutManager() == null) {
                // Supplies a vertical LinearLayoutManager only when none is set, leaving a
                // caller's own layout manager in place.
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
            setup();
            // Applies the default DISABLED mode, so the swipe gesture stays off until a caller
            // sets a mode.
            setMode(mode);
        }

        public void setup() {
            // Removing before adding keeps a repeated setup call from registering the scroll
            // listener twice.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        public PullToRefreshHelper setMode(RefreshMode mode) {
            this.mode = mode;
            // The swipe gesture is on only in PULL_FROM_START, PULL_FORM_START and BOTH. Load-more
            // is checked per scroll, so it needs no switch here.
            swipeRefreshLayout.setEnabled(canRefresh());
            return this;
        }

        public PullToRefreshHelper setRefreshMode(RefreshMode mode) {
            return setMode(mode);
        }

        public PullToRefreshHelper setListener(PullToRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public PullToRefreshHelper setRefreshListener(PullToRefreshListener listener) {
            return setListener(listener);
        }

        public PullToRefreshHelper setOnRefreshListener(PullToRefreshListener listener) {
            return setListener(listener);
        }

        public PullToRefreshHelper setPagingListener(PullToRefreshListener listener) {
            return setListener(listener);
        }

        public void setRefreshing(boolean refreshing) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }

        public void stopRefreshing() {
            swipeRefreshLayout.setRefreshing(false);
        }

        public void setRefreshComplete() {
            stopRefreshing();
        }

        public void onRefreshComplete() {
            stopRefreshing();
        }

        public void refreshComplete() {
            stopRefreshing();
        }

        public void finishRefresh() {
            stopRefreshing();
        }

        public void finishLoading() {
            // Load-more has no spinner of its own, so this only stops the top refresh spinner,
            // like the methods above.
            stopRefreshing();
        }

        @Override
        public void onRefresh() {
            if (listener != null && canRefresh()) {
                listener.refreshFromStart();
            } else {
                // Without a listener, or when the mode forbids refresh, the spinner started by the
                // gesture is stopped at once.
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        private boolean canRefresh() {
            return mode == RefreshMode.PULL_FROM_START || mode == RefreshMode.PULL_FORM_START
                    || mode == RefreshMode.BOTH;
        }

        private boolean canLoadMore() {
            return mode == RefreshMode.PULL_FROM_END || mode == RefreshMode.BOTH;
        }
    }
}
