/*
 * Shows one community article with its comments as a pull-to-refresh list. onCreate reads the
 * article id from the intent, sets the header button to report, and starts two independent
 * requests: loadArticle for the article itself and the base class's loadData for the first page of
 * replies. The article's header views are created by createHeaderView when the base class asks for
 * the header. ArticleLoadListener then fills those fields, so the header must exist before the
 * article response is handled. Reporting goes through showReportDialog, ReportConfirmListener and
 * reportArticle.
 */
package com.nornetia.borderlandsol.status;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseListActivity;
import com.nornetia.borderlandsol.main.BottomBar;
import com.nornetia.borderlandsol.main.CommentListAdapter;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.request.DnaApi;
import com.android.volley.VolleyError;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.Article;
import com.quararex.dna.model.Comments;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ImageUrls;
import com.quararex.dna.widgets.ImageZoomDialog;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * The list items are comments; the article itself is shown only in the header view.
 */
public class ArticleActivity extends BaseListActivity<Comments.BaseComment> {

    /**
     * Stays -1 when the launching intent carries no "article_id" extra, and -1 is then sent in
     * every request.
     */
    int articleId;

    ImageView avatarView;

    TextView userNameView;

    ImageView vIconView;

    TextView titleView;

    ImageView picView;

    TextView timeView;

    TextView commentCountView;

    TextView collectCountView;

    TextView supportCountView;

    LinearLayout repostLayout;

    ImageView repostThumbView;

    TextView repostTitleView;

    TextView repostCountView;


    BottomBar bottomBar;

    /**
     * type goes into the reply-list parameters and into getListType.
     */
    private int type, sortOrder;


    LinearLayout personalLayout;

    ImageLoader imageLoader = ImageLoader
            .getInstance();

    /**
     * avatarOptions is for round user pictures; imageOptions below is for article pictures loaded
     * through loadImage.
     */
    DisplayImageOptions avatarOptions = ImageOptions
            .getAvatarOptions();

    private DisplayImageOptions imageOptions = ImageOptions
            .getPictureOptions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getIntExtra("article_id", -1);

        headerTitle.setText(getString(R.string.status_label));
        headerButton.setVisibility(View.VISIBLE);
        // The report button only opens a confirmation through ReportClickListener; nothing is sent
        // until the user confirms.
        headerButton.setOnClickListener(new ReportClickListener(this));
        headerButton.setText(getResources().getString(R.string.report_label));
        // Removing the divider lets comment rows draw their own separation.
        listView.setDivider(null);
        bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        // The article request shows progressDialog. The reply list is loaded in parallel and does
        // not wait for the article.
        loadArticle();
        loadData(refreshMode);


    }

    @Override
    public BaseListAdapter<Comments.BaseComment> createAdapter() {
        // adapterOptions comes from the base list activity.
        return new CommentListAdapter(this,
                adapterOptions);
    }

    @Override
    public String getRequestPath() {
        return "/Community/replylist.aspx";
    }

    @Override
    public String getRequestParams() {
        // For articleId 42 and type 0 this yields "&articleId=42&type=0", which the base class
        // appends to the signed request path.
        return new StringBuilder().append("&articleId=").append(articleId)
                .append("&type=").append(type).toString();
    }

    @Override
    public void onRefreshSuccess(ReturnModel returnModel) {
        // The adapter learns which article its comments belong to before the new items are set,
        // and the loading flag is cleared first so the adapter stops showing its loading state.
        if (adapter != null) {
            ((CommentListAdapter) adapter).setArticle(type,articleId);
            adapter.setLoading(false);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreSuccess(ReturnModel returnModel) {
        // Unlike onRefreshSuccess this does not check for a null adapter and does not call
        // setArticle again, relying on a refresh having set it first.
        adapter.setLoading(false);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK causes the reply list to reload from the first
        // page.
        if (resultCode == RESULT_OK) {
            loadData(refreshMode);
        }
        // The result is also passed to the social share SSO handler for this request code, so a
        // share login started from the bottom bar can finish. Each link in the chain is checked
        // because the share helper may never have been set up.
        if (bottomBar != null && bottomBar.shareHelper != null && bottomBar.shareHelper.socialService != null) {
            UMSsoHandler ssoHandler = bottomBar.shareHelper.socialService.getConfig().getSsoHandler(
                    requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    public int getLoadMode() {
        return 3;
    }

    public int getStartIndex() {
        return 0;
    }

    public int getListType() {
        // type 4 maps to list type 3; every other value maps to 1.
        return type == 4 ? 3 : 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_activity;
    }

    @Override
    public View getHeaderView() {
        // A new header is inflated on each call, and the view fields are rebound to the latest
        // one.
        return createHeaderView();
    }

    @Override
    public void afterViewsCreated() {
    }

    private View createHeaderView() {
        // Inflating with a null parent means the root's layout parameters in status_header are not
        // applied.
        View headerLayout = LayoutInflater.from(context).inflate(
                R.layout.status_header, null);
        titleView = (TextView) headerLayout.findViewById(R.id.title);
        timeView = (TextView) headerLayout.findViewById(R.id.time);
        commentCountView = (TextView) headerLayout
                .findViewById(R.id.comment_count);
        collectCountView = (TextView) headerLayout
                .findViewById(R.id.collect_count);
        avatarView = (ImageView) headerLayout
                .findViewById(R.id.avatar);
        userNameView = (TextView) headerLayout
                .findViewById(R.id.user_name);
        picView = (ImageView) headerLayout
                .findViewById(R.id.pic);
        vIconView = (ImageView) headerLayout.findViewById(R.id.v);

        supportCountView = (TextView) headerLayout
                .findViewById(R.id.support_count);

        personalLayout = (LinearLayout) headerLayout.findViewById(R.id.personal_layout);

        repostCountView = (TextView) headerLayout
                .findViewById(R.id.repost_count);
        repostLayout = (LinearLayout) headerLayout.findViewById(R.id.repost_layout);
        repostThumbView = (ImageView) headerLayout.findViewById(R.id.repost_thumb);
        repostTitleView = (TextView) headerLayout.findViewById(R.id.repost_title);
        return headerLayout;
    }

    private void loadArticle() {
        progressDialog.show();
        // The article request always sends type=1. For id 42 the query ends with "&type=1&id=42".
        String uri = new StringBuilder()
                .append(UrlBuilder.buildSignedUrl("/Community/Article.aspx", context, System.currentTimeMillis() / 1000)).append("&type=").append(1)
                .append("&id=").append(articleId).toString();
        // ArticleLoadListener fills the header from the Article result. No error listener is
        // passed.
        DnaApi.get(context, uri, null,
                new ArticleLoadListener(this), null, Article.class, progressDialog);
    }

    /**
     * 供同包的监听类调用私有的图片加载方法
     */
    static void displayImage(ArticleActivity activity, ImageView imageView, String url) {
        // Calls the given instance's loadImage.
        activity.loadImage(imageView, url);
    }

    private void loadImage(ImageView imageView, String url) {
        // The URL goes through ImageUrls before loading, so a raw path from the article can
        // be passed in.
        imageLoader.displayImage(
                ImageUrls.toImageUrl(url, context), imageView, imageOptions, new ArticleImageLoadListener(this));
    }

    @Override
    public void onRefreshError(VolleyError requestError) {

    }

    @Override
    public void onLoadMoreError(VolleyError requestError) {

    }

    /**
     * Opens ImageZoomDialog for the stored picture URL when the view is clicked.
     */
    class ImageZoomListener implements View.OnClickListener {

        String imageUrl;

        ImageZoomListener(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View v) {
            new BuilderIntent(ArticleActivity.this.context, ImageZoomDialog.class).putExtra(
                    "img_url", imageUrl).start();
        }

    }

    /**
     * Opens another ArticleActivity for the linked article. Its own articleId field hides the
     * outer one, so the linked id is used rather than the current article's.
     */
    class ArticleLinkListener implements View.OnClickListener {

        int articleId;

        ArticleLinkListener(int articleId) {
            this.articleId = articleId;

        }

        @Override
        public void onClick(View v) {
            // Each click starts a new instance on top of this one; the current article stays in
            // the back stack.
            new BuilderIntent(ArticleActivity.this.context, ArticleActivity.class).putExtra(
                    "article_id", articleId).start();
        }

    }

    /**
     * showReportDialog: 显示举报对话框
     */
    final void showReportDialog(){
        // The negative button has no listener, so Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(context.getResources().getString(R.string.report_hint_label))
                .setPositiveButton(context.getResources().getString(R.string.ensure), new ReportConfirmListener(this))
                .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                .create().show();
    }

    /**
     * reportArticle: 向后台发送举报请求
     */
    final void reportArticle(){
        // The report URL carries only the signed base and the article id.
        String uri = new StringBuilder()
                .append(UrlBuilder.buildSignedUrl("/Community/Report.aspx", context, System.currentTimeMillis() / 1000))
                .append("&id=")
                .append(articleId)
                .toString();
        // progressDialog is handed to DnaApi, but it is not shown before this request is sent.
        DnaApi.get(context, uri, null, new ReportResultListener(this), null, ReturnModel.class, progressDialog);
    }

}
