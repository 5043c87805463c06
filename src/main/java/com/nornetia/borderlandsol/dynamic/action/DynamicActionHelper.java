/*
 * Sends pay-attention, cancel-attention, like and delete requests for the current identity. Each
 * method builds a URL through UrlBuilder.identity, creates and shows a LoadingDialog, then posts
 * through DnaApi with its own listener. That listener dismisses the same dialog and passes the
 * ReturnModel to the optional ActionCallback. The dialog has to be shown before the post, because
 * each listener only dismisses it.
 */
package com.nornetia.borderlandsol.dynamic.action;

import android.content.Context;

import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class DynamicActionHelper {
    public static final int ATTENTION_ADD = 1;
    public static final int ATTENTION_REMOVE = 2;

    /**
     * Receives the server's ReturnModel after a successful request. Any method here accepts null
     * in its place.
     */
    public interface ActionCallback {
        void onResult(ReturnModel result);
    }
    
    public void payAttention(Context context,int userId, ActionCallback callback) {
        // A zero id returns before a dialog or request is made, so the callback is never called.
        if (userId == 0) {
            return ;
        }
        
        com.quararex.dna.widgets.LoadingDialog pd = new com.quararex.dna.widgets.LoadingDialog(context);
        pd.show();
        
        String url = UrlBuilder.identity(context, "/api/User/PayAttention");
        // The id becomes a path segment: userId 15 yields the identity URL followed by "/15".
        url = url + "/" + userId;
        DnaApi.post(context, url, null, new PayAttentionListener(this, pd, callback), null, ReturnModel.class, pd);
    }

    public void cancelAttention(Context context,int userId, ActionCallback callback) {
        if (userId == 0) {
            return ;
        }
        com.quararex.dna.widgets.LoadingDialog pd = new com.quararex.dna.widgets.LoadingDialog(context);
        pd.show();
        
        String url = UrlBuilder.identity(context, "/api/User/CancelAttention");
        url = url + "/" + userId;
        DnaApi.post(context, url, null, new CancelAttentionListener(this, pd, callback), null, ReturnModel.class, pd);
    }
    
    public void like(Context context, int articleId, int likeCode, ActionCallback callback) {
        String url = UrlBuilder.identity(context, "/api/Dynamic/Like");
        url = url + "?";

        // Like sends its values in a parameter map rather than in the path. For example, articleId
        // 42 and likeCode 1 give fkeyValue "42" and likeCode "1".
        Map<String, String> params = new HashMap<String, String>();
        params.put("fkeyValue", "" + articleId);
        params.put("likeCode", "" + likeCode);

        com.quararex.dna.widgets.LoadingDialog pd = new com.quararex.dna.widgets.LoadingDialog(context);
        pd.show();
        DnaApi.post(context, url, params, new LikeListener(this, pd, callback), null, ReturnModel.class, pd);
    }          
    
    public void deleteArticle(Context context, int articleId, BaseArticle article, ActionCallback callback) {
        String url = UrlBuilder.identity(context, "/api/Dynamic/DeleteArticle");
        // Unlike the attention methods, there is no zero-id check here, so any articleId is
        // appended and posted.
        url = url + "/" + articleId;
        
        com.quararex.dna.widgets.LoadingDialog pd = new com.quararex.dna.widgets.LoadingDialog(context);
        pd.show();
        DnaApi.post(context, url, null, new DeleteArticleListener(this, pd, callback), null, ReturnModel.class, pd);
    }
}
