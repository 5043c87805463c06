/*
 * Shows one news item with its title, date and reply, favorite and support counts. A type 4 item
 * plays in a video player; any other type renders as HTML in a WebView. The activity passes the
 * raw response to onNewsLoaded, which may run before or after onCreateView. Whichever of the two
 * runs second calls showNews, so the views and the data are both present. updateCounts changes the
 * shown counters locally, and the lifecycle hooks pause, resume and release the video player.
 */
package com.nornetia.borderlandsol.news;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.WebViewHelper;
import com.quararex.common.video.VideoPlayer;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.model.News;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.DateUtils;

public class NewsDetailFragment extends BaseFragment {

    private WebView contentWebView;
    private TextView titleView;
    private TextView timeView;

    News.BaseNews news;
    private int newsId;
    private int type;
    private TextView praiseCountView;
    private TextView commentCountView;
    private TextView collectCountView;
    private VideoPlayer videoPlayer;
    private View videoBase;
    private Button fullscreenButton;

    /**
     * type and newsId are set as plain fields, not arguments, so they exist only on this instance.
     */
    public static NewsDetailFragment newInstance(int type, int newsId)
    {
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.type = type;
        fragment.newsId = newsId;
        return fragment;
    }

    public void onNewsLoaded(String response) {
        // If parsing yields null, news keeps its previous value. showNews needs a non-null news
        // and the views from onCreateView, so nothing is shown without one.
        News newsModel = new Gson().fromJson(response, News.class);
        if(newsModel != null)
        {
            news = newsModel.ReturnObject;
        }
        // The item may arrive before the page's views exist; onCreateView shows it then.
        if (titleView != null && news != null) {
            showNews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds both the web view and the video area, and exactly one of them is made
        // visible depending on type.
        View layout = inflater.inflate(R.layout.game_header, container, false);
        contentWebView = (WebView) layout.findViewById(R.id.news_detail_content_wv);
        titleView = (TextView) layout.findViewById(R.id.title);
        timeView = (TextView) layout.findViewById(R.id.time);
        commentCountView = (TextView) layout.findViewById(R.id.comment_count);
        collectCountView = (TextView) layout.findViewById(R.id.collect_count);
        praiseCountView = (TextView) layout.findViewById(R.id.praise_count);
        videoBase = layout.findViewById(R.id.bd_video_base);
        // Type 4 is a video news item
        if(type == 4)
        {
            contentWebView.setVisibility(View.GONE);
            videoBase.setVisibility(View.VISIBLE);
            fullscreenButton = (Button) videoBase.findViewById(R.id.bd_video_fullscreen_play_btn);
            fullscreenButton.setVisibility(View.VISIBLE);
            fullscreenButton.setOnClickListener(new FullscreenPlayClickListener(this));
        }
        else
        {
            videoBase.setVisibility(View.GONE);
            contentWebView.setVisibility(View.VISIBLE);
            contentWebView.setBackgroundResource(R.color.white);
            // Zoom is turned off and the default font size is set to 15 for article text.
            contentWebView.getSettings().setSupportZoom(false);
            contentWebView.getSettings().setBuiltInZoomControls(false);
            contentWebView.getSettings().setDefaultFontSize(15);
            contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // The web view is wired for image display and gets a chrome client plus a
            // type-specific view client before any content is loaded.
            WebViewHelper.addWebImageShow(context, contentWebView);
            contentWebView.setWebChromeClient(new WebChromeClient());
            contentWebView.setWebViewClient(WebViewHelper.getWebViewClient(type));
        }
        if (news != null) {
            showNews();
        }
        return layout;
    }

    private void showNews() {
        titleView.setText(news.Title);
        // The publish date is reparsed from date-and-time form to date-only form, dropping the
        // time of day.
        timeView.setText(DateUtils.convertFormat(news.PublishDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        commentCountView.setText(String.valueOf(news.ReplyCount));
        collectCountView.setText(String.valueOf(news.FavoriteCount));
        praiseCountView.setText(String.valueOf(news.SupportCount));
        if(type == 4)
        {
            // For video items, Content is a media address parsed into a Uri and handed to a new
            // VideoPlayer bound to videoBase.
            Uri uri = Uri.parse(news.Content);
            videoPlayer = new VideoPlayer(videoBase, context, uri, false);
        }
        else
        {
            // The page is assembled in order: a style that makes images full width, the content, a
            // bottom spacer div, then a script.
            StringBuffer head = new StringBuffer();
            head.append("<style> img {width:100%;display:block;margin:auto;} input[type=\"image\"]{width:100%;}</style>").append(news.Content);
            head.append("<div style='margin-bottom: 10px'/>");
            // The script strips width and height from every img and every input of type image. It
            // then attaches a click handler that passes the image source to
            // mWebViewImageListener.onImageClick. Assigning to window.load calls the function at
            // once. This works because the script comes after the content, so its images are
            // already in the document.
            head.append("<script language=\"javascript\" type=\"text/javascript\">").append(
            		"function addImgOnClickListener(){" +
            		"\tvar imgs=document.getElementsByTagName('img');" +
            		"\tvar len=imgs.length;" +
            		"\tfor(var i=0;i<len;i++){ " +
            		"\timgs[i].removeAttribute('width'); " +
            		"\timgs[i].removeAttribute('height');" +
            		"\t\ttry{" +
            		"\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);" +
            		"\t\t}catch(e){}" +
            		"\t}" +
            		"\timgs=document.getElementsByTagName('input');" +
            		"\tlen=imgs.length;" +
            		"\tfor(var i=0;i<len;i++){" +
            		"\t\tif(imgs[i].type=='image'){ " +
            		"\t\timgs[i].removeAttribute('width'); " +
            		"\t\timgs[i].removeAttribute('height');" +
            		"\t\t\ttry{" +
            		"\t\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);" +
            		"\t\t\t}catch(e){}" +
            		"\t\t}" +
            		"\t}" +
            		"}" +
            		"window.load=addImgOnClickListener();");
            head.append("</script>");
            String html = head.toString();
            ToastUtils.log("news_detail", html);
            // The HTML is loaded with no base URL and UTF-8 encoding, so relative links in the
            // content have no base to resolve against.
            contentWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player exists only after showNews has run for a type 4 item, hence the null check in
        // each lifecycle hook.
        if(type == 4 && videoPlayer != null)
        {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(type == 4 && videoPlayer != null)
        {
            videoPlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(type == 4 && videoPlayer != null)
        {
            videoPlayer.release();
        }
    }

    /**
     * Codes 16, 17 and 19 add one to the reply, favorite and support counts. Codes 18 and 20
     * subtract one from favorite and support but never go below zero: 1 becomes 0 and 0 stays 0.
     * Other codes, and any call before news has loaded, change nothing. The count views from
     * onCreateView must exist.
     */
    public void updateCounts(int actionType) {
        if(news != null)
        {
            switch(actionType)
            {
            case 16:
                news.ReplyCount++;
                commentCountView.setText(news.ReplyCount + "");
                break;
            case 18:
                news.FavoriteCount = news.FavoriteCount >= 1 ? news.FavoriteCount-1 : 0;
                collectCountView.setText(news.FavoriteCount + "");
                break;
            case 17:
                news.FavoriteCount++;
                collectCountView.setText(news.FavoriteCount + "");
                break;
            case 19:
                news.SupportCount++;
                praiseCountView.setText(news.SupportCount + "");
                break;
            case 20:
                news.SupportCount = news.SupportCount >= 1 ? news.SupportCount-1 : 0;
                praiseCountView.setText(news.SupportCount + "");
                break;
            }
        }
    }
}
