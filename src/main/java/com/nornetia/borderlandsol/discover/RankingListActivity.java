/*
 * Shows a ranking table for one category chosen from the action-bar title. onCreate loads the
 * category list; its callback builds categoryNames, and selectCategory picks the first name.
 * loadRankingList then fetches the rows and header flags and, on success, loadMyPlace fetches the
 * user's own place text. Tapping the title opens a popup of the other categories; the tapped
 * position becomes selectedCategoryIndex, and getSelectedCategoryType resolves it back to a type
 * by name. The header, note, flag and my-place fields are shared between the request callbacks and
 * the update methods that redraw the views.
 */
package com.nornetia.borderlandsol.discover;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.adapter.RankingAdapter;
import com.nornetia.borderlandsol.discover.model.RankingCategoryModel;
import com.nornetia.borderlandsol.discover.model.RankingModel;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.DensityUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivityBl implements
		android.view.View.OnClickListener {

	private ListView rankingListView;
	TextView emptyView;
	private View tableHeaderLayout;
	private TextView placeHeaderTv, contentHeaderTv, valueHeaderTv;
	private TextView myPlaceTv, footerNoteTv;

	private RankingAdapter rankingAdapter;
	/**
	 * Sent unchanged as the isPart query parameter of both the list request and the my-place
	 * request.
	 */
	private int isPart;
	List<RankingCategoryModel.BaseRankingCategory> categories;
	List<RankingModel.BaseTableEntry> entries;
	RankingModel.BaseTableHeader tableHeader;
	String noteText, myPlaceText;
	boolean showTableHeader;
	boolean showRankHeader;
	boolean highlightMyPlace;
	/**
	 * Indexes filteredCategoryNames once the popup has filled it, and categoryNames before that;
	 * getSelectedCategoryType reads it through whichever list is non-empty.
	 */
	int selectedCategoryIndex=0;
	private ArrayList<String> categoryNames;
	/**
	 * Empty until the first popup opens; from then on it holds the names offered in the last
	 * popup, in order.
	 */
	private List<String> filteredCategoryNames=new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking_layout2);
		// The lists are created before initViews because the adapter is built over entries there.
		categories = new ArrayList<RankingCategoryModel.BaseRankingCategory>();
		entries = new ArrayList<RankingModel.BaseTableEntry>();
		categoryNames=new ArrayList<String>();
		initActionBar();
		initViews();
	
		// Runs after initViews so the callbacks find the list, header and title views in place.
		loadCategories();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		selectedCategoryIndex=0;
	}
	
	/**
	 * Turns the action-bar title into the category picker: clicks reach onClick, and a down arrow
	 * placed 5 dp from the text marks it as a drop-down.
	 */
	private void setupTitleButton() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(context.getString(R.string.ranking_label));
			titleView.setOnClickListener(this);
			Resources res = context.getResources();
			Drawable drawable = res
					.getDrawable(R.drawable.nav_arrow_down);
			titleView.setCompoundDrawablesWithIntrinsicBounds(null,
					null, drawable, null);
			titleView.setCompoundDrawablePadding(DensityUtils.dipToPx(context,
					5));
		}
	}

	private void initViews() {

		rankingListView = (ListView) findViewById(R.id.ranking_lv);
		emptyView = (TextView) findViewById(R.id.empty_tv);
		tableHeaderLayout = findViewById(R.id.table_header_ll);
		tableHeaderLayout.setVisibility(View.GONE);
		placeHeaderTv = (TextView) findViewById(R.id.ranking_place_header_tv);
		contentHeaderTv = (TextView) findViewById(R.id.ranking_content_header_tv);
		valueHeaderTv = (TextView) findViewById(R.id.ranking_value_header_tv);
		setupTitleButton();

		myPlaceTv = (TextView) findViewById(R.id.my_place_tv);
		footerNoteTv = (TextView) LayoutInflater.from(context).inflate(
				R.layout.global_note_text, null);
		// The footer shows noteText under the rows; it is added before setAdapter, which older
		// ListView versions require for footers.
		rankingListView.addFooterView(footerNoteTv);
		// While entries is empty the list shows emptyView, and updateListView switches its text
		// between the loading and empty labels.
		rankingListView.setEmptyView(emptyView);

		rankingListView.setOnItemClickListener(new RankingItemClickListener(this));

		// The adapter is given the entries list, and updateListView passes that list again on each
		// refresh.
		rankingAdapter = new RankingAdapter(context, entries);
		rankingListView.setAdapter(rankingAdapter);

	}

	/**
	 * Posts for the category list. Only a ReturnCode of 0 with at least one category replaces
	 * categories and selects a category, so an empty or failed reply leaves the title at the
	 * ranking label and sends no ranking request.
	 */
	private void loadCategories() {
		if (loadingDialog != null)
			loadingDialog.show();
		String url = UrlBuilder.identity(context,
				"/api/GameInfo/GetRankingCategory");
		DnaApi.post(context, url, null, new com.android.volley.Response.Listener<RankingCategoryModel>() {
			@Override
			public void onResponse(RankingCategoryModel model) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				if (model != null) {
					if (model.ReturnCode == 0) {
						if (model.ReturnObject != null
								&& model.ReturnObject.size() > 0) {
							categories = model.ReturnObject;
							buildCategoryNames();
							selectCategory();
						} 
					} 
				} 
			}
		}, null, RankingCategoryModel.class, loadingDialog);
	}

	/**
	 * Turns selectedCategoryIndex into a type by taking the name at that index and returning the
	 * type of the first category with that name. It returns -1 when there is no category list, the
	 * index is past the end, the name is null or empty, or no name matches. Example: with
	 * categories A, B and C and A shown, the popup lists B and C; tapping position 1 selects C, so
	 * C's type is returned.
	 */
	private int getSelectedCategoryType() {
		if (categories != null && categories.size() > selectedCategoryIndex) {
			String title=null;
			if(filteredCategoryNames.size()==0){
				if(categoryNames.size()>selectedCategoryIndex)
					title=categoryNames.get(selectedCategoryIndex);
			}else{
				if(filteredCategoryNames.size()>selectedCategoryIndex)
					title=filteredCategoryNames.get(selectedCategoryIndex);
			}
			if(title==null||"".equals(title)) return -1;
			for(int i=0;i<categories.size();i++){
				if(title.equals(categories.get(i).name))
					return categories.get(i).type;
			}
					
		}
		return -1;
	}

	/**
	 * Does nothing when no type resolves. Before posting it empties the rows and resets the
	 * header, note, flags and my-place text, so the previous category's data is not shown while
	 * the request runs and the list shows its loading label.
	 */
	private void loadRankingList() {
		final int categoryType = getSelectedCategoryType();
		if (categoryType < 0)
			return;

		if (loadingDialog != null)
			loadingDialog.show();
		String url = UrlBuilder.identity(context, "/api/GameInfo/GetRankingList")
				+ "?type=" + categoryType + "&isPart=" + isPart;

		// clear outdated content first
		entries.clear();
		updateListView(true);

		tableHeader = null;
		noteText = "";
		showRankHeader = false;
		highlightMyPlace = false;
		showTableHeader = false;
		myPlaceText = null;
		updateTableHeader();
		DnaApi.post(context, url, null, new com.android.volley.Response.Listener<RankingModel>() {
			@Override
			public void onResponse(RankingModel model) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				if (model != null) {
					if (model.ReturnCode == 0) {

						// These fields drive updateListView and updateTableHeader below.
						tableHeader = model.ReturnObject.table_label;
						noteText = model.ReturnObject.Message;
						showRankHeader = model.ReturnObject.IsDetail;
						highlightMyPlace = model.ReturnObject.IsShow;
						showTableHeader = model.ReturnObject.IsShowLabel;
						// A header that is asked for but not sent becomes a blank one, so the
						// header row still shows, with empty labels.
						if (showTableHeader && tableHeader == null) {
							tableHeader = new RankingModel.BaseTableHeader();
							tableHeader.place_label = "";
							tableHeader.content_label = "";
							tableHeader.value_label = "";
						}

						if (model.ReturnObject.table_list != null
								&& model.ReturnObject.table_list.size() > 0) {
							entries.clear();
							entries.addAll(model.ReturnObject.table_list);
						} else
							entries.clear();
						updateListView(false);
						updateTableHeader();
						// Reached only on a ReturnCode of 0; selectCategory and the popup also
						// call loadMyPlace right after loadRankingList.
						loadMyPlace();

					} else {
						// On an error code the message is toasted, and the list, still empty from
						// the reset above, shows the empty label.
						ToastUtils.show(context, model.Message);
						updateListView(false);
					}
				} else {
					// A null reply also ends loading with the empty label.
					updateListView(false);
				}
			}
		}, null, RankingModel.class, loadingDialog);
	}

	/**
	 * Fetches the user's place for the selected type and stores the reply's ReturnObject as text.
	 * The place line is redrawn only on a ReturnCode of 0, and a null object there hides it
	 * because myPlaceText was cleared before posting.
	 */
	private void loadMyPlace() {
		int categoryType = getSelectedCategoryType();
		if (categoryType < 0)
			return;

		if (loadingDialog != null)
			loadingDialog.show();
		String url = UrlBuilder.identity(context, "/api/gameinfo/GetMyPlace")
				+ "?type=" + categoryType + "&isPart=" + isPart;
		myPlaceText = null;
		DnaApi.post(context, url, null, new com.android.volley.Response.Listener<ReturnModel>() {
			@Override
			public void onResponse(ReturnModel model) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				if (model != null) {
					if (model.ReturnCode == 0) {
						if (model.ReturnObject != null) {
							myPlaceText = model.ReturnObject.toString();
						} 
						updateMyPlaceText();
					} 
				} 
			}
		}, null, ReturnModel.class, loadingDialog);
	}

	/**
	 * Shows the header row with its three labels only when a header exists and showTableHeader is
	 * set; with no header it also blanks the labels. It ends by redrawing the my-place line, so
	 * that line follows the same resets as the header.
	 */
	final void updateTableHeader() {
		if (tableHeader != null) {
			if (showTableHeader) {
				tableHeaderLayout.setVisibility(View.VISIBLE);
				placeHeaderTv.setText(tableHeader.place_label);
				contentHeaderTv.setText(tableHeader.content_label);
				valueHeaderTv.setText(tableHeader.value_label);
			} else {
				tableHeaderLayout.setVisibility(View.GONE);
			}
		} else {
			tableHeaderLayout.setVisibility(View.GONE);
			placeHeaderTv.setText("");
			contentHeaderTv.setText("");
			valueHeaderTv.setText("");
		}
		updateMyPlaceText();
	}

	/**
	 * A null or blank text hides the line. Otherwise the text is shown, and the first bracketed
	 * part is enlarged to 35 dp and tinted with the action bar color.
	 */
	final void updateMyPlaceText() {
		if (myPlaceText != null && !"".equals(myPlaceText.trim())) {
			myPlaceTv.setVisibility(View.VISIBLE);
			int startPos = myPlaceText.indexOf("[");
			int endPos = myPlaceText.indexOf("]");
			if (startPos >= 0 && startPos < endPos) {
				// the bracketed part is shown larger and in the highlight color
				String resultStr = myPlaceText.replace("[", "");
				resultStr = resultStr.replace("]", "");
				SpannableString spannableStr = new SpannableString(resultStr);
				// Removing the opening bracket shifts later characters left by one, so the span
				// ends at endPos - 1. Example: "Rank [5]" has startPos 5 and endPos 7; the text
				// becomes "Rank 5", and the span from 5 to 6 covers the digit.
				spannableStr.setSpan(new AbsoluteSizeSpan(35, true), startPos,
						endPos - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int color = context.getResources().getColor(R.color.action_bar_bg);
				spannableStr.setSpan(new ForegroundColorSpan(color),
						startPos, endPos - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				myPlaceTv.setText(spannableStr);
			} else {
				myPlaceTv.setText(myPlaceText);
			}
		} else {
			myPlaceTv.setVisibility(View.GONE);
			
		}
	}

	/**
	 * Rebuilds categoryNames in the same order as categories, so each name's position matches its
	 * category's position.
	 */
	final void buildCategoryNames() {
		categoryNames.clear();		
		for (RankingCategoryModel.BaseRankingCategory category : categories) {
			categoryNames.add(category.name);
		}
	}

	/**
	 * Before the first popup it always starts at the first category. Afterwards it keeps
	 * selectedCategoryIndex and shows the filtered name at that position, if it is in range. In
	 * both cases the title shows the chosen name and both requests are sent.
	 */
	final void selectCategory() {
		if(filteredCategoryNames.size()==0){
			if (categoryNames.size() > 0) {
				selectedCategoryIndex = 0;
				titleView.setText(categoryNames.get(selectedCategoryIndex));
				loadRankingList();
				loadMyPlace();
			}
		}else{
			if (filteredCategoryNames.size() > selectedCategoryIndex) {
				titleView.setText(filteredCategoryNames.get(selectedCategoryIndex));
				loadRankingList();
				loadMyPlace();
			}
		}
	}

	/**
	 * Pushes entries, noteText and highlightMyPlace to the adapter and scrolls to the top. With no
	 * rows, a loading value of true picks the loading label for the empty view and false picks the
	 * empty label; when rows exist, the empty view text is left as it is.
	 */
	void updateListView(boolean loading) {
		if (entries != null) {
			footerNoteTv
					.setText(noteText == null ? "" : noteText);
			rankingAdapter.updateData(entries, highlightMyPlace);
			rankingAdapter.notifyDataSetChanged();
			rankingListView.setSelection(0);
			if (entries.size() == 0) {
				if (loading)
					emptyView.setText(context.getResources()
							.getString(R.string.global_list_loading_label));
				else
					emptyView.setText(context.getResources()
							.getString(R.string.global_list_empty_label));
			}
		} else {
			if (loading)
				emptyView.setText(context.getResources().getString(
						R.string.global_list_loading_label));
			else
				emptyView.setText(context.getResources().getString(
						R.string.global_list_empty_label));
		}
	}
	/**
	 * Opens a drop-down under the action bar that lists every category name except the current
	 * title; nothing opens before the categories have loaded.
	 */
	private void showCategoryPopup() {
		if(categoryNames.size()==0) return;
		ListView listView = (ListView) LayoutInflater.from(context).inflate(
				R.layout.dynamic_category_list_popup, null);
		String currentTitle=titleView.getText().toString();
		
		// offer every category except the one currently shown
		filteredCategoryNames.clear();
		
		for(int i=0;i<categoryNames.size();i++){
			if(!categoryNames.get(i).equals(currentTitle))
				filteredCategoryNames.add(categoryNames.get(i));
		}
		listView.setAdapter(new ArrayAdapter<String>(context,
				R.layout.dynamic_category_item, R.id.item_1_tv, filteredCategoryNames));
		final PopupWindow popupWindow = new PopupWindow(listView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with the outside-touchable and focusable settings lets a
		// tap outside the popup or Back close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(actionBarContainer);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Sets the title's down arrow again when the popup closes.
				titleView.setCompoundDrawablesWithIntrinsicBounds(null,
						null, context.getResources().getDrawable(
								R.drawable.nav_arrow_down), null);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The name is read from the tapped row, and its position is stored as the index
				// into filteredCategoryNames, which getSelectedCategoryType later resolves by
				// name.
				String name = ((TextView) view
						.findViewById(R.id.item_1_tv)).getText()
						.toString();
				popupWindow.dismiss();
				
				selectedCategoryIndex=position;
				titleView.setText(name);
				loadRankingList();
				loadMyPlace();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Only the action-bar title opens the picker; other clicks are ignored.
		switch(v.getId()){
		case R.id.base_custom_actionbar_title_tv:
			showCategoryPopup();
			break;
		default:
			break;
		}
		
	}
}
