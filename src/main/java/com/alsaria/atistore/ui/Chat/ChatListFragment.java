/*
 * Shows one page of a person's chats, fetched from the service 20 rows at a time, and reloads from
 * page 1 on swipe refresh, on the socket's "sendChatContent" event, or on the "updateChatList"
 * broadcast that its own pin and delete calls send. onViewCreated wires the views, takes the
 * socket and the tab-badge owner from the parent ChatFragment, registers the socket listener and
 * broadcast receiver, and starts the first load; onDestroyView removes both. Every page-1 load
 * clears the list and refreshes the tab badge counts. The delete selection is a comma-wrapped id
 * string shared by the row click handlers, selectChat, and the delete callbacks that ChatFragment
 * invokes on whichever page is resumed.
 */
package com.alsaria.atistore.ui.Chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;
import com.alsaria.atistore.model.Chat;
import com.alsaria.atistore.model.ChatNotificationCountDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One chat tab page: the person's chats of one type (argument "Type": "" all, "1" private, "2"
 * channel, "3" group). A long press offers pin/unpin and delete; delete selects chats through
 * ChatFragment's multi-select hooks.
 */
public class ChatListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ChatFragment.chatDeleteInterface {

    /**
     * Backing list, handed by reference to ChatsAdapter, so clear/addAll followed by
     * notifyDataSetChanged is all a reload needs.
     */
    ArrayList<Chat> chatsArrayList = new ArrayList<>();
    ChatsAdapter chatsAdapter;
    /**
     * Rows per request; together with pageNumber it fixes the row position that triggers the next
     * page in onBindViewHolder.
     */
    int rowsPPage = 20;
    /**
     * Next page to request; every refresh path resets it to 1, and only the last-row trigger in
     * onBindViewHolder raises it.
     */
    private int pageNumber = 1;
    /**
     * Chat type filter read from the arguments and passed to chatSearch unchanged.
     */
    private String type = "";
    private RecyclerView list;
    /**
     * Both layouts call onRefresh, so pulling either the list or the error view reloads page 1.
     */
    private SwipeRefreshLayout swipeRefreshLayout, error;
    private LinearLayout nothingFoundMessage;
    ChatFragment chatFragment;
    private Socket socket;
    /**
     * Broadcast sent after a successful pin or delete; every page registered for "updateChatList",
     * this one included, reloads from page 1.
     */
    Intent myIntent;
    /**
     * Selected chat ids, comma-wrapped as ChatFragment keeps them; a lone "," means none.
     */
    String multiSelectChatList = ",";
    /**
     * True while the selection is not ",", and switches taps and long presses from open/options to
     * toggling the selection.
     */
    private boolean isDeleteMode = false;

    public ChatListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null)
            type = getArguments().getString("Type", "");
        list = view.findViewById(R.id.list);
        nothingFoundMessage = view.findViewById(R.id.nothing_found_message);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        error = view.findViewById(R.id.error);
        // The error view stays hidden until a load fails.
        error.setVisibility(View.GONE);
        error.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        chatsAdapter = new ChatsAdapter(chatsArrayList);
        list.setAdapter(chatsAdapter);

        myIntent = new Intent("updateChatList");
        // The pages are children of ChatFragment, which owns the socket, the tab badges and the
        // delete header.
        chatFragment = (ChatFragment) getParentFragment();
        socket = chatFragment.socket;
        // With no socket, the list only reloads on refresh or broadcast.
        if (socket != null)
            socket.on("sendChatContent", onNewMessage);
        // Registered on the activity, so the matching unregister in onDestroyView is needed to
        // avoid a leaked receiver.
        getActivity().registerReceiver(updateChatListReceiver, new IntentFilter("updateChatList"));

        loadChatsList();
    }

    @Override
    public void onRefresh() {
        // Spinners stop at once; a load in progress shows no spinner.
        swipeRefreshLayout.setRefreshing(false);
        error.setRefreshing(false);
        pageNumber = 1;
        loadChatsList();
    }

    private void loadChatsList() {
        // The requested page is captured, because pageNumber may change before the reply arrives.
        // If page 2 is in flight and a refresh resets pageNumber to 1, that page-2 reply still
        // appends rather than clearing the list.
        final int page = pageNumber;
        service.chatSearch(type, "", page, rowsPPage).enqueue(new Callback<List<Chat>>() {
            @Override
            public void onResponse(Call<List<Chat>> call, Response<List<Chat>> response) {
                try {
                    // A non-2xx reply is turned into an exception so the catch below logs it and
                    // shows the error view.
                    if (!response.isSuccessful())
                        throw new Exception(response.errorBody().string());
                    error.setVisibility(View.GONE);
                    // Page 1 starts the list over; later pages append.
                    if (page == 1) {
                        chatsArrayList.clear();
                        // Badge counts are fetched only when the list starts over, not for every
                        // appended page.
                        updateTabBadge();
                    }
                    List<Chat> newList = response.body();
                    // Selection is reapplied to the newly fetched Chat objects. With ",3,7,", chat
                    // 7 comes back checked. A null body makes this loop throw, and the catch shows
                    // the error view.
                    for (Chat chat : newList)
                        chat.setIsChatSelected(multiSelectChatList.contains("," + chat.Id + ","));
                    chatsArrayList.addAll(newList);
                    chatsAdapter.notifyDataSetChanged();
                    // Checked after appending, so the empty message appears only when the whole
                    // list, not just the last page, is empty.
                    nothingFoundMessage.setVisibility(chatsArrayList.size() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                    error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<Chat>> call, Throwable t) {
                SysLog(null, t, false, true);
                error.setVisibility(View.VISIBLE);
            }
        });
    }

    // Unread counts per type go to the tab badges of ChatFragment.
    private void updateTabBadge() {
        service.Chat_NotificationCount_Detail().enqueue(new Callback<ChatNotificationCountDetail>() {
            @Override
            public void onResponse(Call<ChatNotificationCountDetail> call, Response<ChatNotificationCountDetail> response) {
                // A missing body, which also covers unsuccessful replies, leaves the badges
                // unchanged.
                if (response.body() == null)
                    return;
                try {
                    ChatNotificationCountDetail counts = response.body();
                    // Counts go in the order total, private, channel, group.
                    chatFragment.setTabBadge(counts.TotalCount, counts.PrivateCount, counts.ChannelCount, counts.GroupCount);
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<ChatNotificationCountDetail> call, Throwable t) {
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * Socket events arrive off the main thread, so the reset and reload are posted to the UI
     * thread before they touch pageNumber and the views.
     */
    private Emitter.Listener onNewMessage = args -> getActivity().runOnUiThread(() -> {
        pageNumber = 1;
        loadChatsList();
    });

    /**
     * Any "updateChatList" broadcast, including the one this page sends after pin or delete,
     * reloads from page 1.
     */
    public BroadcastReceiver updateChatListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pageNumber = 1;
            loadChatsList();
        }
    };

    // Adds or removes a chat from the selection and tells ChatFragment, which ends delete mode
    // when "," comes back.
    private void selectChat(Chat chat) {
        // The wrapping commas keep ids from matching inside other ids: ",17," does not contain
        // ",7,". Toggling 7 in ",3,7," replaces ",7," with "," and gives ",3,"; toggling 9 in
        // ",3,7," gives ",3,7,9,".
        if (multiSelectChatList.contains("," + chat.Id + ",")) {
            multiSelectChatList = multiSelectChatList.replace("," + chat.Id + ",", ",");
            chat.setIsChatSelected(false);
        } else {
            multiSelectChatList = multiSelectChatList + chat.Id + ",";
            chat.setIsChatSelected(true);
        }
        // Delete mode ends by itself once the last selected chat is toggled off.
        isDeleteMode = !multiSelectChatList.equals(",");
        chatsAdapter.notifyDataSetChanged();
        try {
            // The parent receives the full selection string on every toggle.
            chatFragment.SetOnPrivateChatSelectedListener(multiSelectChatList, isDeleteMode);
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * Resets only this page's state and does not notify ChatFragment; callers tell the parent
     * themselves when needed.
     */
    private void clearSelection() {
        multiSelectChatList = ",";
        isDeleteMode = false;
        for (Chat chat : chatsArrayList)
            chat.setIsChatSelected(false);
        chatsAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetOnChatDeleteListener() {
        // With nothing selected, no request is sent.
        if (multiSelectChatList.equals(","))
            return;
        // The ids travel as one comma-separated value, without the wrapping commas.
        String ids = multiSelectChatList.substring(1, multiSelectChatList.length() - 1);
        service.Chat_Delete(ids).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    // Only a reply of 1 counts as success. A null body makes the unboxing throw,
                    // so it is logged without a toast.
                    if (response.body() == 1) {
                        // Selection is cleared before the parent is told, so the parent receives
                        // "," with delete mode off. The broadcast then makes all pages reload
                        // without the deleted chats.
                        clearSelection();
                        chatFragment.SetOnPrivateChatSelectedListener(multiSelectChatList, false);
                        getActivity().sendBroadcast(myIntent);
                        updateNotificationChat();
                    } else
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                SysLog(null, t, false, true);
                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
            }
        });
    }

    @Override
    public void SetOnChatDeleteCloseListener() {
        // Called by ChatFragment when it closes the delete header itself, so the parent is not
        // notified back.
        clearSelection();
    }

    private void chatMemberPinChatEdit(Chat chat, boolean pin) {
        // The chat id and the pin flag both travel as strings, the flag as "true" or "false".
        service.ChatMember_PinChat_Edit(String.valueOf(chat.Id), String.valueOf(pin)).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {
                    // On success the broadcast reloads every page, which refreshes the pin icon
                    // from the server data.
                    if (response.body() == 1)
                        getActivity().sendBroadcast(myIntent);
                    else
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                SysLog(null, t, false, true);
                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
            }
        });
    }

    // Long-press options of a chat: pin or unpin, and delete (which starts the selection).
    private void showChatOption(Chat chat) {
        View layoutView = getLayoutInflater().inflate(R.layout.dialog_more_option, null);
        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(layoutView);
        mBottomSheetDialog.setCancelable(true);
        // Sized to its content and centred, although it uses the bottom-sheet style.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        mBottomSheetDialog.show();
        RelativeLayout pinChat = layoutView.findViewById(R.id.pin_chat);
        RelativeLayout unpinChat = layoutView.findViewById(R.id.unpin_chat);
        RelativeLayout deleteChat = layoutView.findViewById(R.id.delete_chat);
        // The shared options layout also carries media actions that do not apply to a chat.
        layoutView.findViewById(R.id.share).setVisibility(View.GONE);
        layoutView.findViewById(R.id.save_to_gallery).setVisibility(View.GONE);
        layoutView.findViewById(R.id.download_image).setVisibility(View.GONE);
        layoutView.findViewById(R.id.save_to_music).setVisibility(View.GONE);
        // Uses the same pinned test as the row's pin icon, so exactly one of pin and unpin is
        // offered.
        boolean isPinned = !hasEmptyOrNullOrZero(chat.PinChatDateTime);
        pinChat.setVisibility(isPinned ? View.GONE : View.VISIBLE);
        unpinChat.setVisibility(isPinned ? View.VISIBLE : View.GONE);
        deleteChat.setVisibility(View.VISIBLE);
        pinChat.setOnClickListener(v -> {
            chatMemberPinChatEdit(chat, true);
            mBottomSheetDialog.cancel();
        });
        unpinChat.setOnClickListener(v -> {
            chatMemberPinChatEdit(chat, false);
            mBottomSheetDialog.cancel();
        });
        deleteChat.setOnClickListener(v -> {
            // Delete only selects the chat and enters delete mode. The request itself is sent when
            // ChatFragment calls SetOnChatDeleteListener.
            selectChat(chat);
            mBottomSheetDialog.cancel();
        });
    }

    /**
     * Copies the chat's fields into the arguments of a new ChatContentFragment. A null block
     * status is sent as 0, and type 0 marks the saved-messages chat.
     */
    private void openChat(Chat chat) {
        Bundle bundle = new Bundle();
        bundle.putInt("ChatType", chat.Type);
        bundle.putInt("MemberCount", chat.MemberCount);
        bundle.putString("ImageFilename", chat.ImageFileURL);
        bundle.putString("Name", chat.Name);
        bundle.putString("FirstName", chat.FirstName);
        bundle.putString("LastName", chat.LastName);
        bundle.putLong("chatId", chat.Id);
        bundle.putString("RegDate", chat.RegDate);
        bundle.putBoolean("IsAdmin", chat.Person_IsAdmin);
        bundle.putInt("personId_PA_Id", chat.PersonId);
        bundle.putInt("Person_BlockStatus", chat.Person_BlockStatus == null ? 0 : chat.Person_BlockStatus);
        bundle.putBoolean("IsSavedMessage", chat.Type == 0);
        bundle.putInt("NotificationCount", chat.NotificationCount);
        bundle.putBoolean("NotificationMute", chat.NotificationMute);

        ChatContentFragment chatContentFragment = new ChatContentFragment();
        chatContentFragment.setArguments(bundle);
        addFragment(chatContentFragment, "ChatContentFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the shown page is resumed, so the delete header acts on it.
        chatFragment.setOnPrivateChatDeleteListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page ends its delete mode.
        if (isDeleteMode) {
            clearSelection();
            try {
                chatFragment.onClosePrivateChatDeleteListener();
            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same listener instance that onViewCreated added, so no reload runs after the
        // view is gone.
        if (socket != null)
            socket.off("sendChatContent", onNewMessage);
        getActivity().unregisterReceiver(updateChatListReceiver);
    }

    /**
     * Binds rows from the fragment's list and routes each row's clicks to the fragment's
     * selection, open and options methods. It also asks for the next page when the last loaded row
     * is bound.
     */
    private class ChatsAdapter extends RecyclerView.Adapter<ChatsAdapter.MyViewHolder> {
        private List<Chat> chats;

        public ChatsAdapter(List<Chat> chats) {
            this.chats = chats;
        }

        @Override
        public ChatsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chats_list, parent, false);
            return new ChatsAdapter.MyViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                // Any exception while binding, such as a malformed image URL or an empty Name, is
                // logged and leaves the rest of the row as the recycled view had it.
                Chat chat = chats.get(position);
                holder.name.setText(chat.Name);
                // Same rule as the quick search: the image is used only when its URL path ends in
                // a file name, otherwise the initials are shown.
                if (chat.ImageFileURL != null && (FilenameUtils.getName(new URL(chat.ImageFileURL).getPath()) != null
                        && !FilenameUtils.getName(new URL(chat.ImageFileURL).getPath()).equals(""))) {
                    holder.defaultImageBasedOnName.setVisibility(View.GONE);
                    DownloadImageOrGifGlide(chat.ImageFileURL, holder.image, R.drawable.default_image);
                } else {
                    // Initials are joined with a zero-width non-joiner. The colour comes from the
                    // first character of Name, so chats with the same first letter share a colour.
                    holder.defaultImageBasedOnName.setText(firstChar(chat.FirstName) + "\u200C" + firstChar(chat.LastName));
                    int color = createDefaultImageColor(String.valueOf(chat.Name.charAt(0)));
                    holder.defaultImageBasedOnName.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    holder.defaultImageBasedOnName.setVisibility(View.VISIBLE);
                }

                // Type 2 shows the campaign icon and type 3 the group icon. Any other type hides
                // the icon slot.
                switch (chat.Type) {
                    case 2:
                        holder.channelGroupIcon.setVisibility(View.VISIBLE);
                        holder.channelGroupIcon.setImageResource(R.drawable.ic_campaign);
                        break;
                    case 3:
                        holder.channelGroupIcon.setVisibility(View.VISIBLE);
                        holder.channelGroupIcon.setImageResource(R.drawable.ic_group);
                        break;
                    default:
                        holder.channelGroupIcon.setVisibility(View.GONE);
                        break;
                }

                // The date string is shown exactly as the server sent it.
                if (chat.LastContentRegDate != null) {
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(chat.LastContentRegDate);
                } else
                    holder.time.setVisibility(View.GONE);

                // Text longer than 65 characters is cut to 60 plus "..."; media without a caption
                // shows its type.
                String message = chat.LastContentMessage == null ? "" : chat.LastContentMessage.replaceAll("\n", " ");
                // A 70-character message becomes its first 60 characters plus "..." (63 in all); a
                // 65-character message is kept whole.
                if (message.length() > 65)
                    message = message.substring(0, 60) + "...";
                holder.lastPost.setVisibility(View.VISIBLE);
                // A null content type counts as 0 and hides the preview. For type 1 the text is
                // shown even when it is empty.
                switch (chat.LastContentType == null ? 0 : chat.LastContentType) {
                    case 1:
                        holder.lastPost.setText(message);
                        break;
                    case 2:
                        holder.lastPost.setText(message.equals("") ? getResources().getString(R.string.photo) : message);
                        break;
                    case 3:
                        holder.lastPost.setText(message.equals("") ? getResources().getString(R.string.video) : message);
                        break;
                    case 4:
                        holder.lastPost.setText(message.equals("") ? getResources().getString(R.string.music) : message);
                        break;
                    case 5:
                        holder.lastPost.setText(message.equals("") ? getResources().getString(R.string.file) : message);
                        break;
                    default:
                        holder.lastPost.setVisibility(View.GONE);
                        break;
                }

                if (chat.NotificationCount != 0) {
                    holder.notificationCount.setVisibility(View.VISIBLE);
                    // A count of 150 shows as "+99", while 99 shows as "99".
                    holder.notificationCount.setText(chat.NotificationCount > 99 ? "+99" : String.valueOf(chat.NotificationCount));
                } else
                    holder.notificationCount.setVisibility(View.GONE);

                // A muted chat greys out the count and shows the mute icon.
                if (chat.NotificationMute) {
                    // Rows are recycled, so the else branch must clear the filter, or an unmuted
                    // chat could keep a grey badge.
                    holder.notificationCount.getBackground().setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                    holder.notificationMute.setVisibility(View.VISIBLE);
                } else {
                    holder.notificationCount.getBackground().clearColorFilter();
                    holder.notificationMute.setVisibility(View.GONE);
                }

                holder.pinChat.setVisibility(hasEmptyOrNullOrZero(chat.PinChatDateTime) ? View.GONE : View.VISIBLE);
                // The check mark reflects the model flag, which selectChat, clearSelection and
                // loadChatsList keep in step with multiSelectChatList.
                holder.checkIcon.setVisibility(chat.isChatSelected ? View.VISIBLE : View.GONE);

                // In delete mode a tap or long press toggles the selection; otherwise a tap opens
                // the chat and a long press shows its options.
                holder.root.setOnClickListener(view -> {
                    if (isDeleteMode)
                        selectChat(chat);
                    else
                        openChat(chat);
                });
                holder.root.setOnLongClickListener(view -> {
                    if (isDeleteMode)
                        selectChat(chat);
                    else
                        showChatOption(chat);
                    return true;
                });

                // The last row of the pages loaded so far asks for the next page, once.
                if (position == pageNumber * rowsPPage - 1) {
                    pageNumber = pageNumber + 1;
                    loadChatsList();
                }
            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }

        /**
         * Finds the row's child views once when the holder is created, so binding does not repeat
         * the lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircleImageView image;
            TextView name, time, notificationCount, defaultImageBasedOnName;
            ImageView channelGroupIcon, notificationMute, pinChat, checkIcon;
            EmojiTextView lastPost;
            RelativeLayout root;

            public MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                name = view.findViewById(R.id.name);
                time = view.findViewById(R.id.time);
                notificationCount = view.findViewById(R.id.notification_count);
                defaultImageBasedOnName = view.findViewById(R.id.default_image_based_on_name);
                channelGroupIcon = view.findViewById(R.id.channel_group_icon);
                notificationMute = view.findViewById(R.id.notification_mute);
                pinChat = view.findViewById(R.id.pin_chat);
                checkIcon = view.findViewById(R.id.check_icon);
                lastPost = view.findViewById(R.id.last_post);
                root = view.findViewById(R.id.root);
            }
        }
    }
}
