/*
 * Binds a list of feed articles to list rows. Each row shows the author, a tag, the title,
 * pictures, an optional forwarded original article and optional link cards, and its buttons are
 * wired to actions. Pixel sizes for the picture grids, single pictures and link thumbnails are
 * computed once in the constructor and reused by getView. getView recycles rows through ViewHolder
 * and image-view tags, and attaches fresh ItemActionListener and PraiseButtonListener instances
 * that carry the row's article into the click handlers. Those handlers open activities, dialogs
 * and the more-actions popup, or send DynamicActionHelper requests whose results come back through
 * callback objects built with this adapter.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.DynamicDetailActivity;
import com.nornetia.borderlandsol.dynamic.DynamicSendActivity;
import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.nornetia.borderlandsol.dynamic.ReplyDialogs;
import com.nornetia.borderlandsol.dynamic.ReportDialogs;
import com.nornetia.borderlandsol.dynamic.action.DynamicActionHelper;
import com.nornetia.borderlandsol.dynamic.model.BaseArticle;
import com.nornetia.borderlandsol.dynamic.model.BaseFileOption;
import com.nornetia.borderlandsol.dynamic.model.BaseLink;
import com.nornetia.borderlandsol.dynamic.model.UserSimpleInfo;
import com.nornetia.borderlandsol.dynamic.timeline.DynamicTextLinkifier;
import com.nornetia.borderlandsol.main.BaseWebViewActivity;
import com.nornetia.borderlandsol.widgets.TextButton;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.utils.ClipboardUtils;
import com.quararex.dna.utils.DensityUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.LoginManager;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class DynamicListAdapter2 extends BaseAdapter {

	/**
	 * Backing list read directly by getCount and getArticle, so it must not be null. It is held by
	 * reference, and changes to it show only after notifyDataSetChanged.
	 */
	public List<BaseArticle> articles;
	Context context;
	private com.quararex.dna.widgets.LoadingDialog dialog;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = com.nornetia.borderlandsol.utils.ImageOptions.getAvatarOptions();
	private DisplayImageOptions picOptions = com.nornetia.borderlandsol.utils.ImageOptions.getPictureOptions();
	/**
	 * Last popup built by showMorePopup, replaced on each new popup. The delete, follow and report
	 * handlers dismiss it before they act.
	 */
	private PopupWindow popupWindow;
	/**
	 * When set, the forward screen is started from this fragment for a result. When null, it is
	 * started from the context.
	 */
	private Fragment fragment;
	/**
	 * Stays -1 until the popup first opens. It is then re-read from Preferences each time and
	 * compared with the author's id to choose the owner or visitor options.
	 */
	private int currentUserId = -1;

	/**
	 * Pixel sizes filled in by the constructor. picsWidth and picCellWidth size the article's own
	 * grid, and the origin pair sizes the forwarded article's grid.
	 */
	private int picsWidth = 0;
	private int originPicsWidth = 0;
	private int picCellWidth = 0;
	private int originPicCellWidth = 0;
	/**
	 * Package-visible because PicFitListener reads it to size avatar views.
	 */
	int avatarSize = 0;
	private int singlePicWidth = 0;
	int linkPicSize = 0;

	/**
	 * The list is stored by reference, not copied, so later changes to it reach the adapter.
	 */
	public DynamicListAdapter2(Context context, List<BaseArticle> articles) {
		this.context = context;
		this.articles = articles;
		dialog = new com.quararex.dna.widgets.LoadingDialog(context);
		// All widths are integer pixels derived once here. Example: screenWidth=1080 and margin
		// 16px give picsMargin=32, picsWidth=864-32=832. With 8px spacing, picCellWidth=(832-16)/3=272,
		// singlePicWidth=554 and linkPicSize=237.
		int screenWidth = DisplayUtils.getScreenWidth(context);
		int picsMargin = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
		// originPicsMargin reads the same dimension as picsMargin, so originPicsWidth equals
		// picsWidth as written.
		int originPicsMargin = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
		// Screens wider than 600 px use four fifths of the width; at 600 px or less the full width
		// is used. Example: screenWidth=540 with margin 16 gives picsWidth=540-32=508 and, with
		// 8px spacing, picCellWidth=(508-16)/3=164.
		if (screenWidth > 600) {
			picsWidth = screenWidth * 4 / 5 - picsMargin;
			originPicsWidth = screenWidth * 4 / 5 - originPicsMargin;
		} else {
			picsWidth = screenWidth - picsMargin;
			originPicsWidth = screenWidth - originPicsMargin;
		}
		// Three cells per row share two gaps. Integer division drops the remainder, so three cells
		// plus gaps can be up to 2px narrower than picsWidth.
		picCellWidth = (picsWidth - context.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;
		originPicCellWidth = (originPicsWidth - context.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		singlePicWidth = picsWidth * 2 / 3;
		linkPicSize = picsWidth * 2 / 7;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Copies the set into a new list in its iteration order. For a LinkedHashSet that is insertion
	 * order, with duplicates already collapsed by the set.
	 */
	public ArrayList<BaseArticle> toArrayList(LinkedHashSet<BaseArticle> articleSet) {
		ArrayList<BaseArticle> list = new ArrayList<BaseArticle>();
		list.addAll(articleSet);
		return list;
	}

	/**
	 * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setArticles(List<BaseArticle> articles) {
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	public BaseArticle getArticle(int position) {
		return articles.get(position);
	}

	/**
	 * Ids are positions, so they change when items are inserted or removed before a row.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is none to recycle, so findViewById runs once per
		// inflated row. Inflating with a null parent means the root's layout_ attributes are not
		// applied.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BaseArticle article = getArticle(position);
		// With a null article the view is returned unchanged, so a recycled row keeps its previous
		// content.
		if (article != null) {
			// Listeners are created on every bind, so each one holds this row's article and not
			// the one the recycled view showed before.
			convertView.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_DETAIL, article.ArticleId, article));
			holder.forwardButton.setCount(article.ForwardCount, false);
			holder.forwardButton.setOnPraiseListener(new PraiseButtonListener(PraiseButtonListener.TYPE_FORWARD, article.ArticleId, position, article));
			// The comment button uses TYPE_REPLY, which opens the detail screen with do_reply set
			// instead of the reply dialog.
			holder.commentButton.setCount(article.ReplyCount, false);
			holder.commentButton.setOnPraiseListener(new PraiseButtonListener(PraiseButtonListener.TYPE_REPLY, article.ArticleId, position, article));
			// Only the praise button gets a selected state, from IsLike. The forward and comment
			// buttons always pass false.
			holder.praiseButton.setCount(article.LikeCount, article.IsLike);
			holder.praiseButton.setOnPraiseListener(new PraiseButtonListener(PraiseButtonListener.TYPE_PRAISE, article.ArticleId, position, article));

			holder.moreButton.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_MORE, article.ArticleId, article));
			holder.moreButton.setTag(position);
			// The author id falls back to 0 when UserInfo is null. ACTION_USER then does nothing,
			// because it checks UserInfo itself.
			int authorId = article.UserInfo == null ? 0 : article.UserInfo.UserId;
			holder.avatarLayout.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_USER, authorId, article));
			holder.userNameView.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_USER, authorId, article));

			// Official takes precedence over hot. With neither, INVISIBLE hides the tag but keeps
			// its space, so the row layout does not shift.
			if (article.IsOfficial) {
				holder.tagView.setVisibility(View.VISIBLE);
				holder.tagView.setText(context.getString(R.string.official_dynamic_label));
			} else {
				if (article.IsHot) {
					holder.tagView.setVisibility(View.VISIBLE);
					holder.tagView.setText(context.getString(R.string.hot_dynamic_label));
				} else {
					holder.tagView.setVisibility(View.INVISIBLE);
				}
			}
			// A null or whitespace-only title hides the view. linkify and both listeners are still
			// applied to it.
			if (article.Title == null || "".equals(article.Title.trim())) {
				holder.titleView.setVisibility(View.GONE);
			} else {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(article.Title);
			}
			DynamicTextLinkifier.linkify(holder.titleView);
			holder.titleView.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_TITLE_DETAIL, article.ArticleId, article));
			// A long press copies the title text. The click listener above still handles short
			// taps.
			holder.titleView.setOnLongClickListener(new CopyTextLongClickListener());

			// Name, avatar, times, role and area are rebound only when UserInfo is present.
			// Otherwise a recycled row keeps its previous values.
			if (article.UserInfo != null) {
				UserSimpleInfo userInfo = article.UserInfo;
				holder.userNameView.setText(userInfo.UserName);

				// The tag holds the last requested URL, so rebinding the same author skips a
				// second load. A different URL replaces the tag before loading starts, and
				// PicFitListener then resizes the view to the bitmap.
				String tag = (String) holder.avatarView.getTag();
				if (tag == null || !tag.equals(userInfo.HeadImage)) {
					holder.avatarView.setTag(userInfo.HeadImage);
					imageLoader.displayImage(com.nornetia.borderlandsol.utils.FileNameUtils.appendIndexToName(userInfo.HeadImage, 1), holder.avatarView, avatarOptions, new PicFitListener(this));
				}

				// A PartitionName switches to the layout with role and area, using timeView.
				// Without it, lastReplyTimeView is used and role and area are hidden.
				if (article.UserInfo.PartitionName != null) {
					holder.timeView.setVisibility(View.VISIBLE);
					holder.timeView.setText(DateUtils.formatTime(article.LastReplyDate));
					holder.lastReplyTimeView.setVisibility(View.GONE);

					holder.roleView.setVisibility(View.VISIBLE);
					holder.roleView.setText(userInfo.CharacterName);

					holder.partAreaView.setVisibility(View.VISIBLE);
					StringBuffer partAreaBf = new StringBuffer();
					partAreaBf.append(userInfo.PartitionName);
					// The world is appended after a dash only when it is non-empty. Partition P
					// with world W gives "P-W"; partition P alone gives "P".
					if (userInfo.WorldName != null && !"".equals(userInfo.WorldName)) {
						partAreaBf.append("-").append(userInfo.WorldName);
					}
					holder.partAreaView.setText(partAreaBf.toString());
				} else {
					holder.timeView.setVisibility(View.GONE);
					holder.lastReplyTimeView.setVisibility(View.VISIBLE);
					holder.lastReplyTimeView.setText(DateUtils.formatTime(article.LastReplyDate));

					holder.roleView.setVisibility(View.GONE);
					holder.partAreaView.setVisibility(View.GONE);
				}
			}
			// Exactly one picture uses the sized single image view, two or more use the grid, and
			// none hides both.
			if (article.Pics != null && article.Pics.size() > 0) {
				if (article.Pics.size() == 1) {
					holder.picsGrid.setVisibility(View.GONE);
					holder.singlePicView.setVisibility(View.VISIBLE);
					
					BaseFileOption pic = article.Pics.get(0);
					
					LinearLayout.LayoutParams dfl = (LinearLayout.LayoutParams) holder.singlePicView.getLayoutParams();
					if (dfl != null) {
						dfl.width = singlePicWidth;
						// Height keeps the picture's aspect ratio at singlePicWidth. Example: an
						// 800x600 picture with width 554 gives 600*554/800=415. If either
						// dimension is not positive, the height from the layout or a previous bind
						// stays.
						if (pic.Width > 0 && pic.Height > 0) {
							dfl.height = pic.Height * singlePicWidth / pic.Width;
						}
					}
					
					// The zoom listener carries only this picture's URL.
					holder.singlePicView.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_ZOOM_IMAGE, pic.Url));

					// Same tag check as the avatar, keyed by the picture URL.
					String tag = (String) holder.singlePicView.getTag();
					if (tag == null || !tag.equals(pic.Url)) {
						holder.singlePicView.setTag(pic.Url);
						imageLoader.displayImage(com.nornetia.borderlandsol.utils.FileNameUtils.appendIndexToName(pic.Url, 2), holder.singlePicView, picOptions);
					}
				} else {
					holder.picsGrid.setVisibility(View.VISIBLE);
					holder.singlePicView.setVisibility(View.GONE);

					LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) holder.picsGrid.getLayoutParams();
					if (fl != null) {
						fl.width = picsWidth;
					}
					// A new PicPreviewAdapter is set on every bind, including for a recycled grid.
					holder.picsGrid.setAdapter(new PicPreviewAdapter(context, article.Pics, picCellWidth));
				}
			} else {
				holder.picsGrid.setVisibility(View.GONE);
				holder.singlePicView.setVisibility(View.GONE);
			}

			if (article.OriginalArticleModel != null) {
				BaseArticle originalArticle = article.OriginalArticleModel;
				holder.originLayout.setVisibility(View.VISIBLE);
				StringBuffer sbf = new StringBuffer();
				// Builds the forwarded line as "@name:" plus, for a blank title, a kind label,
				// then the title itself.
				if (originalArticle.UserInfo != null) {
					sbf.append("@" + originalArticle.UserInfo.UserName);
					sbf.append(":");
				}
				if (originalArticle.Title == null || "".equals(originalArticle.Title.trim())) {
					// A blank title gets the link label when the category code is 2 or a Link
					// exists, and the picture label otherwise. A whitespace-only title is still
					// appended after the label by the check below.
					if (originalArticle.ArticleCategoryCode == 2 || originalArticle.Link != null) {
						sbf.append(context.getString(R.string.link_label));
					} else {
						sbf.append(context.getString(R.string.picture_label));
					}
				}
				if (originalArticle.Title != null) {
					sbf.append(originalArticle.Title);
				}
				holder.originTitleView.setText(sbf.toString());
				// Both the frame and the title open the forwarded article's detail, using the
				// original's id and not the forwarding article's id.
				holder.originLayout.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_ORIGIN_DETAIL, originalArticle.ArticleId, originalArticle));
				holder.originTitleView.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_ORIGIN_TITLE_DETAIL, originalArticle.ArticleId, originalArticle));
				DynamicTextLinkifier.linkify(holder.originTitleView);
				// Same one-picture versus grid rule as above, sized with originPicsWidth and
				// originPicCellWidth.
				if (originalArticle.Pics != null && originalArticle.Pics.size() > 0) {
					if (originalArticle.Pics.size() == 1) {
						holder.originPicsGrid.setVisibility(View.GONE);
						holder.originSinglePicView.setVisibility(View.VISIBLE);
						
						BaseFileOption pic = originalArticle.Pics.get(0);

						LinearLayout.LayoutParams dfl = (LinearLayout.LayoutParams) holder.originSinglePicView.getLayoutParams();
						if (dfl != null) {
							dfl.width = singlePicWidth;
							if (pic.Width > 0 && pic.Height > 0) {
								dfl.height = pic.Height * singlePicWidth / pic.Width;
							}
						}

						holder.originSinglePicView.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_ZOOM_IMAGE, pic.Url));

						String tag = (String) holder.originSinglePicView.getTag();
						if (tag == null || !tag.equals(pic.Url)) {
							holder.originSinglePicView.setTag(pic.Url);
							imageLoader.displayImage(com.nornetia.borderlandsol.utils.FileNameUtils.appendIndexToName(pic.Url, 2), holder.originSinglePicView, picOptions);
						}
					} else {
						holder.originPicsGrid.setVisibility(View.VISIBLE);
						holder.originSinglePicView.setVisibility(View.GONE);
						LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) holder.originPicsGrid.getLayoutParams();
						if (fl != null) {
							fl.width = originPicsWidth;
						}
						holder.originPicsGrid.setAdapter(new PicPreviewAdapter(context, originalArticle.Pics, originPicCellWidth));
					}
				} else {
					holder.originPicsGrid.setVisibility(View.GONE);
					holder.originSinglePicView.setVisibility(View.GONE);
				}

				if (originalArticle.Link != null) {
					holder.originNewsLayout.setVisibility(View.VISIBLE);
					final BaseLink originalLink = originalArticle.Link;
					holder.originNewsLayout.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_WEB, originalLink.Url));

					holder.originNewsTitleView.setText(originalLink.Title);
					// A link picture sits in a square frame of linkPicSize. Only the image view's
					// width is set, so its height comes from the layout or the load listener. A
					// blank or null Pic hides both views.
					if (originalLink.Pic != null && !"".equals(originalLink.Pic.trim())) {
						holder.originNewsPicLayout.setVisibility(View.VISIBLE);

						holder.originNewsPicLayout.getLayoutParams().width = linkPicSize;
						holder.originNewsPicLayout.getLayoutParams().height = linkPicSize;

						holder.originNewsPicView.setVisibility(View.VISIBLE);
						holder.originNewsPicView.getLayoutParams().width = linkPicSize;

						String tag = (String) holder.originNewsPicView.getTag();
						if (tag == null || !tag.equals(originalLink.Pic)) {
							holder.originNewsPicView.setTag(originalLink.Pic);
							imageLoader.displayImage(originalLink.Pic, holder.originNewsPicView, picOptions, new ImageScaleListener(this));
						}
					} else {
						holder.originNewsPicLayout.setVisibility(View.GONE);
						holder.originNewsPicView.setVisibility(View.GONE);
					}
				} else {
					holder.originNewsLayout.setVisibility(View.GONE);
				}

			} else {
				holder.originLayout.setVisibility(View.GONE);
			}

			if (article.Link != null) {
				holder.newsLayout.setVisibility(View.VISIBLE);
				final BaseLink link = article.Link;
				holder.newsLayout.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_WEB, link.Url));

				holder.newsTitleView.setText(link.Title);
				// Same square thumbnail rule as the forwarded link card, but loaded with
				// ImageScaleLoadListener.
				if (link.Pic != null && !"".equals(link.Pic.trim())) {
					holder.newsPicLayout.setVisibility(View.VISIBLE);

					holder.newsPicLayout.getLayoutParams().width = linkPicSize;
					holder.newsPicLayout.getLayoutParams().height = linkPicSize;

					holder.newsPicView.setVisibility(View.VISIBLE);
					holder.newsPicView.getLayoutParams().width = linkPicSize;

					String tag = (String) holder.newsPicView.getTag();
					if (tag == null || !tag.equals(link.Pic)) {
						holder.newsPicView.setTag(link.Pic);
						imageLoader.displayImage(link.Pic, holder.newsPicView, picOptions, new ImageScaleLoadListener(this));
					}
				} else {
					holder.newsPicLayout.setVisibility(View.GONE);
					holder.newsPicView.setVisibility(View.GONE);
				}
			} else {
				holder.newsLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Builds the more-actions popup. The author sees only delete, in a popup half as wide; anyone
	 * else sees follow or unfollow plus report. data.UserInfo is read without a null check, so the
	 * article must have an author.
	 */
	private void showMorePopup(View v, int position, BaseArticle data) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.dynamic_action_more_popup, null);
		int w = DensityUtils.dpToPx(context, 120.0F);
		int h = DensityUtils.dpToPx(context, 40.0F);
		TextView focusTv = (TextView) popupView.findViewById(R.id.focus_tv);
		TextView deleteTv = (TextView) popupView.findViewById(R.id.delete_tv);
		TextView reportTv = (TextView) popupView.findViewById(R.id.report_tv);
		View commentDivide = popupView.findViewById(R.id.comment_divide);
		if (data != null) {
			// Re-read on every popup so a login change since the last popup is reflected.
			currentUserId = Preferences.getInstance(context).getInt(LoginManager.USER_ID_KEY);
			if (data.UserInfo.UserId == currentUserId) {
				focusTv.setVisibility(View.GONE);
				deleteTv.setVisibility(View.VISIBLE);
				reportTv.setVisibility(View.GONE);
				commentDivide.setVisibility(View.GONE);
				w = w / 2;
				deleteTv.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_DELETE, position, data));
			} else {
				focusTv.setVisibility(View.VISIBLE);
				deleteTv.setVisibility(View.GONE);
				reportTv.setVisibility(View.VISIBLE);
				// A FriendStatus above 0 shows "unfollow". This matches ACTION_FOLLOW, which
				// cancels when FriendStatus is above 0 and follows otherwise.
				if (data.FriendStatus > 0) {
					focusTv.setText(context.getString(R.string.status_cancel_attention_label));
				} else {
					focusTv.setText(context.getString(R.string.status_attention_label));
				}
				focusTv.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_FOLLOW, position, data));
				reportTv.setOnClickListener(new ItemActionListener(ItemActionListener.ACTION_REPORT, position, data));
			}
		}
		popupWindow = new PopupWindow(popupView, w, h);
		// A background drawable, outside-touchable and focusable together let a touch outside or
		// the back key close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		int[] local = new int[2];
		v.getLocationOnScreen(local);
		// Places the popup to the left of the anchor with its vertical center on the anchor's
		// center. Example: w=240, h=80 and an anchor at (900,500) with height 40 give x=660 and
		// y=500-(40-20)=480.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, local[0] - w, local[1] - (h / 2 - v.getHeight() / 2));
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * Copies a TextView's text on long press. Failures are printed and swallowed, and returning
	 * false leaves the long click unconsumed.
	 */
	class CopyTextLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			if (v instanceof TextView) {
				try {
					ClipboardUtils.copyText((TextView) v);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return false;
		}
	}

	/**
	 * When logged out, login starts only if the context is an Activity; otherwise nothing happens.
	 * A logged-in user gets the reply popup, labeled with the author's name.
	 */
	private void showCommentDialog(int articleId, int position, BaseArticle data) {
		if (data != null) {
			if (!LoginManager.isLoggedIn(context)) {
				if(context instanceof Activity){
					LoginManager.login((Activity)context, null);
				}
			} else {
				ReplyDialogs.showReplyPopup(context, 1, articleId, -1, position, data.UserInfo.UserName, false, new ReplyCountListener(this));
			}
		}
	}

	/**
	 * Forwards by passing the article as the "article" extra. With a fragment set, the result
	 * returns to that fragment under request code 12; without one, no result is requested.
	 */
	private void openSendActivity(BaseArticle data) {
		if (data != null) {
			Intent intent = new Intent(context, DynamicSendActivity.class);
			intent.putExtra("article", data);
			if (fragment == null) {
				context.startActivity(intent);
			} else {
				fragment.startActivityForResult(intent, 12);
			}
		}
	}

	/**
	 * Each action creates a new DynamicActionHelper, and its result arrives in a callback object
	 * built with this adapter.
	 */
	private void praiseArticle(int articleId) {
		new DynamicActionHelper().like(context, articleId, 1, new ActionResultCallback(this));
	}

	/**
	 * No request is sent when the author is unknown.
	 */
	private void attentionUser(BaseArticle data) {
		if (data.UserInfo != null) {
			new DynamicActionHelper().payAttention(context, data.UserInfo.UserId, new FollowResultCallback(this, data));
		}
	}

	private void deleteArticle(int position, BaseArticle article) {
		new DynamicActionHelper().deleteArticle(context, position, article, new DeleteArticleCallback(this, position));
	}

	private void cancelAttention(BaseArticle data) {
		if (data.UserInfo != null) {
			new DynamicActionHelper().cancelAttention(context, data.UserInfo.UserId, new UnfollowResultCallback(this, data));
		}
	}

	/**
	 * Maps a TextButton tap to an action by type. The isPraise flag is ignored, so a praise tap
	 * always calls like with the same arguments, whatever the button's state.
	 */
	class PraiseButtonListener implements TextButton.OnPraiseListener {

		public static final int TYPE_FORWARD = 1;
		public static final int TYPE_PRAISE = 2;
		public static final int TYPE_COMMENT = 3;
		public static final int TYPE_REPLY = 4;

		private int type;
		private int articleId;
		private int position;
		private BaseArticle article;

		public PraiseButtonListener(int type, int articleId, int position, BaseArticle article) {
			this.type = type;
			this.articleId = articleId;
			this.position = position;
			this.article = article;
		}

		@Override
		public void onPraise(boolean isPraise) {
			switch (type) {
			case TYPE_PRAISE:
				praiseArticle(articleId);
				break;
			case TYPE_FORWARD:
				openSendActivity(article);
				break;
			case TYPE_COMMENT:
				showCommentDialog(articleId, position, article);
				break;
			case TYPE_REPLY:
				new BuilderIntent(context, DynamicDetailActivity.class).putInt("article_id", articleId).putBoolean("do_reply", true).start();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * One click listener for all row and popup actions, chosen by actionType. The id constructor
	 * serves article actions. The url constructor serves ACTION_ZOOM_IMAGE and ACTION_WEB and
	 * leaves articleId at 0 and article null, so each action must be built with its matching
	 * constructor.
	 */
	class ItemActionListener implements View.OnClickListener {
		public static final int ACTION_MORE = 1;
		public static final int ACTION_FOLLOW = 2;
		public static final int ACTION_REPORT = 3;
		public static final int ACTION_DETAIL = 4;
		public static final int ACTION_ORIGIN_DETAIL = 5;
		public static final int ACTION_USER = 6;

		public static final int ACTION_ZOOM_IMAGE = 8;
		public static final int ACTION_TITLE_DETAIL = 9;
		public static final int ACTION_ORIGIN_TITLE_DETAIL = 10;
		public static final int ACTION_WEB = 11;
		public static final int ACTION_DELETE = 12;

		private int articleId;
		private int actionType;
		private BaseArticle article;
		private String url;

		public ItemActionListener(int actionType, int articleId, BaseArticle article) {
			this.actionType = actionType;
			this.articleId = articleId;
			this.article = article;
		}

		public ItemActionListener(int actionType, String url) {
			this.actionType = actionType;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			switch (actionType) {
			case ACTION_MORE:
				showMorePopup(v, articleId, article);
				break;
			case ACTION_DELETE:
				// Delete, follow and report come from the popup, so the popup is closed before the
				// action runs.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				deleteArticle(articleId, article);
				break;
			case ACTION_FOLLOW:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				if (article != null) {
					if (article.FriendStatus > 0) {
						cancelAttention(article);
					} else {
						attentionUser(article);
					}
				}
				break;
			case ACTION_REPORT:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				ReportDialogs.showReportDialog(context, 1, articleId, -1, null);
				break;
			case ACTION_DETAIL:
			case ACTION_ORIGIN_DETAIL:
				new BuilderIntent(context, DynamicDetailActivity.class).putInt("article_id", articleId).start();
				break;
			case ACTION_USER:
				if (article != null && article.UserInfo != null) {
					new BuilderIntent(context, PersonalDynamicActivity.class).putInt("user_id", article.UserInfo.UserId).putString("user_name", article.UserInfo.UserName).start();
				}
				break;
			case ACTION_ZOOM_IMAGE:
				// The zoom screen gets a one-element list holding this image's URL.
				ArrayList<String> urls = new ArrayList<String>();
				urls.add(url);
				Intent intent = new BuilderIntent(context, ZoomedImageActivity.class).putStringArrayListExtra("img_urls", urls);
				context.startActivity(intent);
				break;
			case ACTION_TITLE_DETAIL:
				// Title taps open the detail only while hasPressedSpan() is false. ACTION_DETAIL
				// and ACTION_ORIGIN_DETAIL open it without that check.
				if (!DynamicTextLinkifier.hasPressedSpan()) {
					new BuilderIntent(context, DynamicDetailActivity.class).putInt("article_id", articleId).start();
				}
				break;
			case ACTION_ORIGIN_TITLE_DETAIL:
				if (!DynamicTextLinkifier.hasPressedSpan()) {
					new BuilderIntent(context, DynamicDetailActivity.class).putInt("article_id", articleId).start();
				}
				break;
			case ACTION_WEB:
				new BuilderIntent(context, BaseWebViewActivity.class).putString("web_url", url).putString("web_name", "链接查看").start();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Caches the child views of a row. It is built once per inflation and stored in the row's tag,
	 * and a field is null if its id is not in the inflated layout.
	 */
	public class ViewHolder {
		public FrameLayout avatarLayout;
		public ImageView avatarView;
		public ImageView moreButton;
		public TextView tagView;
		public TextView userNameView;
		public TextView roleView;
		public TextView titleView;
		public TextView partAreaView;
		public TextView timeView;
		public TextView lastReplyTimeView;
		public GridView picsGrid;
		public ImageView singlePicView;
		public TextButton forwardButton;
		public TextButton commentButton;
		public TextButton praiseButton;
		public LinearLayout contentRootLayout;
		public LinearLayout originLayout;
		public TextView originTitleView;
		public GridView originPicsGrid;
		public ImageView originSinglePicView;
		public RelativeLayout userInfoLayout;
		public RelativeLayout newsLayout;
		public TextView newsTitleView;
		public FrameLayout newsPicLayout;
		public ImageView newsPicView;
		public RelativeLayout originNewsLayout;
		public TextView originNewsTitleView;
		public FrameLayout originNewsPicLayout;
		public ImageView originNewsPicView;

		public ViewHolder(View view) {
			avatarLayout = (FrameLayout) view.findViewById(R.id.avatarlayout);
			avatarView = (ImageView) view.findViewById(R.id.avatar);
			moreButton = (ImageView) view.findViewById(R.id.more_btn);
			tagView = (TextView) view.findViewById(R.id.tag_tv);
			userNameView = (TextView) view.findViewById(R.id.user_name_tv);
			timeView = (TextView) view.findViewById(R.id.time_tv);
			lastReplyTimeView = (TextView) view.findViewById(R.id.time2_tv);
			partAreaView = (TextView) view.findViewById(R.id.part_area_tv);
			roleView = (TextView) view.findViewById(R.id.role_tv);
			titleView = (TextView) view.findViewById(R.id.title);
			picsGrid = (GridView) view.findViewById(R.id.dynamic_pics_gv);
			singlePicView = (ImageView) view.findViewById(R.id.dynamic_single_pic_iv);
			forwardButton = (TextButton) view.findViewById(R.id.forward_btn);
			commentButton = (TextButton) view.findViewById(R.id.comment_btn);
			praiseButton = (TextButton) view.findViewById(R.id.praise_btn);
			contentRootLayout = (LinearLayout) view.findViewById(R.id.content_root_ll);
			userInfoLayout = (RelativeLayout) view.findViewById(R.id.simple_userinfo_rl);
			originLayout = (LinearLayout) view.findViewById(R.id.origin_dynamic_ll);
			originTitleView = (TextView) view.findViewById(R.id.origin_title_tv);
			originPicsGrid = (GridView) view.findViewById(R.id.origin_dynamic_pics_gv);
			originSinglePicView = (ImageView) view.findViewById(R.id.origin_dynamic_single_pic_iv);
			newsLayout = (RelativeLayout) view.findViewById(R.id.news_dynamic_rl);
			newsTitleView = (TextView) view.findViewById(R.id.news_title_tv);
			newsPicLayout = (FrameLayout) view.findViewById(R.id.news_dynamic_single_pic_fl);
			newsPicView = (ImageView) view.findViewById(R.id.news_dynamic_single_pic_iv);
			originNewsLayout = (RelativeLayout) view.findViewById(R.id.origin_news_dynamic_rl);
			originNewsTitleView = (TextView) view.findViewById(R.id.origin_news_title_tv);
			originNewsPicLayout = (FrameLayout) view.findViewById(R.id.origin_news_dynamic_single_pic_fl);
			originNewsPicView = (ImageView) view.findViewById(R.id.origin_news_dynamic_single_pic_iv);
		}
	}
}
