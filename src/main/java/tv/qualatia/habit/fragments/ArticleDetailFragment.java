/*
 * Shows one article. Its ID is read from the arguments, with 0 as the default, and fetched when
 * the view is created. The response fills the title, author and content, and the image view shows
 * the first image or is hidden. Tapping the image opens an image viewer over every image URL of
 * the article, starting at the first.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.ImgObj;
import tv.qualatia.habit.api.models.responses.ArticleDetailResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.ImageLoader;

public class ArticleDetailFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_author)
    TextView tvAuthor;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    private int articleId;
    private ArticleDetailResponse detail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set by the caller; newInstance sets none.
        articleId = getArguments().getInt("id", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_article_detail, container, false);
        ButterKnife.bind(this, view);
        ivImg.setOnClickListener(this);
        loadDetail();
        return view;
    }

    private void loadDetail() {
        // Where subscribeOn sits in the chain does not matter, so the request still runs on io and
        // delivers on the main thread.
        addSubscription(apiService.getArticleDetail(articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::showDetail, this::onLoadError));
    }

    private void showDetail(ArticleDetailResponse response) {
        // Kept so the image click handler can list all of the article's images.
        detail = response;
        tvTitle.setText(response.getTitle());
        tvContent.setText(response.getContent());
        tvAuthor.setText(response.getAuthor());
        // Only the first image is shown; with an empty list the view is GONE, so it cannot be
        // tapped.
        if (response.getImgList().size() > 0) {
            ivImg.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(response.getImgList().get(0).getUrl(), ivImg);
        } else {
            ivImg.setVisibility(View.GONE);
        }
    }

    private void onLoadError(Throwable e) {
        Log.e(TAG, "reqData: ", e);
    }

    public static Fragment newInstance() {
        return new ArticleDetailFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Turns the ImgObj list into URL strings; start index 0 matches the image shown in ivImg.
        ArrayList<String> objs = new ArrayList<>();
        for (ImgObj imgObj : detail.getImgList()) {
            objs.add(imgObj.getUrl());
        }
        FragmentBridgeActivity.openImageViewer(getActivity(), objs, 0);
    }
}
