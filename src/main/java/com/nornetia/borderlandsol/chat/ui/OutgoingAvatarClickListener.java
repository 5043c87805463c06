/*
 * Opens the personal page activity for the current user when their own avatar is tapped, passing
 * the adapter's currentUserId as "user_id".
 */
package com.nornetia.borderlandsol.chat.ui;

import android.view.View;

import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

class OutgoingAvatarClickListener implements View.OnClickListener {
  final ChatMessageAdapter adapter;

  OutgoingAvatarClickListener(ChatMessageAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    new BuilderIntent(this.adapter.context, PersonalDynamicActivity.class)
            .withExtra("user_id", this.adapter.currentUserId).start();
  }
}
