/*
 * Receives the partition list for the character screen, dismisses the loading dialog and fills the
 * partition spinner. A null or empty list hides the spinner and stores an empty list, so later
 * size checks never meet null. INVISIBLE keeps the spinner's layout space. A non-empty list gets a
 * new PartitionAdapter on every response. Error codes and null responses only show a toast and
 * keep the previous partitions.
 */
package com.nornetia.borderlandsol.discover;

import android.view.View;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.PartitionListModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

class PartitionCallback implements com.android.volley.Response.Listener<PartitionListModel> {

    final CharacterListActivity activity;

    PartitionCallback(CharacterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(PartitionListModel response) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (response != null) {
            if (response.ReturnCode == 0) {
                activity.partitions = response.ReturnObject;

                if (activity.partitions == null || activity.partitions.size() <= 0) {
                    activity.partitionSpinner.setVisibility(View.INVISIBLE);
                    activity.partitions = new ArrayList<>();
                } else {
                    activity.partitionSpinner.setVisibility(View.VISIBLE);

                    // PartitionAdapter is an inner class of the activity, so it must be created
                    // through the activity instance.
                    activity.partitionAdapter = activity.new PartitionAdapter(activity.activity,
                                    android.R.layout.simple_spinner_item, activity.partitions);
                    activity.partitionSpinner.setAdapter(activity.partitionAdapter);
                }
            } else {
                ToastUtils.showToast(activity.activity, response.Message);
            }
        } else {
            ToastUtils.showToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }

}
