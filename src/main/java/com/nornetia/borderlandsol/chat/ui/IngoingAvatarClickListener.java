/*
 * Opens the personal page activity for the sender of one incoming message, passing the sender's
 * UserId as "user_id".
 */
package com.nornetia.borderlandsol.chat.ui;

import android.view.View;

import com.nornetia.borderlandsol.chat.model.ChatMessage;
import com.nornetia.borderlandsol.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

class IngoingAvatarClickListener implements View.OnClickListener {
  /**
   * Fixed when getView binds the row; each later bind sets a new listener.
   */
  private final ChatMessage message;
  final ChatMessageAdapter adapter;

  IngoingAvatarClickListener(ChatMessageAdapter adapter, ChatMessage message) {
    this.adapter = adapter;
    this.message = message;
  }

  @Override
  public void onClick(View v) {
    new BuilderIntent(this.adapter.context, PersonalDynamicActivity.class)
            .withExtra("user_id", this.message.UserId).start();
  }
}
