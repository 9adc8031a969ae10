package com.alsaria.atistore.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alsaria.atistore.ui.Chat.ChatListFragment;

/**
 * Pages of the chat tabs, in the order of ChatFragment's titles and badges: 0 all, 1 private,
 * 2 channel, 3 group. Each page lists the chats of one type ("" for all).
 */
public class AdapterChatTabLayout extends FragmentStateAdapter {

    public AdapterChatTabLayout(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("Type", position == 0 ? "" : String.valueOf(position));
        ChatListFragment chatListFragment = new ChatListFragment();
        chatListFragment.setArguments(bundle);
        return chatListFragment;
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
