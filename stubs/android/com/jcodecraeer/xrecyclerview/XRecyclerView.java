// Replaces com.jcodecraeer:xrecyclerview (XRecyclerView): a small replacement written for this project.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView with pull to refresh (a downward drag from the top) and load-more (the end of the
 * list is reached, after a scroll or after a layout). While refreshing, a spinner row is shown
 * first; while loading more, or once no more is set with a text, a footer row is shown last.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;

    private LoadingListener loadingListener;
    private Adapter inner;
    private WrapAdapter wrap;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    /**
     * Both texts start empty, so the footer row shows only a spinner while loading and stays
     * hidden once no more is set, until setFootViewText gives a text; the library's footer has its
     * own loading and no-more hints by default.
     */
    private String loadingText = "";
    private String noMoreText = "";
    private float downY;
    private boolean downAtTop;
    private final Runnable checkEnd = this::checkLoadMore;

    public XRecyclerView(@NonNull Context context) {
        super(context);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (wrap != null) {
            inner.unregisterAdapterDataObserver(wrap.observer);
        }
        inner = adapter;
        wrap = adapter == null ? null : new WrapAdapter();
        super.setAdapter(wrap);
    }

    // Every style is drawn as the platform spinner here.
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
        rowsChanged();
    }

    public void refreshComplete() {
        refreshing = false;
        noMore = false;
        rowsChanged();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        rowsChanged();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        rowsChanged();
    }

    public void notifyItemChanged(int position) {
        inner.notifyItemChanged(position);
    }

    /** The list has already lost the row: later rows are rebound so they learn their new position. */
    public void notifyItemRemoved(List<?> list, int position) {
        inner.notifyItemRemoved(position);
        inner.notifyItemRangeChanged(position, list.size() - position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean handled = super.dispatchTouchEvent(e);
        // Refresh starts only on release, after a drag of more than 64 dp that began with the list
        // at its top, and nothing follows the finger during the drag; in the library an arrow
        // header grows with the pull and refreshes when released far enough.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            downAtTop = !canScrollVertically(-1);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && downAtTop && !refreshing
                && loadingListener != null
                && e.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            rowsChanged();
            scrollToPosition(0);
            loadingListener.onRefresh();
        }
        return handled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            postCheck();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        postCheck();
    }

    private void postCheck() {
        removeCallbacks(checkEnd);
        post(checkEnd);
    }

    /** Loads more when the last row is on screen: scrolled to the end, or a list shorter than the view. */
    private void checkLoadMore() {
        // Unlike the library, which asks for more only when a scroll comes to rest and the list
        // holds more rows than are on screen, this also runs after every layout, so a list shorter
        // than the view asks for more at once.
        if (loadingListener == null || inner == null || refreshing || loadingMore || noMore
                || inner.getItemCount() == 0 || getChildCount() == 0 || canScrollVertically(1)) {
            return;
        }
        loadingMore = true;
        rowsChanged();
        loadingListener.onLoadMore();
    }

    private void rowsChanged() {
        if (wrap != null) {
            wrap.notifyDataSetChanged();
        }
    }

    private boolean footerShown() {
        return loadingMore || (noMore && noMoreText != null && !noMoreText.isEmpty());
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + top(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                notifyItemRangeChanged(start + top(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + top(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + top(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter() {
            inner.registerAdapterDataObserver(observer);
        }

        int top() {
            return refreshing ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return top() + inner.getItemCount() + (footerShown() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < top()) {
                return TYPE_HEADER;
            }
            if (position - top() >= inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - top());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall));
            TextView text = new TextView(parent.getContext());
            text.setPadding(pad, 0, pad, 0);
            row.addView(text);
            return new ViewHolder(row) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type != TYPE_HEADER && type != TYPE_FOOTER) {
                inner.bindViewHolder(holder, position - top());
                return;
            }
            LinearLayout row = (LinearLayout) holder.itemView;
            boolean spinning = type == TYPE_HEADER || loadingMore;
            String text = type == TYPE_HEADER ? "" : loadingMore ? loadingText : noMoreText;
            row.getChildAt(0).setVisibility(spinning ? View.VISIBLE : View.GONE);
            ((TextView) row.getChildAt(1)).setText(text);
            row.getChildAt(1).setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
