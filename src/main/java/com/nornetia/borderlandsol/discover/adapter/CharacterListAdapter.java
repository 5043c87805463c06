/*
 * Binds a list of BaseCharacter objects to role_list_item rows. Each row shows the level, a
 * partition-world label, the character name, a check icon that follows IsBind, and a job icon
 * chosen by JobCode. A null entry yields a hidden row rather than being skipped, so positions stay
 * aligned with the list. The adapter keeps the caller's list reference, so callers change that
 * list and then call notifyDataSetChanged to redraw.
 */
package com.nornetia.borderlandsol.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.BaseCharacter;
import com.nornetia.borderlandsol.utils.ImageOptions;

import java.util.List;

public class CharacterListAdapter extends BaseAdapter {


    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = ImageOptions.getBigAvatarOptions();

    private Context context;
    private List<BaseCharacter> characters;
    private LayoutInflater inflater;

    private int selectedIndex;

    /**
     * The array order is the JobCode mapping: code 0 uses job_0_icon through code 3 using
     * job_3_icon.
     */
    private int[] jobIcons = {R.drawable.job_0_icon, R.drawable.job_1_icon, R.drawable.job_2_icon,
                    R.drawable.job_3_icon};

    /**
     * Pixel size of the big-avatar dimension, read once from resources when the adapter is built.
     */
    private int avatarSize;

    public CharacterListAdapter(Context context, List<BaseCharacter> characters) {
        super();
        this.context = context;
        this.characters = characters;
        this.inflater = LayoutInflater.from(this.context);
        this.avatarSize = this.context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size is called on it without a check.
        return this.characters.size();
    }

    @Override
    public Object getItem(int position) {
        return this.characters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so item click listeners can use the id directly as a list index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CharacterViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout_ attributes on the item's root are not
            // applied.
            convertView = this.inflater.inflate(R.layout.role_list_item, null);
            holder = new CharacterViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = new CharacterViewHolder(convertView);
        }

        BaseCharacter character = this.characters.get(position);

        // A null entry still takes a position but is drawn as a GONE row.
        if (character != null) {
            convertView.setVisibility(View.VISIBLE);
            holder.levelText.setText("Lv." + character.Level);

            // The label shows only for a non-blank PartitionName; a non-empty WorldName is
            // appended after "-", so partition "A" and world "B" give "A-B". WorldName is not
            // trimmed, so a spaces-only name is still appended.
            if (character.PartitionName != null && !"".equals(character.PartitionName.trim())) {
                holder.partAreaText.setVisibility(View.VISIBLE);
                StringBuffer buffer = new StringBuffer();
                buffer.append(character.PartitionName);
                if (character.WorldName != null && !"".equals(character.WorldName)) {
                    buffer.append("-").append(character.WorldName);
                }
                holder.partAreaText.setText(buffer.toString());
            } else {
                holder.partAreaText.setVisibility(View.GONE);
            }

            // A blank or missing CharacterName hides the name view instead of showing empty text.
            if (character.CharacterName != null && !"".equals(character.CharacterName.trim())) {
                holder.roleText.setVisibility(View.VISIBLE);
                holder.roleText.setText(character.CharacterName);
            } else {
                holder.roleText.setVisibility(View.GONE);
            }

            // The check icon is always shown; only IsBind equal to 1 draws the selected state, and
            // every other value draws the normal state.
            holder.checkIv.setVisibility(View.VISIBLE);
            if (1 == character.IsBind) {
                holder.checkIv.setImageDrawable(this.context.getResources().getDrawable(
                                R.drawable.choose_item_selected));
            } else {
                holder.checkIv.setImageDrawable(this.context.getResources().getDrawable(
                                R.drawable.choose_item_normal));
            }

            // JobCode picks one of the four job icons; any other code gets job_none_bg.
            if (character.JobCode >= 0 && character.JobCode < this.jobIcons.length) {
                int jobIcon = this.jobIcons[character.JobCode];
                holder.jobAvatar.setImageResource(jobIcon);
            } else {
                holder.jobAvatar.setImageResource(R.drawable.job_none_bg);
            }
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the five child views of one row, looked up once per holder by their ids.
     */
    public class CharacterViewHolder {
        public ImageView jobAvatar;
        public ImageView checkIv;
        public TextView levelText;
        public TextView partAreaText;
        public TextView roleText;

        public CharacterViewHolder(View view) {
            this.jobAvatar = (ImageView) view.findViewById(R.id.job_avatar);
            this.checkIv = (ImageView) view.findViewById(R.id.check_iv);
            this.levelText = (TextView) view.findViewById(R.id.level_tv);
            this.partAreaText = (TextView) view.findViewById(R.id.part_area_tv);
            this.roleText = (TextView) view.findViewById(R.id.role_tv);
        }
    }

}
