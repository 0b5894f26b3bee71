/*
 * Binds ArticleResponse items, loading each item's image URL into the cover and showing its title.
 * The holder keeps the item last bound to it, and a tap passes only that item's id to
 * FragmentBridgeActivity.startArticleDetail.
 */
package tv.qualatia.habit.adapters.column;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.responses.ArticleResponse;
import tv.qualatia.habit.utils.ImageLoader;

/**
 * Article rows: cover and title; a tap opens the article.
 */
public class ArticleAdapter extends HeaderFooterAdapter<ArticleResponse> {

    public ArticleAdapter(Context context, List<ArticleResponse> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ArticleResponse article = getItem(position);
        // Kept so the click handler reads the id of the item currently shown in this recycled row.
        viewHolder.article = article;
        viewHolder.tvTitle.setText(article.getTitle());
        ImageLoader.loadImage(article.getImgUrl(), viewHolder.ivCover);
    }

    @Override
    public int getDataViewType(int position) {
        // One data row type.
        return 0;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        // No entry animation for these rows.
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivCover;
        TextView tvTitle;
        ArticleResponse article;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The id is read at click time, not at bind time, so it always belongs to the row's
            // latest item.
            FragmentBridgeActivity.startArticleDetail(v.getContext(), article.getId());
        }
    }
}
