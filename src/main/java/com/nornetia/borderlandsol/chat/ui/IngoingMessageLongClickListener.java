/*
 * Copies an incoming text bubble on a long press by passing the pressed TextView to
 * ClipboardUtils.copyText.
 */
package com.nornetia.borderlandsol.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.quararex.dna.utils.ClipboardUtils;

class IngoingMessageLongClickListener implements View.OnLongClickListener {
  final ChatMessageAdapter adapter;

  IngoingMessageLongClickListener(ChatMessageAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onLongClick(View v) {
    ClipboardUtils.copyText((TextView) v);
    // Returning false leaves the long click unconsumed, so other long-click handling can still
    // run.
    return false;
  }
}
