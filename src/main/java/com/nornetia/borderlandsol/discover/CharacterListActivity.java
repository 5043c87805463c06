/*
 * Lets the user pick a game partition and world from two spinners, list that world's characters,
 * and bind one of them to the account. onCreate wires the views, builds the character adapter over
 * the shared characters list, gives both spinners their adapters and listeners, and then requests
 * the partition and world tree. loadCharacters turns partitionPosition and worldPosition into ids,
 * and updateCharacter posts the entry at selectedPosition, so those indexes must be current before
 * either call. Each request hands its response to a callback object built with this activity.
 * shouldLoadMore decides paging from page, hasMore and endReached.
 */
package com.nornetia.borderlandsol.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.adapter.CharacterListAdapter;
import com.nornetia.borderlandsol.discover.model.BaseCharacter;
import com.nornetia.borderlandsol.discover.model.BasePartitionWorld;
import com.nornetia.borderlandsol.discover.model.BaseWorld;
import com.nornetia.borderlandsol.discover.model.CharacterListModel;
import com.nornetia.borderlandsol.discover.model.CharacterModel;
import com.nornetia.borderlandsol.discover.model.PartitionListModel;
import com.nornetia.borderlandsol.main.SlideBaseActivity;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * activity, loadingDialog, pageName and the action bar views used below are not declared here and
 * come from SlideBaseActivity.
 */
public class CharacterListActivity extends SlideBaseActivity
{
	static final String TAG = CharacterListActivity.class.getSimpleName();

	Spinner partitionSpinner;
	Spinner worldSpinner;
	PartitionAdapter partitionAdapter;
	WorldAdapter worldAdapter;
	CharacterListAdapter characterAdapter;
	View footerView;
	/**
	 * Indexes into partitions and worlds that loadCharacters reads; 0 picks the first entry of
	 * each list.
	 */
	int partitionPosition;
	int worldPosition;
	/**
	 * Index into characters of the chosen row, starting at -1; updateCharacter uses it directly as
	 * a list index.
	 */
	int selectedPosition = -1;
	PullToRefreshListView characterList;
	/**
	 * 1-based page counter; shouldLoadMore compares characters.size() against (page - 1) *
	 * PAGE_SIZE.
	 */
	int page = 1;
	/**
	 * The adapters keep these exact list instances, so a list that is replaced rather than mutated
	 * is no longer seen by its adapter.
	 */
	List<BasePartitionWorld> partitions = new ArrayList<BasePartitionWorld>();
	List<BaseWorld> worlds = new ArrayList<BaseWorld>();
	List<BaseCharacter> characters = new ArrayList<BaseCharacter>();
	boolean hasMore = true;
	boolean endReached = false;
	private static final int PAGE_SIZE = 10;
	private View searchBar;
	private boolean toastShown = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_list_layout);

		// Must run first: it assigns characterList and both spinner fields, which the next lines
		// dereference.
		initViews();
		characterAdapter = new CharacterListAdapter(activity, characters);
		characterList.setAdapter(characterAdapter);
		setupSpinners();
		loadPartitions();
	}

	private void setupSpinners()
	{
		// Clears the list in place, so the partition adapter built next starts empty and sees
		// later additions to this same list.
		partitions.clear();

		partitionAdapter = new PartitionAdapter(activity,
				android.R.layout.simple_spinner_item, partitions);
		partitionSpinner.setAdapter(partitionAdapter);
		if (partitions != null && partitions.size() > 0)
		{
			worlds = partitions.get(0).WorldList;
		}
		// The world adapter is bound to whatever list worlds refers to at this moment; a later
		// reassignment of worlds does not reach it.
		worldAdapter = new WorldAdapter(activity,
				android.R.layout.simple_spinner_item, worlds);
		worldSpinner.setAdapter(worldAdapter);
		partitionSpinner
				.setOnItemSelectedListener(new PartitionSelectListener(this));
		worldSpinner
				.setOnItemSelectedListener(new WorldSelectedListener(this));
	}

	private void initViews()
	{
		if(actionBarTitle != null)
		{
			actionBarTitle.setVisibility(View.VISIBLE);
			actionBarTitle.setText("绑定角色");
		}
		if(actionBarRightText != null)
		{
			actionBarRightText.setVisibility(View.VISIBLE);
			actionBarRightText.setText(getString(R.string.ensure));
			actionBarRightText.setOnClickListener(new ConfirmClickListener(this));
		}
		characterList = (PullToRefreshListView) findViewById(R.id.base_lv);
		// Pull-to-refresh is switched off, so this list only scrolls.
		characterList.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView listView = characterList.getRefreshableView();
		// The footer is inflated with no parent and added to the inner ListView; shouldLoadMore
		// hides it once no more pages load.
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(new CharacterItemClickListener(this));
		searchBar = findViewById(R.id.search_bar_rl);
		partitionSpinner = (Spinner) findViewById(R.id.partition_choose_sp);
		worldSpinner = (Spinner) findViewById(R.id.world_choose_sp);
	}
	
	public void loadPartitions()
	{
		String requestUrl = UrlBuilder.identity(activity, "/api/GameInfo/PartitionAndWorld");
		if (loadingDialog != null)
		{
			loadingDialog.show();
		}
		// The body and the error callback are null; the dialog shown above is also passed along
		// with the request.
		DnaApi.post(activity, requestUrl, null,
				new PartitionCallback(this), null,
				PartitionListModel.class, loadingDialog);
	}
	
	public void loadCharacters(int refreshMode, boolean showLoading)
	{
		// Each id falls back to 0 when its list is shorter than the stored index, e.g. an empty
		// partitions list gives "?partitionId=0&worldId=0".
		int partitionId = 0;
		if(partitions!=null && partitions.size() > partitionPosition)
		{
			partitionId = partitions.get(partitionPosition).Partition.PartitionId;
		}
		
		int worldId = 0;
		if(worlds!=null && worlds.size() > worldPosition)
		{
			worldId = worlds.get(worldPosition).WorldId;
		}
		
		String url = UrlBuilder.identity(activity, "/api/GameInfo/GetBLCharacters") +
				"?partitionId="+partitionId+"&worldId="+worldId;
		
		// Cleared before the request, so shouldLoadMore returns false while this load is pending,
		// until something sets it true again.
		hasMore = false;
		// With showLoading false the dialog is not shown here, though it is still passed to the
		// request.
		if(loadingDialog != null && showLoading)
		{
			loadingDialog.show();
		}
		// refreshMode goes only to the callback; it does not change the URL.
		DnaApi.post(activity, url, null, new CharacterListCallback(this, refreshMode),
				null, CharacterListModel.class, loadingDialog);
	}
	
	public void updateCharacter()
	{
		String url = DnaApi.buildApiUrl(UrlBuilder.identity(activity, "/api/User/UpdateCharacter"));
		
		if(loadingDialog != null)
		{
			loadingDialog.show();
		}
		// Precondition: selectedPosition must be a valid index into characters, otherwise get
		// throws IndexOutOfBoundsException.
		BaseCharacter character = characters.get(selectedPosition);
		// The body carries the three ids as JSON, e.g.
		// {"partitionId":1,"worldId":2,"characterId":3}.
		JsonObject json = new JsonObject();
		json.addProperty("partitionId", character.PartitionId);
		json.addProperty("worldId", character.WorldId);
		json.addProperty("characterId", character.CharacterId);
		String requestData = json.toString();
		ToastUtils.log(pageName, "updateCharacter:"+requestData);
		DnaApi.requestWithNewClient(activity, url, requestData, CharacterModel.class,
				new CharacterPickCallback(this), null, loadingDialog);
	}
	
	/**
	 * Returns true only when hasMore is set, endReached is false and enough rows are loaded; for
	 * page 3 that needs at least 20 characters, so with 15 the footer is hidden and false
	 * returned.
	 */
	private boolean shouldLoadMore()
	{
		if(hasMore)
		{
			if(characters != null && characters.size() >= (page-1)*PAGE_SIZE && !endReached)
			{
				return true;
			}
			else
			{
				footerView.setVisibility(View.GONE);
				// toastShown keeps the bottom-reached toast to its first occurrence.
				if(!toastShown)
				{
					ToastUtils.show(activity, getResources().getString(R.string.to_bottom));
					toastShown = true;
				}
				return false;
			}
		}
		return false;
	}
	
	/**
	 * The closed spinner uses the framework's simple_spinner_item, while the dropdown rows use the
	 * custom dynamic_category_item layout; both show Partition.PartitionName.
	 */
	class PartitionAdapter extends ArrayAdapter<BasePartitionWorld>
	{
		private Context context;
		/**
		 * Separate reference used only for the displayed text; setPartitions swaps this reference,
		 * while ArrayAdapter's count still comes from the list given to the constructor.
		 */
		private List<BasePartitionWorld> partitions;
		private LayoutInflater inflater;

		public PartitionAdapter(Context context, int resourceId,
				List<BasePartitionWorld> list)
		{
			super(context, resourceId, list);
			this.context = context;
			partitions = list;
			inflater = LayoutInflater.from(context);
		}

		public void setPartitions(List<BasePartitionWorld> list)
		{
			// A null argument becomes an empty list so the get calls below never see null.
			partitions = list == null ? new ArrayList<BasePartitionWorld>()
					: list;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent)
		{
			PartitionAdapter.PartitionViewHolder holder = null;
			// A recycled row already carries its holder in its tag, so only a new row is inflated
			// and tagged.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.dynamic_category_item,
						null);
				holder = new PartitionViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (PartitionViewHolder) convertView.getTag();
			}
			holder.nameView.setText(partitions.get(position).Partition.PartitionName);
			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// super builds the TextView from simple_spinner_item; its default text is then
			// replaced by the partition name, and a view that is not a TextView is returned
			// unchanged.
			View view = super.getView(position, convertView, parent);
			if(view instanceof TextView)
			{
				TextView textView = (TextView)view;
				textView.setText(partitions.get(position).Partition.PartitionName);
			}
			return view;
		}

		class PartitionViewHolder
		{
			private TextView nameView;

			public PartitionViewHolder(View convertView)
			{
				nameView = (TextView) convertView
						.findViewById(R.id.item_1_tv);
				// The colour is set once when the holder is created; recycled rows keep it.
				nameView.setTextColor(context.getResources().getColor(R.color.main_font_color));
			}
		}
	}

	/**
	 * Same pattern as PartitionAdapter, showing BaseWorld.WorldName in both the closed spinner and
	 * the dropdown.
	 */
	class WorldAdapter extends ArrayAdapter<BaseWorld>
	{
		private Context context;
		private List<BaseWorld> worlds;
		private LayoutInflater inflater;

		public WorldAdapter(Context context, int resourceId,
				List<BaseWorld> list)
		{
			super(context, resourceId, list);
			this.context = context;
			worlds = list;
			inflater = LayoutInflater.from(context);
		}

		public void setWorlds(List<BaseWorld> list)
		{
			// setWorlds swaps only this reference, and null becomes an empty list.
			worlds = list == null ? new ArrayList<BaseWorld>() : list;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent)
		{
			WorldAdapter.WorldViewHolder holder = null;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.dynamic_category_item,
						null);
				holder = new WorldViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (WorldViewHolder) convertView.getTag();
			}
			holder.nameView.setText(worlds.get(position).WorldName);
			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = super.getView(position, convertView, parent);
			if(view instanceof TextView)
			{
				TextView textView = (TextView)view;
				// Replaces the default text of the closed spinner with the world name at this
				// position.
				textView.setText(worlds.get(position).WorldName);
			}
			return view;
		}

		class WorldViewHolder
		{
			private TextView nameView;

			public WorldViewHolder(View convertView)
			{
				nameView = (TextView) convertView
						.findViewById(R.id.item_1_tv);
				nameView.setTextColor(context.getResources().getColor(R.color.main_font_color));
			}
		}
	}
	
}
